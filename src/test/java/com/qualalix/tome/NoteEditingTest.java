package com.qualalix.tome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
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

    @Test
    public void draftKeptWhenClosedAndWhenWindowLosesFocus() {
        startApp();
        tapAddButton();
        editorRows().get(0).setText("half a thought");
        Toolbar toolbar = (Toolbar) find(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle();
        assertEquals(View.GONE, find(R.id.editor_container).getVisibility());

        View decor = main.getWindow().getDecorView();
        decor.dispatchWindowFocusChanged(false);
        settle();
        assertEquals(1, NoteRepository.getInstance().countNotes());
        assertTrue(published().isEmpty());
        assertEquals(0, list().getAdapter().getItemCount());

        decor.dispatchWindowFocusChanged(true);
        settle();
        tapAddButton();
        assertEquals("half a thought", editorRows().get(0).getText().toString());
        main.onBackPressed();
        settle();
        tapAddButton();
        assertEquals("half a thought", editorRows().get(0).getText().toString());
    }

    @Test
    public void openToggleAndEditNote() {
        startApp();
        tapAddButton();
        editorRows().get(0).setText("todo");
        ((ViewGroup) find(R.id.operation_bar)).getChildAt(1).performClick();
        editorRows().get(1).setText("buy bread");
        tapAddButton();

        list().getChildAt(0).performClick();
        settle();
        List<EditText> rows = editorRows();
        assertFalse(rows.get(0).isFocusable());
        ((View) rows.get(1).getParent()).performClick();
        Toolbar toolbar = (Toolbar) find(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.menu_edit).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.menu_edit, 0);
        settle();
        assertTrue(editorRows().get(0).isFocusable());
        editorRows().get(0).setText("done");
        tapAddButton();

        Note note = published().get(0);
        note.resetNoteContents();
        List<NoteRecord> saved = note.loadNoteContents();
        assertEquals("done", saved.get(0).getContent());
        assertEquals(2, (short) saved.get(1).getFlags());
        TextView card = (TextView) list().getChildAt(0).findViewById(R.id.note_content);
        assertTrue(card.getText().toString().contains("done"));

        list().getChildAt(0).performClick();
        settle();
        toolbar.getMenu().performIdentifierAction(R.id.menu_edit, 0);
        settle();
        editorRows().get(1).setText("");
        tapAddButton();
        note.resetNoteContents();
        assertEquals(1, note.loadNoteContents().size());
    }
}
