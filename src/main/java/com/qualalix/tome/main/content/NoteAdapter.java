/*
 * Binds notes to list cards, tinting each card from the note's colour (white when it has none) and
 * building a multi-line preview from its records, with check boxes for flagged records,
 * strikethrough for flag 2, and red marks on the search keyword. setData stores the keyword before
 * handing the list to the base adapter. itemWidth starts at 0 and is the base for how wide each
 * preview line may grow before it is ellipsized, so setItemWidth feeds directly into binding.
 * addNote and toggleTop keep pinned notes ahead of unpinned ones by choosing where to insert.
 */
package com.qualalix.tome.main.content;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import com.qualalix.library.util.ColorUtils;
import com.qualalix.library.util.DateUtils;
import com.qualalix.library.util.DensityUtils;
import com.qualalix.library.util.SelectorUtils;
import com.qualalix.library.util.ToolbarHelper;
import com.qualalix.tome.R;
import com.qualalix.tome.base.adapter.BaseAdapter2;
import com.qualalix.tome.base.adapter.ViewHolder;
import com.qualalix.tome.drawing.StrokeDrawable;
import com.qualalix.tome.icons.ArrowBarIcon;
import com.qualalix.tome.icons.CheckBoxIcon;
import com.qualalix.tome.main.MyApp;
import com.qualalix.tome.model.Note;
import com.qualalix.tome.model.NoteRecord;

import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class NoteAdapter extends BaseAdapter2 {
    /**
     * One drawable serves every card; each check box span is built from it together with the
     * record's flag and the card's tint.
     */
    private final StrokeDrawable checkBoxIcon = new CheckBoxIcon(14.0F).withStrokeWidth(DensityUtils.dpToPx(1.0F));
    private final StrokeDrawable topIcon = new ArrowBarIcon().withStrokeWidth(DensityUtils.dpToPx(1.0F));
    private String keyword;
    private int itemWidth;

    NoteAdapter() {
        super(R.layout.item_note);
        int color = ContextCompat.getColor(MyApp.getInstance(), R.color.colorTextDeep);
        // The pin icon is tinted once here with a pressed colour adjusted from the deep text
        // colour, so it does not follow the note's tint.
        topIcon.setTintList(SelectorUtils.createPressedColorList(ColorUtils.adjustBrightness(color, 0.1f), color));
    }

    @Override
    public void bindView(ViewHolder holder, Object object) {
        Note note = (Note) object;

        // 设置 DateTime
        Date createTime = note.getCreateTime();
        holder.itemView.setTag(note.getId());

        // 设置颜色部分
        int tintColor = note.getColor() == null ? Color.WHITE : note.getColor();

        TintItemView tintItemView = (TintItemView) holder.findView(R.id.tint_view);
        tintItemView.setTintColor(tintColor);

        // 设置分隔线 Drawable
        Drawable colorDrawable = SelectorUtils.createStateDrawable(
                ColorUtils.adjustBrightness(tintColor, 0.3f),
                ColorUtils.adjustBrightness(tintColor, 0.1f));
        ToolbarHelper.setBackground(holder.findView(R.id.divider), colorDrawable);

        // 设置创建时间
        TextView timeTextView = (TextView) holder.findView(R.id.create_time);
        timeTextView.setTextColor(SelectorUtils.createPressedColorList(
                ColorUtils.adjustBrightness(tintColor, 0.5f),
                ColorUtils.adjustBrightness(tintColor, 0.3f)));
        String formatted = DateUtils.formatDate("MM/dd/yy HH:mm", createTime);
        timeTextView.setText(formatted);
        // Only pinned notes get the arrow after the time; for other notes the drawable is cleared,
        // which matters when a card is reused.
        timeTextView.setCompoundDrawablesWithIntrinsicBounds(
                null, null, note.isTopSet() ? topIcon : null, null);

        // 设置笔记内容
        TextView contentTextView = (TextView) holder.findView(R.id.note_content);
        contentTextView.setTextColor(SelectorUtils.createPressedColorList(
                ColorUtils.adjustBrightness(tintColor, 0.8f),
                ColorUtils.adjustBrightness(tintColor, 0.7f)));

        // The modified flag is cleared right after the reset, so the contents are reset once per
        // change rather than on every bind.
        if (note.isModified()) {
            note.resetNoteContents();
            note.setModified(false);
        }

        List<NoteRecord> noteRecords = note.loadNoteContents();
        if (noteRecords != null && !noteRecords.isEmpty()) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            int ellipsizeWidth = 0;

            // The ellipsize width grows when there are few records: with itemWidth 100, 1, 2 and 3
            // records get 600, 300 and 200 px. More than 3 get 100 each.
            if (noteRecords.size() > 3) {
                ellipsizeWidth = itemWidth;
            } else {
                ellipsizeWidth = 6 / noteRecords.size() * itemWidth;
            }

            // The match count only matters for the first match: when that falls on a record after
            // the first one, the text built so far is dropped and replaced by an ellipsis line, so
            // the preview starts at the match. Example: records A, B, C with the keyword only in B
            // give "...", B, C on three lines.
            int keywordMatchCount = 0;
            for (int i = 0, size = noteRecords.size(); i < size; i++) {
                NoteRecord contentRecord = noteRecords.get(i);
                if (!TextUtils.isEmpty(keyword) && contentRecord.containsText(keyword)) {
                    if (i > 0 && keywordMatchCount == 0) {
                        sb.clear();
                        sb.append("...\n");
                    }
                    keywordMatchCount++;
                }

                TextPaint textPaint = contentTextView.getPaint();
                boolean contentIsAppended = false;
                // 应用 Span
                if (contentRecord != null &&
                        !TextUtils.isEmpty(contentRecord.getContent())) {
                    // Flags 1 and 2 put a check box before the text, and flag 2 also dims the text
                    // and strikes it through; any other flag value shows plain text.
                    short recordFlags = contentRecord.getFlags();
                    if (recordFlags == 1 || recordFlags == 2) {
                        CenteredImageSpan imageSpan = new CenteredImageSpan(checkBoxIcon, recordFlags, tintColor);
                        sb.append(" ");
                        // The image span covers only the one space just appended, so the icon
                        // takes that character's place; the second space separates it from the
                        // text.
                        sb.setSpan(imageSpan, sb.length() - 1, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        sb.append(" ");
                    }
                    // Each record is cut to ellipsizeWidth pixels using the text view's own paint,
                    // so the measured width matches what is drawn.
                    CharSequence text = TextUtils.ellipsize(contentRecord.getContent(), textPaint, ellipsizeWidth,
                            TextUtils.TruncateAt.END);

                    // 设置关键字颜色
                    SpannableString item = new SpannableString(text);
                    if (recordFlags == 2) {
                        item.setSpan(new ForegroundColorSpan(ColorUtils.adjustBrightness(tintColor, 0.3f)),
                                0, item.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        item.setSpan(new StrikethroughSpan(),
                                0, item.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    if (!TextUtils.isEmpty(keyword)) {
                        highlightKeyword(item, keyword);
                    }
                    sb.append(item);
                    contentIsAppended = true;
                }

                // 如果是多个内容块，则在每个块之间加入换行符
                if (contentIsAppended && i < size - 1) {
                    sb.append("\n");
                }
            }

            contentTextView.setText(sb);
        } else {
            // A reused card would otherwise keep the text of the note it showed before.
            contentTextView.setText(null);
        }
    }

    /**
     * Calls resetState on the base adapter before redrawing every row.
     */
    final void refresh() {
        resetState();
        notifyDataSetChanged();
    }

    /**
     * The keyword is stored before setItems so that rows bound from then on match and highlight
     * this filter.
     */
    final void setData(List<Note> notes, String filter) {
        this.keyword = filter;
        setItems(notes);
    }

    /**
     * Inserts the note just before the first unpinned note, so it lands below all pinned ones;
     * when every note is pinned, or the list is empty, it is appended and all rows are redrawn.
     * Example: with pinned P1, P2 and unpinned U1, the new note goes to index 2.
     */
    public void addNote(Note note) {
        if (!items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                Note candidate = (Note) items.get(i);
                if (!candidate.isTopSet()) {
                    insertItem(i, note);
                    return;
                }
            }

            items.add(note);
            notifyDataSetChanged();
        } else {
            items.add(note);
            notifyDataSetChanged();
        }
    }

    public void notifyNoteChanged(Note note) {
        int index = items.indexOf(note);
        notifyItemChanged(index);
    }

    /**
     * Flips the pin state and moves the note: a pinned note goes to index 0, and an unpinned one
     * goes before the first unpinned note created earlier than it, or to the end. A note not in
     * the list is left unchanged, and a one-item list is only redrawn.
     */
    public void toggleTop(Note note) {
        if (items.contains(note)) {
            // 切换置顶状态
            note.setTopEnabled(!note.isTopSet());

            if (items.size() == 1) {
                notifyDataSetChanged();
            } else {
                // Removing first means the search below never compares the note with itself, and
                // its indices refer to the list without it.
                removeItem(note);
                if (!note.isTopSet()) {
                    for (int i = 0; i < items.size(); i++) {
                        Note candidate = (Note) items.get(i);
                        if (!candidate.isTopSet() &&
                                candidate.getCreateTime().before(note.getCreateTime())) {
                            insertItem(i, note);
                            return;
                        }
                    }

                    insertItem(items.size(), note);
                    return;
                } else {
                    insertItem(0, note);
                }
            }
        }
    }

    final void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /**
     * Colours every literal occurrence of the keyword red; matches do not overlap, so "aaa" with
     * keyword "aa" marks only the first two characters.
     */
    private static void highlightKeyword(SpannableString item, String keyword) {
        Matcher m;
        // The keyword is user input, so it is matched literally
        m = Pattern.compile(Pattern.quote(keyword)).matcher(item);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
            item.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }
}
