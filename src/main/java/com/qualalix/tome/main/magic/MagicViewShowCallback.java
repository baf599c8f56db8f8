/*
 * Clears the button's animating flag when the show animation ends; the reset posted by show() also
 * clears it.
 */
package com.qualalix.tome.main.magic;

import android.support.design.widget.FloatingActionButton;

final class MagicViewShowCallback extends FloatingActionButton.OnVisibilityChangedListener {

  final MagicView magicView;

  MagicViewShowCallback(MagicView magicView) {
    this.magicView = magicView;
  }

  @Override
  public final void onShown(FloatingActionButton fab) {
    magicView.animating = false;
  }
}
