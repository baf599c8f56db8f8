/*
 * When the hint animation starts, turns off the parent's clipping so text drawn outside the button
 * shows. It then marks the text visible and creates an anti-aliased paint in the light primary
 * colour. The parent must be a FrameLayout, and clearText undoes these steps.
 */
package com.qualalix.tome.main.magic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.widget.FrameLayout;

import com.qualalix.tome.R;

final class MagicViewTextStartListener extends AnimatorListenerAdapter {

  final MagicView magicView;

  MagicViewTextStartListener(MagicView magicView) {
    this.magicView = magicView;
  }

  @Override
  public final void onAnimationStart(Animator animation) {
    FrameLayout parent = (FrameLayout) magicView.getParent();
    parent.setClipChildren(false);

    magicView.textVisible = true;
    magicView.paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    magicView.paint.setColor(
        ContextCompat.getColor(magicView.getContext(), R.color.colorPrimaryLight));
  }
}
