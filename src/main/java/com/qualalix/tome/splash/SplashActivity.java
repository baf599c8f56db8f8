/*
 * Passes MainActivity to the inherited openActivity helper as soon as it is created, then finishes
 * itself, showing no layout of its own.
 */
package com.qualalix.tome.splash;

import android.os.Bundle;

import com.qualalix.tome.base.BaseActivity;
import com.qualalix.tome.main.MainActivity;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        openActivity(MainActivity.class);
        // Finishing takes this screen off the back stack, so pressing Back never returns to it.
        finish();
    }
}
