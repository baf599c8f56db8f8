/*
 * One-shot layout listener that pushes the frame container down by the title bar's measured
 * height, then unregisters itself so the padding is set only on the first global layout it sees.
 */
package com.qualalix.tome.main;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.qualalix.tome.R;

final class ContainerPaddingListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainActivity activity;

    ContainerPaddingListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        View frameContainer = activity.findViewById(R.id.frame_container);
        if (frameContainer != null) {
            frameContainer.setPadding(0, activity.titleView.getHeight(), 0, 0);
        }
        ViewTreeObserver viewTreeObserver = activity.titleView.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            // removeOnGlobalLayoutListener exists only from API 16; older releases need the
            // deprecated name.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                viewTreeObserver.removeGlobalOnLayoutListener(this);
            } else {
                viewTreeObserver.removeOnGlobalLayoutListener(this);
            }
        }
    }
}
