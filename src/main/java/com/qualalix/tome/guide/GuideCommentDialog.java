/*
 * Rating prompt that shows how many notes the user has, with the number highlighted in red.
 * Confirm records the rating, opens the rating page and logs an analytics event. Any other way of
 * closing it, whether cancel or back, is recorded as a refusal. The confirm button's tag is how
 * onDismiss tells which way the dialog closed. Showing is postponed by one second.
 */
package com.qualalix.tome.guide;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.qualalix.library.util.ScreenUtils;
import com.qualalix.library.util.SelectorUtils;
import com.qualalix.library.util.ToolbarHelper;
import com.qualalix.tome.R;
import com.qualalix.tome.base.BaseDialog;
import com.qualalix.tome.helper.Analytics;
import com.qualalix.tome.helper.NoteRepository;
import com.qualalix.tome.helper.Sharing;

final class GuideCommentDialog extends BaseDialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    GuideCommentDialog(Context context) {
        super(context);

        // Only the buttons or the back key close the dialog; touches outside it are ignored.
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);
        setContentView(R.layout.dialog_guide_comment);

        View cancelButton = findViewById(R.id.cancel);
        View confirmButton = findViewById(R.id.confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        ToolbarHelper.setBackground(cancelButton, SelectorUtils.createRippleDrawable());
        ToolbarHelper.setBackground(confirmButton, SelectorUtils.createRippleDrawable());

        TextView guideView = (TextView) findViewById(R.id.guide_comment);
        long noteCount = NoteRepository.getInstance().countNotes();
        // The count is wrapped in a font tag before it goes into the string resource, and
        // Html.fromHtml turns that tag into the red span.
        guideView.setText(Html.fromHtml(this.context.getString(R.string.guide_comment, "<font color=red>" + noteCount + "</font>")));
    }

    @Override
    protected final int getWindowWidth() {
        // Multiplication comes first in integer math, so a 1081 px screen gives 3243 / 4 = 810 px.
        return ScreenUtils.getScreenWidth() * 3 / 4;
    }

    @Override
    public final void show() {
        // A view of a dialog not yet shown is detached and would hold the task until it is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs one second later on the thread that called show; new Handler() binds to
                // that thread's looper, so the caller needs one.
                GuideCommentDialog.super.show();
            }
        }, 1000);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            // Set before dismiss, so onDismiss, which runs afterwards, sees the tag and records no
            // refusal.
            v.setTag(true);
            CommentGuide.markCommented();
            Sharing.rateApp(context);
            Analytics.getInstance().sendEvent(CommentGuide.class.getSimpleName(), "用户被引导评分");
        }

        dismiss();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The tag is null unless confirm was tapped, so cancel, back and any other dismissal all
        // count as a refusal.
        if (findViewById(R.id.confirm).getTag() == null) {
            CommentGuide.markRefused();
        }
    }
}
