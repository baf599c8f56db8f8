/*
 * One listener is shared by all rows. It reads the row's File from the button's tag, adds it to or
 * removes it from the adapter's selection, and then passes the whole set to the callback so the
 * toolbar reflects the new count. Because the selection is a set, checking the same file twice
 * keeps a single entry.
 */
package com.qualalix.tome.backup;

import android.widget.CompoundButton;

import java.io.File;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final BackupAdapter adapter;
    
    CheckChangeListener(BackupAdapter adapter) {
        super();
        this.adapter = adapter;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        File file = (File) buttonView.getTag();
        if (isChecked) {
            this.adapter.selectedFiles.add(file);
        } else {
            this.adapter.selectedFiles.remove(file);
        }
        if (this.adapter.callback != null) {
            this.adapter.callback.accept(this.adapter.selectedFiles);
        }
    }
}
