/*
 * Shows short toasts through one lazily created instance, cancelling the previous toast so that
 * new messages replace old ones instead of queuing.
 */
package com.qualalix.library.util;

import android.widget.Toast;

import com.qualalix.library.AppContext;

/**
 * Function: Toast提示工具
 */
public final class ToastUtils {
    private Toast toast;

    private ToastUtils() {

    }

    private static final class SingletonHolder {
        /**
         * The holder class loads, creating the instance, only on the first getInstance call.
         */
        private static final ToastUtils INSTANCE = new ToastUtils();
    }

    public static ToastUtils getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * 显示Toast提示
     *
     * @param msg 显示的内容
     */
    public final void show(int msg) {
        // msg is a string resource id, resolved through the application context.
        String hint = AppContext.getContext().getString(msg);
        showToast(hint);
    }

    public final void show(CharSequence sequence) {
        showToast(sequence);
    }

    private void showToast(CharSequence sequence) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(AppContext.getContext(), sequence, Toast.LENGTH_SHORT);

        toast.show();
    }

}
