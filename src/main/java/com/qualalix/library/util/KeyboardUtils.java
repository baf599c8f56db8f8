/*
 * Hides the soft keyboard, either for a given view or for whichever view holds focus in an
 * activity.
 */
package com.qualalix.library.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.qualalix.library.AppContext;

/**
 * Function: 键盘工具类
 */
public final class KeyboardUtils {
    /**
     * 隐藏软键盘
     *
     * @param input 接受软键盘输入的编辑框
     */
    public static void hideKeyboard(View input) {
        if (input != null) {
            input.clearFocus();
            InputMethodManager imm = (InputMethodManager) AppContext.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                // 软键盘已弹出
            }
        }
    }

    public static void hideKeyboard(Context context) {
        // The context must be an Activity, or the cast throws ClassCastException; a null focused
        // view is passed on and ignored.
        Activity activity = (Activity) context;
        View currentFocus = activity.getCurrentFocus();
        hideKeyboard(currentFocus);
    }
}
