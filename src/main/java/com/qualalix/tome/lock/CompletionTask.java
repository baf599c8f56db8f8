/*
 * Runs after a pattern attempt: clears the view's path, redraws it and, only after a successful
 * attempt, calls onComplete on every listener.
 */
package com.qualalix.tome.lock;

import com.qualalix.tome.callback.DoneListener;

final class CompletionTask implements Runnable {

	final LockPatternView view;
	final boolean success;

	CompletionTask(LockPatternView view, boolean success) {
		this.view = view;
		this.success = success;
	}

	@Override
	public final void run() {
		view.reset();
		view.invalidate();
		for (DoneListener listener : view.listeners) {
			if (success) {
				listener.onComplete();
			}
		}
	}
}
