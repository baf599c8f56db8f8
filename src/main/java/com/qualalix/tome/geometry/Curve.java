/*
 * Represents one cubic Bézier segment as start, end and two control points. It offers factories
 * for straight lines and quarter circles, plus translate, rotate and reverse, which change the
 * curve in place and return it for chaining. applyTo appends the segment to a Path as its own
 * subpath.
 */
package com.qualalix.tome.geometry;

import android.graphics.Path;

public final class Curve {
    public final Point2 start, end, control1, control2;

    public Curve() {
        start = new Point2();
        end = new Point2();
        control1 = new Point2();
        control2 = new Point2();
    }

    /**
     * Values are copied into new points, so changing the copy leaves the source unchanged.
     */
    public Curve(Curve copy) {
        start = new Point2();
        end = new Point2();
        control1 = new Point2();
        control2 = new Point2();
        start.set(copy.start);
        end.set(copy.end);
        control1.set(copy.control1);
        control2.set(copy.control2);
    }

    public Curve translate(float x, float y) {
        start.offset(x, y);
        end.offset(x, y);
        control1.offset(x, y);
        control2.offset(x, y);
        return this;
    }

    public Curve rotate(float cy, float degrees) {
        start.rotate(cy, degrees);
        end.rotate(cy, degrees);
        control1.rotate(cy, degrees);
        control2.rotate(cy, degrees);
        return this;
    }

    /**
     * Each call starts with moveTo, so curves appended in a row never join into one outline.
     */
    public Curve applyTo(Path path) {
        path.moveTo(start.x, start.y);
        path.cubicTo(control1.x, control1.y, control2.x, control2.y, end.x, end.y);
        return this;
    }

    /**
     * Swap the start with the end point and the two control points, reversing the curve's direction
     *
     * @return this curve
     */
    public Curve reverse() {
        Point2 temp = new Point2();
        temp.set(start);
        start.set(end);
        end.set(temp);

        temp.set(control1);
        control1.set(control2);
        control2.set(temp);
        return this;
    }

    public static Curve fromLine(float x1, float y1, float x2, float y2) {
        final Curve curve = new Curve();
        curve.start.set(x1, y1);
        // With both controls at the midpoint the cubic is a straight line; e.g. (0,0) to (4,2)
        // gives controls at (2,1).
        curve.control1.set((x1 + x2) / 2, (y1 + y2) / 2);
        curve.control2.set(curve.control1);
        curve.end.set(x2, y2);
        return curve;
    }

    public static Curve quarterArc(float radius, float degrees) {
        // tan(π/8)·4/3, about 0.5523, is the usual control distance for a one-cubic quarter
        // circle. For radius 10 the arc runs from (10,0) through controls (10,5.52) and (5.52,10)
        // to (0,10).
        final float controlOffset = radius * (float) ((Math.tan(Math.PI / 8)) * (4f / 3f));

        // inverted y for convenience
        final Curve curve = new Curve();
        curve.start.set(radius, 0);
        curve.end.set(0, radius);
        curve.control1.set(curve.start.x, curve.start.y + controlOffset);
        curve.control2.set(curve.end.x + controlOffset, curve.end.y);
        if (degrees != 0) {
            curve.rotate(0, degrees);
        }
        return curve;
    }
}
