/*
 * Handles backspace in a row. On an empty row the first press hides the check box and the next
 * removes the row from its InputListLayout, consuming the key. In a row with text it strips a
 * trailing bullet and lets the key through.
 */
package com.qualalix.tome.main.operation.inputview;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Handle item key event e.g. delete.
 */
final class ItemKeyListener implements View.OnKeyListener {
	final InputItemView item;

	ItemKeyListener(InputItemView item) {
		this.item = item;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_DEL == keyCode && KeyEvent.ACTION_DOWN == event.getAction()) {
			if (0 == item.editText.length()) {
				if (item.isCheckVisible()) {
					item.setCheckVisible(false);
				} else {
					final ViewParent parent = item.getParent();
					if (parent != null && parent instanceof InputListLayout)
						((InputListLayout) parent).removeView(item);
				}
				return true;
			} else {
				InputItemView.removeTrailingBullet(item.editText.getText());
			}
		}
		return false;
	}
}
