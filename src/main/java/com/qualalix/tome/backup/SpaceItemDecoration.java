package com.qualalix.tome.backup;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualalix.library.util.DimenUtils;
import com.qualalix.tome.R;

final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    final BackupActivity activity;
    final int spaceSize = DimenUtils.getDimen(R.dimen.space_middle);
    
    SpaceItemDecoration(BackupActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void a(Rect outRect, View view) {
        outRect.top = RecyclerView.c(view) == 0 ? this.spaceSize : 0;
        outRect.bottom = this.spaceSize;
    }
}
