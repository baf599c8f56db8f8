/*
 * A 36dp icon made of an IconFrame's four point curves, stem and base, with the frame built from
 * half the intrinsic width in pixels.
 */
package com.qualalix.tome.icons;

import com.qualalix.tome.drawing.CurvePathDrawable;
import com.qualalix.tome.shape.IconFrame;

public final class DiamondIcon extends CurvePathDrawable {
    public DiamondIcon() {
        super(36);
        final IconFrame shape = new IconFrame(width >> 1);
        addCurve(shape.points.west);
        addCurve(shape.points.south);
        addCurve(shape.points.north);
        addCurve(shape.points.east);
        addCurve(shape.stem);
        addCurve(shape.base);
    }
}
