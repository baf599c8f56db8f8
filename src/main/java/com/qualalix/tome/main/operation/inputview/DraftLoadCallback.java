/*
 * Task that InputViewContainer hands to RxBus.executeTask when its window regains focus. produce
 * asks the repository for removeOldestUnstarred, and consume stores the result in the input_draft
 * tag for saving on focus loss.
 */
package com.qualalix.tome.main.operation.inputview;

import com.qualalix.library.util.RxBus;
import com.qualalix.tome.R;
import com.qualalix.tome.helper.NoteRepository;

/**
 * Draft load callback.
 */
final class DraftLoadCallback implements RxBus.BackgroundTask {
	final InputViewContainer container;

	DraftLoadCallback(InputViewContainer container) {
		this.container = container;
	}

	@Override
	public final Object produce() {
		return NoteRepository.getInstance().removeOldestUnstarred();
	}

	@Override
	public final void consume(Object o) {
		container.setTag(R.id.input_draft, o);
	}
}
