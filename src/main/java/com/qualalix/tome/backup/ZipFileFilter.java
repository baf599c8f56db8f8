/*
 * Keeps files whose name ends in zip; the dot is not checked, so a name like "backupzip" also
 * passes.
 */
package com.qualalix.tome.backup;

import java.io.File;

import rx.functions.Func1;

final class ZipFileFilter implements Func1<File, Boolean> {
    final BackupActivity activity;
    
    ZipFileFilter(BackupActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final Boolean call(File f) {
        return f.getName().endsWith("zip");
    }
}
