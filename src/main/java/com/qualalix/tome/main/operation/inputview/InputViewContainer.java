/*
 * Scrolling host for one InputListLayout. It moves notes between the list and callers, and runs
 * the show, hide and colour-ripple animations. The chosen colour waits in the picked_color tag,
 * set by loadDraft, until collectDraft copies it into the Note. animateIn grows the view from a
 * rectangle or fades it up from below, animateOut reverses that, and neither starts while the
 * other runs. On gaining window focus a task stores a repository record in the input_draft tag; on
 * losing focus that tag is saved and cleared.
 */
package com.qualalix.tome.main.operation.inputview;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;

import com.qualalix.library.util.RxBus;
import com.qualalix.library.util.ToolbarHelper;
import com.qualalix.tome.R;
import com.qualalix.tome.model.Note;

/**
 * A view container which is parent of {@link InputListLayout}.
 */
public class InputViewContainer extends ScrollView {
	final InputListLayout inputList;
	private final TimeInterpolator interpolator = new DecelerateInterpolator();
	private final RippleState ripple = new RippleState(this);
	/**
	 * Set in onMeasure and 0 until the first measure; the animation scales divide by these sizes.
	 */
	float viewWidth, viewHeight;
	/**
	 * Rectangle that animateIn started from; CollapseAnimListener shrinks back into it and
	 * CollapseEndListener clears it. Null selects the fade mode.
	 */
	Rect bounds;
	private ValueAnimator animator;

	public InputViewContainer(Context context) {
		this(context, null);
	}

	public InputViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		inputList = new InputListLayout(context, attrs);
		addView(inputList);
	}

	/**
	 * Position 1 asks the list for a row with a check box.
	 */
	public final void addItem() {
		inputList.addInputItem(1);
	}

	public final void loadDraft(Note draft) {
		Integer savedColor = null;
		if (null != draft)
			savedColor = draft.getColor();
		final int color = null == savedColor ? Color.WHITE : savedColor;
		setBackgroundColor(color);
		// Stored as a tag so collectDraft can write it into the returned Note.
		setTag(R.id.picked_color, color);
		inputList.setDraft(draft);
	}

	/**
	 * The colour tag is consumed once: after being copied into a non-null Note it is cleared, so a
	 * later collect keeps the Note's existing colour.
	 */
	public final Note collectDraft() {
		Note result = inputList.collectDraft();
		if (null != result) {
			Integer color = (Integer) getTag(R.id.picked_color);
			if (null != color) {
				result.setColor(color);
				setTag(R.id.picked_color, null);
			}
		}
		return result;
	}

	/**
	 * Empties every row's text and hides its box, moves all rows to the pool, then drops the
	 * views. No new first row is added here.
	 */
	public final void clearItems() {
		final InputListLayout list = inputList;
		for (InputItemView item : list.activeItems) {
			item.clearText();
			item.setCheckVisible(false);
		}
		list.draft = null;
		list.pool.addAll(list.activeItems);
		list.activeItems.clear();
		list.removeAllViews();
		setTag(R.id.picked_color, null);
	}

	public final boolean isAnimating() {
		return null != animator && animator.isRunning();
	}

	public final boolean isReadOnly() {
		return 0 == inputList.inputMode;
	}

	public final boolean isChecklistMode() {
		return 2 == inputList.inputMode;
	}

	/**
	 * Ignored while an animation runs. With a rectangle, the view starts placed and scaled onto
	 * it; for example, 300x200 in a 900x600 view starts at scale 1/3, then grows to full size.
	 * With null it starts transparent and rises into place.
	 */
	public final void animateIn(final Rect rect) {
		if (isAnimating()) return;
		ToolbarHelper.showView(this);
		bounds = rect;
		final boolean fromRect = null != rect;
		setAlpha(fromRect ? 1 : .1f);
		setX(fromRect ? rect.left : 0);
		setY(fromRect ? rect.top : 0);
		setScaleX(fromRect ? rect.width() / viewWidth : 1);
		setScaleY(fromRect ? rect.height() / viewHeight : 1);
		if (fromRect) {
			setPivotX(rect.centerX() / viewWidth);
			setPivotY(rect.centerY() / viewHeight);
		}
		animator = ValueAnimator.ofFloat(0, 1);
		animator.addUpdateListener(new RectAnimListener(this, fromRect, rect));
		animator.setInterpolator(interpolator);
		animator.start();
	}

	/**
	 * The caller's listener is registered before CollapseEndListener, which hides the view and
	 * clears bounds.
	 */
	public final void animateOut(final Animator.AnimatorListener listener) {
		if (isAnimating()) return;
		animator = ValueAnimator.ofFloat(1, 0);
		animator.addUpdateListener(new CollapseAnimListener(this));
		animator.addListener(listener);
		animator.addListener(new CollapseEndListener(this));
		animator.start();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (!hasFocus) {
			// Save the pending draft when the window loses focus.
			final Note draft = (Note) getTag(R.id.input_draft);
			if (null != draft) {
				setTag(R.id.input_draft, null);
				RxBus.executeAction(new SaveDraftCallback(this, draft));
			}
		} else {
			// Load the stored draft in the background.
			RxBus.executeTask(new DraftLoadCallback(this));
		}
	}

	public final boolean requestLastFocus() {
		return inputList.requestLastFocus();
	}

	/**
	 * Applies the mode to every active row; later rows pick it up through addInputItem or bind.
	 * Entering mode 0 bumps readOnlyCount.
	 */
	public void setInputMode(short newMode) {
		final InputListLayout list = inputList;
		list.inputMode = newMode;
		for (InputItemView item : list.activeItems)
			item.setMode(newMode);
		if (0 == newMode)
			list.readOnlyCount++;
	}

	/**
	 * A 400 ms ripple travels from the touch point (cX, cY) to the view centre, then grows. At its
	 * end RippleEndListener applies the colour to the background and rows.
	 */
	public final void startRipple(final int cX, final int cY, int color) {
		final RippleState state = ripple;
		// Halving gives the centre; for example, a 1080-wide view gives endX 540.
		final int endX = state.container.getWidth() >> 1;
		final int endY = state.container.getHeight() >> 1;
		state.paint.setColor(color);
		// The keyframes only drive the timing, the ripple geometry is computed by the listener.
		state.animator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofKeyframe("",
				Keyframe.ofInt(0f, 0), Keyframe.ofInt(.5f, 0), Keyframe.ofInt(1f, 0)));
		state.animator.addUpdateListener(new RippleUpdateListener(state, cX, cY, endX, endY));
		state.animator.setDuration(400L);
		state.animator.addListener(new RippleEndListener(state, color));
		state.animator.start();
	}

	final void setItemColor(int color) {
		for (InputItemView item : inputList.activeItems)
			item.setColor(color);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (null != ripple.animator && ripple.animator.isRunning())
			canvas.drawCircle(ripple.centerX, ripple.centerY, ripple.radius, ripple.paint);
	}
}
