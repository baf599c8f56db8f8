/*
 * Listener that MainActivity.onResume adds to the pattern lock; a completed check animates the
 * lock view away.
 */
package com.qualalix.tome.main;

import com.qualalix.tome.callback.DoneListener;

final class LockCompleteCallback implements DoneListener<Void, Void> {
    final MainActivity activity;

    LockCompleteCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        activity.lockManager.animateOut();
    }
}
