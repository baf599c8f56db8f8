/*
 * Top toolbar with an animated navigation icon, a search action and a menu whose items change with
 * the screen mode. Between attach and detach it listens on RxBus. An OperationView.ViewState
 * animates the icon, fades the background through AnimatorListener and sets item visibility. A
 * BackgroundEffectTask recolors the background. MenuItemListener and NavigationClickListener turn
 * taps into posts on its shared ToolbarStateEvent. Search expand and collapse go through
 * MySearchView's userOperation flag.
 */
package com.qualalix.tome.main.title;

import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.qualalix.library.util.ColorUtils;
import com.qualalix.library.util.KeyboardUtils;
import com.qualalix.library.util.RxBus;
import com.qualalix.library.util.ToolbarHelper;
import com.qualalix.tome.R;
import com.qualalix.tome.bgeffect.BackgroundEffectSettings;
import com.qualalix.tome.icon.BackIcon;
import com.qualalix.tome.icon.MenuIcon;
import com.qualalix.tome.icons.DotsIcon;
import com.qualalix.tome.main.operation.OperationView;
import com.qualalix.tome.setting.SettingActivity;

/** 顶部导航 */
public class TitleView extends Toolbar implements RxBus.EventCallback {
    final ToolbarStateEvent toolbarStateEvent = new ToolbarStateEvent();
    /**
     * Field initializers run after super(...) returns and before the constructor body. So
     * getContext() is usable here, and menuItemListener, declared at the end of the class, is
     * already set when the constructor registers it.
     */
    final int primaryDarkColor = ContextCompat.getColor(getContext(), R.color.colorPrimaryDark);
    private MenuIcon navigationIcon;
    private MySearchView searchView;
    private MenuItem searchMenuItem;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ToolbarHelper.setupToolbar(this);

        /* 设置导航图标 */
        navigationIcon = new MenuIcon();
        // With the effect on, the bar is a solid dark color. With it off, the bar starts
        // transparent and AnimatorListener fades it in.
        updateBackground();
        setNavigationIcon(navigationIcon);
        setNavigationOnClickListener(new NavigationClickListener(this));

        /* 设置操作菜单 */
        inflateMenu(R.menu.menu_main);
        getMenu().findItem(R.id.menu_more).setIcon(new DotsIcon());
        searchMenuItem = getMenu().findItem(R.id.menu_search);
        searchMenuItem.setIcon(new BackIcon());
        // The menu must give the search item a MySearchView as its action view, or this cast
        // fails.
        searchView = (MySearchView) searchMenuItem.getActionView();

        setOnMenuItemClickListener(menuItemListener);

        /* 设置菜单项响应状态切换动画 */
        final View child = getChildAt(getChildCount() - 1);
        if (child != null && child instanceof ViewGroup) {
            final LayoutTransition transition = new LayoutTransition();
            // Only the two disappearing animators are removed, so hidden items vanish at once
            // while appearing items still animate.
            transition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, null); //关闭CHANGE_DISAPPEARING动画
            transition.setAnimator(LayoutTransition.DISAPPEARING, null); //关闭DISAPPEARING动画
            ((ViewGroup) child).setLayoutTransition(transition);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering only while attached keeps a detached toolbar from reacting to events.
        RxBus.getInstance().register(this);
    }
    @Override
    protected void onDetachedFromWindow() {
        RxBus.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final void onEvent(Object event) {
        if (event instanceof OperationView.ViewState) {
            final short mode = ((OperationView.ViewState) event).mode;
            if (mode == 0) {
                KeyboardUtils.hideKeyboard(getContext()); //关闭键盘
            }

            // The icon runs back to its first state, the frame, for mode 3 (the list), and toward
            // its second, the back arrow, for every editor mode. Each frame goes to
            // AnimatorListener, which fades the background.
            navigationIcon.start().addUpdateListener(animatorListener).startDirected(mode == 3);
            applyModeVisibility(mode);

        } else if (event instanceof SettingActivity.BackgroundEffectTask) {
            updateBackground();
        }
    }

    /**
     * Returns true when the back press was not used here. It returns false when collapseSearch
     * collapsed the search and it is still marked active. It also returns false when an expanded
     * search is collapsed now, which posts the inactive state because userOperation is true.
     */
    public final boolean handleBackPress() {
        if (searchView.isSearchActive()) {
            return false;
        }

        final boolean active = searchMenuItem.isActionViewExpanded();
        if (active) {
            MenuItemCompat.collapseActionView(searchMenuItem);
        }
        return !active;
    }
    public final void collapseSearch() {
        // Clearing the flag first keeps the collapse from posting, so MySearchView still reports
        // an active search.
        searchView.setUserOperation(false);
        MenuItemCompat.collapseActionView(searchMenuItem);
    }
    public final void expandSearch() {
        MenuItemCompat.expandActionView(searchMenuItem);
        // Expanding and restoring run while userOperation is still false, so neither posts. The
        // flag is set back only afterwards.
        searchView.restoreQuery();
        searchView.setUserOperation(true);
    }

    void applyModeVisibility(short mode) {
        // Mode 3 shows more and search, mode 0 shows only edit, and any other mode, such as 1 or
        // 2, hides all three.
        getMenu().findItem(R.id.menu_more).setVisible(mode == 3);
        getMenu().findItem(R.id.menu_search).setVisible(mode == 3);
        getMenu().findItem(R.id.menu_edit).setVisible(mode == 0);
    }
    private void updateBackground() {
        setBackgroundColor(BackgroundEffectSettings.isEnabled() ? ColorUtils.getPrimaryDarkColor() : Color.TRANSPARENT);
    }

    public static final class ToolbarStateEvent {
        /** 顶部导航模式 */
        public short mode;
    }

    private final Toolbar.OnMenuItemClickListener menuItemListener = new MenuItemListener(this);
    private ValueAnimator.AnimatorUpdateListener animatorListener = new AnimatorListener(this);
}
