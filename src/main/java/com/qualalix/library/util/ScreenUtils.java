/*
 * Reads screen sizes from the display metrics of AppContext's stored context, so AppContext.init
 * must come before any of these calls.
 */
package com.qualalix.library.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.qualalix.library.AppContext;

/**
 * Function: 屏幕工具
 */
public final class ScreenUtils {
    /**
     * 屏幕宽度,像素
     */
    public static int getScreenWidth() {
        return AppContext.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕对角线长度,像素
     */
    public static int getScreenSize() {
        DisplayMetrics metrics = AppContext.getContext().getResources().getDisplayMetrics();
        // The diagonal is truncated, not rounded: 720 by 1280 gives about 1468.6, which is
        // returned as 1468.
        return (int) Math.hypot(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * 状态栏高度,没有该资源时返回 0
     */
    public static int getStatusBarHeight() {
        Resources resources = AppContext.getContext().getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
