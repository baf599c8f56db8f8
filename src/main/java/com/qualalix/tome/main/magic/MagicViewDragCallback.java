/*
 * Drag rules for the floating button: capture it only when it may move and nothing else is moving
 * it, record each new position in the container, and settle it after release. Positions are
 * clamped to the container's padding and size. The drag ranges let ViewDragHelper treat both axes
 * as draggable.
 */
package com.qualalix.tome.main.magic;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

import com.qualalix.tome.helper.Analytics;

final class MagicViewDragCallback extends ViewDragHelper.Callback {

  final MagicViewContainer container;

  MagicViewDragCallback(MagicViewContainer container) {
    this.container = container;
  }

  @Override
  public final boolean tryCaptureView(View child, int pointerId) {
    // Every condition must hold: not fixed, not in operation mode, the child is the button, it is
    // idle and shown, no slide is still settling, and no centre or release settle is flagged.
    return !container.buttonFixed &&
        !container.inOperationMode &&
        child == container.magicView &&
        !container.magicView.isBusy() &&
        container.magicView.isShown() &&
        !container.dragHelper.continueSettling(true) &&
        !container.animationRunning;
  }

  @Override
  public final void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
    if (changedView == container.magicView) {
      // Keeps position in step with both drags and settles, so onLayout and savePosition see the
      // current spot.
      container.position.set(left, top);
    }
  }

  @Override
  public final void onViewReleased(View releasedChild, float xvel, float yvel) {
    if (releasedChild == container.magicView) {
      if (!container.magicView.isBusy()) {
        // Blocks capture until computeScroll sees the settle end and shows the highlight.
        container.animationRunning = true;
        // Settle the button back to the bottom right corner
        container.dragHelper.settleCapturedViewAt(container.getWidth() - container.magicView.getWidth(),
            container.getHeight() - container.magicView.getHeight());
        container.invalidate();

        Analytics
            .getInstance()
            .sendEvent(MagicViewContainer.class.getSimpleName(), "移动添加按钮");
      }
    }
  }

  @Override
  public final int clampViewPositionHorizontal(View child, int left, int dx) {
    final int paddingLeft = container.getPaddingLeft();
    final int maxLeft = container.getWidth() - container.magicView.getWidth();
    // Example: with width 1080, a 168 px button and no padding, a left of -50 becomes 0 and a left
    // of 1000 becomes 912.
    return Math.min(Math.max(left, paddingLeft), maxLeft);
  }

  @Override
  public final int clampViewPositionVertical(View child, int top, int dy) {
    int paddingTop = container.getPaddingTop();
    int maxTop = container.getHeight() - container.magicView.getHeight();
    return Math.min(Math.max(top, paddingTop), maxTop);
  }

  @Override
  public final int getViewHorizontalDragRange(View child) {
    // A positive range lets the helper start a drag along this axis.
    return container.getMeasuredWidth() - child.getMeasuredWidth();
  }

  @Override
  public final int getViewVerticalDragRange(View child) {
    return container.getMeasuredHeight() - child.getMeasuredHeight();
  }
}
