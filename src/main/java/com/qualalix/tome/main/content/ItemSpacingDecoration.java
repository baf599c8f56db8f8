package com.qualalix.tome.main.content;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualalix.library.util.DimenUtils;
import com.qualalix.tome.R;

/**
 * Gives every item the same small margin on all four sides.
 */
final class ItemSpacingDecoration extends RecyclerView.g {

    /**
     * Resolved once at class load.
     */
    static final int smallSpace = DimenUtils.getDimen(R.dimen.space_small);
    static final int bigSpace = DimenUtils.getDimen(R.dimen.space_big);
    static final int normalSpace = DimenUtils.getDimen(R.dimen.space_normal);

    final Paint paint = new Paint();

    ItemSpacingDecoration() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(normalSpace);
        paint.setColor(Color.LTGRAY);
    }

    @Override
    public final void a(Rect outRect, View view) {
        // Every side gets smallSpace, so neighbouring items end up 2 × smallSpace apart.
        outRect.set(smallSpace, smallSpace, smallSpace, smallSpace);
    }

    @Override
    public final void a(RecyclerView parent) {
        if (parent.getChildCount() == 0) {
        }
    }

}
