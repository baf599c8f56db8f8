package com.qualalix.tome.main.operation;

import com.qualalix.tome.R;
import com.qualalix.tome.callback.ValueListener;

final class ColorPickedCallback implements ValueListener<Object, int[]>
{
    final OperationBar bar;
    ColorPickedCallback(OperationBar operationBar){
        bar = operationBar;
    }

    @Override
    public final void onValue(int[] colors){
        // Holds [x, y from the bottom, color], as built by dismissWithResult.
        // Stored so the next show preselects this color.
        bar.inputView.setTag(R.id.picked_color, Integer.valueOf(colors[2]));
        // Example: input height 1200 and a reported 270 give y 930.
        int y = bar.inputView.getHeight() - colors[1];
        bar.inputView.startRipple(colors[0], y, colors[2]);
    }
}
