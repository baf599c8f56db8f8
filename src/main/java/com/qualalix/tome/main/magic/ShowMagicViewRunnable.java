package com.qualalix.tome.main.magic;

final class ShowMagicViewRunnable implements Runnable {

  final MagicViewContainer container;

  ShowMagicViewRunnable(MagicViewContainer container) {
    this.container = container;
  }

  @Override
  public final void run() {
    // Posted 800 ms after the list goes idle; later scrolls, search changes and detaching
    // cancel it.
    container.magicView.show();
  }
}
