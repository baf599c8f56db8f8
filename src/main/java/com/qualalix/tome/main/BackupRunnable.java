/*
 * Runnable that schedules the automatic backup; MainActivity posts it 500 ms after its UI is
 * hidden.
 */
package com.qualalix.tome.main;

import com.qualalix.tome.backup.BackupHelper;

final class BackupRunnable implements Runnable {
    final MainActivity activity;

    BackupRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BackupHelper.scheduleAutoBackup();
    }
}
