/*
 * Sets the window's soft input mode to resize with an always-visible keyboard, replacing the
 * adjust-nothing, always-hidden mode set when the editor closes. requestInputFocus posts it 100 ms
 * after asking for the keyboard.
 */
package com.qualalix.tome.main.operation;

import android.app.Activity;
import android.view.WindowManager;

final class SoftInputResetTask implements Runnable
{
    final OperationView view;
    SoftInputResetTask(OperationView operationView){
        view = operationView;
    }

    @Override
    public final void run(){
        ((Activity)view.getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
