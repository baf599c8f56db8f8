/*
 * Makes the button visible as the delayed scale-in starts, so it stays gone through the 500 ms
 * delay and then grows from zero.
 */
package com.qualalix.tome.main.magic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class MagicViewShowListener extends AnimatorListenerAdapter {

  final MagicView magicView;

  MagicViewShowListener(MagicView magicView) {
    this.magicView = magicView;
  }

  @Override
  public final void onAnimationStart(Animator animation) {
    magicView.setVisibility(View.VISIBLE);
  }
}
