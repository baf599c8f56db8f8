/*
 * Item decoration that gives every note the same small margin on all four sides, so adjacent items
 * sit two small spaces apart.
 */
package com.qualalix.tome.main.content;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualalix.library.util.DensityUtils;
import com.qualalix.tome.R;

final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel sizes read once from dimension resources when the class loads.
     */
    static final int smallSpace = DensityUtils.getDimensionPixelSize(R.dimen.space_small);
    static final int bigSpace = DensityUtils.getDimensionPixelSize(R.dimen.space_big);
    static final int normalSpace = DensityUtils.getDimensionPixelSize(R.dimen.space_normal);

    /**
     * Light-gray, anti-aliased stroke paint whose width is the normal space.
     */
    final Paint paint = new Paint();

    ItemSpacingDecoration() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(normalSpace);
        paint.setColor(Color.LTGRAY);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With smallSpace at 8 px, neighbouring items are separated by 8 + 8 = 16 px.
        outRect.set(smallSpace, smallSpace, smallSpace, smallSpace);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
        }
    }

}
