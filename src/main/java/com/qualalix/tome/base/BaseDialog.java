/*
 * Gives dialogs no title bar and a width taken from getWindowWidth. onStart applies that width,
 * with wrap-content height, each time the dialog starts.
 */
package com.qualalix.tome.base;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 对话框基类,无标题,宽度由子类指定
 */
public class BaseDialog extends Dialog {

    public final Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        // Requested in the constructor, before a subclass calls setContentView, because window
        // features must be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected String getString(int resId) {
        return context.getString(resId);
    }

    /**
     * 窗口宽度,默认包裹内容
     */
    protected int getWindowWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setLayout(getWindowWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
