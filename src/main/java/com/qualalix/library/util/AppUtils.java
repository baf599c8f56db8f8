/*
 * Asks PackageManager for a package's info, returning false on NameNotFoundException and true for
 * any returned result.
 */
package com.qualalix.library.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Function: 应用工具
 */
public final class AppUtils {
    /**
     * 判断指定包名的应用是否已安装
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 已安装返回true
     */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra info, because only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
