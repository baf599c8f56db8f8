/*
 * Clears the button's animating flag when the hide animation ends; the reset posted by hide() also
 * clears it.
 */
package com.qualalix.tome.main.magic;

import android.support.design.widget.FloatingActionButton;

final class MagicViewHideCallback extends FloatingActionButton.OnVisibilityChangedListener {

  final MagicView magicView;

  MagicViewHideCallback(MagicView magicView) {
    this.magicView = magicView;
  }

  @Override
  public final void onHidden(FloatingActionButton fab) {
    magicView.animating = false;
  }
}
