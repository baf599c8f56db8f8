/*
 * Adds a note in two stages through RxBus.BackgroundTask. produce writes ContentView.currentItemId
 * as a side effect and returns the stored note. consume changes only the adapter and then shows
 * the comment guide.
 */
package com.qualalix.tome.main.content;

import com.qualalix.library.util.RxBus;
import com.qualalix.tome.guide.CommentGuide;
import com.qualalix.tome.helper.NoteRepository;
import com.qualalix.tome.model.Note;

/**
 * Saves a new draft and reads it back by its new id. Then it adds the note to the list and clears
 * the selection.
 */
final class AddNoteTask implements RxBus.BackgroundTask {
    final ContentView contentView;
    final Note note;

    AddNoteTask(ContentView contentView, Note note) {
        this.contentView = contentView;
        this.note = note;
    }

    @Override
    public final Object produce() {
        // The id is stored before the read so that getNote looks up exactly the note just saved.
        contentView.currentItemId = NoteRepository.getInstance().saveNote(note);
        // The list gets the note as stored, not the draft object that was passed in.
        return NoteRepository.getInstance().getNote(contentView.currentItemId);
    }

    @Override
    public final void consume(Object note) {
        contentView.adapter.addNote((Note) note);
        // Cleared after the add, so the new row does not start with an earlier item still
        // selected.
        contentView.adapter.clearSelection();
        // The checker lets the guide depend on how many notes are loaded.
        CommentGuide.show(contentView.getContext(), contentView.loadChecker);
    }
}
