/*
 * Puts a newly written backup archive at the top of the list. It runs on the UI thread after a
 * backup-success event arrives.
 */
package com.qualalix.tome.backup;

import java.io.File;

final class AddFileRunnable implements Runnable {
    final BackupActivity activity;
    final File file;
    
    AddFileRunnable(BackupActivity activity, File file) {
        super();
        this.activity = activity;
        this.file = file;
    }
    
    @Override
    public final void run() {
        this.activity.adapter.insertItem(0, this.file);
    }
}
