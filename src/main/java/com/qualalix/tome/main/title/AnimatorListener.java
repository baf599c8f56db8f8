/*
 * Fades the title bar's background in step with the navigation icon's animation: while the
 * background effect is off, each frame's fraction becomes the alpha of the dark primary color.
 */
package com.qualalix.tome.main.title;

import android.animation.ValueAnimator;
import android.support.v4.graphics.ColorUtils;

import com.qualalix.tome.bgeffect.BackgroundEffectSettings;

final class AnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final TitleView titleView;

    AnimatorListener(TitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        final float currentFraction = animation.getAnimatedFraction();
        if (!BackgroundEffectSettings.isEnabled()) {
            // A fraction of 0.5 gives an alpha of (int) (255 * 0.5) = 127.
            titleView.setBackgroundColor(ColorUtils.setAlphaComponent(titleView.primaryDarkColor, (int) (0xFF * currentFraction)));
        }
    }
}
