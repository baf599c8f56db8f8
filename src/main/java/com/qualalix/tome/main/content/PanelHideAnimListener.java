/*
 * Reacts to the panel hiding: the list header is shown as soon as the animation starts, and the
 * adapter is reset and redrawn once the animation ends.
 */
package com.qualalix.tome.main.content;

import android.view.animation.Animation;

import com.qualalix.library.util.AnimUtils;
import com.qualalix.library.util.ToolbarHelper;

class PanelHideAnimListener extends AnimUtils.SimpleAnimationListener {
    final ContentView contentView;

    PanelHideAnimListener(ContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ToolbarHelper.showView(contentView.adapter.getHeaderView());
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        contentView.adapter.refresh();
    }
}
