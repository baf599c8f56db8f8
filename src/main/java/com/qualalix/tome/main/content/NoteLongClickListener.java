/*
 * Shows a fresh action menu dialog for a note on long press.
 */
package com.qualalix.tome.main.content;

import android.view.View;

import com.qualalix.tome.base.adapter.BaseAdapter2;
import com.qualalix.tome.model.Note;

class NoteLongClickListener implements BaseAdapter2.OnItemLongClickListener {
    final ContentView contentView;

    NoteLongClickListener(ContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public void onItemLongClick(View itemView, Object object) {
        // 生成动作菜单
        Note note = (Note) object;
        // The menu labels are fixed when the dialog is built, so the pin label matches the note's
        // state at the moment of the press.
        NoteMenuDialog dialog = NoteMenuDialog.create(itemView.getContext(), note);
        dialog.show();
    }
}
