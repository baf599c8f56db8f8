/*
 * Background task that fetches more notes by passing the adapter's current note count to
 * listStarred, appends them to the adapter, and then clears ContentView's loading flag.
 */
package com.qualalix.tome.main.content;

import com.qualalix.library.util.RxBus;
import com.qualalix.tome.helper.NoteRepository;
import com.qualalix.tome.model.Note;

import java.util.List;

final class LoadAllNotesTask implements RxBus.BackgroundTask {
    final ContentView contentView;

    LoadAllNotesTask(ContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public final Object produce() {
        return NoteRepository.getInstance().listStarred(contentView.adapter.getNoteCount());
    }

    @Override
    public final void consume(Object noteList) {
        if (contentView.adapter != null) {
            contentView.adapter.loadNotes((List<Note>) noteList);
        }
        // Cleared even when the adapter is null, so paging can trigger again.
        contentView.loading = false;
    }
}
