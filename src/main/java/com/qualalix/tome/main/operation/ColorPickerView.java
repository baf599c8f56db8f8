/*
 * Grid of fifteen color swatches in five columns and three rows, sized from the screen width.
 * Static helpers translate between palette colors and indices for the popup. setTargetPosition
 * records the cell that getView reads to place each new swatch on top of it. Each swatch then
 * animates back to its own cell, with a delay that grows with its distance from that cell. The
 * selected swatch is drawn as a ring and the others as filled dots.
 */
package com.qualalix.tome.main.operation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.qualalix.library.util.ColorUtils;
import com.qualalix.library.util.DensityUtils;
import com.qualalix.library.util.ScreenUtils;
import com.qualalix.library.util.ToolbarHelper;

public class ColorPickerView extends GridView
{
    public static final Drawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
    private static final int[] palette = new int[]{
            Color.parseColor("#f8e61e"), Color.parseColor("#ea862f"), Color.parseColor("#b1865f"),
            Color.parseColor("#c54dd3"), Color.parseColor("#82ff25"), Color.parseColor("#9d56ea"),
            Color.parseColor("#ee86ff"), Color.parseColor("#ffffff"), Color.parseColor("#ff86ae"),
            Color.parseColor("#86fff5"), Color.parseColor("#b4ff86"), Color.parseColor("#e8ff86"),
            Color.parseColor("#ffe786"), Color.parseColor("#ffb986"), Color.parseColor("#ff8686")
    };
    /**
     * Screen width minus 60dp. columnCount is 15 / 3 = 5, so cellSize is a fifth of this width,
     * and integer division drops any remainder.
     */
    public static final int pickerWidth = ( ScreenUtils.getScreenWidth() - DensityUtils.dpToPx(60));
    public static final int columnCount = palette.length / 3;
    public static final int cellSize = pickerWidth / columnCount;

    public ColorPickerView(Context context){
        this( context, null );
    }

    public ColorPickerView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        // With truncated cellSize this still gives the column count, for example 1004 / 5 = 200
        // and 1004 / 200 = 5.
        setNumColumns( pickerWidth / cellSize );
        setColumnWidth(cellSize);
        setSelector(transparentDrawable);
        adapter = new PaletteAdapter( palette );
        setAdapter(adapter);
    }

    /**
     * Matches the exact ARGB value. Any color outside the palette returns -1, which
     * setTargetPosition maps to index 7.
     */
    public static int indexOf(int color){
        for (int index = 0; index < palette.length; index++){
            if (palette[index] == color){
                return index;
            }
        }
        return -1;
    }

    /**
     * i must be within 0 to palette.length - 1, otherwise the array access throws.
     */
    public static int colorAt(int i){
        return palette[i];
    }

    private PaletteAdapter adapter;

    public void setTargetPosition(int pos) {
        // Unknown colors fall back to the white swatch
        adapter.selectedIndex = pos < 0 ? 7 : pos;
        // Example: index 12 gives column 2 and row 2.
        adapter.selectedColumn = adapter.selectedIndex % columnCount;
        adapter.selectedRow = adapter.selectedIndex / columnCount;
    }

    /**
     * Every swatch this adapter creates shares the same Paint. Each swatch sets style and color
     * right before it draws, so it never relies on what an earlier draw left in the Paint.
     */
    private static final class PaletteAdapter extends BaseAdapter{
        int selectedIndex;
        int selectedColumn;
        int selectedRow;
        final int[] colors;

        @Override
        public final Object getItem(int i) {
            return itemAt(i);
        }

        public PaletteAdapter(int[] colors){
            this.colors = colors;
            paint.setStrokeWidth(DensityUtils.dpToPx(1));
        }
        @Override
        public final int getCount(){
            return colors.length;
        }

        private Integer itemAt(int pos){
            return colors[pos];
        }

        @Override
        public final long getItemId(int pos){
            return pos;
        }

        final Interpolator softInterpolator = new OvershootInterpolator(0.8f);
        final Interpolator bounceInterpolator = new OvershootInterpolator(6.0f);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public final View getView(int pos, View view, ViewGroup viewGroup){
            // A new swatch is created on every call and the recycled view is ignored, so every
            // bind plays the entrance animation again.
            ColorSwatch colorSwatch = new ColorSwatch(viewGroup.getContext());
            colorSwatch.paint = paint;
            colorSwatch.color = itemAt(pos);
            colorSwatch.selected = pos == selectedIndex;
            int column = pos % columnCount;
            final int row = pos / columnCount;
            // Swatches start stacked on the selected cell and spread out to their own cells
            colorSwatch.setTranslationX((selectedColumn - column) * cellSize);
            colorSwatch.setTranslationY((selectedRow - row) * cellSize);
            colorSwatch.setScaleX(0.0f);
            colorSwatch.setScaleY(0.0f);
            column = selectedColumn - column;
            final int rows = selectedRow - row;
            // The delay grows by 30 ms per cell of the larger axis distance. For example, from a
            // selected cell at column 2, row 1 to the cell at column 0, row 0 it is max(2, 1) * 30
            // = 60 ms.
            long duration = Math.max(Math.abs(column), Math.abs(rows)) * 30;

            // The selected swatch starts first, with a longer and stronger overshoot. The others
            // wait an extra 100 ms and use a gentler overshoot.
            ViewCompat.animate(colorSwatch).setDuration(colorSwatch.selected ? 400L : 200L).setStartDelay(colorSwatch.selected ? duration : 100L + duration).scaleX(1f).scaleY(1f).translationX(0.0f).translationY(0.0f).
                    setInterpolator(colorSwatch.selected ? bounceInterpolator : softInterpolator).withLayer().start();
            return colorSwatch;
        }
    }

    private static final class ColorSwatch extends View{

        final StateListDrawable background;

        public ColorSwatch(Context context){
            this(context, null);
        }

        int color;
        Paint paint;
        boolean selected;
        /**
         * Half a cell. Dots are centred here and drawn with radius radius >> 1, so they span half
         * the cell's width.
         */
        final int radius = (cellSize >> 1);

        private ColorSwatch(Context context, AttributeSet attributeSet){
            super(context, null);
            background = new StateListDrawable();
            setBackgroundColor(Color.TRANSPARENT);
            ToolbarHelper.setBackground(this, null);
            background.setCallback(this);
            // Only the pressed state is registered. drawableStateChanged forwards the view's state
            // here so onDraw can tell whether the swatch is pressed.
            background.addState(new int[]{android.R.attr.state_pressed} , transparentDrawable);
        }

        protected final void drawableStateChanged(){
            if (background.isStateful()){
                background.setState(super.getDrawableState());
            }
            super.drawableStateChanged();
        }

        /**
         * Accepting the background lets it invalidate this view through the callback set in the
         * constructor.
         */
        protected final boolean verifyDrawable(Drawable drawable){
            return drawable == background || super.verifyDrawable(drawable);
        }

        protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
            // The measure specs are ignored, so every swatch is exactly one cell square.
            setMeasuredDimension(cellSize, cellSize);
        }

        protected final void onDraw(Canvas canvas){
            final int[] states = background.getState();
            final boolean isPressed = StateSet.stateSetMatches(new int[]{android.R.attr.state_pressed}, states);
            // Pressed swatches use this 0.1 brightness shade. When not pressed, the selected ring
            // uses a 0.2 shade instead.
            final int darkenedColor = ColorUtils.adjustBrightness(color, 0.1f);
            if (selected){
                // The selected color is drawn as a ring
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(!isPressed ? ColorUtils.adjustBrightness(color, 0.2f) : darkenedColor);
                // Subtracting the stroke width pulls the ring inside the dot radius. For example,
                // with radius 50 and a 3 px stroke the circle radius is 25 - 3 = 22.
                canvas.drawCircle(radius, radius, (radius >> 1) - paint.getStrokeWidth(), paint);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(!isPressed ? color : darkenedColor);
                canvas.drawCircle(radius, radius, radius >> 1, paint);
            }
        }
    }


}
