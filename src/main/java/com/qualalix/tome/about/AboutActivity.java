/*
 * Builds the about screen. It inflates the layout, fits the toolbar with a navigation icon that
 * closes the screen, and tints a diamond drawable with the primary dark colour for the icon view.
 * It then writes the app name followed by the version line into the version view. Each view lookup
 * is null-checked before it is touched, so a layout without a given view still opens.
 */
package com.qualalix.tome.about;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualalix.library.util.ColorUtils;
import com.qualalix.library.util.PackageUtils;
import com.qualalix.library.util.ToolbarHelper;
import com.qualalix.tome.R;
import com.qualalix.tome.drawing.StrokeDrawable;
import com.qualalix.tome.icons.DiamondIcon;
import com.qualalix.tome.icons.MenuIcon;
import com.qualalix.tome.base.BaseActivity;

public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.activity_about);
        
    	Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ToolbarHelper.setupToolbar(toolbar);
        
        MenuIcon backIcon = new MenuIcon();
        if (toolbar != null) {
        	toolbar.setNavigationIcon(backIcon);
            // The listener holds this activity and calls finish on it, so tapping the navigation
            // icon closes the about screen.
            toolbar.setNavigationOnClickListener(new BackClickListener(this));
        }
        
        StrokeDrawable iconDrawable = new DiamondIcon();
        iconDrawable.withColor(ColorUtils.getPrimaryDarkColor());
        ImageView iconImageView = (ImageView) findViewById(R.id.icon);
        if (iconImageView != null) {
	        iconImageView.setImageDrawable(iconDrawable);
	        iconImageView.setAdjustViewBounds(true);
        }
        
        String text = getString(R.string.app_name);
        text += " ";
        PackageInfo packageInfo = PackageUtils.getPackageInfo(this);
        // A missing PackageInfo gives a fixed fallback text instead of a null versionName.
        String version = packageInfo != null ? packageInfo.versionName : "未知";
        // R.string.version is used as a format string with the version as its argument, and is
        // appended after the app name and one space.
        text += getString(R.string.version, version);
        TextView versionTextView = (TextView) findViewById(R.id.version);
        if (versionTextView != null) {
	        versionTextView.setText(text);
        }
	}
}
