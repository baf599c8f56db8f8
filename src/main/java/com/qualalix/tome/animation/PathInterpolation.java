package com.qualalix.tome.animation;

import android.animation.TimeInterpolator;
import android.view.animation.LinearInterpolator;

import com.qualalix.tome.geometry.Curve;
import com.qualalix.tome.geometry.Point2;

/**
 * Blends two curves point by point into a third curve. Each of a curve's four points (start, end
 * and both controls) gets the same fraction.
 */
public final class PathInterpolation {
	private static final TimeInterpolator linearInterpolator = new LinearInterpolator();
	
	/**
	 * Writes into path in place and leaves start and end untouched, so one path object can be
	 * reused for every frame.
	 */
	public static void interpolatePath(Curve start, Curve end, Curve path, float fraction) {
		TimeInterpolator interpolator = linearInterpolator;
		interpolatePoint(start.start, end.start, path.start, fraction, interpolator);
		interpolatePoint(start.end, end.end, path.end, fraction, interpolator);
		interpolatePoint(start.control1, end.control1, path.control1, fraction, interpolator);
		interpolatePoint(start.control2, end.control2, path.control2, fraction, interpolator);
	}
	
	private static void interpolatePoint(Point2 start, Point2 end, Point2 point, float fraction, TimeInterpolator interpolator) {
		point.x = lerpWithInterpolator(start.x, end.x, fraction, interpolator);
		point.y = lerpWithInterpolator(start.y, end.y, fraction, interpolator);
	}
	
	public static float lerp(float start, float end, float fraction) {
		// A linear interpolator returns the fraction unchanged, so lerp(10, 30, 0.25) = 10 + 0.25
		// * 20 = 15. Fractions outside 0 to 1 extrapolate past the ends.
		return lerpWithInterpolator(start, end, fraction, linearInterpolator);
	}
	
	private static float lerpWithInterpolator(float start, float end, float fraction, TimeInterpolator interpolator) {
		// Shared by lerp and interpolatePoint, so a different interpolator would change curves and
		// plain values alike.
		return start + interpolator.getInterpolation(fraction) * (end - start);
	}
}
