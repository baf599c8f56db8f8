/*
 * On each frame of the hint animation, sets the text size to the animated value in sp, centres the
 * text horizontally on the button, and moves the baseline down with the animated fraction.
 */
package com.qualalix.tome.main.magic;

import android.animation.ValueAnimator;
import android.util.TypedValue;

final class MagicViewTextUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  final MagicView magicView;

  MagicViewTextUpdateListener(MagicView magicView) {
    this.magicView = magicView;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    // Stops updating once clearText has dropped the paint.
    if (magicView.paint == null) return;

    final int animatedValue = (int) animation.getAnimatedValue();
    magicView.paint.setTextSize(
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            animatedValue,
            magicView.getResources().getDisplayMetrics()
        )
    );

    float textLen = magicView.paint.measureText(MagicView.label);
    // Example: text 300 px wide on a 168 px button gives x = -66, so it overhangs both sides
    // equally.
    magicView.textX = -(textLen - magicView.getWidth()) / 2;
    final float progress = animation.getAnimatedFraction();
    // The baseline moves from 0 to the button height plus the text size, ending one text height
    // below the button's bottom.
    magicView.textY = (magicView.getHeight() + magicView.paint.getTextSize()) * progress;

    magicView.invalidate();
  }
}
