/*
 * Shows an animated image whenever the view is attached to a window, by building an image request
 * with default and option settings, wrapping it in an animated drawable, setting that on itself
 * and starting it. The listeners are built from this view when it is constructed.
 */
package com.qualalix.tome.main.splash;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import com.qualalix.tome.library.animation.builder.ImageRequestBuilder;
import com.qualalix.tome.library.animation.drawable.AnimatedImageDrawable;
import com.qualalix.tome.library.animation.drawable.ImageRequest;

public class SplashView extends ImageView {

    final Animation.AnimationListener animationListener = new SplashAnimationListener(this);
    final Animator.AnimatorListener animatorListener = new SplashAnimatorListener(this);
    final ImageView imageView = this;

    // Detaches the splash image from its parent layout, if it is attached.
    static void removeFromParent(SplashView view) {
        ViewGroup parent = (ViewGroup) view.imageView.getParent();
        // The parent is null while the view is detached, so nothing is removed then.
        if (parent != null) {
            parent.removeView(view.imageView);
        }
    }

    public SplashView(Context context) {
        // Passes no attributes, so views made in code share the XML constructor's setup.
        this(context, null);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // This runs on each attach, so re-attaching builds a fresh request and drawable; the
        // animator listener goes into the request.
        ImageRequest request = new ImageRequestBuilder(getContext())
                .applyDefaults()
                .applyOptions()
                .build(animatorListener);
        AnimatedImageDrawable drawable = new AnimatedImageDrawable(request);
        imageView.setImageDrawable(drawable);
        // Started after setImageDrawable, so the animation runs on a drawable this view already
        // shows.
        drawable.start();
    }
}
