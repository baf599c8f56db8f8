/*
 * Handles the toolbar menu. Restore passes the single selected archive to the backup service.
 * Delete runs DeleteTask on an IO thread while DeleteCallback updates the list on the main thread.
 * Every click reports itself as handled, including for items not in the switch.
 */
package com.qualalix.tome.backup;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.qualalix.tome.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    final BackupActivity activity;
    
    MenuItemClickListener(BackupActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        //noinspection SwitchStatementWithoutDefaultBranch
        switch (item.getItemId()) {
            case R.id.menu_restore:
                this.activity.adapter.restoreSelected();
                break;
            case R.id.menu_delete:
                BackupAdapter adapter = this.activity.adapter;
                // File deletion runs off the main thread, while row removal is observed on the
                // main thread, where RecyclerView changes must happen.
                Observable.create(new DeleteTask(adapter))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DeleteCallback(adapter));
                break;
        }
        return true;
    }
}
