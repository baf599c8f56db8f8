/*
 * Screen that lists backup archives newest first and lets the user delete them or restore one. On
 * creation it asks for storage permission, registers on the bus, builds the toolbar and list, then
 * scans the backup folder on an IO thread and hands the sorted list to the adapter on the main
 * thread. The adapter reports every selection change through accept, and the toolbar actions
 * follow it. Backup and restore outcomes from the service arrive through onEvent. The bus
 * registration made in onCreate must be undone in onDestroy.
 */
package com.qualalix.tome.backup;

import android.Manifest;
import android.animation.LayoutTransition;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualalix.library.util.RxBus;
import com.qualalix.library.util.ToolbarHelper;
import com.qualalix.tome.R;
import com.qualalix.tome.base.BaseActivity;
import com.qualalix.tome.callback.CheckListener;
import com.qualalix.tome.icons.MenuIcon;

import java.io.File;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BackupActivity extends BaseActivity implements RxBus.EventCallback, CheckListener<Void, Set<File>> {

    private Toolbar toolbar;
    private MenuItem deleteItem;
    private MenuItem restoreItem;
    /**
     * Package-visible so the listener, task and callback classes here can reach the list; it is
     * assigned in onCreate and is null before that.
     */
    BackupAdapter adapter;

    // Gives the package's runnables access to the inherited delayed execution
    void scheduleDelayed(Runnable runnable) {
        // Every caller waits a fixed 500 ms; RestoreSuccessRunnable uses it to open the main
        // screen after its toast has appeared.
        runDelayed(runnable, 500L);
    }

    @Override
    public final boolean accept(Set data) {
        // Called with the current selection after each check change and after a delete completes.
        // Delete shows for one or more files and restore only for exactly one; for example, three
        // selected files hide restore and give the backup string followed by "(3)".
        int size = data.size();
        deleteItem.setVisible(size > 0);
        restoreItem.setVisible(size == 1);

        StringBuilder builder = new StringBuilder(getString(R.string.backup));
        if (size > 0) {
            builder.append("(").append(size).append(")");
        }

        toolbar.setTitle(builder.toString());
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The runtime check applies only from Android M on; earlier versions hold the permission
        // from install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            // 810 is the request code that onRequestPermissionsResult matches before deciding
            // whether to close the screen.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 810);
        }
        // Events are delivered on the main thread, so onEvent may touch views directly; this
        // registration is paired with the unregister in onDestroy.
        RxBus.getInstance().register(this, AndroidSchedulers.mainThread());
        setContentView(R.layout.activity_backup);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ToolbarHelper.setupToolbar(toolbar);

        MenuIcon backIcon = new MenuIcon();
        if (toolbar != null) {
            toolbar.setNavigationIcon(backIcon);
            toolbar.setNavigationOnClickListener(new FinishClickListener(this));
            toolbar.inflateMenu(R.menu.menu_backup);
            deleteItem = toolbar.getMenu().findItem(R.id.menu_delete);
            restoreItem = toolbar.getMenu().findItem(R.id.menu_restore);
            toolbar.setOnMenuItemClickListener(new MenuItemClickListener(this));

            // The toolbar's last child is taken as the menu container; null animators for the
            // disappearing changes make hidden items vanish at once instead of animating out when
            // the selection changes.
            View child = toolbar.getChildAt(toolbar.getChildCount() - 1);
            if (child != null && child instanceof ViewGroup) {
                LayoutTransition layoutTransition = new LayoutTransition();
                layoutTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, null);
                layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, null);
                ((ViewGroup) child).setLayoutTransition(layoutTransition);
            }
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The centred gray text fills the list area and is handed to the adapter as its empty
        // view.
        adapter = new BackupAdapter(this);
        TextView emptyView = new TextView(this);
        emptyView.setText(R.string.no_backup);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setTextColor(Color.LTGRAY);
        emptyView.setLayoutParams(params);
        emptyView.setGravity(Gravity.CENTER);
        adapter.setEmptyView(emptyView);
        recyclerView.addItemDecoration(new SpaceItemDecoration(this));
        recyclerView.setAdapter(adapter);

        // listFiles gives null while the storage permission is not granted yet.
        File[] monthDirs = BackupHelper.getBackupDir().listFiles();
        // toSortedList emits one list only after every file is collected, so the adapter is filled
        // once. Scanning runs on the IO scheduler, and the result is observed on the main thread
        // because BackupListCallback changes the adapter.
        Observable.from(monthDirs == null ? new File[0] : monthDirs)
                // 拍平->扫描下级文件夹
                .flatMap(new FileListMapper(this))
                // 过滤出 zip 文件
                .filter(new ZipFileFilter(this))
                // 排序文件，根据最后修改时间
                .toSortedList(new FileTimeComparator(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BackupListCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super keeps bus events from reaching an activity that is being
        // destroyed.
        RxBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 810) {
            // An empty result array, as when the request is interrupted, counts as a denial, so
            // the screen closes unless the first permission was granted.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                finish();
            }
        }
    }

    @Override
    public final void onEvent(Object event) {
        if (event instanceof BackupHelper.BackupResult) {
            // Only successful results are handled; a failed backup or restore changes nothing on
            // this screen.
            if (((BackupHelper.BackupResult) event).success) {
                //noinspection SwitchStatementWithoutDefaultBranch,StringEquality
                switch (((BackupHelper.BackupResult) event).action) {
                    // These action strings must match the ones the service copies into
                    // result.action, or the event falls through the switch unhandled.
                    case "action.thin_memo.backup":
                        final File file = ((BackupHelper.BackupResult) event).file;
                        // Success of a backup adds the new archive as the first row, which matches
                        // the newest-first sort of the initial list.
                        runOnUiThread(new AddFileRunnable(this, file));
                        break;
                    case "action.thin_memo.restore":
                        // Success of a restore shows a toast and then opens the main screen after
                        // the scheduled delay.
                        runOnUiThread(new RestoreSuccessRunnable(this));
                        break;
                }
            }
        }
    }
}
