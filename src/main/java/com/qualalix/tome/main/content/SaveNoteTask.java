/*
 * Saves a note in two stages. produce stores the note, leaves its id in ContentView.currentItemId
 * and reloads it by that id, and consume asks the adapter to refresh the row for the reloaded
 * note. The class and both methods are not final, so they can be overridden.
 */
package com.qualalix.tome.main.content;

import com.qualalix.library.util.RxBus;
import com.qualalix.tome.helper.NoteRepository;
import com.qualalix.tome.model.Note;

/**
 * Saves a note, stores its id in currentItemId, then reads the note back by that id.
 */
class SaveNoteTask implements RxBus.BackgroundTask {
    final ContentView contentView;
    final Note note;

    SaveNoteTask(ContentView contentView, Note note) {
        this.contentView = contentView;
        this.note = note;
    }

    @Override
    public Object produce() {
        contentView.currentItemId = NoteRepository.getInstance().saveNote(note);
        // Reloads by id so that consume receives the note as stored rather than the object passed
        // in.
        return NoteRepository.getInstance().getNote(contentView.currentItemId);
    }

    @Override
    public void consume(Object object) {
        // The changed row is found with indexOf, so it relies on Note.equals.
        contentView.adapter.notifyNoteChanged((Note) object);
    }
}
