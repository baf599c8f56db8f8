/*
 * Keeps the background effect as an int in SpUtils with a default of 0. Only 1 counts as enabled,
 * so any other stored value reads as normal.
 */
package com.qualalix.tome.bgeffect;

import com.qualalix.library.util.SpUtils;

/**
 * 背景效果设置: 0 普通, 1 星空
 */
public final class BackgroundEffectSettings {
    private static final String KEY = "background_effect";

    /** 是否开启了星空背景效果 */
    public static boolean isEnabled() {
        return SpUtils.get(KEY, 0) == 1;
    }

    public static boolean isNormalEffect() {
        return !isEnabled();
    }

    public static void setEffect(int effect) {
        SpUtils.put(KEY, effect);
    }
}
