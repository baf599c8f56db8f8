/*
 * Runnable that clears the to_exit tag on its ExitDialog's submit view.
 */
package com.qualalix.tome.helper;

import com.qualalix.tome.R;

final class ExitTagReset implements Runnable {

	final ExitDialog owner;

	ExitTagReset(ExitDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void run() {
		owner.getSubmit().setTag(R.id.to_exit, null);
	}
}
