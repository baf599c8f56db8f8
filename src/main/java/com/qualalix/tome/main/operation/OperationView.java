/*
 * Coordinates the note editor and the operation bar through RxBus events and a shared ViewState.
 * The magic button moves between closed, create and edit. Tapping a list item opens the editor in
 * edit mode over that item's bounds. Toolbar events close the editor or turn edit into query, and
 * width events show or reset the bar. openInput and closeInput post the state after each mode
 * change, and child views are looked up on the first size change.
 */
package com.qualalix.tome.main.operation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.qualalix.library.AppContext;
import com.qualalix.library.util.KeyboardUtils;
import com.qualalix.library.util.RxBus;
import com.qualalix.library.util.ToolbarHelper;
import com.qualalix.tome.R;
import com.qualalix.tome.helper.Analytics;
import com.qualalix.tome.main.content.ContentView;
import com.qualalix.tome.main.magic.MagicViewContainer;
import com.qualalix.tome.main.operation.inputview.InputViewContainer;
import com.qualalix.tome.main.title.TitleView;
import com.qualalix.tome.model.Note;

public class OperationView extends FrameLayout implements RxBus.EventCallback{

    /**
     * These values are compared with == against state.mode and are also passed to the editor's
     * setInputMode.
     */
    static final short MODE_EDIT = 0;
    static final short MODE_CREATE = 1;
    static final short MODE_QUERY = 2;
    static final short MODE_CLOSE = 3;

    public static final class ViewState{
        public short mode = OperationView.MODE_CLOSE;
        public Note draft = null;
    }
    private boolean firstLayout;
    private OperationBar operationBar;

    public OperationView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        firstLayout = true;
        state = new ViewState();
    }


    InputViewContainer editor;

    final ViewState state;

    // Returns true only when the editor is idle and hidden; a visible editor gets closed instead
    public final boolean handleBack(){
        boolean hidden = false;
        // While the editor is animating, the press is ignored and false is returned.
        if (!editor.isAnimating()){
            if (editor.getVisibility() != View.GONE){
                closeInput();
            } else {
                hidden = true;
            }
        }
        return hidden;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        if (this.firstLayout){
            this.firstLayout = false;
            editor = (InputViewContainer)this.findViewById(R.id.editor_container);
            // Parks the editor two thirds of the way down the view, transparent and gone, before
            // its first animateIn.
            editor.setY((this.getMeasuredHeight() << 1) / 3);
            editor.setAlpha(0.0f);
            editor.setVisibility(View.GONE);
            operationBar = (OperationBar) findViewById(R.id.operation_bar);
            operationBar.setInputView(editor);
            ToolbarHelper.hideView(operationBar);
        }
    }

    protected void onAttachedToWindow(){
        super.onAttachedToWindow();
        RxBus.getInstance().register(this);
    }

    protected void onDetachedFromWindow(){
        RxBus.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onEvent(Object eventObject){
        if (eventObject instanceof MagicViewContainer.MagicButtonEvent){
            // In edit mode the button closes the editor, when closed it opens create, and in
            // create or query it marks the draft for publishing and then closes.
            if (state.mode == MODE_EDIT){
                closeInput();
            } else if ( state.mode == MODE_CLOSE){
                openInput(MODE_CREATE, null);
            } else {
                saveDraft();
                closeInput();
                Analytics.getInstance().sendEvent(OperationView.class.getSimpleName(), "\u53d1\u5e03\u65b0\u5185\u5bb9");
            }
        } else if (eventObject instanceof ContentView.ItemBounds){
            openInput(MODE_EDIT, ((ContentView.ItemBounds)eventObject).bounds);
            // The note is loaded after openInput because edit mode loads no draft there.
            editor.loadDraft( (((ContentView.ItemBounds)eventObject).note) );
        } else if (eventObject instanceof TitleView.ToolbarStateEvent){
            short mode = ((TitleView.ToolbarStateEvent)eventObject).mode;
            // Toolbar mode 0 closes any open editor. Mode 1 turns an edit session into query mode
            // and requests the keyboard.
            if (mode == 0 && state.mode != MODE_CLOSE){
                closeInput();
            }
            if (mode == 1 && state.mode == MODE_EDIT){
                state.mode = MODE_QUERY;
                editor.setInputMode( MODE_QUERY );
                editor.requestLastFocus();
                requestInputFocus();
            }
        } else if (eventObject instanceof MagicViewContainer.WidthHolder) {
            if (state.mode == MODE_CREATE || state.mode == MODE_QUERY) {
                int width = ((MagicViewContainer.WidthHolder) eventObject).width;
                operationBar.animateIn();
                int offset = MagicViewContainer.buttonSize >> 1;
                FrameLayout.LayoutParams params = (LayoutParams) operationBar.getLayoutParams();
                // Example: with width 300, bar width 60 and buttonSize 100, rightMargin is (240 >>
                // 1) - 50 = 70.
                params.rightMargin = ((width - params.width) >> 1) - offset;
            } else {
                operationBar.reset();
            }
        }
    }

    private void closeInput(){
        if (!editor.isReadOnly()){
            // If a draft is already stored for publishing, or the editor is in checklist mode, the
            // saved input draft is dropped. Otherwise the current input is kept on the input_draft
            // tag for the next create.
            if (state.draft != null || editor.isChecklistMode()){
                editor.setTag(R.id.input_draft, null);
            } else {
                Note inputNote = editor.collectDraft();
                if (inputNote != null){
                    editor.setTag(R.id.input_draft, inputNote);
                }
            }
            KeyboardUtils.hideKeyboard(editor.findFocus());
            ((Activity)getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            operationBar.reset();
        } else {
            // A read-only editor skips hiding the keyboard and resetting the bar, and its content
            // is stored as a publishable draft.
            saveDraft();
        }
        state.mode = MODE_CLOSE;
        // Posting before animateOut lets OperationBar dismiss the color picker when it sees the
        // closing state.
        RxBus.getInstance().post(state);
        editor.animateOut(new InputHideListener( this ));
    }

    private void openInput(short mode, Rect bounds){
        state.mode = mode;
        RxBus.getInstance().post(state);
        editor.setInputMode(mode);
        editor.animateIn(bounds);
        // Only create mode restores the saved input draft. Edit mode gets its note from the caller
        // afterwards.
        if (mode == MODE_CREATE){
            editor.loadDraft( (Note)editor.getTag(R.id.input_draft) );
            editor.requestLastFocus();
        }
        requestInputFocus();
    }

    private void saveDraft(){
        Note note = editor.collectDraft();
        if (note != null){
            // state.draft is set only when collectDraft returns a note. InputHideListener clears
            // it after the hide animation.
            note.setPublish(true);
            state.draft = note;
        }
    }

    private void requestInputFocus(){
        // Edit mode never requests focus or the keyboard here.
        if (state.mode == MODE_CREATE || state.mode == MODE_QUERY){
            final View view = editor.findFocus();
            if (view != null){
                view.requestFocus();
                ((InputMethodManager)AppContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
            }

            // The soft input mode is restored 100 ms after the keyboard request.
            this.postDelayed(new SoftInputResetTask(this), 100L);
        }
    }
}
