/*
 * Builds one effect in steps. prepare creates the AnimatedCircleView subclass, configure makes an
 * anti-aliased Paint, and bounds copies the start area into the view. EffectManager later reads
 * view and paint to play and draw the effect.
 */
package com.qualalix.library.effect;

import android.graphics.Paint;
import android.graphics.Rect;

import com.qualalix.library.view.anim.AnimatedCircleView;

/**
 * Function: 一个待播放的特效,使用方式:
 *
 * <pre>
 * Effect effect = Effect.of(RippleView.class).prepare().configure().bounds(rect);
 * effectManager.play(effect);
 * </pre>
 */
public final class Effect {
    private final Class<? extends AnimatedCircleView> type;
    /**
     * Package-private so that EffectManager can call play and draw on it. It is null until prepare
     * runs, so bounds and play both need prepare first.
     */
    AnimatedCircleView view;
    Paint paint;

    private Effect(Class<? extends AnimatedCircleView> type) {
        this.type = type;
    }

    public static Effect of(Class<? extends AnimatedCircleView> type) {
        return new Effect(type);
    }

    /**
     * 通过无参构造函数创建动画
     */
    public Effect prepare() {
        try {
            // newInstance needs an accessible no-argument constructor; any failure is rethrown
            // with the class name as its message.
            view = type.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
        return this;
    }

    /**
     * 创建绘制特效的画笔
     */
    public Effect configure() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        return this;
    }

    /**
     * 特效开始的区域
     */
    public Effect bounds(Rect bounds) {
        view.bounds.set(bounds);
        return this;
    }
}
