/*
 * Shows a list dialog of note actions, three quarters of the screen wide, whose rows are copy,
 * share, pin or unpin depending on the note's state, and delete. Taps go to a listener that reads
 * the note and the reusable actionRequest from this dialog, so the row order here must match that
 * listener's position cases.
 */
package com.qualalix.tome.main.content;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.AdapterView;
import android.widget.ListView;

import com.qualalix.library.util.DensityUtils;
import com.qualalix.library.util.ScreenUtils;
import com.qualalix.tome.R;
import com.qualalix.tome.base.BaseDialog;
import com.qualalix.tome.model.Note;

import java.util.ArrayList;
import java.util.List;

public class NoteMenuDialog extends BaseDialog {
    private final AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener(this);
    /**
     * Each dialog has one request object; the listener fills in the note and the action before
     * posting it.
     */
    final Note.NoteRef actionRequest = new Note.NoteRef();
    Note note;

    // Gives the item click listener access to the inherited string lookup
    String getCopySuccessText() {
        return getString(R.string.copy_success);
    }

    private NoteMenuDialog(Context context, Note note) {
        super(context);
        this.note = note;

        getWindow().setBackgroundDrawableResource(R.color.colorPrimaryBackground);
        ListView listView = new ListView(getContext());
        setContentView(listView);

        MenuAdapter adapter = new MenuAdapter(this, this.context, buildMenuItems());
        listView.setDivider(new ColorDrawable(Color.LTGRAY));
        listView.setDividerHeight(DensityUtils.dpToPx(0.5F));
        listView.setAdapter(adapter);
        listView.setDrawSelectorOnTop(true);

        listView.setOnItemClickListener(itemClickListener);
    }

    public static NoteMenuDialog create(Context context, Note note) {
        return new NoteMenuDialog(context, note);
    }

    @Override
    protected int getWindowWidth() {
        // Integer arithmetic: a screen 1080 px wide gives a window 810 px wide.
        return ScreenUtils.getScreenWidth() * 3 / 4;
    }

    private List<String> buildMenuItems() {
        List<String> list = new ArrayList<>();

        // The third label is picked once, from the pin state when the dialog is built.
        int[] menuResIds = new int[]{
                R.string.copy, R.string.share,
                note.isTopSet() ? R.string.cancel_top : R.string.top,
                R.string.delete
        };

        for (int menuResId : menuResIds) {
            list.add(getString(menuResId));
        }

        return list;
    }
}
