/*
 * Tracks the hide animation of a PatternLockController: animating is true while it runs, and the
 * pattern view is set to GONE only when it ends, so the shrink stays visible.
 */
package com.qualalix.tome.lock;

import android.view.View;
import android.view.animation.Animation;

import com.qualalix.library.util.AnimUtils;

final class HideAnimationListener extends AnimUtils.SimpleAnimationListener {

	final PatternLockController controller;

	HideAnimationListener(PatternLockController controller) {
		this.controller = controller;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		controller.animating = true;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		controller.patternView.setVisibility(View.GONE);
		controller.animating = false;
	}
}
