/*
 * Mutable state of one container's ripple. RippleUpdateListener writes the circle centre and
 * radius each frame, onDraw reads them with the paint, and startRipple replaces the animator for
 * every new ripple.
 */
package com.qualalix.tome.main.operation.inputview;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.view.animation.OvershootInterpolator;

import com.qualalix.library.util.ScreenUtils;
import com.qualalix.tome.main.operation.ColorPickerView;

/**
 * A storage class to keep all related states of ripple effect.
 */
final class RippleState {
	/**
	 * The radius grows from a quarter of the picker cell size to half the screen size value.
	 */
	final static int minRadius = ColorPickerView.cellSize >> 2;
	final static int maxRadius = ScreenUtils.getScreenSize() >> 1;
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final InputViewContainer container;
	int centerX, centerY, radius;
	ValueAnimator animator;
	TimeInterpolator interpolator = new OvershootInterpolator(2);

	public RippleState(InputViewContainer container) {
		this.container = container;
	}
}
