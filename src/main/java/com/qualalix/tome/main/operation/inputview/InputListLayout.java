/*
 * Keeps one InputItemView per NoteRecord of the current Note, recycling removed rows through a
 * pool rather than creating new ones each time. setDraft turns a Note into rows, and collectDraft
 * turns rows back into a Note. removeView and setDraft add a fresh first row when none are left.
 * Rows leaving while inputMode is 2 have their stored record deleted through RemoveDraftCallback,
 * and RxBus registration follows window focus.
 */
package com.qualalix.tome.main.operation.inputview;

import android.animation.LayoutTransition;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.qualalix.library.util.RxBus;
import com.qualalix.tome.R;
import com.qualalix.tome.model.Note;
import com.qualalix.tome.model.NoteRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An adapted linear layout to transform draft data into inner input view.
 */
final class InputListLayout extends LinearLayout implements RxBus.EventCallback {
	/**
	 * A row sits in activeItems while shown and in pool while waiting for reuse. obtainItem moves
	 * it to active, and removeView moves it back.
	 */
	final ArrayList<InputItemView> pool = new ArrayList<>(),
			activeItems = new ArrayList<>();
	final LayoutTransition transition = new LayoutTransition();
	final AttributeSet attrs;
	Note draft;
	/**
	 * Mode handed to every row through setMode: 0 read-only, 2 checklist. InputViewContainer sets
	 * it.
	 */
	short inputMode;
	/**
	 * Counts switches into read-only mode, reset to 0 when the window loses focus.
	 */
	int readOnlyCount;

	public InputListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.attrs = attrs;
		setOrientation(VERTICAL);
		// Rows receive this transition in obtainItem: appearing children scale up from zero, while
		// disappearing animations are disabled.
		transition.setAnimator(LayoutTransition.APPEARING,
				ValueAnimator.ofPropertyValuesHolder(
						PropertyValuesHolder.ofFloat("scaleX", 0, 1),
						PropertyValuesHolder.ofFloat("scaleY", 0, 1)));
		transition.setAnimator(LayoutTransition.DISAPPEARING, null);
		transition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, null);
	}

	@Override
	public final void onEvent(Object eventObj) {

	}

	@Override
	public final void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Losing focus stops RxBus events and resets the counter; regaining focus registers again.
		if (!hasWindowFocus) {
			readOnlyCount = 0;
			RxBus.getInstance().unregister(this);
		} else {
			RxBus.getInstance().register(this);
		}
	}

	@Override
	protected final void onDetachedFromWindow() {
		activeItems.clear();
		pool.clear();
		super.onDetachedFromWindow();
	}

	@Override
	public final void removeView(View view) {
		super.removeView(view);
		if (view instanceof InputItemView) {
			final InputItemView item = (InputItemView) view;
			if (2 == inputMode)
				discardItem(item.buildModel());
			// Only rows still active are recycled, so a row cannot enter the pool twice.
			if (activeItems.contains(item)) {
				activeItems.remove(item);
				pool.add(item);
				if (activeItems.isEmpty())
					addInputItem(0);
			}
			requestLastFocus();
		}
	}

	private void discardItem(NoteRecord model) {
		if (model.isPersisted()) {
			// Delete the stored content record.
			RxBus.executeAction(new RemoveDraftCallback(this, model));
		}
	}

	/**
	 * Takes the first pooled row and resets it, or inflates a new one, then appends it as active.
	 * Only a row added to an empty list gets the main hint.
	 */
	private InputItemView obtainItem() {
		InputItemView result = null;
		if (!pool.isEmpty()) {
			for (Iterator<InputItemView> iterator = pool.iterator(); iterator.hasNext(); ) {
				result = iterator.next();
				result.reset();
				iterator.remove();
				break;
			}
		}
		if (null == result)
			result = new InputItemView(getContext(), attrs);
		addView(result);
		result.setHint(activeItems.isEmpty() ? R.string.input_hint : -1);
		activeItems.add(result);
		result.setLayoutTransition(transition);
		return result;
	}

	/**
	 * Position 0 yields a row without a check box, any other value a row with one. With position 1
	 * and focus in an empty row, nothing happens if that row already shows a box. Otherwise that
	 * focused row gains the box instead of a new row being added.
	 */
	public final void addInputItem(int position) {
		final EditText focused = (EditText) findFocus();
		final InputItemView item;
		if (null != focused && position == 1 && focused.getParent() instanceof InputItemView) {
			InputItemView prev = (InputItemView) focused.getParent();
			if (0 == focused.length()) {
				// There is an empty input item, useless to add new
				if (prev.isCheckVisible())
					return;
				item = prev;
			} else {
				item = obtainItem();
			}
		} else {
			// Append a new input item to the container.
			item = obtainItem();
		}
		item.setCheckVisible(position != 0);
		item.setMode(inputMode);
	}

	/**
	 * Notes with a create time load their records through loadNoteContents; others use the records
	 * they already hold. Each record binds to an appended row in the note's colour, white when
	 * unset. Existing rows are not removed first.
	 */
	public final void setDraft(Note draft) {
		this.draft = draft;
		if (null != draft) {
			final Integer savedColor = draft.getColor();
			final int color = null == savedColor ? Color.WHITE : savedColor;
			final List<NoteRecord> contents;
			if (draft.hasCreateTime())
				contents = draft.loadNoteContents();
			else
				contents = draft.getNoteContents();
			if (null != contents && !contents.isEmpty()) {
				for (NoteRecord model : contents) {
					// Bind without the layout transition, then restore it.
					final InputItemView item = obtainItem();
					// The transition is detached while binding so filling the text does not
					// animate.
					item.setLayoutTransition(null);
					item.bind(model, inputMode, color);
					item.setLayoutTransition(transition);
				}
				return;
			}
		}
		// A null note, or one without records, still leaves one row when the list is empty.
		if (activeItems.isEmpty())
			addInputItem(0);
	}

	/**
	 * Rows left empty after cleanText are skipped, and their stored record is deleted if
	 * persisted. Returns null when no row has text, leaving draft untouched. Otherwise the kept
	 * records replace the note's contents, and a new Note is created if none was loaded.
	 */
	public final Note collectDraft() {
		final ArrayList<NoteRecord> result = new ArrayList<>();
		for (InputItemView item : activeItems) {
			final NoteRecord model = item.buildModel();
			if (TextUtils.isEmpty(model.getContent()))
				discardItem(model);
			else {
				// An unpersisted record inside an already loaded note marks that note modified; a
				// freshly created Note is not flagged.
				if (!model.isPersisted() && null != draft) {
					// A new item marks the existing note as modified.
					draft.setModified(true);
				}
				result.add(model);
			}
		}
		if (result.isEmpty())
			return null;
		if (null == draft)
			draft = new Note();
		draft.setNoteContents(result);
		return draft;
	}

	public final boolean requestLastFocus() {
		final int position = activeItems.size() - 1;
		// False when the list is empty or the last row refuses focus, as read-only rows do because
		// setMode made them unfocusable.
		return position >= 0 && position < activeItems.size() && activeItems.get(position).focusText();
	}
}
