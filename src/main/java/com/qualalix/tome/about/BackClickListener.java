/*
 * Closes the about screen on click by calling finish on the AboutActivity handed to its
 * constructor.
 */
package com.qualalix.tome.about;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final AboutActivity activity;

	BackClickListener(AboutActivity aboutActivity) {
		this.activity = aboutActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
