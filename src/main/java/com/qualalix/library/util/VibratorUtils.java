/*
 * Vibrates once for the given milliseconds through the system Vibrator service, and does nothing
 * when getSystemService returns null.
 */
package com.qualalix.library.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * Function: 震动工具
 */
public final class VibratorUtils {
    /**
     * 震动指定时长
     *
     * @param context 上下文
     * @param ms      毫秒
     */
    public static void vibrate(Context context, long ms) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(ms);
        }
    }
}
