/*
 * Draws six colored 40-degree arcs, 60 degrees apart, inside a square as wide as the intrinsic
 * width and centered on the origin. It adds no curves, so no path is stroked.
 */
package com.qualalix.tome.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.qualalix.tome.drawing.CurvePathDrawable;

public final class ColorWheelIcon extends CurvePathDrawable {

    private final RectF bounds;

    public ColorWheelIcon() {
        super(24);
        bounds = new RectF(0, 0, width, width);
        bounds.offset(-width >> 1, -width >> 1);
        // Starts with no color filter, so the arc colors show as they are set.
        clearColorFilter();
    }

    @Override
    public final void onDrawExtra(Canvas canvas) {
        // The style and color set here remain on the shared paint after drawing. Arcs drawn with
        // useCenter true are filled wedges, and the others, at alpha 200, are filled between the
        // arc and its chord.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        paint.setColor(Color.rgb(255, 20, 20));
        canvas.drawArc(bounds, 0, 40, true, paint);
        paint.setColor(Color.argb(200, 20, 20, 255));
        canvas.drawArc(bounds, 60, 40, false, paint);

        paint.setColor(Color.rgb(20, 255, 20));
        canvas.drawArc(bounds, 120, 40, true, paint);
        paint.setColor(Color.argb(200, 255, 20, 20));
        canvas.drawArc(bounds, 180, 40, false, paint);

        paint.setColor(Color.rgb(20, 20, 255));
        canvas.drawArc(bounds, 240, 40, true, paint);
        paint.setColor(Color.argb(200, 20, 255, 20));
        canvas.drawArc(bounds, 300, 40, false, paint);
    }

}
