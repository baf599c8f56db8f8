/*
 * Holds a base Animation.AnimationListener whose three callbacks are empty. An anonymous subclass
 * can then override just onAnimationEnd, for example.
 */
package com.qualalix.library.util;

import android.view.animation.Animation;

/**
 * Function: 动画工具
 */
public final class AnimUtils {
    /**
     * 空实现的动画监听,子类只覆盖需要的回调
     */
    public static class SimpleAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
