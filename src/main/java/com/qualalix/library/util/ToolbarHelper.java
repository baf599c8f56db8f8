/*
 * Small helpers for toolbars and views. setupToolbar takes its background from ColorUtils' dark
 * primary colour and sets a white title. setBackground goes through ViewCompat, and showView and
 * hideView only change visibility. Each null check makes a missing view a no-op.
 */
package com.qualalix.library.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Function: 标题栏及视图显示工具
 */
public final class ToolbarHelper {
    /**
     * 标题栏使用深色背景和白色标题
     *
     * @param toolbar 标题栏,可为 null
     */
    public static void setupToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(ColorUtils.getPrimaryDarkColor());
            toolbar.setTitleTextColor(Color.WHITE);
        }
    }

    public static void setBackground(View view, Drawable background) {
        // ViewCompat calls whichever background setter the running API level supports.
        ViewCompat.setBackground(view, background);
    }

    /**
     * 显示视图,null 时不做处理
     */
    public static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏视图且不占位,null 时不做处理
     */
    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
