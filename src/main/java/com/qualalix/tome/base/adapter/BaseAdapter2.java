/*
 * Shows a list of plain objects in a RecyclerView with one item layout. When items is empty and an
 * empty view is set, the adapter reports a single row of the empty type instead. The adapter is
 * the click and long-click listener of every item view: it maps the view back to its item and
 * keeps it as the selection. An observer registered in the constructor rebinds everything when the
 * list switches between empty and non-empty.
 */
package com.qualalix.tome.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一条目布局的列表适配器,没有条目时显示空视图
 */
public abstract class BaseAdapter2 extends RecyclerView.Adapter<ViewHolder>
        implements View.OnClickListener, View.OnLongClickListener {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 1;

    public final ArrayList<Object> items = new ArrayList<>();
    private final int layoutId;

    /** 最后点击或长按的条目 */
    private Object selectedItem;
    private View emptyView;
    private View headerView;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public BaseAdapter2(int layoutId) {
        this.layoutId = layoutId;
        registerAdapterDataObserver(new EmptyViewObserver());
    }

    /**
     * 绑定条目数据
     */
    public abstract void bindView(ViewHolder holder, Object item);

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, decided only by whether items is empty. With no items
        // and no empty view the count is 0, so this is never asked.
        return items.isEmpty() ? TYPE_EMPTY : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Example: 0 items with an empty view gives 1, 0 items without one gives 0, and 3 items
        // give 3 whether or not an empty view is set.
        return items.isEmpty() && emptyView != null ? 1 : items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            // The empty view gets no click listeners, so taps on it never reach onClick or
            // onLongClick.
            return new ViewHolder(emptyView);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (!items.isEmpty()) {
            bindView(holder, items.get(position));
        }
    }

    @Override
    public void onClick(View v) {
        Object item = itemOf(v);
        if (item != null && clickListener != null) {
            selectedItem = item;
            clickListener.onItemClick(v, item);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        Object item = itemOf(v);
        if (item != null && longClickListener != null) {
            selectedItem = item;
            longClickListener.onItemLongClick(v, item);
            return true;
        }
        return false;
    }

    private Object itemOf(View itemView) {
        // The parent is cast to RecyclerView. getChildAdapterPosition can return NO_POSITION (-1),
        // or a position past the end while changes are pending; both give null, so listeners fire
        // only for a real item.
        int position = ((RecyclerView) itemView.getParent()).getChildAdapterPosition(itemView);
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public final void setClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public final void setLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    public final void setEmptyView(View view) {
        emptyView = view;
        // Rebinds all rows, because setting or clearing the view changes an empty list's count
        // between 0 and 1.
        notifyDataSetChanged();
    }

    public final View getHeaderView() {
        return headerView;
    }

    /**
     * 适配器只有一个类别,全部笔记,从第 0 条开始加载
     */
    public final int getCategory() {
        return 0;
    }

    public final int getNoteCount() {
        return items.size();
    }

    public final void setItems(List<?> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 追加一页条目
     */
    public final void loadNotes(List<?> list) {
        // Null or empty pages are ignored, so no zero-length insert is ever notified.
        if (list != null && !list.isEmpty()) {
            int start = items.size();
            items.addAll(list);
            // Example: 5 items plus a page of 3 notifies positions 5 to 7. Had the list been
            // empty, the observer would see size equal to the count and rebind everything.
            notifyItemRangeInserted(start, list.size());
        }
    }

    public final void insertItem(int position, Object item) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    public final void removeItem(Object item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    public final void clearSelection() {
        selectedItem = null;
    }

    /**
     * Back to the empty state: nothing selected and no items.
     */
    public final void resetState() {
        clearSelection();
        items.clear();
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, Object item);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View itemView, Object item);
    }

    /**
     * Switching between the empty view and the first or last item changes the view type, so the
     * whole list is rebound.
     */
    private final class EmptyViewObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // A size equal to the inserted count means the list was empty before the insert, so
            // the empty row has to be replaced.
            if (emptyView != null && items.size() == itemCount) {
                notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // Runs after the last item is removed, so the empty row takes the list's place again.
            if (emptyView != null && items.isEmpty()) {
                notifyDataSetChanged();
            }
        }
    }
}
