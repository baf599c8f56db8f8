/*
 * Posted 300 ms after show() or hide() to clear the button's animating flag even when no
 * visibility callback arrives.
 */
package com.qualalix.tome.main.magic;

final class ResetAnimatingRunnable implements Runnable {

  final MagicView magicView;

  ResetAnimatingRunnable(MagicView magicView) {
    this.magicView = magicView;
  }

  @Override
  public final void run() {
    magicView.animating = false;
  }
}
