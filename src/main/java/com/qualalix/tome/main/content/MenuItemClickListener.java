/*
 * Acts on a tap in the note menu by row position: it copies the note text, shares it, or posts a
 * pin-toggle or delete request on the event bus, then logs the use and closes the dialog.
 * Positions follow the order of the labels the dialog builds: copy, share, pin or unpin, delete.
 */
package com.qualalix.tome.main.content;

import android.view.View;
import android.widget.AdapterView;

import com.qualalix.library.util.RxBus;
import com.qualalix.library.util.ToastUtils;
import com.qualalix.tome.helper.Analytics;
import com.qualalix.tome.helper.Clipboard;
import com.qualalix.tome.helper.Sharing;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final NoteMenuDialog dialog;

    MenuItemClickListener(NoteMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position outside 0 to 3 matches no case, but the dialog is still dismissed below.
        switch (position) {
            case 0: {
                // 复制
                Clipboard.copy(dialog.note.getContentText());
                ToastUtils.getInstance().show(dialog.getCopySuccessText());
                Analytics.getInstance().sendEvent(NoteMenuDialog.class.getSimpleName(),
                        "使用内容复制功能");
                break;
            }
            case 1: {
                // 分享
                Sharing.shareText(dialog.context, dialog.note.getContentText());
                Analytics.getInstance().sendEvent(NoteMenuDialog.class.getSimpleName(),
                        "使用内容分享功能");
                break;
            }
            case 2: {
                // 置顶/取消置顶
                dialog.actionRequest.note = dialog.note;
                // The posted action is 2 for pin or unpin, 1 for delete.
                dialog.actionRequest.action = 2;
                // The dialog holds one request object, which is filled in and posted here; bus
                // listeners read the note and the action from it.
                RxBus.getInstance().post(dialog.actionRequest);
                Analytics.getInstance().sendEvent(NoteMenuDialog.class.getSimpleName(),
                        "使用内容置顶/取消功能");
                break;
            }
            case 3: {
                // 删除
                dialog.actionRequest.note = dialog.note;
                dialog.actionRequest.action = 1;
                RxBus.getInstance().post(dialog.actionRequest);
                Analytics.getInstance().sendEvent(NoteMenuDialog.class.getSimpleName(),
                        "使用内容删除功能");
                break;
            }
        }
        // Dismissal sits after the switch so the menu closes for every choice, including copy,
        // whose toast is already queued.
        dialog.dismiss();
    }
}
