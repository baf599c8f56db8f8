package com.qualalix.library.util;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.qualalix.library.AppContext;
import com.qualalix.tome.R;

/**
 * Function: 颜色工具
 */
public final class ColorUtils {
    /**
     * 从颜色资源中获取PRIMARY_DARK颜色值
     *
     * @return 返回primary_dark颜色
     */
    public static int getPrimaryDarkColor() {
        // Resolved through the application context, so it can be called without an activity.
        return ContextCompat.getColor(AppContext.getContext(), R.color.colorPrimaryDark);
    }

    /**
     * 调整颜色的亮度:各组成部分都能变亮时提亮,否则变暗,建议使用值为 [0, 1].
     *
     * @param color  颜色
     * @param factor 亮度乘数因子
     * @return 更新亮度的颜色
     */
    public static int adjustBrightness(int color, float factor) {
        // Brightens only when every channel stays under 255 after scaling. Otherwise the whole
        // color darkens: for Color.WHITE with 0.2, each channel becomes 255 - 51 = 204.
        if (canBrighten(color, factor)) {
            return modifyColor(color, factor, true);
        } else {
            return modifyColor(color, factor, false);
        }
    }

    /**
     * 当给定的RGB色彩的组成部分可以变亮时，返回true.
     * 如果它们已经是最大值,则返回false.
     *
     * @param color  颜色
     * @param factor 亮度乘数因子
     * @return 颜色的每一个组成部分都可以变亮, 返回true
     */
    private static boolean canBrighten(int color, float factor) {
        // Each channel must satisfy c * (1 + factor) < 255. For (200, 50, 50) with 0.5, red gives
        // 300, so the color is darkened to (100, 25, 25).
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        return (red + (red * factor) < 255)
                && (green + (green * factor) < 255)
                && (blue + (blue * factor) < 255);
    }

    /**
     * 修改给定RGB颜色的亮度，使其变亮或变暗.
     *
     * @param color  颜色
     * @param factor 亮度乘数因子
     * @param bright true = make brighter, false = make darker
     * @return 调整后的颜色
     */
    private static int modifyColor(int color,
                                   float factor,
                                   boolean bright) {
        int baseRed, baseGreen, baseBlue;

        if (bright) {
            baseRed = Color.red(color);
            baseGreen = Color.green(color);
            baseBlue = Color.blue(color);
        } else {
            baseRed = Color.red(color);
            baseGreen = Color.green(color);
            baseBlue = Color.blue(color);
        }
        int red = darken(baseRed, factor);
        int green = darken(baseGreen, factor);
        int blue = darken(baseBlue, factor);
        if (bright) {
            red = brighten(baseRed, factor);
            green = brighten(baseGreen, factor);
            blue = brighten(baseBlue, factor);
        }
        // Alpha is carried over unchanged; only the RGB channels are scaled.
        return Color.argb(Color.alpha(color), red, green, blue);
    }

    /**
     * 暗化指定组件值.
     *
     * @param color  颜色组件(red, green, blue)
     * @param factor 亮度的乘数因子
     * @return 更新值
     */
    private static int darken(int color, float factor) {
        // The result is clamped at 0 when factor is above 1, and the cast truncates it. For
        // example, 255 with 0.4 gives 153.
        return (int) Math.max(color - (color * factor), 0);
    }

    /**
     * 提亮指定组件值.
     *
     * @param color  颜色组件(red, green, blue)
     * @param factor 亮度的乘数因子
     * @return 更新值
     */
    private static int brighten(int color, float factor) {
        // Scaling is relative to the channel's own value, so a channel of 0 stays 0 whatever the
        // factor.
        return (int) Math.min(color + (color * factor), 255);
    }
}
