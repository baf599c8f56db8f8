/*
 * A 16dp icon combining the four curves of a Quadrant with the two arms of a Tick, both built from
 * 8dp in pixels and drawn relative to the bounds center.
 */
package com.qualalix.tome.icons;

import com.qualalix.tome.drawing.CurvePathDrawable;
import com.qualalix.tome.shape.Quadrant;
import com.qualalix.tome.shape.Tick;

public final class ArrowsIcon extends CurvePathDrawable {
    private final Quadrant primaryShape;
    private final Tick secondaryShape;

    public ArrowsIcon() {
        super(16);
        primaryShape = new Quadrant(dpToPx(8));
        secondaryShape = new Tick(dpToPx(8));
        
        addCurve(primaryShape.north);
        addCurve(primaryShape.east);
        addCurve(primaryShape.west);
        addCurve(primaryShape.south);
        addCurve(secondaryShape.upperArm);
        addCurve(secondaryShape.lowerArm);
    }
}
