/*
 * Hosts the main screen: title bar, note list and operation panel, plus a GL animation view and an
 * optional pattern lock. onCreate wires the views; onResume shows the lock when a password is set
 * and a lock is pending; onTrimMemory with UI_HIDDEN collapses the operation panel, rearms the
 * lock and schedules a backup. Back presses pass from the operation panel to the title bar and
 * then to the exit dialog.
 */
package com.qualalix.tome.main;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.qualalix.tome.R;
import com.qualalix.tome.base.BaseActivity;
import com.qualalix.tome.helper.ExitDialog;
import com.qualalix.tome.helper.ShakeDetector;
import com.qualalix.tome.lock.LockPatternView;
import com.qualalix.tome.lock.PatternLockController;
import com.qualalix.tome.main.content.ContentView;
import com.qualalix.tome.main.operation.OperationView;
import com.qualalix.tome.main.title.TitleView;

public class MainActivity extends BaseActivity {

    private ContentView contentView;
    private OperationView operationView;
    private GLSurfaceView animationView;

    TitleView titleView;
    PatternLockController lockManager;

    /**
     * Starts true so the first resume checks the lock; cleared after each check and set again when
     * the UI is hidden.
     */
    private boolean lockPending = true;
    private ExitDialog exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        animationView = (GLSurfaceView) findViewById(R.id.gl_animation);
        titleView = (TitleView) findViewById(R.id.toolbar);
        contentView = (ContentView) findViewById(R.id.content_view);
        if (contentView != null) {
            contentView.setTitleView(titleView);
        }
        operationView = (OperationView) findViewById(R.id.main_operation);
        // The title height is known only after layout, so the container's top padding is set from
        // a layout listener.
        titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ContainerPaddingListener(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads category 0; loadCategory ignores the call while another load is in flight.
        contentView.loadCategory(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        animationView.onResume();
        if (lockPending) {
            if (PatternLockController.isPasswordSet()) {
                // The controller and its listener are built once and reused on later resumes.
                if (lockManager == null) {
                    final LockPatternView lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern);
                    lockManager = new PatternLockController(lockPatternView);
                    lockManager.setMode(PatternLockController.MODE_CHECKING);
                    lockManager.addListener(new LockCompleteCallback(this));
                }
                lockManager.show();
            }
            lockPending = false;
        }
        ShakeDetector.getInstance().register();
    }

    @Override
    protected void onPause() {
        animationView.onPause();
        ShakeDetector.getInstance().unregister();
        super.onPause();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            operationView.handleBack();
            lockPending = true;
            runDelayed(new BackupRunnable(this), 500L);
        }
    }

    @Override
    public void onBackPressed() {
        // A handler returning true lets the press fall through; the exit dialog opens only when
        // both return true, and it is created only once.
        if (operationView.handleBack()) {
            if (titleView.handleBackPress()) {
                if (exitDialog == null) {
                    exitDialog = new ExitDialog(this);
                }
                exitDialog.show();
            }
        }
    }

}
