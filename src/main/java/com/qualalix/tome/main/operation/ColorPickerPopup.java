/*
 * Popup window that holds the palette grid and is anchored at the bottom-start of a view. show
 * points the grid's entrance animation at the current color and clears selectedIndex. A tap sets
 * selectedIndex through ColorClickListener and calls dismissWithResult, which hands the cell
 * centre and its color to the listener. dismissQuietly closes the popup without reporting
 * anything.
 */
package com.qualalix.tome.main.operation;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.qualalix.tome.callback.ValueListener;

public final class ColorPickerPopup extends PopupWindow
{
    int selectedIndex = -1;
    private ValueListener<?, int[]> listener;
    private ColorPickerView picker;

    public ColorPickerPopup(Context context)
    {
        picker = new ColorPickerView(context);
        picker.setOnItemClickListener(new ColorClickListener( this ));
        setContentView(picker);
        setBackgroundDrawable(ColorPickerView.transparentDrawable);
        setWidth(ColorPickerView.pickerWidth);
        // Three rows fit because columnCount is a third of the palette length.
        setHeight(ColorPickerView.cellSize * 3);
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        setAnimationStyle(0);
        update();
    }

    public final void setListener(ValueListener<?, int[]> l){
        this.listener = l;
    }

    public final void clearSelection(){
        selectedIndex = -1;
    }

    public final void show(int color, View anchor){
        int index = ColorPickerView.indexOf(color);
        picker.setTargetPosition(index);
        // Cleared so that dismissing the popup without a tap reports nothing.
        selectedIndex = -1;
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.START, 0, 0);
    }

    // Reports the centre of the picked cell, measured from the bottom, and its color
    public final void dismissWithResult(){
        // These defaults are used only when nothing is selected, and in that case values is null
        // and the listener is skipped.
        int x = ColorPickerView.pickerWidth;
        int y = picker.getHeight() >> 1;
        if (selectedIndex >= 0){
            int column = selectedIndex % picker.getNumColumns();
            final int row = selectedIndex / picker.getNumColumns();
            x = ColorPickerView.cellSize * column + (ColorPickerView.cellSize >> 1);
            // Example: with cellSize 100 and 5 columns, index 7 gives column 2 and row 1, so x =
            // 250 and y = 150. The reported y is getHeight() minus 150.
            y = ColorPickerView.cellSize * row + (ColorPickerView.cellSize >> 1);
        }

        int values[] = selectedIndex >= 0 ? new int[]{x, getHeight() - y, ColorPickerView.colorAt(selectedIndex)} : null;

        if (listener != null && selectedIndex >= 0){
            listener.onValue(values);
        }

        super.dismiss();
    }

    public final void dismissQuietly(){
        super.dismiss();
    }
}
