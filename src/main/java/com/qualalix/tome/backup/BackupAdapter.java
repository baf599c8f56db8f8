/*
 * Binds each backup archive to a checkable row showing when it was made and how large it is, and
 * keeps the set of checked files. CheckChangeListener changes that set and then passes it to the
 * callback, which is the activity. DeleteTask and DeleteCallback read and empty the same set.
 * restoreSelected hands one selected file to the backup service.
 */
package com.qualalix.tome.backup;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.format.Formatter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.qualalix.library.util.DateUtils;
import com.qualalix.library.util.DensityUtils;
import com.qualalix.library.util.SelectorUtils;
import com.qualalix.library.util.ToolbarHelper;
import com.qualalix.tome.R;
import com.qualalix.tome.base.adapter.BaseAdapter2;
import com.qualalix.tome.base.adapter.ViewHolder;
import com.qualalix.tome.callback.CheckListener;
import com.qualalix.tome.drawing.StrokeDrawable;
import com.qualalix.tome.icons.ArrowsIcon;
import com.qualalix.tome.main.MyApp;

import java.io.File;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

final class BackupAdapter extends BaseAdapter2 {
    /**
     * Checked-state color lists: accent when checked, another color otherwise; titleColor serves
     * both the text and the left icon.
     */
    private final ColorStateList titleColor = SelectorUtils.createCheckedColorList(
            ContextCompat.getColor(MyApp.getInstance(), R.color.colorAccent),
            ContextCompat.getColor(MyApp.getInstance(), R.color.colorTextDeep));
    private final ColorStateList tintColor = SelectorUtils.createCheckedColorList(
            ContextCompat.getColor(MyApp.getInstance(), R.color.colorAccent),
            ContextCompat.getColor(MyApp.getInstance(), R.color.colorPrimaryLight));
    /**
     * Kept apart from the views so the checked state survives row recycling and is reapplied in
     * bindView.
     */
    final HashSet<File> selectedFiles = new HashSet<>();
    private final CompoundButton.OnCheckedChangeListener checkListener = new CheckChangeListener(this);
    final CheckListener<Void, Set<File>> callback;
    
    @Override
    public final void bindView(ViewHolder holder, Object data) {
        File file = (File) data;
        CheckBox checkBox = (CheckBox) holder.findView(R.id.checkbox);
        
        // Icons are built on every bind; the resource drawable is wrapped and mutated so tinting
        // one row does not alter the shared drawable of other rows.
        StrokeDrawable iconRestore = new ArrowsIcon().withStrokeWidth(DensityUtils.dpToPx(1.0F));
        Drawable iconBackup = DrawableCompat.wrap(ContextCompat.getDrawable(MyApp.getInstance(), R.mipmap.icon_backup));
        DrawableCompat.setTintList(iconBackup, titleColor);
        iconRestore.setTintList(tintColor);
        checkBox.setCompoundDrawablesWithIntrinsicBounds(iconBackup.mutate(), null, iconRestore, null);
        // Two lines: the creation time, formatted as MM/dd/yy HH:mm from the file's last-modified
        // time, then the size as readable text from Formatter.
        checkBox.setText(new StringBuilder(MyApp.getInstance().getString(R.string.create_at,
                DateUtils.formatDate("MM/dd/yy HH:mm", new Date(file.lastModified()))))
                .append("\n").append(MyApp.getInstance().getString(R.string.file_size,
                        Formatter.formatFileSize(MyApp.getInstance(), file.length()))));
        checkBox.setTextColor(titleColor);
        // The tag carries the File so the single shared listener knows which row changed.
        checkBox.setTag(file);
        ToolbarHelper.setBackground(checkBox, SelectorUtils.createRippleDrawable());

        // The listener is detached first, because on a recycled row setChecked would otherwise
        // fire it and add or remove the wrong file and notify the activity.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(selectedFiles.contains(file));
        checkBox.setOnCheckedChangeListener(checkListener);
    }

    public BackupAdapter(CheckListener<Void, Set<File>> callback) {
        super(R.layout.item_backup);
        this.callback = callback;
    }

    public final void restoreSelected() {
        // Takes whatever file the set's iterator gives first; the restore item is visible only
        // when exactly one file is selected.
        String path = selectedFiles.iterator().next().getPath();
        BackupHelper.restoreFrom(path);
    }
}
