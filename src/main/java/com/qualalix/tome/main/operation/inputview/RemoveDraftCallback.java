/*
 * Action that InputListLayout.discardItem hands to RxBus.executeAction to delete one persisted
 * NoteRecord through NoteRepository.deleteContent.
 */
package com.qualalix.tome.main.operation.inputview;

import com.qualalix.tome.helper.NoteRepository;
import com.qualalix.tome.model.NoteRecord;

/**
 * Remove draft callback.
 */
final class RemoveDraftCallback implements rx.functions.Action0 {
	final InputListLayout container;
	final NoteRecord draft;

	RemoveDraftCallback(InputListLayout container, NoteRecord draft) {
		this.container = container;
		this.draft = draft;
	}

	@Override
	public final void call() {
		NoteRepository.getInstance().deleteContent(draft);
	}
}
