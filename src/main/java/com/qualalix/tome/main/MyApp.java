/*
 * Application entry that refuses to run outside the main process and, once per process, records
 * the start time, initializes shared helpers, starts CoreService and logs a launch event;
 * getInstance exposes the instance to static code such as TintItemView.
 */
package com.qualalix.tome.main;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.qualalix.library.AppContext;
import com.qualalix.tome.helper.Analytics;
import com.qualalix.tome.helper.NoteRepository;

public class MyApp extends Application {

    private static MyApp instance;
    public static long startTime = 0L;

    public static MyApp getInstance() {
        if (instance == null) {
            // Fails fast if called before onCreate has stored the instance.
            throw new RuntimeException("");
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        int mPID = android.os.Process.myPid();
        String processName = null;
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == mPID) {
                processName = appProcess.processName;
                break;
            }
        }
        // Throws when the process name is missing or differs from the package name, as in a
        // secondary process.
        if (TextUtils.isEmpty(processName) || !processName.equals(getPackageName())) {
            throw new IllegalArgumentException("进程初始化异常");
        }

        // The guard limits initialization to a single run.
        if (instance == null) {
            instance = this;
            startTime = System.currentTimeMillis();
            AppContext.init(instance);
            NoteRepository.ensureInitialized();
            startService(CoreService.createIntent(this));
            Analytics.getInstance().sendEvent(getClass().getSimpleName(), "启动应用");
        }
    }
}
