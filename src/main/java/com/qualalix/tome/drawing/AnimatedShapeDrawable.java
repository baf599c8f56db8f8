package com.qualalix.tome.drawing;

import android.animation.ValueAnimator;

/**
 * Wrapper for animatable shape drawables
 * <p>
 * When the animator is started, each update will call {@link #applyFraction(float)} which
 * should update internal data and set the path data in
 * {@link #draw(android.graphics.Canvas)}.
 */
public abstract class AnimatedShapeDrawable extends StrokeDrawable {
    /**
     * Null until start() is called, and set back to null by cancelAnimation().
     */
    private AnimationController animator;
    private final ValueAnimator.AnimatorUpdateListener updateListener;

    public AnimatedShapeDrawable() {
        super(24);
        // One listener instance is shared by every controller this drawable creates.
        updateListener = new InvalidatingUpdateListener(this);
    }

    /**
     * Cancels any running animation first. The returned controller does nothing until its own
     * start() is called.
     */
    public final AnimationController start() {
        cancelAnimation();
        return animator = new AnimationController(this);
    }

    public final boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    /**
     * Only a running animator is released, but the reference is dropped either way.
     */
    public final void cancelAnimation() {
        if (isAnimating()) {
            animator.release();
        }
        animator = null;
    }

    /**
     * Notify subclass of new fraction of animation completed. To be called by internal update
     * listener every cycle.
     *
     * @param fraction value between 0 and 1
     */
    protected abstract void applyFraction(float fraction);

    /**
     * Wrapper for property animator. Handles animator initialization, listeners, and updating.
     */
    public final static class AnimationController {
        private ValueAnimator valueAnimator;
        private final AnimatedShapeDrawable owner;

        /**
         * Controllers come only from AnimatedShapeDrawable.start().
         */
        private AnimationController(AnimatedShapeDrawable owner) {
            this.owner = owner;
            valueAnimator = ValueAnimator.ofFloat(0, 1);
        }

        /**
         * Add a listener to receive updates about a property animation's lifecycle.
         *
         * @param listener listener
         * @return this animation controller
         */
        public AnimationController addUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
            valueAnimator.addUpdateListener(listener);
            return this;
        }

        /**
         * Start the animation toward the end state.
         */
        public void start() {
            startDirected(false);
        }

        /**
         * Start the animation in the specified direction.
         *
         * @param reverse true to run toward the start state
         */
        public void startDirected(boolean reverse) {
            valueAnimator.addUpdateListener(owner.updateListener);
            if (reverse) {
                // Calling reverse() on an animator that has not started runs the fraction from 1
                // back to 0.
                valueAnimator.reverse();
            } else {
                valueAnimator.start();
            }
        }

        final boolean isRunning() {
            return valueAnimator.isRunning();
        }

        /**
         * Listeners are removed before cancel(), so cancelling sends no end or cancel callbacks
         * and no further fraction reaches the owner. The controller cannot be started again after
         * this.
         */
        final void release() {
            valueAnimator.removeAllUpdateListeners();
            valueAnimator.removeAllListeners();
            valueAnimator.cancel();
            valueAnimator = null;
        }
    }
}
