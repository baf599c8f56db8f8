/*
 * RecyclerView that shows notes as a single list or a two-column staggered grid, chosen from
 * settings. It reacts to bus events: a mode-3 panel state saves the draft, note refs delete or
 * move notes, query events search, search state plays fade animations and layout events rebuild
 * the layout manager. Loads run as background tasks, and the shared loading flag, set before a
 * task is queued and cleared by the task, lets only one list load run at a time. Scrolling to the
 * end triggers a load of more notes from canScrollVertically.
 */
package com.qualalix.tome.main.content;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.qualalix.library.util.DensityUtils;
import com.qualalix.library.util.KeyboardUtils;
import com.qualalix.library.util.RxBus;
import com.qualalix.library.util.ScreenUtils;
import com.qualalix.tome.R;
import com.qualalix.tome.callback.Condition;
import com.qualalix.tome.main.operation.OperationView;
import com.qualalix.tome.main.title.MySearchView;
import com.qualalix.tome.main.title.TitleView;
import com.qualalix.tome.model.Note;
import com.qualalix.tome.setting.SettingActivity;

import java.util.List;

public class ContentView extends RecyclerView implements RxBus.EventCallback {

    private final ScrollEvent scrollEvent = new ScrollEvent();
    final ItemBounds itemBounds = new ItemBounds();
    final Condition loadChecker = new ContentLoadChecker(this);
    TitleView titleView;
    /**
     * True while search is active; it changes scroll handling and makes a mode-3 panel event
     * re-expand the search field.
     */
    boolean searchActive;
    /**
     * Guards every list load: it is set before a load task is queued and cleared in that task's
     * consume.
     */
    boolean loading = false;
    /**
     * Stays -1 until AddNoteTask stores the id returned by saveNote.
     */
    long currentItemId = -1L;
    NoteAdapter adapter = new NoteAdapter();

    public ContentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        adapter.setClickListener(new NoteClickListener(this));
        adapter.setLongClickListener(new NoteLongClickListener(this));
        setAdapter(adapter);
        addItemDecoration(new ItemSpacingDecoration());
        updateLayoutManager();
        // Starts the first load at once, so loading is already true when the view is attached.
        loadCategory(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onEvent receives bus events while the view is attached; detaching removes the
        // registration.
        RxBus.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        RxBus.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onScrollStateChanged(int scrollState) {
        // During search, any drag or fling hides the keyboard and no scroll event is posted.
        if (searchActive) {
            if (scrollState != SCROLL_STATE_IDLE) {
                KeyboardUtils.hideKeyboard(getContext());
            }
        } else {
            boolean canScroll = super.canScrollVertically(1)
                || super.canScrollVertically(-1);
            // Scroll states are posted only when the content overflows in at least one direction.
            if (canScroll) {
                scrollEvent.state = scrollState;
                RxBus.getInstance().post(scrollEvent);
            }
        }
    }

    /**
     * Besides answering the query, this triggers paging: when the list can scroll up but not down,
     * it checks the last visible item of each column and, if one extends below the view's bottom
     * edge, queues LoadAllNotesTask. The answer itself always comes from the superclass.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        boolean bottomCanScroll = super.canScrollVertically(1);
        boolean topCanScroll = super.canScrollVertically(-1);
        boolean loadNeeded = false;
        // At the end of the list: load more notes if the last visible item reaches below the view
        if (!bottomCanScroll && topCanScroll) {
            if (!loading) {
                Rect rect = new Rect();
                LayoutManager layoutManager = getLayoutManager();
                // Two slots match the two spans of the staggered grid; a linear manager fills only
                // slot 0.
                int[] lastVisiblePositions = new int[2];
                View item = null;
                if (layoutManager instanceof LinearLayoutManager) {
                    lastVisiblePositions[0] = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastVisiblePositions);
                }

                for (int i = 0; i < lastVisiblePositions.length; i++) {
                    // Slots holding 0 or -1 are skipped, so the first item alone never triggers
                    // paging.
                    if (lastVisiblePositions[i] > 0) {
                        item = layoutManager.findViewByPosition(lastVisiblePositions[i]);
                        if (item != null) {
                            item.getGlobalVisibleRect(rect);
                            if (rect.bottom > getBottom()) {
                                loadNeeded = true;
                                break;
                            }
                        }
                    }
                }
            }
            if (loadNeeded && !loading) {
                loading = true;
                RxBus.executeTask(new LoadAllNotesTask(this));
            }
        }
        return super.canScrollVertically(direction);
    }

    public void setTitleView(TitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public final void onEvent(Object event) {
        if (event instanceof OperationView.ViewState) {
            // On mode 3, the search field is expanded again if search was active, and the draft is
            // persisted: a note with no create time is added as new, an existing modified note is
            // saved, and an unmodified one is left alone.
            if (((OperationView.ViewState) event).mode == 3) {
                if (searchActive) {
                    titleView.expandSearch();
                }
                Note note = ((OperationView.ViewState) event).draft;
                if (adapter != null) {
                    if (note != null) {
                        if (!note.hasCreateTime()) {
                            RxBus.executeTask(new AddNoteTask(this, note));
                        } else if (note.isModified()) {
                            RxBus.executeTask(new SaveNoteTask(this, note));
                        }
                    }
                }
            }
        } else if (event instanceof Note.NoteRef) {
            Note.NoteRef noteRef = (Note.NoteRef) event;
            // Actions 1 and 2 are queued on the IO scheduler; any other value is ignored.
            switch (noteRef.action) {
                case 1:
                    RxBus.executeTaskOnIo(new DeleteNoteTask(this, noteRef.note));
                    break;
                case 2:
                    RxBus.executeTaskOnIo(new MoveNoteTask(this, noteRef.note));
                    break;
                default:
                    break;
            }
        } else if (event instanceof SettingActivity.ContentLayoutTask) {
            updateLayoutManager();
        } else if (event instanceof MySearchView.QueryEvent) {
            String query = ((MySearchView.QueryEvent) event).query;
            // Queries that arrive during a load are dropped, not queued. An empty query restores
            // the normal list through adapter.refresh; any other text starts a search load.
            if (!loading) {
                if (TextUtils.isEmpty(query)) {
                    adapter.refresh();
                } else {
                    loading = true;
                    RxBus.executeTask(new NoteListLoadTask(this, query));
                }
            }
        } else if (event instanceof MySearchView.SearchStateEvent) {
            searchActive = ((MySearchView.SearchStateEvent) event).active;
            // Entering search shrinks the list to 95% about its center and fades it out over 200
            // ms; leaving search grows it back from 97% and fades it in from 0.3 alpha over 300
            // ms. The listeners receive each animation's callbacks.
            if (searchActive) {
                PanelHideAnimListener animationListener = new PanelHideAnimListener(this);
                ScaleAnimation scaleAnimation = new ScaleAnimation(
                    1,
                    0.95f,
                    1,
                    0.95f,
                    getWidth() >> 1,
                    getHeight() >> 1);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(scaleAnimation);
                animationSet.addAnimation(alphaAnimation);
                animationSet.setDuration(200);
                animationSet.setAnimationListener(animationListener);
                startAnimation(animationSet);
            } else {
                PanelShowAnimListener panelShowAnimListener = new PanelShowAnimListener(this);
                ScaleAnimation scaleAnimation = new ScaleAnimation(
                    0.97f,
                    1,
                    0.97f,
                    1,
                    getWidth() >> 1,
                    getHeight() >> 1);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(scaleAnimation);
                animationSet.addAnimation(alphaAnimation);
                animationSet.setDuration(300);
                animationSet.setAnimationListener(panelShowAnimListener);
                startAnimation(animationSet);
            }
        }
    }

    /**
     * Replaces the adapter's data; extra is passed through as given, and category loads pass null.
     */
    void setItems(List<Note> itemList, String extra) {
        if (adapter != null) {
            adapter.setData(itemList, extra);
        }
    }

    public final void loadCategory(int category) {
        // Ignored while any load runs, so a category request made then is lost.
        if (!loading) {
            loading = true;
            RxBus.executeTask(new LoadNotesByCategoryTask(this, category));
        }
    }

    /**
     * Shifts a rect in screen coordinates up by the title bar height
     * (plus the status bar height before API 19).
     */
    void offsetByTitle(Rect rect) {
        // Example: on API 19 and up, with a 150 px title, a rect spanning 400..600 becomes
        // 250..450.
        int height = titleView.getHeight();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            height += ScreenUtils.getStatusBarHeight();
        }
        rect.top -= height;
        rect.bottom -= height;
    }

    /**
     * Swaps the layout manager only when it differs from the setting, then sets the item width:
     * one column gets the screen minus two spaces, and two columns share the screen minus three
     * spaces. With a 1080 px screen and a 24 px space, that is 1080 - 48 = 1032 or (1080 - 72) >>
     * 1 = 504.
     */
    private void updateLayoutManager() {
        boolean staggered = SettingActivity.isStaggeredLayout();
        // True only when the current manager does not match the chosen type, including when none
        // is set yet.
        if ((!staggered
            || !(getLayoutManager() instanceof StaggeredGridLayoutManager))
            && (staggered
            || !(getLayoutManager() instanceof LinearLayoutManager))) {
            // Two spans or a single column, both vertical.
            setLayoutManager(staggered
                ? new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                : new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

            int screenWidth = ScreenUtils.getScreenWidth();
            int space = DensityUtils.getDimensionPixelSize(R.dimen.space_normal);
            int width = screenWidth - (space << 1);
            if (staggered) {
                width = screenWidth - space * 3 >> 1;
            }
            adapter.setItemWidth(width);
        }
    }

    /**
     * Mutable pair of a rect and a note; ContentView keeps one instance in itemBounds.
     */
    public static final class ItemBounds {
        public final Rect bounds = new Rect();
        public Note note;
    }

    public static final class ScrollEvent {
        /**
         * Carries the scroll state from onScrollStateChanged(); one instance is reused for every post.
         */
        public int state = 0;
    }
}
