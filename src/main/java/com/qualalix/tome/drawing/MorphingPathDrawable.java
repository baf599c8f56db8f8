/*
 * Morphs paired start and end curves as an animation fraction moves from 0 to 1. addCurves keeps
 * three parallel lists in step and the animator feeds the fraction through applyFraction. Each
 * draw interpolates every pair into a reused temporary curve, strokes the combined path around the
 * bounds center and rotates it when rotating is set.
 */
package com.qualalix.tome.drawing;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import com.qualalix.tome.animation.PathInterpolation;
import com.qualalix.tome.geometry.Curve;
import com.qualalix.tome.geometry.Vector;

import java.util.ArrayList;

/**
 * Base class for drawables that morph between sets of curves
 */
public class MorphingPathDrawable extends AnimatedShapeDrawable {
    private final ArrayList<Curve> startCurves, endCurves, tempCurves;
    protected final Path path;
    private float fraction;
    private boolean rotating;

    public MorphingPathDrawable() {
        startCurves = new ArrayList<>();
        endCurves = new ArrayList<>();
        tempCurves = new ArrayList<>();
        path = new Path();
    }

    @Override
    public final void reset() {
        fraction = 0;
        startCurves.clear();
        endCurves.clear();
        tempCurves.clear();
    }

    public final void addCurves(Curve start, Curve end) {
        Curve added = start;
        // reverse the start curve when it points away from the end curve, so both run the same way
        if (Math.abs(new Vector(added.start, added.end).angleTo(new Vector(end.start, end.end)))
                >= Math.PI / 2) {
            // A start from (0,0) to (10,0) paired with an end from (10,0) to (0,0) differs by π,
            // so a reversed copy is stored and both curves run the same way during the morph.
            added = new Curve(added).reverse();
        }
        startCurves.add(added);

        endCurves.add(end);
        tempCurves.add(new Curve());
    }

    @Override
    protected final void applyFraction(float fraction) {
        this.fraction = fraction;
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        final float angle = PathInterpolation.lerp(0, 180, fraction);
        path.rewind();
        // All three lists share one index, which holds because addCurves and reset change them
        // together.
        for (int i = 0; i < tempCurves.size(); i++) {
            final Curve start = startCurves.get(i);
            final Curve end = endCurves.get(i);
            final Curve temp = tempCurves.get(i);
            PathInterpolation.interpolatePath(start, end, temp, fraction);
            temp.applyTo(path);
        }
        canvas.save();
        canvas.translate(bounds.centerX(), bounds.centerY());
        if (rotating) {
            canvas.rotate(angle);
        }
        canvas.drawPath(path, paint);
        canvas.restore();
    }
}
