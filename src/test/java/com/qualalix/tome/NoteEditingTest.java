package com.qualalix.tome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.qualalix.tome.helper.NoteRepository;
import com.qualalix.tome.main.operation.ColorPickerView;
import com.qualalix.tome.model.Note;
import com.qualalix.tome.model.NoteRecord;

import org.junit.Test;

import java.util.List;

public class NoteEditingTest extends AppTestBase {

    @Test
    public void createNoteWithChecklistAndColour() {
        startApp();
        tapAddButton();
        assertEquals(ViewGroup.VISIBLE, find(R.id.editor_container).getVisibility());
        editorRows().get(0).setText("shopping");
        ViewGroup bar = (ViewGroup) find(R.id.operation_bar);
        bar.getChildAt(1).performClick();
        editorRows().get(1).setText("milk");
        bar.getChildAt(1).performClick();
        bar.getChildAt(0).performClick();
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((GridView) popup.getContentView()).performItemClick(null, 9, 9);
        settle();
        int picked = ColorPickerView.colorAt(9);
        assertEquals(picked, ((ColorDrawable) find(R.id.editor_container).getBackground()).getColor());

        tapAddButton();

        List<Note> notes = published();
        assertEquals(1, notes.size());
        Note note = notes.get(0);
        assertEquals(Integer.valueOf(picked), note.getColor());
        List<NoteRecord> rows = note.loadNoteContents();
        assertEquals(2, rows.size());
        assertEquals("shopping", rows.get(0).getContent());
        assertEquals(1, (short) rows.get(1).getFlags());
        for (NoteRecord row : rows) {
            assertEquals((long) note.getId(), row.getTimestamp());
        }
        assertEquals(1, list().getAdapter().getItemCount());
    }
}
