/*
 * Brackets a ripple. Drawing is switched on at the start so onDraw paints the circle. At the end
 * the chosen colour goes to the container background and every active row, then drawing is
 * switched off.
 */
package com.qualalix.tome.main.operation.inputview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Handle ripple event.
 */
final class RippleEndListener extends AnimatorListenerAdapter {
	final RippleState ripple;
	final int color;

	RippleEndListener(RippleState ripple, int color) {
		this.ripple = ripple;
		this.color = color;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		ripple.container.setWillNotDraw(false);
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		ripple.container.setBackgroundColor(color);
		ripple.container.setItemColor(color);
		ripple.container.setWillNotDraw(true);
	}
}
