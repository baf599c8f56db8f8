/*
 * Keeps the running effects of one host view. play starts an effect and invalidates the host, and
 * the host calls draw while drawing itself. draw paints every effect, drops the finished ones and
 * asks for another frame while any remain.
 */
package com.qualalix.library.effect;

import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Function: 在宿主视图的画布上逐帧绘制特效,直到特效结束
 */
public final class EffectManager {
    private final View host;
    private final ArrayList<Effect> effects = new ArrayList<>();
    private int width;
    private int height;

    public EffectManager(View host) {
        this.host = host;
        // The host draws the effects in onDraw, which a ViewGroup skips while willNotDraw is set.
        host.setWillNotDraw(false);
    }

    /**
     * 绘制区域的大小,特效不会画出该区域
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void play(Effect effect) {
        effect.view.play();
        effects.add(effect);
        host.invalidate();
    }

    public void draw(Canvas canvas) {
        if (effects.isEmpty()) {
            return;
        }
        canvas.save();
        // Clipping applies only after setSize has given a positive width and height; while either
        // is zero the effects are drawn unclipped.
        if (width > 0 && height > 0) {
            canvas.clipRect(0, 0, width, height);
        }
        for (Iterator<Effect> iterator = effects.iterator(); iterator.hasNext(); ) {
            Effect effect = iterator.next();
            effect.view.draw(canvas, effect.paint);
            if (effect.view.isFinished()) {
                // An effect is still drawn on the frame in which it finishes. It is then removed
                // through the iterator, which keeps the loop valid.
                iterator.remove();
            }
        }
        canvas.restore();
        // Asks for the next frame until every effect has finished.
        if (!effects.isEmpty()) {
            host.postInvalidateOnAnimation();
        }
    }

    public void release() {
        effects.clear();
    }
}
