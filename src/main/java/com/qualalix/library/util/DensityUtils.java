/*
 * Converts sizes to pixels with the resources of the context stored in AppContext, so
 * AppContext.init must have run first.
 */
package com.qualalix.library.util;

import android.util.TypedValue;

import com.qualalix.library.AppContext;

/**
 * Function: 尺寸转换工具
 */
public final class DensityUtils {
    /**
     * dp 转换为像素,四舍五入
     *
     * @param dp dp 值
     * @return 像素值
     */
    public static int dpToPx(float dp) {
        // Math.round rather than a cast: 1.5 dp at density 3.0 is 4.5 px, which becomes 5 instead
        // of 4.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                AppContext.getContext().getResources().getDisplayMetrics()));
    }

    /**
     * 获取尺寸资源的像素值
     *
     * @param id 尺寸资源 id
     * @return 像素值
     */
    public static int getDimensionPixelSize(int id) {
        return AppContext.getContext().getResources().getDimensionPixelSize(id);
    }
}
