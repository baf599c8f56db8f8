/*
 * Tracks the show animation of a PatternLockController: the pattern view becomes VISIBLE as it
 * starts, so the growth is seen, and animating stays true until it ends.
 */
package com.qualalix.tome.lock;

import android.view.View;
import android.view.animation.Animation;

import com.qualalix.library.util.AnimUtils;

final class ShowAnimationListener extends AnimUtils.SimpleAnimationListener {

	final PatternLockController controller;

	ShowAnimationListener(PatternLockController controller) {
		this.controller = controller;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		controller.animating = true;
		controller.patternView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		controller.animating = false;
	}
}
