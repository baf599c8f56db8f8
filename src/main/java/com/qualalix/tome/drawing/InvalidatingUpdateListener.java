/*
 * Passes each animator frame's fraction to its drawable and then requests a redraw, so the next
 * draw reads the new fraction.
 */
package com.qualalix.tome.drawing;

import android.animation.ValueAnimator;

final class InvalidatingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AnimatedShapeDrawable owner;

    InvalidatingUpdateListener(AnimatedShapeDrawable owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        owner.applyFraction(animation.getAnimatedFraction());
        owner.invalidateSelf();
    }
}
