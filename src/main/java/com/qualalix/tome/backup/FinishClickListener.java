/*
 * Closes the backup screen when the toolbar's navigation icon is tapped, acting as the back
 * button.
 */
package com.qualalix.tome.backup;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final BackupActivity activity;
    
    FinishClickListener(BackupActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
