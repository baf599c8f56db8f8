/*
 * Positions and sizes the ripple circle from the animator's fraction, then invalidates the
 * container so onDraw repaints it.
 */
package com.qualalix.tome.main.operation.inputview;

import android.animation.ValueAnimator;

import com.qualalix.tome.animation.PathInterpolation;

/**
 * Handle ripple animation updates.
 */
final class RippleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final RippleState ripple;
	final int startX, startY, endX, endY;

	RippleUpdateListener(RippleState ripple, int startX, int startY, int endX, int endY) {
		this.ripple = ripple;
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		// The center moves first, the radius grows in the second half.
		final float fraction = animator.getAnimatedFraction();
		// Phases: up to 0.05 the circle sits at the touch point; up to 0.35 it slides to the
		// centre; up to 0.5 it rests there at minRadius.
		if (.05f >= fraction) {
			ripple.centerX = startX;
			ripple.centerY = startY;
			ripple.radius = RippleState.minRadius;
		} else if (.35f >= fraction) {
			// Maps 0.05..0.35 onto 0..1; for example, fraction 0.2 gives f = 0.5, halfway along
			// the path.
			final float f = (fraction - .05f) / (.35f - .05f);
			ripple.centerX = (int) PathInterpolation.lerp(startX, endX, f);
			ripple.centerY = (int) PathInterpolation.lerp(startY, endY, f);
			ripple.radius = RippleState.minRadius;
		} else {
			if (.5f >= fraction) {
				ripple.centerX = endX;
				ripple.centerY = endY;
				ripple.radius = RippleState.minRadius;
			} else {
				ripple.centerX = endX;
				ripple.centerY = endY;
				// Maps 0.5..1 onto 0..1; for example, fraction 0.75 gives f = 0.5 between
				// minRadius and maxRadius.
				final float f = (fraction - .5f) / .5f;
				ripple.radius = (int) PathInterpolation.lerp(RippleState.minRadius, RippleState.maxRadius, f);
			}
		}
		ripple.container.invalidate();
	}
}
