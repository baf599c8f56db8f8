/*
 * Background task that fetches notes for one category with listStarred, replaces the list's
 * contents with them, and then clears the loading flag so later loads can start.
 */
package com.qualalix.tome.main.content;

import com.qualalix.library.util.RxBus;
import com.qualalix.tome.helper.NoteRepository;
import com.qualalix.tome.model.Note;

import java.util.List;

final class LoadNotesByCategoryTask implements RxBus.BackgroundTask {
    final ContentView contentView;
    final int category;

    LoadNotesByCategoryTask(final ContentView contentView, int category) {
        this.contentView = contentView;
        this.category = category;
    }

    @Override
    public final Object produce() {
        return NoteRepository.getInstance().listStarred(category);
    }

    @Override
    public final void consume(Object noteList) {
        contentView.setItems((List<Note>) noteList, null);
        // Until this runs, loadCategory calls and query events are ignored.
        contentView.loading = false;
    }
}
