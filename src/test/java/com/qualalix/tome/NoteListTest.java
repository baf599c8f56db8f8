/*
 * Seeds notes, starts the app and checks the note list. It covers ordering with pinned notes first
 * and the newest next, paging while the user drags toward the end, and checklist rendering. It
 * also covers hiding the add button during a scroll, the long-press menu, search highlighting, and
 * when the rating dialog appears. The menu helpers long-press a card, take the list from the
 * latest dialog and click an item by position. In these tests positions 0 to 3 copy, share, toggle
 * pinning and delete.
 */
package com.qualalix.tome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Insets;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ListView;
import android.widget.TextView;

import com.qualalix.tome.helper.NoteRepository;
import com.qualalix.tome.main.content.CenteredImageSpan;
import com.qualalix.tome.main.title.MySearchView;
import com.qualalix.tome.model.Note;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

public class NoteListTest extends AppTestBase {

    private TextView cardText(int position) {
        // Reads a card's text by adapter position through the layout manager. The card must be
        // laid out, or findViewByPosition gives null and this throws.
        return (TextView) list().getLayoutManager().findViewByPosition(position).findViewById(R.id.note_content);
    }

    @Test
    public void listShowsPinnedFirstNewestNextAndPagesAtTheEnd() {
        // 33 notes are seeded in all: one pinned, one checklist and 31 plain ones seeded last, so
        // "note 30" is the newest.
        Note pinned = seed("pinned");
        pinned.setTopEnabled(true);
        NoteRepository.getInstance().updateNote(pinned);
        seed("list", "[ ]open", "[x]done");
        for (int i = 0; i < 31; i++) {
            seed("note " + i);
        }
        startApp();

        assertTrue(list().getLayoutManager() instanceof StaggeredGridLayoutManager);
        // Only a first page of 20 notes is loaded at start.
        assertEquals(20, list().getAdapter().getItemCount());
        assertEquals("pinned", cardText(0).getText().toString());
        // The pinned card carries a drawable at the right end (index 2) of its time label.
        assertNotNull(((TextView) list().getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.create_time)).getCompoundDrawables()[2]);
        assertEquals("note 30", cardText(1).getText().toString());

        // The host lays the window out below a status bar.
        main.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setSystemWindowInsets(Insets.of(0, 48, 0, 0)).build());
        int x = list().getWidth() / 2;
        // Each of the 12 drags moves the finger from 1000 up to 200 in steps of 40, with one frame
        // per step, then lets the list settle. This must reach the end and load the remaining 13
        // notes, for 33 in all.
        for (int drag = 0; drag < 12; drag++) {
            touch(list(), MotionEvent.ACTION_DOWN, x, 1000);
            for (int y = 960; y >= 200; y -= 40) {
                touch(list(), MotionEvent.ACTION_MOVE, x, y);
                playFrames(1);
            }
            touch(list(), MotionEvent.ACTION_UP, x, 200);
            settle();
            playFrames(2);
        }
        assertEquals(33, list().getAdapter().getItemCount());

        // The order is the pinned note at 0, then "note 30" down to "note 0" at 1 to 31, so
        // position 32 is the checklist note, the oldest unpinned one.
        list().scrollToPosition(32);
        settle();
        Spanned checklist = (Spanned) cardText(32).getText();
        // Each checklist row gets a CenteredImageSpan, two here, and only the checked "[x]done"
        // row is struck through.
        assertEquals(2, checklist.getSpans(0, checklist.length(), CenteredImageSpan.class).length);
        int done = checklist.toString().indexOf("done");
        assertEquals(1, checklist.getSpans(done, done + 1, StrikethroughSpan.class).length);
    }

    @Test
    public void scrollingHidesTheAddButtonUntilIdle() {
        for (int i = 0; i < 20; i++) {
            seed("note " + i);
        }
        startApp();
        View button = find(R.id.magic_view);
        assertEquals(View.VISIBLE, button.getVisibility());
        // At rest the add button sits flush with the list's right edge.
        assertEquals(list().getWidth() - button.getWidth(), button.getLeft());
        int x = list().getWidth() / 2;
        touch(list(), MotionEvent.ACTION_DOWN, x, 900);
        // The finger moves from 900 up to 300 in steps of 20 without lifting. The button must be
        // hidden while the drag is held and visible again once the finger lifts and the list
        // settles.
        for (int y = 880; y > 300; y -= 20) {
            touch(list(), MotionEvent.ACTION_MOVE, x, y);
        }
        settle();
        assertTrue(button.getVisibility() != View.VISIBLE);
        touch(list(), MotionEvent.ACTION_UP, x, 300);
        settle();
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void noteMenuCopiesSharesPinsAndDeletes() {
        // "second" is newer, so it sits at position 0. Copy and share both give its rows joined by
        // CR LF: "second" then "row".
        seed("first");
        seed("second", "[ ]row");
        startApp();

        assertEquals(4, menuOnCard(0).getCount());
        clickMenu(0);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("second\r\nrow", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());

        menuOnCard(0);
        clickMenu(1);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("second\r\nrow", share.getStringExtra(Intent.EXTRA_TEXT));

        menuOnCard(1);
        // Pinning card 1 ("first") moves it to the top and gives it a top time in the repository.
        clickMenu(2);
        assertEquals("first", cardText(0).getText().toString());
        assertNotNull(NoteRepository.getInstance().getNote(published().get(0).getId()).getTopTime());
        assertEquals("first", published().get(0).getContentText());

        ListView pinnedMenu = menuOnCard(0);
        // A pinned card's third menu item reads as cancel-top; clicking it puts "second" back at
        // position 0.
        assertEquals(main.getString(R.string.cancel_top), pinnedMenu.getAdapter().getItem(2));
        clickMenu(2);
        assertTrue(cardText(0).getText().toString().startsWith("second"));

        menuOnCard(0);
        // Deleting "second" removes the note and its content rows, so a search for "row" finds
        // nothing.
        clickMenu(3);
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals(1, NoteRepository.getInstance().countNotes());
        assertTrue(NoteRepository.getInstance().searchContents("row", 0).isEmpty());
    }

    private ListView menuOnCard(int position) {
        list().getLayoutManager().findViewByPosition(position).performLongClick();
        settle();
        return menu();
    }

    private ListView menu() {
        // The menu is the first child of the latest dialog's content view.
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        return (ListView) content.getChildAt(0);
    }

    private void clickMenu(int position) {
        ListView menu = menu();
        // performItemClick is given a view built from the adapter for that position.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        settle();
    }

    @Test
    public void searchListsMatchesInRedAndRestoresTheList() {
        seed("bread and butter");
        seed("milk", "more bread");
        seed("tea");
        startApp();
        Toolbar toolbar = (Toolbar) find(R.id.toolbar);
        MenuItem search = toolbar.getMenu().findItem(R.id.menu_search);
        MySearchView searchView = (MySearchView) search.getActionView();
        toolbar.getMenu().performIdentifierAction(R.id.menu_search, 0);
        settle();
        // Opening search empties the list until a query is typed.
        assertEquals(0, list().getAdapter().getItemCount());

        searchView.setQuery("bread", false);
        settle();
        // "bread" matches two notes, one of them only through its second row. The last foreground
        // span over the match must be opaque red (0xffff0000).
        assertEquals(2, list().getAdapter().getItemCount());
        Spanned text = (Spanned) cardText(0).getText();
        int match = text.toString().indexOf("bread");
        ForegroundColorSpan[] spans = text.getSpans(match, match + 5, ForegroundColorSpan.class);
        assertEquals(0xffff0000, spans[spans.length - 1].getForegroundColor());

        searchView.setQuery("coffee", false);
        settle();
        assertEquals(0, list().getAdapter().getItemCount());

        searchView.setQuery("", false);
        settle();
        // An empty query leaves the list empty rather than listing every note.
        assertEquals(0, list().getAdapter().getItemCount());

        // A note seeded while search is open shows up once search closes, making four.
        seed("toast");
        search.collapseActionView();
        settle();
        assertEquals(4, list().getAdapter().getItemCount());

        // Newest first, card 1 is "tea". Once it is deleted, "t" matches only "toast" and "bread
        // and butter", so the deleted note is gone from search too.
        menuOnCard(1);
        clickMenu(3);
        assertEquals(3, list().getAdapter().getItemCount());
        toolbar.getMenu().performIdentifierAction(R.id.menu_search, 0);
        settle();
        assertEquals(0, list().getAdapter().getItemCount());
        searchView.setQuery("t", false);
        settle();
        assertEquals(2, list().getAdapter().getItemCount());
    }

    @Test
    public void ratingGuideAfterTwentyNotesOpensTheStore() {
        for (int i = 0; i < 20; i++) {
            seed("note " + i);
        }
        startApp();
        // Twenty seeded notes plus one created through the editor bring up the rating dialog.
        // Confirming it starts a view intent for the app's store details page.
        createNote("one more");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Intent store = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=com.qualalix.tome"));

        // The count of shown dialogs is compared before and after the next note to prove that no
        // further dialog appeared.
        int shown = ShadowDialog.getShownDialogs().size();
        createNote("and another");
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void ratingGuideWaitsSevenDaysAfterARefusal() {
        for (int i = 0; i < 20; i++) {
            seed("note " + i);
        }
        startApp();
        createNote("one more");
        // Refusing the dialog stores a refusal time; a note created right after shows no dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        int shown = ShadowDialog.getShownDialogs().size();
        createNote("refused lately");
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // Backdating the refusal by 8 days (691,200,000 ms, computed as a long) brings the dialog
        // back once. Confirming it then stops further prompts.
        com.qualalix.library.util.SpUtils.put("refuse_comment_time",
                new Date().getTime() - 8 * 24 * 3600 * 1000L);
        createNote("a week later");
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        createNote("after the reset");
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }
}
