/*
 * A floating action button that shows a menu-arrow icon, can draw a hint string centred on itself,
 * and guards its show and hide animations with the animating flag. Each call to show() or hide()
 * sets the flag. The visibility callback and a reset posted 300 ms later both clear it, so
 * whichever runs first ends the busy state. isBusy() combines this flag with the icon's own
 * animation, and the container and drag callback read it before clicks, drags and the idle
 * animation. Listeners in this package write paint, textX, textY and textVisible, and draw() reads
 * them.
 */
package com.qualalix.tome.main.magic;

import android.content.Context;
import android.graphics.Canvas;
import android.support.design.widget.FloatingActionButton;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.qualalix.tome.R;
import com.qualalix.tome.main.MyApp;
import com.qualalix.tome.icon.MenuArrowIcon;

/**
 * Floating add button of the main screen, able to draw an animated hint text.
 */
public class MagicView extends FloatingActionButton {

  /**
   * Resolved once, when the class is initialised, through the application instance.
   */
  static final String label =
      MyApp.getInstance().getResources().getString(R.string.content_empty);

  TextPaint paint;

  float textX, textY;
  boolean animating = false;
  boolean textVisible = false;

  private final Runnable resetRunnable = new ResetAnimatingRunnable(this);
  private final MenuArrowIcon magicDrawable = new MenuArrowIcon();

  public MagicView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setImageDrawable(magicDrawable);
  }

  public MagicView(Context context) {
    this(context, null);
  }

  public final boolean isBusy() {
    return animating || magicDrawable.isAnimating();
  }

  public final void startIdleAnimation() {
    // Skipped while a show, hide or icon animation runs, or while the button or any ancestor is
    // not visible.
    if (isBusy() || !isShown()) return;

    magicDrawable.setState((short) 2);
  }

  public final void clearText() {
    if (textVisible) {
      // The parent must be a FrameLayout. Clipping is turned back on because the start listener
      // turned it off so the hint could be drawn outside the button.
      FrameLayout parent = (FrameLayout) getParent();
      parent.setClipChildren(true);

      textVisible = false;
      paint = null;
      invalidate();
    }
  }

  @Override
  public void draw(Canvas canvas) {
    if (textVisible && paint != null) {
      // Drawn before super.draw, so the button paints over any part of the text that overlaps it.
      canvas.drawText(label, textX, textY, paint);
    }
    super.draw(canvas);
  }

  @Override
  public final void hide() {
    if (!animating && isShown()) {
      animating = true;
      // Any earlier reset post is removed first, so the flag clears 300 ms after this call even if
      // no callback arrives.
      scheduleReset();
      super.hide(new MagicViewHideCallback(this));
    }
  }

  @Override
  public final void show() {
    if (!animating && !isShown()) {
      animating = true;
      scheduleReset();
      super.show(new MagicViewShowCallback(this));
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // Stops the pending reset and the icon animation so neither runs after detaching.
    removeCallbacks(resetRunnable);
    magicDrawable.cancelAnimation();
    super.onDetachedFromWindow();
  }

  public final void updateState(short state, boolean searchVisible) {
    magicDrawable.setState(state);

    // State 3 makes visibility follow the search state, and state 0 shows the button only while
    // search is visible. Other states change just the icon.
    if (state == 3) {
      if (searchVisible) {
        hide();
      } else {
        show();
      }
    } else if (state == 0) {
      if (searchVisible) {
        show();
      }
    }
  }

  private void scheduleReset() {
    removeCallbacks(resetRunnable);
    postDelayed(resetRunnable, 300);
  }
}
