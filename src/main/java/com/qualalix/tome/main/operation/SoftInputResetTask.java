package com.qualalix.tome.main.operation;

import android.app.Activity;

final class SoftInputResetTask implements Runnable
{
    final OperationView view;
    SoftInputResetTask(OperationView operationView){
        view = operationView;
    }

    @Override
    public final void run(){
        ((Activity)view.getContext()).getWindow().setSoftInputMode(0x15);
    }
}
