/*
 * Times a circle animation with the animation clock. After startAnimation records the start,
 * getProgress passes the elapsed share of DURATION through the interpolator, and isFinished
 * reports when that share reaches 1. play and draw are the final entry points a host calls; they
 * forward to start and drawWave.
 */
package com.qualalix.library.view.anim;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Function: 圆形动画,按时间计算进度,由宿主逐帧绘制
 */
public abstract class AnimatedCircleView {
    /**
     * 一次动画的时长,毫秒
     */
    private static final long DURATION = 600L;

    /**
     * bounds is the area the circle starts from; drawBounds is where it is drawn in this frame.
     */
    public final Rect bounds = new Rect();
    public final Rect drawBounds = new Rect();

    private Interpolator interpolator = new LinearInterpolator();
    /**
     * The value -1 marks an animation that has not started; getFraction turns it into 0, so
     * isFinished stays false until startAnimation runs.
     */
    private long startTime = -1L;

    /**
     * 开始动画,子类在此设置插值器并调用 startAnimation
     */
    protected abstract void start();

    /**
     * 绘制当前帧
     */
    protected abstract void drawWave(Canvas canvas, Paint paint);

    public final void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public final void startAnimation() {
        startTime = AnimationUtils.currentAnimationTimeMillis();
    }

    /**
     * 插值后的进度, [0, 1]; 未开始时为 0
     */
    public final float getProgress() {
        return interpolator.getInterpolation(getFraction());
    }

    public final boolean isFinished() {
        return getFraction() >= 1f;
    }

    public final void play() {
        start();
    }

    public final void draw(Canvas canvas, Paint paint) {
        drawWave(canvas, paint);
    }

    private float getFraction() {
        if (startTime < 0) {
            return 0f;
        }
        // Example: 300 ms after startAnimation the fraction is 300 / 600 = 0.5, and after 900 ms
        // it is capped at 1.
        return Math.min(1f, (AnimationUtils.currentAnimationTimeMillis() - startTime) / (float) DURATION);
    }
}
