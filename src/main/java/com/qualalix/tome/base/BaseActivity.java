/*
 * Base activity with an explicit-intent launcher and a delay helper. The Handler is bound to the
 * looper of the thread that creates the activity, so delayed runnables run there.
 */
package com.qualalix.tome.base;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

/**
 * 界面基类
 */
public class BaseActivity extends AppCompatActivity {

    private final Handler handler = new Handler();

    /**
     * 打开指定界面
     *
     * @param activityClass 界面类
     */
    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    /**
     * 在主线程延迟执行
     */
    protected void runDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
