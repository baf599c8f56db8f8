/*
 * Forwards typed search text from MySearchView over RxBus. The first change after creation is
 * dropped, and changes made while userOperation is false are not posted.
 */
package com.qualalix.tome.main.title;

import android.support.v7.widget.SearchView;

import com.qualalix.library.util.RxBus;

final class SearchQueryListener implements SearchView.OnQueryTextListener {
    final MySearchView searchView;

    SearchQueryListener(MySearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        if (searchView.ignoreQuery) {
            searchView.ignoreQuery = false;
        } else if (searchView.userOperation) {
            searchView.queryEvent.query = newText;
            RxBus.getInstance().post(searchView.queryEvent);
        }
        return true;
    }
    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to SearchView itself.
        return false;
    }
}
