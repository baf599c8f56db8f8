/*
 * Confirms leaving the activity. Both buttons dismiss the dialog, but confirm first tags itself,
 * and the dismiss listener finishes the activity only when that tag is present.
 */
package com.qualalix.tome.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.qualalix.library.util.ScreenUtils;
import com.qualalix.tome.R;
import com.qualalix.tome.base.BaseDialog;

/**
 * 退出确认对话框,确认后关闭界面
 */
public final class ExitDialog extends BaseDialog implements DialogInterface.OnDismissListener, View.OnClickListener {

	private final Activity activity;
	private final View submit;

	public ExitDialog(Activity activity) {
		super(activity);
		this.activity = activity;

		setContentView(R.layout.dialog_exit);
		setOnDismissListener(this);
		submit = findViewById(R.id.confirm);
		submit.setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	View getSubmit() {
		return submit;
	}

	@Override
	protected final int getWindowWidth() {
		// Three quarters of the screen width; for example, 1080 px gives 810 px.
		return ScreenUtils.getScreenWidth() * 3 / 4;
	}

	@Override
	public final void onClick(View v) {
		if (v == submit) {
			// The tag is the only record of which button was pressed, because onDismiss receives
			// the dialog, not the clicked view.
			submit.setTag(R.id.to_exit, true);
		}
		dismiss();
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (submit.getTag(R.id.to_exit) != null) {
			activity.finish();
		}
		// Runs when the dialog is attached again, so the next showing starts unconfirmed.
		submit.post(new ExitTagReset(this));
	}
}
