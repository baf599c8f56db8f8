/*
 * Spaces the list rows evenly. Every row gets a bottom gap, and only adapter position 0 also gets
 * a top gap, so the same gap appears above the first row and between all rows.
 */
package com.qualalix.tome.backup;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualalix.library.util.DensityUtils;
import com.qualalix.tome.R;

final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    final BackupActivity activity;
    final int spaceSize = DensityUtils.getDimensionPixelSize(R.dimen.space_middle);
    
    SpaceItemDecoration(BackupActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A row being removed reports position -1 and so gets no top gap.
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? this.spaceSize : 0;
        outRect.bottom = this.spaceSize;
    }
}
