/*
 * Decides whether to ask for an app rating, based on two stored timestamps. It never asks again
 * once the user has agreed. After a refusal it waits one week, and an expired refusal is cleared.
 * GuideCommentDialog records the user's answer through markCommented and markRefused.
 */
package com.qualalix.tome.guide;

import android.content.Context;
import android.text.format.DateUtils;

import com.qualalix.library.util.SpUtils;
import com.qualalix.tome.callback.Condition;

public class CommentGuide {

    static void markCommented() {
        SpUtils.put("comment_time", System.currentTimeMillis());
    }

    static void markRefused() {
        SpUtils.put("refuse_comment_time", System.currentTimeMillis());
    }

    public static void show(Context context, Condition condition) {
        if (!condition.isSatisfied()) {
            return;
        }

        long commentTime = SpUtils.get("comment_time", 0L);
        if (commentTime > 0) {  // 已评分
            return;
        }

        commentTime = SpUtils.get("refuse_comment_time", 0L);
        boolean refused = false;  // 是否最近拒绝过评分
        if (commentTime != 0) {
            // A refusal at time T blocks the prompt until T plus one week; the first check after
            // that resets the stored time to 0 and shows the dialog.
            if (commentTime + DateUtils.WEEK_IN_MILLIS > System.currentTimeMillis()) {
                refused = true;
            } else {
                SpUtils.put("refuse_comment_time", 0L);
            }
        }

        if (!refused) {
            new GuideCommentDialog(context).show();
        }
    }
}
