/*
 * When the collapse ends, hides the container through ToolbarHelper and clears bounds, so a later
 * collapse with no rectangle takes the fade-and-slide path.
 */
package com.qualalix.tome.main.operation.inputview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.qualalix.library.util.ToolbarHelper;

/**
 * Listen to collapse animator ending.
 */
final class CollapseEndListener extends AnimatorListenerAdapter {
	final InputViewContainer container;

	CollapseEndListener(InputViewContainer container) {
		this.container = container;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		ToolbarHelper.hideView(container);
		container.bounds = null;
	}
}
