/*
 * Opens a note's detail view on tap by posting the card's on-screen bounds, shifted by the title,
 * together with the note on the event bus; it then collapses the search box if it is open and logs
 * the view.
 */
package com.qualalix.tome.main.content;

import android.view.View;

import com.qualalix.library.util.RxBus;
import com.qualalix.tome.base.adapter.BaseAdapter2;
import com.qualalix.tome.helper.Analytics;
import com.qualalix.tome.model.Note;

class NoteClickListener implements BaseAdapter2.OnItemClickListener {
    final ContentView contentView;

    NoteClickListener(ContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public void onItemClick(View itemView, Object object) {
        Note note = (Note) object;

        // 查看笔记详情
        itemView.getGlobalVisibleRect(contentView.itemBounds.bounds);
        contentView.offsetByTitle(contentView.itemBounds.bounds);
        contentView.itemBounds.note = note;
        // The bus delivers on a later main-thread turn, so the note stays set until then.
        RxBus.getInstance().post(contentView.itemBounds);

        // 如果搜索框是显示的，则先隐藏
        if (contentView.searchActive) {
            contentView.titleView.collapseSearch();
        }

        Analytics.getInstance().sendEvent(
                ContentView.class.getSimpleName(), "浏览笔记详情");
    }
}
