/*
 * Hosts the floating button, lets it be dragged through ViewDragHelper, stores its position in
 * shared preferences, and moves or hides it in answer to bus events. onFinishInflate wires the
 * button, the drag helper and the stored position, then starts a delayed scale-in. onLayout places
 * the button at position, which the drag callback keeps current. On a first layout with no stored
 * position and no notes, it slides the button to the centre and starts the hint text.
 * computeScroll drives every slide. When a slide ends, it shows a ripple highlight and, in
 * operation mode, posts the button width once.
 */
package com.qualalix.tome.main.magic;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.qualalix.library.effect.Effect;
import com.qualalix.library.effect.EffectManager;
import com.qualalix.library.util.DensityUtils;
import com.qualalix.library.util.RxBus;
import com.qualalix.library.util.SpUtils;
import com.qualalix.tome.R;
import com.qualalix.tome.helper.Analytics;
import com.qualalix.tome.helper.NoteRepository;
import com.qualalix.tome.main.content.ContentView;
import com.qualalix.tome.main.magic.ripple.RippleView;
import com.qualalix.tome.main.operation.OperationView;
import com.qualalix.tome.main.title.MySearchView;
import com.qualalix.tome.main.title.TitleView;
import com.qualalix.tome.setting.SettingActivity;

/**
 * MagicView container
 */
public class MagicViewContainer extends FrameLayout
    implements View.OnClickListener, View.OnLongClickListener,
    RxBus.EventCallback {

  /**
   * 16 dp in pixels, computed once at class load. It is the half-offset past the edges in
   * operation mode and the inset of the highlight bounds.
   */
  public static final int margin = DensityUtils.dpToPx(16.0f);

  /**
   * In an operation mode the button sits half of this past the edges; the operation bar is shifted
   * by the same half, so it stands centred above the button.
   */
  public static final int buttonSize = margin;

  /**
   * Reused event carrying the button width in pixels, posted from computeScroll.
   */
  public static final class WidthHolder {
    public int width;
  }

  /**
   * Empty marker. The single instance is posted on each click of an idle button.
   */
  public static final class MagicButtonEvent {}

  private final Rect bounds = new Rect();
  /**
   * Spot held before an operation mode began; (-1, -1) means there is nothing to restore.
   */
  private final Point savedPosition = new Point(-1, -1);
  private final MagicButtonEvent clickEvent = new MagicButtonEvent();
  private final WidthHolder sizeEvent = new WidthHolder();
  private final ViewDragHelper.Callback dragCallback = new MagicViewDragCallback(this);
  private final Runnable showRunnable = new ShowMagicViewRunnable(this);

  /** Renderer of the highlight effects */
  private EffectManager decorRenderer;

  /** The Magic button instance*/
  MagicView magicView;

  /** A drag helper to handle the drag and release action*/
  ViewDragHelper dragHelper;
  /** The current position. Fetched from the sp if available*/
  final Point position = new Point();

  /** Whether the setting pins the button to the bottom right corner */
  boolean buttonFixed;

  /**
   * Last search state, handed to the button on each operation-mode change.
   */
  private boolean searchVisible;
  /** Whether an operation mode that moves the button aside is active */
  boolean inOperationMode;
  /**
   * Set once the width event has been posted for the current settle, so it is posted only once. A
   * resize clears it so the width is posted again after the new slide.
   */
  private boolean repositionPending;
  /**
   * True while the centre slide or a release settle runs. It blocks new drags, and computeScroll
   * shows the highlight when it ends.
   */
  boolean animationRunning;

  public MagicViewContainer(Context context) {
    super(context);
  }

  public MagicViewContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    decorRenderer = new EffectManager(this);

    magicView = (MagicView) findViewById(R.id.magic_view);
    magicView.setOnClickListener(this);
    magicView.setOnLongClickListener(this);

    // A sensitivity of 2.0 halves the touch slop, so a drag starts after less movement.
    dragHelper = ViewDragHelper.create(this, 2.0f,
        dragCallback);

    buttonFixed = SettingActivity.isAddButtonFixed();

    loadPosition();

    // Kept gone until the scale-in starts. MagicViewShowListener then makes it visible, so after
    // the 500 ms delay it grows from zero instead of popping in.
    magicView.setVisibility(GONE);

    ObjectAnimator buttonAnim =
        ObjectAnimator.ofPropertyValuesHolder(magicView,
            PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
        );
    buttonAnim.setInterpolator(new OvershootInterpolator());
    buttonAnim.addListener(new MagicViewShowListener(magicView));
    buttonAnim.setStartDelay(500);
    buttonAnim.start();

    // Paired with the unregister in onDetachedFromWindow.
    RxBus.getInstance().register(this);
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);

    // Losing focus stores a dragged spot. A fixed button's corner position is not stored here.
    if (!hasWindowFocus && !buttonFixed) {
      savePosition();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // Cancels a delayed show so it does not run after detaching.
    removeCallbacks(showRunnable);

    savePosition();
    RxBus
        .getInstance()
        .unregister(this);
    decorRenderer.release();
    super.onDetachedFromWindow();
  }

  private void loadPosition() {
    // -1 on either axis marks no stored position; onLayout treats that as the first run.
    int x = SpUtils.get("magicViewX", -1);
    int y = SpUtils.get("magicViewY", -1);

    position.set(x, y);
  }

  private void savePosition() {
    SpUtils.put("magicViewX", position.x);
    SpUtils.put("magicViewY", position.y);
  }

  @Override
  public void computeScroll() {
    // Stays true while a slide still moves, and each invalidate asks for another frame.
    if (dragHelper.continueSettling(true)) {
      invalidate(); // This triggers computeScroll()
    } else {
      if (animationRunning) {
        animationRunning = false;
        // Show button highlight once the animation is done
        showHighlight();
      }

      if (inOperationMode && !repositionPending) {
        // Post event for the button reposition
        repositionPending = true;
        sizeEvent.width = magicView.getWidth();
        RxBus
            .getInstance()
            .post(sizeEvent);
      }
    }

  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // A change in height either way slides the button, in operation mode, to the bottom-right
    // corner half a margin past the edges. For a 1080 x 1500 view, a 168 px button and a 48 px
    // margin, that is (1080-168+24, 1500-168+24) = (936, 1356). A change in width alone does
    // nothing.
    if (h < oldh) {
      if (inOperationMode) {
        repositionPending = false;
        dragHelper.smoothSlideViewTo(magicView, getWidth() - magicView.getWidth() + (margin >> 1), h
            - magicView.getHeight() + (margin >> 1));
        invalidate();
      }
    } else if (oldh < h) {
      if (inOperationMode) {
        repositionPending = false;
        dragHelper.smoothSlideViewTo(magicView, getWidth() - magicView.getWidth() + (margin >> 1), h
            - magicView.getHeight() + (margin >> 1));
        invalidate();
      }
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    final int childWidth = magicView.getMeasuredWidth();
    final int childHeight = magicView.getMeasuredHeight();

    // Runs only when changed is false and the button has a measured size. A pass with changed true
    // places nothing.
    if (!changed && childWidth != 0 && childHeight != 0) {
      decorRenderer.setSize(getMeasuredWidth(), getMeasuredHeight());

      // Bottom-right corner inside this view, for example (912, 1332) for 1080 x 1500 with a 168
      // px button.
      int childLeft = right - left - childWidth;
      int childTop = bottom - top - childHeight;

      if (buttonFixed) {
        // Overwritten on every pass, so the fixed button stays in the corner.
        position.set(childLeft, childTop);
      } else {
        // No saved position yet
        boolean isFirstTime = (position.x == -1 || position.y == -1);
        // Only move the button to the center and show the hint while no note exists
        final boolean moveToCentre = isFirstTime && NoteRepository.getInstance().countNotes() == 0L;
        if (moveToCentre) {
          // Centre, for example (1080 - 168) >> 1 = 456.
          childLeft = (getMeasuredWidth() - magicView.getMeasuredWidth()) >> 1;
          childTop = (getMeasuredHeight() - magicView.getMeasuredHeight()) >> 1;

          // Each settle step reports through onViewPositionChanged, so position follows the slide.
          dragHelper.smoothSlideViewTo(magicView, childLeft, childTop);
          // Keep the slide running through computeScroll()
          invalidate();

          // Blocks drags until computeScroll sees the slide end.
          animationRunning = true;

          // Grows the hint from 0 to 14 sp, starting 1.6 s later. The overshoot runs slightly past
          // 14 before coming back.
          ValueAnimator anim = ValueAnimator.ofInt(0, 14);
          anim.setInterpolator(new OvershootInterpolator());
          anim.setStartDelay(1600);
          anim.addListener(new MagicViewTextStartListener(magicView));
          anim.addUpdateListener(new MagicViewTextUpdateListener(magicView));
          anim.start();
        } else if (isFirstTime) {
          // Notes exist but nothing was stored: the default target.
          position.set(childLeft, childTop);
        }
      }

      magicView.layout(position.x, position.y, position.x + childWidth, position.y + childHeight);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    decorRenderer.draw(canvas);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // The drag helper decides from the touch stream whether to take the gesture. onTouchEvent
    // feeds it every event so a captured drag keeps moving.
    return dragHelper.shouldInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    dragHelper.processTouchEvent(event);
    return super.onTouchEvent(event);
  }

  @Override
  public void onClick(View v) {
    if (!(v instanceof MagicView)) return;

    final MagicView magicView = (MagicView) v;

    // Any click removes the hint, but the click event is posted only when no show, hide or icon
    // animation runs.
    magicView.clearText();
    if (!magicView.isBusy()) {
      RxBus
          .getInstance()
          .post(clickEvent);
    }
  }

  @Override
  public boolean onLongClick(View v) {
    showHighlight();

    Analytics
        .getInstance()
        .sendEvent(MagicViewContainer.class.getSimpleName(), "长按添加按钮");

    // Returning true consumes the long press, so no click follows it.
    return true;
  }

  /**
   * Show button highlight
   */
  private void showHighlight() {
    bounds.set(
        position.x,
        position.y,
        position.x + magicView.getWidth(),
        position.y + magicView.getHeight()
    );
    // Shrinks the button rectangle by the margin on each side: a 168 px button with a 48 px margin
    // leaves 72 x 72. A button no larger than twice the margin leaves an empty rect.
    bounds.inset(margin, margin);

    // Skip an empty area
    if (!bounds.isEmpty()) {
      Effect highlight = Effect.of(
          RippleView.class)
          .prepare()
          .configure()
          .bounds(bounds);
      decorRenderer.play(highlight);
    }
  }

  @Override
  public final void onEvent(Object event) {
    if (event instanceof ContentView.ScrollEvent) {
      // Each scroll cancels a pending show; idle shows again after 800 ms, dragging hides at once.
      removeCallbacks(showRunnable);
      switch (((ContentView.ScrollEvent) event).state) {
        case RecyclerView.SCROLL_STATE_IDLE:
          postDelayed(showRunnable, 800);
          break;
        case RecyclerView.SCROLL_STATE_DRAGGING:
          magicView.hide();
          break;
        default:
          break;
      }
    } else if (event instanceof OperationView.ViewState) {
      final short mode = ((OperationView.ViewState) event).mode;

      // Modes 1 and 2 count as operation mode. Entering it saves the current spot. Leaving it
      // slides back there once and resets the marker, so a second exit does nothing.
      inOperationMode = (mode == 1 || mode == 2);

      if (inOperationMode) {
        savedPosition.set(position.x, position.y);
      } else {
        if (savedPosition.x >= 0 && savedPosition.y >= 0) {
          dragHelper.smoothSlideViewTo(magicView, savedPosition.x, savedPosition.y);
          invalidate();
          savedPosition.set(-1, -1);
        }
      }

      // The mode also becomes the icon state, and the current search state decides visibility.
      magicView.updateState(mode, searchVisible);
    } else if (event instanceof SettingActivity.AddButtonTask) {
      // Re-reads the setting. When it is off, the stored position is reloaded and the relayout
      // places the button there.
      buttonFixed = SettingActivity.isAddButtonFixed();
      if (!buttonFixed) {
        loadPosition();
      }

      requestLayout();
    } else if (event instanceof TitleView.ToolbarStateEvent) {
      if (((TitleView.ToolbarStateEvent) event).mode == 1) {
        // Enters operation mode without a slide. A later operation event that leaves the mode
        // restores the saved spot.
        inOperationMode = true;
        savedPosition.set(position.x, position.y);
        magicView.startIdleAnimation();
      }
    } else if (event instanceof MySearchView.SearchStateEvent) {
      searchVisible = ((MySearchView.SearchStateEvent) event).active;
      // Cancels a pending show. State 3 then hides the button while search is shown and shows it
      // otherwise.
      removeCallbacks(showRunnable);
      magicView.updateState((short) 3, searchVisible);
    }
  }
}
