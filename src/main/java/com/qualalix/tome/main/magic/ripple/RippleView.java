/*
 * Draws a ring that starts at the view's base bounds and grows outward by up to half the screen
 * width as the animation progress goes from 0 to 1. The ring fades and thins as it grows. start
 * sets a decelerating interpolator, starts the animation and sets drawBounds. drawWave recomputes
 * drawBounds from the current progress on every frame before it draws.
 */
package com.qualalix.tome.main.magic.ripple;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.animation.DecelerateInterpolator;

import com.qualalix.library.util.DensityUtils;
import com.qualalix.library.util.ScreenUtils;
import com.qualalix.library.view.anim.AnimatedCircleView;
import com.qualalix.tome.R;
import com.qualalix.tome.main.MyApp;

public class RippleView extends AnimatedCircleView
{
    private static final int maxRadius;
    private static final int strokeWidth = DensityUtils.dpToPx(2);
    private static final int waveColor;

    static
    {
        // Half the screen width. At progress 1 the bounds are pushed outward by this much on every
        // side.
        maxRadius = ScreenUtils.getScreenWidth() >> 1;
        waveColor = ContextCompat.getColor(MyApp.getInstance(), R.color.colorWave);
    }

    @Override
    protected final void start(){
        setInterpolator( new DecelerateInterpolator(0.5f) );
        startAnimation();
        updateBounds();
    }

    @Override
    protected final void drawWave(Canvas canvas, Paint paint){
        updateBounds();

        // Fade out and thin the ring as it grows
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(waveColor);
        // Alpha runs from 255 at progress 0 down to 0 at progress 1, for example (int)(255 * 0.5)
        // = 127 at progress 0.5.
        paint.setAlpha( (int)( 255 * ( 1.0f - getProgress() ) ) );
        // The added 1 keeps the stroke at least 1 px wide. For example, with strokeWidth 4 at
        // progress 0.5 the width is (int)(4 * 0.5 + 1) = 3.
        paint.setStrokeWidth( (int)( strokeWidth * ( 1.0f - getProgress() ) + 1.0f ) );

        canvas.drawCircle(drawBounds.centerX(), drawBounds.centerY(), drawBounds.width() / 2.0f, paint);
    }

    private void updateBounds(){
        final int offset = (int)(maxRadius * getProgress());
        // Copying bounds first means the growth is measured from the base rect each frame instead
        // of compounding. A negative inset enlarges the rect.
        drawBounds.set(bounds);
        drawBounds.inset(-offset, -offset);
    }
}
