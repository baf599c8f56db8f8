/*
 * Supplies the rows of the note action menu from a list of strings, inflating each row from the
 * item_menu_item layout and giving it a ripple background.
 */
package com.qualalix.tome.main.content;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.qualalix.library.util.SelectorUtils;
import com.qualalix.library.util.ToolbarHelper;
import com.qualalix.tome.R;

import java.util.List;

final class MenuAdapter extends ArrayAdapter<String> {
    final NoteMenuDialog dialog;

    MenuAdapter(NoteMenuDialog dialog, Context context, List<String> objects) {
        super(context, R.layout.item_menu_item, objects);
        this.dialog = dialog;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = super.getView(position, convertView, parent);
        // This runs for recycled convert views too, so every row on screen ends up with the ripple
        // background.
        ToolbarHelper.setBackground(itemView, SelectorUtils.createRippleDrawable());
        return itemView;
    }
}
