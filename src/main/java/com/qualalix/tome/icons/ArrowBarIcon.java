/*
 * A 12dp icon built from the curves of a Quadrant and a Chevron, both sized with 6dp in pixels,
 * with the current stroke width also passed to the Chevron. Each curve goes through addCurve's
 * direction rule in the order listed.
 */
package com.qualalix.tome.icons;

import com.qualalix.tome.drawing.CurvePathDrawable;
import com.qualalix.tome.shape.Chevron;
import com.qualalix.tome.shape.Quadrant;

public final class ArrowBarIcon extends CurvePathDrawable {
    private final Quadrant barShape;
    private final Chevron arrowShape;

    public ArrowBarIcon() {
        super(12);
        barShape = new Quadrant(dpToPx(6));
        arrowShape = new Chevron(dpToPx(6), getStrokeWidth());
        addCurve(barShape.north);
        addCurve(barShape.east);
        addCurve(barShape.west);
        addCurve(barShape.south);
        addCurve(arrowShape.upperArm);
        addCurve(arrowShape.base);
        addCurve(arrowShape.lowerArm);
    }
}
