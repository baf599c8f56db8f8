package com.qualalix.library.util;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;

import java.util.Arrays;

/**
 * 颜色及背景选择器工具类
 */
public final class SelectorUtils {
    /**
     * colors[i] pairs with states[i]: pressedColor while pressed, normalColor in every other
     * state.
     */
    public static ColorStateList createPressedColorList(int pressedColor, int normalColor) {
        int[] colors = new int[]{pressedColor, normalColor};
        // Entries are matched in order and the first hit wins. A 0 entry matches any state, so it
        // must stay last.
        int[] states = new int[]{android.R.attr.state_pressed, 0};
        return createColorStateList(colors, states);
    }

    public static ColorStateList createCheckedColorList(int checkedColor, int normalColor) {
        // The pressed color is checkedColor with its alpha halved, e.g. 0xFF becomes 0x7F.
        int[] colors = new int[]{checkedColor,
                android.support.v4.graphics.ColorUtils.setAlphaComponent(checkedColor, Color.alpha(checkedColor) >> 1),
                normalColor};
        // Checked is tested before pressed, so a checked view that is pressed shows checkedColor.
        int[] states = new int[]{android.R.attr.state_checked, android.R.attr.state_pressed, 0};
        return createColorStateList(colors, states);
    }

    /**
     * colors and states must be the same length; extra states overrun the rows array.
     */
    private static ColorStateList createColorStateList(int[] colors, int[] states) {
        int length = colors.length;
        int[][] mStates = new int[length][];
        for (int i = 0; i < states.length; i++) {
            mStates[i] = new int[]{states[i]};
        }
        return new ColorStateList(mStates, colors);
    }

    /**
     * 创建Selector状态改变图片
     *
     * @param pressedColor 按下时的背景色
     * @param normalColor  默认背景色
     * @return 返回StateDrawable
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Drawable createStateDrawable(int pressedColor, int normalColor) {
        // Below Lollipop, pressed shows pressedColor and every other state shows normalColor.
        int[] colors = new int[]{pressedColor, normalColor};
        int[] states = new int[]{android.R.attr.state_pressed, 0};
        StateListDrawable newDrawable = new StateListDrawable();
        Drawable drawable = newDrawable;
        for (int i = 0; i < states.length; i++) {
            newDrawable.addState(new int[]{states[i]}, new ColorDrawable(colors[i]));
        }
        // From Lollipop on, the state list is replaced by a ripple in pressedColor over
        // normalColor. @TargetApi only silences lint; this check is what guards RippleDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
           ColorStateList rippleColor = ColorStateList.valueOf(colors[0]);
            ColorDrawable content = new ColorDrawable(colors[1]);
            drawable = new RippleDrawable(rippleColor, content, createRippleMask(colors[0]));
        }
        return drawable;
    }

    /**
     * 构建一个统一的view的水波纹效果
     *
     * @return 水波纹图片
     */
    public static Drawable createRippleDrawable() {
        Drawable drawable;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            StateListDrawable rippleDrawable = new StateListDrawable();
            // White darkened by 0.2 gives 0xFFCCCCCC; by 0.4 it gives 0xFF999999.
            rippleDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(ColorUtils.adjustBrightness(Color.WHITE, 0.2f)));
            rippleDrawable.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(ColorUtils.adjustBrightness(Color.WHITE, 0.4f)));
            // The empty state set matches everything, so it is added last.
            rippleDrawable.addState(new int[]{}, new ColorDrawable(Color.WHITE));
            drawable = rippleDrawable;
        } else {
            ColorStateList rippleColor = ColorStateList.valueOf(ColorUtils.adjustBrightness(Color.WHITE, 0.2f));
            ColorDrawable content = new ColorDrawable(Color.WHITE);
            drawable = new RippleDrawable(rippleColor, content, createRippleMask(Color.WHITE));
        }
        return drawable;
    }

    /**
     * 水波纹的遮罩效果
     *
     * @param color 水波纹颜色
     * @return 遮罩背景
     */
    private static Drawable createRippleMask(int color) {
        // Eight values: an x and a y radius for each of the four corners, in pixels.
        float[] outerRadii = new float[8];
        // 3 圆角半径
        Arrays.fill(outerRadii, 3F);
        RoundRectShape r = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(r);
        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
    }
}
