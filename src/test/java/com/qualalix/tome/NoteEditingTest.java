/*
 * Drives the note editor through the UI. It creates a two-row checklist note with a colour, keeps
 * an unsaved draft when the editor closes or the window loses focus, and opens a saved note
 * read-only before switching it to editing and emptying its rows. Each test taps the add button
 * once to open the editor and again to save. The result is read back through published() and the
 * note's stored rows. The title bar's background alpha shows whether the editor or the list is in
 * front.
 */
package com.qualalix.tome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Rect;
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

    /** How opaque the title bar's background is: 0 over the list, 255 (dark) in the editor. */
    private static int barAlpha(View toolbar) {
        // This assumes the toolbar background is a ColorDrawable; any other drawable fails the
        // cast.
        return Color.alpha(((ColorDrawable) toolbar.getBackground()).getColor());
    }

    @Test
    public void createNoteWithChecklistAndColour() {
        startApp();
        View toolbar = find(R.id.toolbar);
        // Over the list the bar is fully transparent; opening the editor must make it opaque
        // (alpha 255).
        assertEquals(0, barAlpha(toolbar));
        tapAddButton();
        assertEquals(ViewGroup.VISIBLE, find(R.id.editor_container).getVisibility());
        assertEquals(255, barAlpha(toolbar));
        // The host resizes the window for the soft keyboard.
        View content = main.findViewById(android.R.id.content);
        // Padding the bottom by half the content height shrinks the usable area the way a soft
        // keyboard would. The 60 frames give the layout time to follow.
        content.setPadding(0, 0, 0, content.getHeight() / 2);
        playFrames(60);
        ViewGroup bar = (ViewGroup) find(R.id.operation_bar);
        Rect wheel = onScreen(bar.getChildAt(0));
        Rect box = onScreen(bar.getChildAt(1));
        Rect addButton = onScreen(find(R.id.magic_view));
        Rect screen = onScreen(content);
        // Both operation-bar buttons must stay inside the shrunken area, stacked above each other
        // and above the add button. The add button's centre must also fall within the checklist
        // box's horizontal span.
        assertTrue(screen.contains(wheel.centerX(), wheel.centerY()) && screen.contains(box.centerX(), box.centerY()));
        assertTrue(wheel.bottom <= box.top && box.bottom <= addButton.top);
        assertTrue(box.left < addButton.centerX() && addButton.centerX() < box.right);

        editorRows().get(0).setText("shopping");
        // The second button is tapped after each row is filled; together these taps leave row 1
        // stored with flags 1, as checked below.
        tapOnScreen(bar.getChildAt(1));
        editorRows().get(1).setText("milk");
        tapOnScreen(bar.getChildAt(1));
        tapOnScreen(bar.getChildAt(0));
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((GridView) popup.getContentView()).performItemClick(null, 9, 9);
        settle();
        int picked = ColorPickerView.colorAt(9);
        assertEquals(picked, ((ColorDrawable) find(R.id.editor_container).getBackground()).getColor());

        // The second tap on the add button saves and closes the editor; removing the padding
        // stands for the keyboard going away.
        tapAddButton();
        content.setPadding(0, 0, 0, 0);
        settle();
        assertEquals(0, barAlpha(toolbar));

        List<Note> notes = published();
        assertEquals(1, notes.size());
        Note note = notes.get(0);
        assertEquals(Integer.valueOf(picked), note.getColor());
        List<NoteRecord> rows = note.loadNoteContents();
        assertEquals(2, rows.size());
        assertEquals("shopping", rows.get(0).getContent());
        // Only the second row's flags are checked: the state the checklist taps left on it.
        assertEquals(1, (short) rows.get(1).getFlags());
        for (NoteRecord row : rows) {
            // Every stored row must point back to the saved note's id.
            assertEquals((long) note.getId(), row.getNoteId());
        }
        assertEquals(1, list().getAdapter().getItemCount());
    }

    @Test
    public void draftKeptWhenClosedAndWhenWindowLosesFocus() {
        startApp();
        tapAddButton();
        editorRows().get(0).setText("half a thought");
        Toolbar toolbar = (Toolbar) find(R.id.toolbar);
        // The navigation button is found by type as an ImageButton child of the toolbar; clicking
        // it closes the editor.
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
        // After focus loss the draft is stored, so one note is counted, but it is unpublished, so
        // the list stays empty.
        assertEquals(1, NoteRepository.getInstance().countNotes());
        assertTrue(published().isEmpty());
        assertEquals(0, list().getAdapter().getItemCount());

        // Regaining focus and reopening the editor must bring back the draft text; the same must
        // hold after back closes the editor a second time.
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
        playFrames(60);
        // Sixty frames let the operation bar reach its place before its checklist button is
        // tapped.
        tapOnScreen(((ViewGroup) find(R.id.operation_bar)).getChildAt(1));
        editorRows().get(1).setText("buy bread");
        tapAddButton();

        list().getChildAt(0).performClick();
        settle();
        List<EditText> rows = editorRows();
        // A note opened from the list is read-only: row 0 cannot take focus.
        assertFalse(rows.get(0).isFocusable());
        Toolbar toolbar = (Toolbar) find(R.id.toolbar);
        assertEquals(255, barAlpha(toolbar));
        // The edit action is taken from the last toolbar child, and its text colour must be
        // strongly red (red channel above 200).
        TextView edit = (TextView) toolbar.getChildAt(toolbar.getChildCount() - 1).findViewById(R.id.menu_edit);
        assertTrue(Color.red(edit.getCurrentTextColor()) > 200);
        ((View) rows.get(1).getParent()).performClick();
        assertTrue(toolbar.getMenu().findItem(R.id.menu_edit).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.menu_edit, 0);
        settle();
        assertTrue(editorRows().get(0).isFocusable());
        editorRows().get(0).setText("done");
        tapAddButton();

        Note note = published().get(0);
        // The contents are reset before loading, so the assertions see rows read after the last
        // save.
        note.resetNoteContents();
        List<NoteRecord> saved = note.loadNoteContents();
        assertEquals("done", saved.get(0).getContent());
        assertEquals(2, (short) saved.get(1).getFlags());
        TextView card = (TextView) list().getChildAt(0).findViewById(R.id.note_content);
        assertTrue(card.getText().toString().contains("done"));

        // An emptied row is deleted; emptied of every row, the card shows no text once the list
        // is loaded again.
        for (int row = 1; row >= 0; row--) {
            list().getChildAt(0).performClick();
            settle();
            toolbar.getMenu().performIdentifierAction(R.id.menu_edit, 0);
            settle();
            editorRows().get(row).setText("");
            tapAddButton();
            note.resetNoteContents();
            assertEquals(row, note.loadNoteContents().size());
        }
        // Opening and closing search reloads the list; only after that reload must the emptied
        // card show no text.
        toolbar.getMenu().performIdentifierAction(R.id.menu_search, 0);
        settle();
        toolbar.getMenu().findItem(R.id.menu_search).collapseActionView();
        settle();
        card = (TextView) list().getChildAt(0).findViewById(R.id.note_content);
        assertEquals("", card.getText().toString());
    }
}
