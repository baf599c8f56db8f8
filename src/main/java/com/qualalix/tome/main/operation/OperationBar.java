/*
 * Pair of bottom-gravity buttons, a color wheel and a checkbox icon, used alongside the editor.
 * Each button is tagged with its icon, and the click handlers tell the buttons apart by that tag.
 * The checkbox adds a checklist item. The wheel opens ColorPickerPopup with the color stored on
 * the input view, and ColorPickedCallback saves the pick and starts a ripple. animateIn slides the
 * buttons up and reset hides and collapses them; while the window is unfocused the bar also
 * listens on RxBus so it can close the picker when the editor closes.
 */
package com.qualalix.tome.main.operation;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.qualalix.library.util.ColorUtils;
import com.qualalix.library.util.DensityUtils;
import com.qualalix.library.util.RxBus;
import com.qualalix.library.util.SelectorUtils;
import com.qualalix.library.util.ToastUtils;
import com.qualalix.library.util.ToolbarHelper;
import com.qualalix.tome.R;
import com.qualalix.tome.drawing.StrokeDrawable;
import com.qualalix.tome.icons.CheckBoxIcon;
import com.qualalix.tome.icons.ColorWheelIcon;
import com.qualalix.tome.helper.Analytics;
import com.qualalix.tome.main.MyApp;
import com.qualalix.tome.main.operation.inputview.InputViewContainer;

public class OperationBar extends FrameLayout implements View.OnClickListener, View.OnLongClickListener, RxBus.EventCallback
{
    private static final int buttonSize = DensityUtils.dpToPx(60f);
    private static final int strokeWidth = DensityUtils.dpToPx(1);
    private static final int accentColor = ContextCompat.getColor(MyApp.getInstance(), R.color.colorAccent);

    private final StrokeDrawable[] tools = new StrokeDrawable[2];

    private final FrameLayout.LayoutParams layoutParams;

    private ColorPickerPopup colorPicker;

    InputViewContainer inputView;

    public OperationBar(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        // Each button is buttonSize wide and five sixths as tall, for example 60 by 50 px at 1 px
        // per dp.
        layoutParams = new FrameLayout.LayoutParams(buttonSize, buttonSize * 5 / 6);
        tools[0] = new ColorWheelIcon().withStrokeWidth(strokeWidth);
        tools[1] = new CheckBoxIcon(24.0f).withStrokeWidth(strokeWidth);
        setClipChildren(false);
        setClipToPadding(false);
        setupButtons();
        colorPicker = new ColorPickerPopup( getContext() );
        colorPicker.setListener( new ColorPickedCallback( this ) );
    }

    public void setInputView(InputViewContainer input){
        inputView = input;
    }

    public EditText getEditText(){
        // The cast requires the focused descendant, if there is one, to be an EditText. It returns
        // null when nothing inside has focus.
        return (EditText)inputView.findFocus();
    }

    public final void animateIn(){
        // Runs only while the bar is hidden, so calling it again while the bar is shown does not
        // restart the buttons.
        if ( getVisibility() != View.VISIBLE){
            final int childCount = getChildCount();
            for (int indexOfChild = 0; indexOfChild < childCount; indexOfChild++){
                final View childAt = getChildAt(indexOfChild);
                // Child i ends at -(childCount - i) * height - 72dp + height. For example, with
                // two 50 px buttons and 72 px, child 0 ends at -122 and child 1 at -72, which
                // stacks the buttons upward.
                final ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(childAt,
                        PropertyValuesHolder.ofFloat("translationY", 0.0f, -(childCount - indexOfChild) * layoutParams.height - DensityUtils.dpToPx(72.0f) + layoutParams.height), PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f));
                // The last button starts first
                final int startDelay = (childCount - 1 - indexOfChild) * 50;
                objectAnimator.setStartDelay(startDelay);
                // Every animator gets this listener, which makes the bar visible when that
                // animator starts.
                objectAnimator.addListener(new OperationBarAnimListener( this ));
                objectAnimator.setDuration(200L);
                objectAnimator.setInterpolator(new OvershootInterpolator(1.2f));
                objectAnimator.start();
            }
        }
    }

    public final void reset(){
        ToolbarHelper.hideView(this);
        for(int pos = 0 ; pos < getChildCount() ; pos++){
            final View view = getChildAt(pos);
            view.setTranslationY(0.0f);
            // Zero translation and zero horizontal scale are the same values animateIn starts
            // from.
            view.setScaleX(0.0f);
        }
        // Clears any earlier pick so that a later dismissWithResult reports nothing until a new
        // tap.
        colorPicker.clearSelection();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus){
        super.onWindowFocusChanged(hasWindowFocus);
        // Listen for state events only while the window is unfocused
        if (hasWindowFocus){
            RxBus.getInstance().unregister(this);
        } else{
            RxBus.getInstance().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow(){
        // The window is unfocused when the screen closes, so the bar is still registered here.
        RxBus.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View view){
        if (inputView == null || getEditText() == null){
            return;
        }
        Object type = view.getTag();
        if (type instanceof CheckBoxIcon){
            inputView.addItem();
            inputView.requestLastFocus();
            Analytics.getInstance().sendEvent(OperationBar.class.getSimpleName(), "\u4f7f\u7528\u5f85\u5b8c\u6210\u529f\u80fd");
        } else if (type instanceof ColorWheelIcon){
            // The picked_color tag must already hold an Integer, or unboxing throws.
            // ColorPickedCallback rewrites it after every pick.
            colorPicker.show(((Integer) inputView.getTag(R.id.picked_color)).intValue(), this);
        }
    }

    @Override
    public boolean onLongClick(View view){
        Object type = view.getTag();
        // Any button other than the checkbox shows the select-color hint.
        int res = type instanceof CheckBoxIcon ? R.string.add_checkable : R.string.select_color;

        ToastUtils.getInstance().show(res);
        return true;
    }

    private void setupButtons(){
        layoutParams.gravity = Gravity.BOTTOM;
        for(int i = 0 ; i < tools.length ; i++ ){
            final ImageButton imageButton = new ImageButton(getContext());
            imageButton.setOnClickListener(this);
            imageButton.setOnLongClickListener(this);
            imageButton.setImageDrawable(tools[i]);
            tools[i].setTintList(SelectorUtils.createPressedColorList(ColorUtils.adjustBrightness(accentColor, 0.3f), accentColor));
            imageButton.setBackgroundColor(Color.TRANSPARENT);
            // The icon object itself is the tag, and the click handlers check it with instanceof.
            imageButton.setTag(tools[i]);
            // All buttons share one LayoutParams, so they all get the bottom gravity and size, and
            // animateIn reads its height for the offsets.
            addView(imageButton, i, layoutParams);
        }
    }

    @Override
    public final void onEvent(Object obj)
    {
        // Only a closing state dismisses the picker. dismissQuietly skips the listener, so no
        // color gets applied.
        if ((obj instanceof OperationView.ViewState) && ((OperationView.ViewState)obj).mode == OperationView.MODE_CLOSE){
            if (colorPicker != null && colorPicker.isShowing()){
                colorPicker.dismissQuietly();
            }
        }
    }
}
