/*
 * Frame layout that records the left, top and right system window insets into an array and zeroes
 * them before handing them on, so only the bottom inset pads its children. fitSystemWindows does
 * this from API 19 and onApplyWindowInsets from API 20; below API 19 nothing is recorded and
 * insets pass through unchanged.
 */
package com.qualalix.tome.main;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * Records the left, top and right system window insets and consumes them,
 * passing only the bottom inset on.
 */

public class CustomInsetsLayout extends FrameLayout {

    /**
     * Indices 0, 1 and 2 hold the left, top and right insets in pixels; all start at 0.
     */
    private final int[] insets = new int[4];

    public CustomInsetsLayout(Context context) {
        this(context, null);
    }

    public CustomInsetsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the live array rather than a copy, so callers see later inset changes.
     */
    public int[] getInsets() {
        return insets;
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            this.insets[0] = insets.left;
            this.insets[1] = insets.top;
            this.insets[2] = insets.right;
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
            this.insets[0] = insets.getSystemWindowInsetLeft();
            this.insets[1] = insets.getSystemWindowInsetTop();
            this.insets[2] = insets.getSystemWindowInsetRight();
            insets = super.onApplyWindowInsets(insets.replaceSystemWindowInsets(
                    0,
                    0,
                    0,
                    insets.getSystemWindowInsetBottom()));
        }
        return insets;
    }
}
