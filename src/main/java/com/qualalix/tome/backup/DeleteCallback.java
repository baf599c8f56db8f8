/*
 * Removes each deleted file's row on the main thread as DeleteTask emits it. When the task
 * completes, it reports the emptied selection to the callback, so the toolbar hides its actions
 * and drops the count. Errors are ignored.
 */
package com.qualalix.tome.backup;

import java.io.File;

import rx.Observer;

final class DeleteCallback implements Observer<File> {
    final BackupAdapter adapter;
    
    DeleteCallback(BackupAdapter adapter) {
        super();
        this.adapter = adapter;
    }
    
    @Override
    public final void onCompleted() {
        if (this.adapter.callback != null) {
            this.adapter.callback.accept(this.adapter.selectedFiles);
        }
    }
    
    @Override
    public final void onError(Throwable throwable) {
    }
    
    @Override
    public final void onNext(File file) {
        int index = this.adapter.items.indexOf(file);
        this.adapter.items.remove(index);
        this.adapter.notifyItemRemoved(index);
    }
}
