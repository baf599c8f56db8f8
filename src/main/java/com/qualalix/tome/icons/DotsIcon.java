/*
 * Draws three filled dots in a vertical column, plus a larger magenta dot at the upper right when
 * highlighted.
 */
package com.qualalix.tome.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.qualalix.tome.drawing.CurvePathDrawable;

public final class DotsIcon extends CurvePathDrawable {
    private boolean highlighted;

    public DotsIcon() {
        super(24);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
    }

    @Override
    protected final void onDrawExtra(Canvas canvas) {
        // The radius comes from the strokeWidth field, 2dp by default, not from the paint width of
        // 0. The outer dots sit 28% of the width from center, e.g. 20.16px for 72px.
        canvas.drawCircle(0, -width * 0.28f, strokeWidth, paint);
        canvas.drawCircle(0, 0, strokeWidth, paint);
        canvas.drawCircle(0, width * 0.28f, strokeWidth, paint);
        if (highlighted) {
            paint.setColor(Color.MAGENTA);
            canvas.drawCircle(width * 0.25f, -width * 0.4f, strokeWidth * 1.5f, paint);
        }
    }
}
