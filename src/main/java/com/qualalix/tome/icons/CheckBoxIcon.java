/*
 * Draws a rounded square outline, with tick curves inside only when checked. setChecked rebuilds
 * the curves and starts as true.
 */
package com.qualalix.tome.icons;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.qualalix.tome.drawing.CurvePathDrawable;
import com.qualalix.tome.shape.Tick;

public final class CheckBoxIcon extends CurvePathDrawable {
    private final Tick checkShape;
    private final RectF rect;
    private final int cornerRadius;

    public CheckBoxIcon(float intrinsicSizeDp) {
        super(intrinsicSizeDp);
        rect = new RectF();
        checkShape = new Tick(dpToPx(intrinsicSizeDp * 0.5f));
        cornerRadius = dpToPx(2);
        setChecked(true);
    }

    public final void setChecked(boolean checked) {
        // Rebuilds the curves from scratch and redraws.
        reset();
        if (checked) {
            addCurve(checkShape.upperArm);
            addCurve(checkShape.lowerArm);
        }
        invalidateSelf();
    }

    @Override
    protected final void onDrawExtra(Canvas canvas) {
        rect.set(getBounds());
        // Centers the rect on the moved origin: bounds (0,0,48,48) become (-24,-24,24,24), and the
        // 5% inset of 2.4px gives (-21.6,-21.6,21.6,21.6).
        rect.offset(-width >> 1, -width >> 1);
        rect.inset(width * 0.05f, width * 0.05f);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }
}
