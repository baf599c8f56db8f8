/*
 * Action InputViewContainer runs when its window loses focus. It marks the pending Note
 * unpublished, then saves it through NoteRepository.
 */
package com.qualalix.tome.main.operation.inputview;

import com.qualalix.tome.helper.NoteRepository;
import com.qualalix.tome.model.Note;

/**
 * Save draft callback.
 */
final class SaveDraftCallback implements rx.functions.Action0 {
	final InputViewContainer container;
	final Note draft;

	SaveDraftCallback(InputViewContainer container, Note draft) {
		this.container = container;
		this.draft = draft;
	}

	@Override
	public final void call() {
		draft.setPublish(false);
		NoteRepository.getInstance().saveNote(draft);
	}
}
