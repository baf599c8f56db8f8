/*
 * Looks up this app's own PackageInfo by the context's package name and returns null instead of
 * throwing when the lookup fails with NameNotFoundException.
 */
package com.qualalix.library.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Function: 包信息工具
 */
public final class PackageUtils {
    /**
     * 获取当前应用的包信息
     *
     * @return 包信息, 找不到时返回null
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
