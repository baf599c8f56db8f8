/*
 * Receives the sorted archive list on the main thread and replaces the adapter's items with it.
 * This happens once each time the screen is created.
 */
package com.qualalix.tome.backup;

import java.io.File;
import java.util.List;

import rx.functions.Action1;

final class BackupListCallback implements Action1<List<File>> {
    final BackupActivity activity;
    
    BackupListCallback(BackupActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void call(List<File> paramList) {
        this.activity.adapter.setItems(paramList);
    }
}
