/*
 * Builds one row of a note: a text field plus a check box drawn with a tinted CheckBoxIcon. bind
 * fills the row from a NoteRecord, and buildModel writes text and flags back into that same record
 * until reset drops it. Flags encode the box: 0 hidden, 1 shown and unchecked, 2 shown and
 * checked. setMode 0 makes the row read-only by detaching the typing, key and focus listeners.
 * Every shade is derived from the single color field.
 */
package com.qualalix.tome.main.operation.inputview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.qualalix.library.util.ColorUtils;
import com.qualalix.library.util.DensityUtils;
import com.qualalix.library.util.SelectorUtils;
import com.qualalix.library.util.ToolbarHelper;
import com.qualalix.tome.R;
import com.qualalix.tome.model.NoteRecord;
import com.qualalix.tome.icons.CheckBoxIcon;

/**
 * A single input row with an optional check box and a text field.
 */
final class InputItemView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private final View.OnFocusChangeListener focusListener = new ItemFocusListener(this);
	private final View.OnKeyListener keyListener = new ItemKeyListener(this);
	final CheckBoxIcon checkIcon = (CheckBoxIcon) new CheckBoxIcon(20)
			.withStrokeWidth(DensityUtils.dpToPx(1));
	int color = Color.WHITE;
	private CheckBox checkBox;
	EditText editText;
	/**
	 * The text field's own key listener, captured at construction so setMode can restore it after
	 * read-only mode has set it to null.
	 */
	private KeyListener editKeyListener;
	private NoteRecord draft;

	public InputItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), R.layout.item_input_view, this);
		checkBox = (CheckBox) findViewById(R.id.checkbox);
		checkIcon.setChecked(false);
		checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, checkIcon, null);
		editText = (EditText) findViewById(R.id.input_view);
		editKeyListener = editText.getKeyListener();
		checkBox.setOnCheckedChangeListener(this);
		setOnClickListener(this);
		refreshColors();
	}

	public final void reset() {
		draft = null;
		checkBox.setChecked(false);
		// Keeps only anti-aliasing, dropping any strike-through that onCheckedChanged set.
		editText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		setColor(Color.WHITE);
	}

	public final void setCheckVisible(boolean visible) {
		checkBox.setVisibility(visible ? VISIBLE : GONE);
	}

	public final boolean isCheckVisible() {
		return checkBox.getVisibility() == VISIBLE;
	}

	public final boolean focusText() {
		return editText.requestFocus();
	}

	/**
	 * -1 means no hint; obtainItem passes it for every row except the first.
	 */
	public final void setHint(int res) {
		if (res == -1)
			editText.setHint("");
		else
			editText.setHint(res);
	}

	public final void setMode(short mode) {
		// Only mode 0 is read-only; any other value, such as 2 for checklists, leaves the row
		// editable.
		final boolean readOnly = 0 == mode;
		editText.setCursorVisible(!readOnly);
		editText.setKeyListener(readOnly ? null : editKeyListener);
		editText.setOnKeyListener(readOnly ? null : keyListener);
		editText.setFocusable(!readOnly);
		editText.setFocusableInTouchMode(!readOnly);
		editText.setOnFocusChangeListener(readOnly ? null : focusListener);
	}

	/**
	 * Reuses the bound record and creates one only for an unbound row, so repeated calls return
	 * the same object. Flags: hidden box gives 0, unchecked 1, checked 2.
	 */
	public final NoteRecord buildModel() {
		if (null == draft)
			draft = new NoteRecord();
		draft.setContent(cleanText(editText.getText()));
		draft.setFlags(checkBox.getVisibility() == GONE ? (short) 0 :
				checkBox.isChecked() ? (short) 2 : (short) 1);
		return draft;
	}

	public final void clearText() {
		if (editText.length() > 0)
			editText.getText().clear();
	}

	public final void setColor(int color) {
		this.color = color;
		refreshColors();
	}

	/**
	 * Derives every shade from color: text at factor 0.7, or 0.3 when checked; the icon at 0.3 and
	 * 0.8 by checked state; hint and pressed background at 0.2.
	 */
	private void refreshColors() {
		checkIcon.setTintList(SelectorUtils.createCheckedColorList(
				ColorUtils.adjustBrightness(color, .3f),
				ColorUtils.adjustBrightness(color, .8f)));
		editText.setTextColor(ColorUtils.adjustBrightness(color,
				checkBox.isChecked() ? .3f : .7f));
		int hint = ColorUtils.adjustBrightness(color, .2f);
		editText.setHintTextColor(hint);
		ToolbarHelper.setBackground(this, SelectorUtils.createStateDrawable(hint, Color.TRANSPARENT));
	}

	public final void bind(NoteRecord model, short mode, int color) {
		draft = model;
		setColor(color);
		editText.setText(draft.getContent());
		editText.setSelection(draft.getContent().length());
		setMode(mode);
		if (0 == model.getFlags()) {
			setCheckVisible(false);
		} else {
			setCheckVisible(true);
			checkBox.setChecked(2 == model.getFlags());
		}
		// Single-line text gets normal spacing and longer text 1.5x, measured right after setText.
		if (editText.getLineCount() <= 1)
			editText.setLineSpacing(0f, 1f);
		else
			editText.setLineSpacing(0f, 1.5f);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		return isCheckVisible() && !editText.isFocusable();
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked rows draw their text struck through; unchecking restores plain anti-aliased
		// text.
		editText.getPaint().setFlags(isChecked ? Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG : Paint.ANTI_ALIAS_FLAG);
		checkIcon.setChecked(isChecked);
		refreshColors();
		editText.postInvalidate();
	}

	/**
	 * Deletes one trailing bullet-and-space pair; for example, "a\n• " becomes "a\n". The editable
	 * itself is changed.
	 */
	static void removeTrailingBullet(Editable editable) {
		String text = editable.toString();
		if (text.endsWith("\u2022 "))
			editable.delete(text.lastIndexOf("\u2022 "), text.length());
	}

	/**
	 * Strips a trailing bullet, then every empty bullet line, then outer whitespace. For example,
	 * "• \nmilk\n• " becomes "• \nmilk\n", then "milk\n", then "milk".
	 */
	static String cleanText(Editable editable) {
		removeTrailingBullet(editable);
		return editable.toString().replaceAll("\u2022 \n", "").trim();
	}

	/**
	 * Any click on the row toggles the box, which then runs onCheckedChanged.
	 */
	@Override
	public final void onClick(View v) {
		checkBox.setChecked(!checkBox.isChecked());
	}
}
