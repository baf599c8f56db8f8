/*
 * Orders files newest first: comparing next against prev reverses the natural order, so times 100
 * and 200 come out as 200, 100.
 */
package com.qualalix.tome.backup;

import java.io.File;

import rx.functions.Func2;

final class FileTimeComparator implements Func2<File, File, Integer> {
    final BackupActivity activity;
    
    FileTimeComparator(BackupActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final Integer call(File prev, File next) {
        return Long.valueOf(next.lastModified()).compareTo(prev.lastModified());
    }
}
