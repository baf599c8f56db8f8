/*
 * Handles taps on the title bar's menu items. Edit switches the toolbar to mode 1 and hides the
 * items, and more opens MoreActivity.
 */
package com.qualalix.tome.main.title;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.qualalix.library.util.RxBus;
import com.qualalix.tome.R;
import com.qualalix.tome.more.MoreActivity;

final class MenuItemListener implements Toolbar.OnMenuItemClickListener {
    final TitleView titleView;

    MenuItemListener(TitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_edit:
                // TitleView holds a single ToolbarStateEvent that is reused, so its mode is set
                // just before each post. Mode 2 below matches none of the visibility checks, so
                // more, search and edit are all hidden.
                titleView.toolbarStateEvent.mode = 1;
                RxBus.getInstance().post(titleView.toolbarStateEvent);

                /* applyModeVisibility 不止这一处调用 */
                titleView.applyModeVisibility((short) 2);
                break;
            case R.id.menu_more:
                titleView.getContext().startActivity(new Intent(titleView.getContext(), MoreActivity.class));
                break;
        }
        // Returns true for every item, unknown ones included, so each click counts as handled.
        return true;
    }
}
