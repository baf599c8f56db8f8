/*
 * Runs on the UI thread after a restore succeeds. It shows a success toast, then asks the activity
 * to open the main screen half a second later.
 */
package com.qualalix.tome.backup;

import com.qualalix.library.util.ToastUtils;
import com.qualalix.tome.R;

final class RestoreSuccessRunnable implements Runnable {
    final BackupActivity activity;
    
    RestoreSuccessRunnable(BackupActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        ToastUtils.getInstance().show(R.string.operation_success);
        this.activity.scheduleDelayed(new NavigateMainRunnable(this));
    }
}
