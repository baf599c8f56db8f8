/*
 * Update listener for animateIn, whose value runs from 0 to 1. With a start rectangle, the
 * container slides from the rectangle's corner to the origin while scaling up. Otherwise it fades
 * in while rising.
 */
package com.qualalix.tome.main.operation.inputview;

import android.animation.ValueAnimator;
import android.graphics.Rect;

/**
 * Listen to input view's rect/alpha animate changes.
 */
final class RectAnimListener implements ValueAnimator.AnimatorUpdateListener {
	final InputViewContainer container;
	final boolean fromRect;
	final Rect rect;

	RectAnimListener(InputViewContainer container, boolean fromRect, Rect rect) {
		this.container = container;
		this.fromRect = fromRect;
		this.rect = rect;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		final float value = (float) animator.getAnimatedValue();
		if (fromRect) {
			container.setX((1 - value) * rect.left);
			container.setY((1 - value) * rect.top);
			// Scale goes linearly from rectangle width over view width at 0 to exactly 1 at 1.
			container.setScaleX(rect.width() / container.viewWidth + (1 - rect.width() / container.viewWidth) * value);
			container.setScaleY(rect.height() / container.viewHeight + (1 - rect.height() / container.viewHeight) * value);
		} else {
			container.setAlpha(value);
			container.setY((1 - value) * container.getHeight() * 2 / 3);
		}
	}
}
