package com.qualalix.tome.main.operation.inputview;

import android.view.View;

/**
 * Handle item focusing event.
 */
final class ItemFocusListener implements View.OnFocusChangeListener {
	final InputItemView item;

	ItemFocusListener(InputItemView item) {
		this.item = item;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			// Clean the item's text only when it loses focus
			item.editText.setText(InputItemView.cleanText(item.editText.getText()));
		} else {
			// On focus, the cursor is placed at the end of the text.
			item.editText.setSelection(item.editText.length());
		}
	}
}
