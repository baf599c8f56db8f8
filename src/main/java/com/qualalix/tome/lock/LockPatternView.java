/*
 * Draws a 3×3 unlock grid, tracks the points a finger passes through, and turns them into a string
 * of point numbers. onSizeChanged lays the nine points out in a centred square. Touch events
 * extend the ordered selected list and repaint. On finger up the string goes to the CheckListener,
 * and a refused string turns the path red. A CompletionTask posted 300 ms later clears the path
 * and, after success, notifies every DoneListener. Each Point2 holds a position, a state and an
 * activation time that drive its animated drawing.
 */
package com.qualalix.tome.lock;

import android.animation.ArgbEvaluator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.qualalix.library.util.DensityUtils;
import com.qualalix.library.util.VibratorUtils;
import com.qualalix.tome.R;
import com.qualalix.tome.callback.CheckListener;
import com.qualalix.tome.callback.DoneListener;
import com.qualalix.tome.main.MyApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LockPatternView extends View {

	private static final int pointRadius = DensityUtils.dpToPx(25F);
	private static final int lineWidth = DensityUtils.dpToPx(2F);

	private static final int highlightColor = Color.parseColor("#FFA000");

	private static final float hintTextSize =
			Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
					Resources.getSystem().getDisplayMetrics()));

	/**
	 * points holds the nine grid points and is rebuilt on every size change; selected keeps the
	 * path in order and never holds a point twice.
	 */
	private final Set<Point2> points = new HashSet<>(9);
	private final List<Point2> selected = new ArrayList<>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Point2 touchPoint = new Point2(0, 0);
	private final Rect bounds = new Rect();

	private String hintText;

	/**
	 * Set on finger up; while it is true, touches are ignored and no segment trails the finger.
	 */
	private boolean finished = false;
	final ArrayList<DoneListener<?, ?>> listeners = new ArrayList<>();
	private CheckListener<LockPatternView, String> checkedListener;

	public LockPatternView(Context context) {
		super(context);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedListener(CheckListener<LockPatternView, String> listener) {
		this.checkedListener = listener;
	}

	public final void addListener(DoneListener<?, ?> listener) {
		listeners.add(listener);
	}

	public void setHintText(String text) {
		hintText = text;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		points.clear();

		// Parsed as (w - h) >> 1, since minus binds tighter than shift, so the grid's square is
		// centred along the longer side. For example, with w 1080 and h 1400, xOffset is -160 and
		// gap is 270, so point 1 (i 0, j 0) lands at (270, 430).
		int xOffset = w - h >> 1;
		int gap = getPointGap();
		for (int i = 0; i < 3; ++i) {
			for (int j = 0; j < 3; ++j) {
				Point2 point;
				if (xOffset > 0) {
					point = new Point2((i + 1) * gap + xOffset, (j + 1) * gap);
				} else {
					point = new Point2((i + 1) * gap, (j + 1) * gap - xOffset);
				}
				// i is the column and j the row, so the top row is numbered 1, 2, 3 and the bottom
				// row 7, 8, 9.
				point.index = j * 3 + i + 1;
				point.radius = pointRadius;
				points.add(point);
			}
		}

		bounds.set(0, h - w >> 1, w, h + w >> 1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!TextUtils.isEmpty(hintText)) {
			paint.setTextSize(hintTextSize);
			paint.setStrokeWidth(0);
			paint.setColor(Color.WHITE);
			int textWidth = Math.round(paint.measureText(hintText));
			// Centred horizontally with its baseline on the square's top, so the text sits just
			// above the grid.
			canvas.drawText(hintText, getWidth() - textWidth >> 1, bounds.top, paint);
		}
		for (Point2 point : points) {
			point.draw(canvas, paint);
		}
		int size = selected.size();
		if (size > 0) {
			Point2 last = selected.get(0);
			for (int i = 1; i < size; ++i) {
				Point2 current = selected.get(i);
				drawSegment(canvas, last, current);
				last = current;
			}
			if (!finished && !touchPoint.isActive()) {
				drawSegment(canvas, last, touchPoint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Input stays blocked from finger up until reset() runs; with no checkedListener set, no
		// CompletionTask is posted to run it.
		if (finished) {
			return true;
		}
		touchPoint.x = (int) event.getX();
		touchPoint.y = (int) event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				reset();
				extendPath(touchPoint);
				break;
			case MotionEvent.ACTION_MOVE:
				int historySize = event.getHistorySize();
				// Batched samples are tested first, so a fast swipe cannot skip a point lying
				// between two delivered events.
				for (int i = 0; i < historySize; ++i) {
					touchPoint.x = (int) event.getHistoricalX(i);
					touchPoint.y = (int) event.getHistoricalY(i);
					extendPath(touchPoint);
				}
				extendPath(touchPoint);
				break;
			case MotionEvent.ACTION_UP:
				if (selected.isEmpty()) {
					return true;
				}

				finished = true;
				// For example, a path down the left column and then one step right along the
				// bottom yields 1478.
				StringBuilder builder = new StringBuilder();
				for (Point2 point : selected) {
					builder.append(point.index);
				}
				String input = builder.toString();
				if (checkedListener != null) {
					boolean checked = checkedListener.accept(input);
					if (!checked) {
						for (Point2 point : selected) {
							point.state = Point2.STATE_ERROR;
						}
						//密码锁校验失败时震动
						VibratorUtils.vibrate(getContext(), 200L);
					}
					// The delay leaves the finished path, red if refused, on screen for 300 ms
					// before it is cleared.
					postDelayed(new CompletionTask(this, checked), 300L);
				}
				break;
			default:
				break;
		}
		invalidate(bounds);
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		checkedListener = null;
		listeners.clear();
		super.onDetachedFromWindow();
	}

	private void extendPath(Point2 point) {
		for (Point2 p : points) {
			if (p.collidesWith(point) && !selected.contains(p)) {
				if (!selected.isEmpty()) {
					Point2 last = selected.get(selected.size() - 1);
					//两点之间若隔着一个点，则把中间点也选中
					Point2 satellite = new Point2(p.x + last.x >> 1,
							p.y + last.y >> 1);
					// The midpoint is tested before p joins. From point 1 at (g, g) to point 3 at
					// (3g, g), the midpoint (2g, g) hits point 2, so the path becomes 1, 2, 3; a
					// midpoint that falls between points adds nothing.
					extendPath(satellite);
				}
				selected.add(p);
				p.activate();
				VibratorUtils.vibrate(getContext(), 40L);
			}
		}
	}

	final void reset() {
		finished = false;
		for (Point2 point : selected) {
			point.reset();
		}
		selected.clear();
	}

	private void drawSegment(Canvas canvas, Point2 from, Point2 to) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(from.state == Point2.STATE_OK ? highlightColor : Color.RED);
		paint.setStrokeWidth(lineWidth);
		paint.setStrokeCap(Paint.Cap.ROUND);
		canvas.drawLine(from.x, from.y, to.x, to.y, paint);
	}

	private int getPointGap() {
		int length = Math.min(getWidth(), getHeight());
		return length / 4;
	}

	private static final class Point2 {
		private final TimeInterpolator interpolator = new OvershootInterpolator(3);
		private final ArgbEvaluator colorEvaluator = new ArgbEvaluator();

		private static final int STATE_NONE = 0;
		private static final int STATE_OK = 1;
		private static final int STATE_ERROR = 2;

		private long activateTime;
		private int radius;
		private int state;
		private int index;
		private int x;
		private int y;

		public Point2(int x, int y) {
			this.x = x;
			this.y = y;
			reset();
		}

		public final boolean isActive() {
			return state == STATE_OK;
		}

		public final void activate() {
			state = STATE_OK;
			activateTime = System.currentTimeMillis();
		}

		public final void reset() {
			state = STATE_NONE;
			activateTime = 0;
		}

		/**
		 * A hit means strictly inside this point's radius; the other point's radius is ignored.
		 */
		public final boolean collidesWith(Point2 point) {
			return (float) Math.sqrt(Math.pow(x - point.x, 2) +
					Math.pow(y - point.y, 2)) < radius;
		}

		private float getProgress() {
			// Rises from 0 to 1 over 500 ms after activate(), for example 0.5 after 250 ms, then
			// stays at 1.
			return Math.min(1, (System.currentTimeMillis() - activateTime) / 500F);
		}

		public final void draw(Canvas canvas, Paint paint) {
			float cx = x, cy = y;
			int color;
			switch (state) {
				case STATE_ERROR:
					color = Color.RED;
					break;
				case STATE_OK:
					color = highlightColor;
					break;
				default:
					color = Color.WHITE;
					break;
			}

			int outerColor = ColorUtils.setAlphaComponent(color, 200);
			int innerColor = ColorUtils.setAlphaComponent(color, 100);

			//画外圆
			paint.setStyle(Paint.Style.STROKE);
			int strokeWidth = Math.max(lineWidth, radius >> 4);
			paint.setStrokeWidth(strokeWidth);
			// An active point's ring fades from white to the highlight colour as progress rises;
			// other states use their own colour at alpha 200.
			int transformColor = (Integer) colorEvaluator.evaluate(getProgress(),
					Color.WHITE, highlightColor);
			paint.setColor(isActive() ? transformColor : outerColor);
			canvas.drawCircle(cx, cy, radius, paint);

			// Selected and refused points also get a filled disc, a ring at 3/4 radius and a
			// centre dot at 1/8 radius. For active points the two inner sizes follow the overshoot
			// curve, briefly exceeding full size.
			if (state != STATE_NONE) {
				//画实心圆
				int primaryColor = ContextCompat.getColor(MyApp.getInstance(),
						R.color.colorPrimary);
				transformColor = (Integer) colorEvaluator.evaluate(getProgress(),
						primaryColor, Color.WHITE);
				paint.setColor(isActive() ? transformColor : Color.WHITE);
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				canvas.drawCircle(cx, cy, radius - strokeWidth, paint);

				//画小外圆
				paint.setColor(innerColor);
				canvas.drawCircle(cx, cy, applyInterpolation(radius - (radius >> 2)), paint);

				//画小实心圆
				paint.setColor(color);
				canvas.drawCircle(cx, cy, applyInterpolation(radius >> 3), paint);
			}
		}

		private float applyInterpolation(float value) {
			if (isActive()) {
				return value * interpolator.getInterpolation(getProgress());
			}
			return value;
		}
	}
}
