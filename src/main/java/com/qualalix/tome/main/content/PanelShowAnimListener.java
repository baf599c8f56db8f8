/*
 * Reacts to the panel showing: loadCategory is called with the adapter's current category when the
 * animation starts, and the list header is hidden once the animation ends.
 */
package com.qualalix.tome.main.content;

import android.view.animation.Animation;

import com.qualalix.library.util.AnimUtils;
import com.qualalix.library.util.ToolbarHelper;

class PanelShowAnimListener extends AnimUtils.SimpleAnimationListener {
    final ContentView contentView;

    PanelShowAnimListener(ContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        contentView.loadCategory(contentView.adapter.getCategory());
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ToolbarHelper.hideView(contentView.adapter.getHeaderView());
    }
}
