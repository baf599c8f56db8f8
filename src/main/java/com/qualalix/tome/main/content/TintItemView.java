/*
 * Note container that paints its own background: a shared pressed or normal drawable, tinted by
 * multiplying with the note's color and drawn under the children. A stateful drawable holding only
 * the pressed state mirrors the view's drawable state, so dispatchDraw can tell which background
 * to use.
 */
package com.qualalix.tome.main.content;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.qualalix.tome.R;
import com.qualalix.tome.bgeffect.BackgroundEffectSettings;
import com.qualalix.tome.main.MyApp;

import java.util.Arrays;

/**
 * 双色笔记容器
 */

public class TintItemView extends LinearLayout {

    private static final Drawable pressedBackground;
    private static final Drawable normalBackground;

    static {
        // Loaded when the class first loads, which requires MyApp.onCreate to have run; otherwise
        // getInstance throws.
        pressedBackground = ContextCompat.getDrawable(MyApp.getInstance(), R.drawable.bg_item_note_pressed);
        normalBackground = ContextCompat.getDrawable(MyApp.getInstance(), R.drawable.bg_item_note_normal);
    }

    private final StateListDrawable stateDrawable = new StateListDrawable();

    private int tintColor;

    public TintItemView(Context context) {
        this(context, null);
    }

    public TintItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setClickable(true);
        stateDrawable.addState(new int[]{
                android.R.attr.state_pressed
        }, pressedBackground);
        // The callback, together with verifyDrawable below, lets this drawable invalidate the
        // view.
        stateDrawable.setCallback(this);
    }

    public void setTintColor(int color) {
        tintColor = color;
    }

    @Override
    protected void drawableStateChanged() {
        Drawable drawable = stateDrawable;
        if (drawable != null && drawable.isStateful()) {
            // Keeps the state drawable's state in step with presses, so the next draw picks the
            // right background.
            drawable.setState(super.getDrawableState());
        }
        super.drawableStateChanged();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == stateDrawable || super.verifyDrawable(who);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int pressedState = Arrays.binarySearch(stateDrawable.getState(), android.R.attr.state_pressed);
        Drawable drawable = pressedState > 0 ? pressedBackground : normalBackground;
        // mutate() keeps the tint and alpha from being written into constant state shared with
        // other drawables from the same resource.
        drawable = DrawableCompat.wrap(drawable).mutate();
        drawable.setBounds(0, 0, getWidth(), getHeight());

        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.MULTIPLY);
        DrawableCompat.setTint(drawable, tintColor);
        if (!BackgroundEffectSettings.isEnabled()) {
            // Without the background effect, the background is slightly translucent: alpha 240
            // when pressed and 220 otherwise, out of 255.
            drawable.setAlpha(pressedState > 0 ? 240 : 220);
        }
        drawable.draw(canvas);

        // Children are drawn last, so they appear on top of the tinted background.
        super.dispatchDraw(canvas);
    }

}
