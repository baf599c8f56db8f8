/*
 * Builds one stroked path from a list of cubic curves whose coordinates are relative to the
 * drawable's center. addCurve stores each curve, sometimes as a reversed copy. Each draw rebuilds
 * the path from the list, moves the origin to the bounds center, strokes the path and then calls
 * onDrawExtra under the same transform.
 */
package com.qualalix.tome.drawing;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import com.qualalix.tome.geometry.Curve;
import com.qualalix.tome.geometry.Point2;
import com.qualalix.tome.geometry.Vector;

import java.util.ArrayList;

/**
 * Base class for drawables that use a set of Curves to generate a path
 */
public class CurvePathDrawable extends StrokeDrawable {
    private final ArrayList<Curve> curves;
    protected final Path path;
    protected final int width;

    public CurvePathDrawable(float intrinsicSizeDp) {
        super(intrinsicSizeDp);
        curves = new ArrayList<>();
        path = new Path();
        width = intrinsicWidth;
    }

    public final void addCurve(Curve curve) {
        Curve added = curve;
        // reverse curves pointing away from the reference direction, for a consistent stroke direction
        Vector fromCenter = new Vector(Point2.ORIGIN, Point2.ORIGIN);
        // Against a zero reference vector only the curve's own heading counts: a line from (5,0)
        // to (-5,0) has heading π and is stored reversed, while a curve that is not reversed is
        // stored as the same object.
        if (Math.abs(new Vector(added.start, added.end).angleTo(fromCenter)) >= Math.PI / 2) {
            added = new Curve(added).reverse();
        }
        curves.add(added);
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        path.rewind();
        if (!curves.isEmpty()) {
            for (Curve curve : curves) {
                curve.applyTo(path);
            }
        }
        canvas.save();
        canvas.translate(bounds.centerX(), bounds.centerY());
        if (!path.isEmpty()) {
            canvas.drawPath(path, paint);
        }
        onDrawExtra(canvas);
        canvas.restore();
    }

    /**
     * Subclasses draw here with the origin already at the bounds center.
     */
    protected void onDrawExtra(Canvas canvas) {
    }

    @Override
    public final void reset() {
        curves.clear();
    }
}
