/*
 * Image span that draws a CheckBoxIcon vertically centered in a text line, checked and darker when
 * highlighted.
 */
package com.qualalix.tome.main.content;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ImageSpan;

import com.qualalix.library.util.ColorUtils;
import com.qualalix.library.util.DensityUtils;
import com.qualalix.tome.drawing.StrokeDrawable;
import com.qualalix.tome.icons.CheckBoxIcon;

public final class CenteredImageSpan extends ImageSpan {

    private static final int padding;

    private final CheckBoxIcon icon;
    private boolean highlighted;
    private int color;

    static {
        padding = DensityUtils.dpToPx(0.5f);
    }

    public CenteredImageSpan(StrokeDrawable drawable, short mode, int color) {
        super(drawable);
        // The drawable must be a CheckBoxIcon, or this cast throws ClassCastException.
        icon = (CheckBoxIcon) drawable;
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        this.highlighted = mode == 2;
        // Mode 2 means highlighted: checked, with brightness 0.3; any other mode gets 0.7.
        this.color = highlighted ? ColorUtils.adjustBrightness(color, 0.3f) : ColorUtils.adjustBrightness(color, 0.7f);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int currentY, int bottom, Paint paint) {
        canvas.save();
        int textHeight = (int) (paint.descent() - paint.ascent());
        // Shift binds looser than minus: with a text height of 40 and an icon bottom of 24, the
        // offset is (40 - 24) >> 1 = 8. When top is 0, the line height bottom - top is used
        // instead of the text height.
        int offset = (top != 0 ? textHeight : bottom - top) - icon.getBounds().bottom >> 1;
        canvas.translate(padding + x, offset + top);
        icon.withColor(color);
        icon.setChecked(highlighted);
        icon.draw(canvas);
        canvas.restore();
    }
}
