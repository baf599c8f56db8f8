/*
 * Shows the operation bar when a button animator starts. animateIn attaches one of these to each
 * of its animators, so the call repeats for every button.
 */
package com.qualalix.tome.main.operation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.qualalix.library.util.ToolbarHelper;

final class OperationBarAnimListener extends AnimatorListenerAdapter
{
    final OperationBar bar;

    OperationBarAnimListener(OperationBar operationBar)
    {
        bar = operationBar;
    }

    @Override
    public final void onAnimationStart(Animator animator){
        ToolbarHelper.showView( bar );
    }

}
