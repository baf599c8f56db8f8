/*
 * Searches the repository for notes matching a keyword in the adapter's current category and hands
 * the result back to the content view together with that same keyword.
 */
package com.qualalix.tome.main.content;

import com.qualalix.library.util.RxBus;
import com.qualalix.tome.helper.NoteRepository;
import com.qualalix.tome.model.Note;

import java.util.List;

class NoteListLoadTask implements RxBus.BackgroundTask {
    final ContentView contentView;
    final String keyword;

    NoteListLoadTask(ContentView contentView, String keyword) {
        this.contentView = contentView;
        this.keyword = keyword;
    }

    @Override
    public Object produce() {
        // The category is read when produce runs, not when the task is built, so it is whatever
        // the adapter holds at search time.
        return NoteRepository.getInstance()
                .searchContents(keyword, contentView.adapter.getCategory());
    }

    /**
     * consume expects the List<Note> from produce; it shows the notes before clearing loading.
     */
    @Override
    public void consume(Object object) {
        List<Note> notes = (List<Note>) object;
        contentView.setItems(notes, keyword);
        contentView.loading = false;
    }
}
