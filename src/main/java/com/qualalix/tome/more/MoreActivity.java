/*
 * Shows the "more" screen. It sets the activity_more layout and sets up the toolbar through
 * ToolbarHelper. A MenuIcon becomes the navigation icon, and tapping it finishes the activity. A
 * Runnable with an empty body is also scheduled through runDelayed after 300 ms.
 */
package com.qualalix.tome.more;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.qualalix.library.util.ToolbarHelper;
import com.qualalix.tome.R;
import com.qualalix.tome.base.BaseActivity;
import com.qualalix.tome.icons.MenuIcon;

public class MoreActivity extends BaseActivity {

    //<editor-fold desc="生命周期">

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_more);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ToolbarHelper.setupToolbar(toolbar);

        //设置navigation图标
        MenuIcon menuIcon = new MenuIcon();
        // findViewById can return null when the layout has no toolbar, so the icon and its click
        // handler are installed only if the view exists.
        if (null != toolbar) {
            toolbar.setNavigationIcon(menuIcon);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        runDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 300L);
    }
}
