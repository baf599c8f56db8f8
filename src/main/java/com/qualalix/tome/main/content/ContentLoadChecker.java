/*
 * Condition on the ContentView's adapter: satisfied once it holds 20 or more notes, false below
 * that.
 */
package com.qualalix.tome.main.content;

import com.qualalix.tome.callback.Condition;

final class ContentLoadChecker implements Condition {
    final ContentView contentView;

    ContentLoadChecker(ContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public final boolean isSatisfied() {
        return contentView.adapter.getNoteCount() >= 20;
    }
}
