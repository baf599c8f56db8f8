/*
 * Keeps the Application passed to init in a static field and returns it from both getters, which
 * return null until init has run.
 */
package com.qualalix.library;

import android.app.Application;
import android.content.Context;

/**
 * Function: 全局应用上下文,由 Application 在启动时初始化
 */
public final class AppContext {
    private static Application application;

    /**
     * 初始化全局上下文
     *
     * @param app 应用实例
     */
    public static void init(Application app) {
        application = app;
    }

    public static Context getInstance() {
        return application;
    }

    public static Context getContext() {
        return application;
    }
}
