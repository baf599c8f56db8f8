/*
 * Deletes in two stages. produce drops the note from the adapter and hands the same object on, and
 * consume deletes it from NoteRepository.
 */
package com.qualalix.tome.main.content;

import com.qualalix.library.util.RxBus;
import com.qualalix.tome.helper.NoteRepository;
import com.qualalix.tome.model.Note;

/**
 * Queued for NoteRef action 1. produce removes the note from the adapter, and consume deletes it
 * from the repository.
 */
final class DeleteNoteTask implements RxBus.BackgroundTask {
    final ContentView contentView;
    final Note note;

    DeleteNoteTask(ContentView contentView, Note note) {
        this.contentView = contentView;
        this.note = note;
    }

    @Override
    public final Object produce() {
        // removeItem does nothing when the note is not in the list, but the note still goes on to
        // be deleted from the repository.
        contentView.adapter.removeItem(note);
        return note;
    }

    @Override
    public final void consume(Object note) {
        NoteRepository.getInstance().deleteNote((Note) note);
    }
}
