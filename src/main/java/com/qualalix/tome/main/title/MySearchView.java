/*
 * Search view that posts its expand and collapse state over RxBus, and its query text through
 * SearchQueryListener. The userOperation flag tells taps apart from calls made by TitleView. While
 * the flag is false, expanding, collapsing and text changes post nothing, so the last posted state
 * and query stay as they were.
 */
package com.qualalix.tome.main.title;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;

import com.qualalix.library.util.RxBus;

public class MySearchView extends SearchView {
    /**
     * Reused for every posted query, so it keeps the last text typed while userOperation was true.
     */
    final QueryEvent queryEvent = new QueryEvent();
    private final SearchStateEvent searchStateEvent = new SearchStateEvent();
    /** 忽略第一次查询文本变化 */
    boolean ignoreQuery = true;
    /** 是否由用户操作导致 SearchView 的查询状态变化 */
    boolean userOperation = true;

    public MySearchView(Context context) {
        this(context, null);
    }
    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnQueryTextListener(new SearchQueryListener(this));
    }

    /**
     * True only after a user expand was followed by collapseSearch. That collapse runs with
     * userOperation false, so active stays true and nothing is posted.
     */
    final boolean isSearchActive() {
        return searchStateEvent.active && !userOperation;
    }
    void setUserOperation(boolean operation) {
        userOperation = operation;
    }

    public final void restoreQuery() {
        // Puts back the last posted query without submitting it.
        setQuery(queryEvent.query, false);
    }
    @Override
    public final void onActionViewExpanded() {
        super.onActionViewExpanded();
        if (userOperation) {
            searchStateEvent.active = true;
            RxBus.getInstance().post(searchStateEvent);
        }
    }
    @Override
    public final void onActionViewCollapsed() {
        // Posting before super lets subscribers see the inactive state before the collapse itself
        // changes the view.
        if (userOperation) {
            searchStateEvent.active = false;
            RxBus.getInstance().post(searchStateEvent);
        }
        super.onActionViewCollapsed();
    }

    public static final class QueryEvent {
        public String query;
    }
    public static final class SearchStateEvent {
        /** 是否激活搜索状态 */
        public boolean active;
    }
}
