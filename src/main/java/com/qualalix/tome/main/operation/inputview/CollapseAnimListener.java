/*
 * Drives the collapse run by animateOut, whose value falls from 1 to 0. With stored bounds, the
 * container slides and shrinks back into that rectangle. Without them, it fades out while sliding
 * down.
 */
package com.qualalix.tome.main.operation.inputview;

import android.animation.ValueAnimator;

/**
 * Listen to collapse animator changes.
 */
final class CollapseAnimListener implements ValueAnimator.AnimatorUpdateListener {
	final InputViewContainer container;

	CollapseAnimListener(InputViewContainer container) {
		this.container = container;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		final float value = (float) animator.getAnimatedValue();
		if (null != container.bounds) {
			container.setX((1 - value) * container.bounds.left);
			container.setY((1 - value) * container.bounds.top);
			container.setPivotX(container.bounds.centerX() / container.viewWidth);
			// Scale runs linearly from 1 at value 1 to the rectangle's share of the view at 0. For
			// example, a 300-wide rectangle in a 900-wide view ends at 1/3.
			container.setScaleX(container.bounds.width() / container.viewWidth + (1 - container.bounds.width() / container.viewWidth) * value);
			container.setPivotY(container.bounds.centerY() / container.viewHeight);
			container.setScaleY(container.bounds.height() / container.viewHeight + (1 - container.bounds.height() / container.viewHeight) * value);
		} else {
			container.setAlpha(value);
			container.setY((1 - value) * container.getHeight() * 2 / 3);
		}
	}
}
