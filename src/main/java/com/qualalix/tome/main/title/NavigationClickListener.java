/*
 * Tapping the navigation icon only posts mode 0 on TitleView's shared ToolbarStateEvent and
 * changes nothing itself.
 */
package com.qualalix.tome.main.title;

import android.view.View;

import com.qualalix.library.util.RxBus;

final class NavigationClickListener implements View.OnClickListener {
    final TitleView titleView;

    NavigationClickListener(TitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public final void onClick(View v) {
        titleView.toolbarStateEvent.mode = 0;
        RxBus.getInstance().post(titleView.toolbarStateEvent);
    }
}
