/*
 * Holds one shared stroke Paint plus the size, alpha, color and tint handling that the drawing
 * subclasses use. Intrinsic sizes are given in dp at construction and converted to pixels with the
 * system display metrics. When they are not positive, the current bounds are reported instead.
 * Tinting is a PorterDuff color filter on the paint, rebuilt when the tint list, tint mode or
 * drawable state changes.
 */
package com.qualalix.tome.drawing;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * Base class for all stroke drawables
 * <p>
 * Enables specifying {@link #withStrokeWidth(float) stroke width} and
 * {@link #withColor(int) color}.
 * Implements all essential interface functions.
 * </p>
 */
public abstract class StrokeDrawable extends Drawable {
    // DRAWING
    protected final Paint paint; // used to draw path
    protected final int intrinsicWidth;
    protected final int intrinsicHeight;

    protected float strokeWidth;

    // TINTING
    private ColorStateList tintList;
    private PorterDuff.Mode tintMode;

    private StrokeDrawable(float intrinsicWidthDp, float intrinsicHeightDp) {
        tintMode = PorterDuff.Mode.SRC_IN;
        // The default width is 2dp in pixels, for example 6px at density 3, while withStrokeWidth
        // takes pixels directly.
        strokeWidth = dpToPx(2);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        intrinsicWidth = dpToPx(intrinsicWidthDp);
        intrinsicHeight = dpToPx(intrinsicHeightDp);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeWidth(strokeWidth);
        // This call comes last because it ends in setColorFilter, which needs paint. With no tint
        // list yet, it clears the filter.
        updateColorFilter();
    }

    public StrokeDrawable(float intrinsicSizeDp) {
        this(intrinsicSizeDp, intrinsicSizeDp);
    }

    public final StrokeDrawable withStrokeWidth(float width) {
        if (strokeWidth != width) {
            strokeWidth = width;
            paint.setStrokeWidth(width);
            invalidateSelf();
        }
        return this;
    }

    public final float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    public void setAlpha(int alpha) {
        if (getAlpha() != alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }

    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public int getIntrinsicWidth() {
        // A size of zero or less makes the drawable report its current bounds instead.
        return intrinsicWidth > 0 ? intrinsicWidth : getBounds().width();
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight > 0 ? intrinsicHeight : getBounds().height();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Under an active SRC_IN tint filter, the drawn color becomes the tint color and keeps the
     * paint's alpha.
     */
    public final StrokeDrawable withColor(int color) {
        paint.setColor(color);
        invalidateSelf();
        return this;
    }

    @Override
    public void setTint(int tintColor) {
        setTintList(ColorStateList.valueOf(tintColor));
    }

    @Override
    public void setTintList(ColorStateList tint) {
        // The check compares references, so an equal but distinct list still rebuilds the filter.
        if (tintList != tint) {
            tintList = tint;
            updateColorFilter();
        }
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        if (this.tintMode != tintMode) {
            this.tintMode = tintMode;
            updateColorFilter();
        }
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // state of any kind should trigger a color update
        updateColorFilter();
        // Always reports a change, so any state change leads to a redraw.
        return true;
    }

    @Override
    public boolean isStateful() {
        // State changes matter only when the tint list itself varies by state.
        return (tintList != null && tintList.isStateful());
    }

    private void updateColorFilter() {
        if (tintList == null || tintMode == null) {
            setColorFilter(null);
        } else {
            // Falls back to transparent when the list has no color for the current state.
            final int color = tintList.getColorForState(getState(), Color.TRANSPARENT);
            final PorterDuffColorFilter filter = new PorterDuffColorFilter(color, tintMode);
            setColorFilter(filter);
        }
    }

    /**
     * Clears the shape data held by the drawable. Does nothing by default.
     */
    public void reset() {
    }

    /**
     * Rounds to whole pixels, e.g. 2dp at density 2.0 gives 4.
     */
    public static int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }
}
