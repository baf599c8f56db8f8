/*
 * Runs on an IO thread: it emits each selected file, deletes it, and completes at the end. The
 * loop walks a clone, because removing entries from the live set while iterating it would throw
 * ConcurrentModificationException. A row is removed even if deleting its file fails.
 */
package com.qualalix.tome.backup;

import java.io.File;
import java.util.HashSet;

import rx.Observable;
import rx.Subscriber;

final class DeleteTask implements Observable.OnSubscribe<File> {
    final BackupAdapter adapter;
    
    DeleteTask(BackupAdapter adapter) {
        super();
        this.adapter = adapter;
    }
    
    @Override
    public final void call(Subscriber<? super File> sub) {
        HashSet<File> tmp = (HashSet<File>) this.adapter.selectedFiles.clone();
        for (File deletingFile : tmp) {
            this.adapter.selectedFiles.remove(deletingFile);
            sub.onNext(deletingFile);
            //noinspection ResultOfMethodCallIgnored
            deletingFile.delete();
        }
        sub.onCompleted();
    }
}
