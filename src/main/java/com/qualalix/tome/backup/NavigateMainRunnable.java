/*
 * Opens the main screen after a restore. It reaches the activity through the
 * RestoreSuccessRunnable that scheduled it with a 500 ms delay.
 */
package com.qualalix.tome.backup;

import com.qualalix.tome.main.MainActivity;

final class NavigateMainRunnable implements Runnable {
    final RestoreSuccessRunnable parent;
    
    NavigateMainRunnable(RestoreSuccessRunnable parent) {
        super();
        this.parent = parent;
    }
    
    @Override
    public final void run() {
        this.parent.activity.openActivity(MainActivity.class);
    }
}
