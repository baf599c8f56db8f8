package com.qualalix.tome.main.content;

import com.qualalix.library.util.RxBus;
import com.qualalix.tome.helper.NoteRepository;
import com.qualalix.tome.model.Note;

/**
 * Queued for NoteRef action 2. It clears the selection and toggles the note's top state in the
 * adapter, then persists it with updateNote.
 */
final class MoveNoteTask implements RxBus.BackgroundTask {
    final ContentView contentView;
    final Note note;

    MoveNoteTask(ContentView contentView, Note note) {
        this.contentView = contentView;
        this.note = note;
    }

    @Override
    public final Object produce() {
        contentView.adapter.clearSelection();
        contentView.adapter.toggleTop(note);
        return note;
    }

    @Override
    public final void consume(Object note) {
        NoteRepository.getInstance().updateNote((Note) note);
    }
}
