/*
 * Turns one entry of the backup folder into a stream of its direct children, so the flatMap yields
 * every file one level down. Deeper folders are not searched, and plain files yield nothing.
 */
package com.qualalix.tome.backup;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;

final class FileListMapper implements Func1<File, Observable<File>> {
    final BackupActivity activity;
    
    FileListMapper(BackupActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final Observable<File> call(File f) {
        // listFiles gives null for a plain file, or for a folder that cannot be read.
        File[] files = f.listFiles();
        return Observable.<File>from(files == null ? new File[0] : files);
    }
}
