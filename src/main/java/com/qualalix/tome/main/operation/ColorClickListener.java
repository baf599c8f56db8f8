/*
 * Stores the tapped grid position on the popup and then calls dismissWithResult, which reads
 * selectedIndex, so the assignment has to come first.
 */
package com.qualalix.tome.main.operation;

import android.view.View;
import android.widget.AdapterView;

final class ColorClickListener implements AdapterView.OnItemClickListener
{
    final ColorPickerPopup popup;

    ColorClickListener(ColorPickerPopup colorPickerPopup){
        popup = colorPickerPopup;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id){
        popup.selectedIndex = pos;
        popup.dismissWithResult();
    }
}
