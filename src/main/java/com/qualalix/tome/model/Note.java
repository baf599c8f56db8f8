/*
 * Note entity stored in the note table by NoteDao, whose readEntity and bindValues use the same
 * ten fields. Once NoteDao attaches a session, loadNoteContents fetches the note's NoteRecord rows
 * once and caches them. getContentText and resetId work on that cache, while noteContents is a
 * separate list used only through its own accessors. NoteDao binds neither the modified flag nor
 * noteContents.
 */
package com.qualalix.tome.model;

import android.text.TextUtils;

import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.List;

/**
 * 便签
 *
 * @see NoteRecord
 */

public class Note {

    private Long id; //便签ID
    private String title; //标题
    private Integer color; //颜色值
    private Short type; //类别
    private Date createTime; //创建时间
    private Date finishTime; //完成时间
    private Date topTime; //置顶时间
    private Date alertTime; //提醒时间
    private boolean publish; //已发布
    private Short priority; //优先级
    /**
     * Set by attachSession. Without it, loadNoteContents throws.
     */
    private transient NoteDaoSession daoSession;
    private transient NoteDao noteDao;


    /** 便签内容集合 */
    private List<NoteRecord> noteContents;
    /**
     * Null means not loaded yet. resetNoteContents sets it back to null so the next load queries
     * again.
     */
    private List<NoteRecord> noteContentsCache;






    // 非表字段

    /** 用于标示是否已经被修改 */
    private boolean modified;
    public final void setModified(boolean modified) {
        this.modified = modified;
    }
    public final boolean isModified() {
        return modified;
    }

    /** 设置或清除置顶时间 */
    public final void setTopEnabled(boolean enabled) {
        // Enabling stamps the current time, so a note pinned again gets a newer top time.
        topTime = enabled ? new Date() : null;
    }
    /** 判断是否设置了置顶时间 */
    public final boolean isTopSet() {
        return topTime != null;
    }



    /** 是否已保存（有 ID 和创建时间） */
    public final boolean hasCreateTime() {
        return createTime != null && id != null;
    }
    /** 清除笔记及其内容的 ID */
    public final void resetId() {
        // Loads the records while the id still points at them, then clears the note id and the id
        // of every record. A null or empty list leaves nothing more to clear.
        List<NoteRecord> records = loadNoteContents();
        id = null;

        if (records == null || records.isEmpty()) return;
        for (NoteRecord record : records) {
            record.setId(null);
        }
    }


    /** 将便签内容拼接在一起 */
    public final String getContentText() {
        // Records that are null or have empty content are skipped, and the rest are joined with
        // CRLF. For contents "a", "" and "b" the result is "a\r\nb". No records gives null, but
        // records whose contents are all empty give an empty string.
        final List<NoteRecord> records = loadNoteContents();
        if (records == null || records.isEmpty()) return null;
        final StringBuilder builder = new StringBuilder();

        for (int i = 0, len = records.size(); i < len; i++) {
            final NoteRecord record = records.get(i);
            if (record == null) continue;
            if (TextUtils.isEmpty(record.getContent())) continue;

            if (builder.length() > 0) {
                builder.append("\r\n");
            }
            builder.append(record.getContent());
        }
        return  builder.toString();
    }

    public final void setNoteContents(List<NoteRecord> noteContents) {
        this.noteContents = noteContents;
    }
    public final List<NoteRecord> getNoteContents() {
        return noteContents;
    }









    /**
     * Plain holder pairing a note with an int action code.
     */
    public final static class NoteRef {
        public Note note;
        public int action;
    }









    /**
     * The parameters come in the order NoteDao.readEntity reads columns, offset+0 to offset+9.
     */
    public Note(Long id, String title, Integer color, Short type, Date createTime, Date finishTime, Date topTime, Date alertTime, boolean publish, Short priority) {
        this.id = id;
        this.title = title;
        this.color = color;
        this.type = type;
        this.createTime = createTime;
        this.finishTime = finishTime;
        this.topTime = topTime;
        this.alertTime = alertTime;
        this.publish = publish;
        this.priority = priority;
    }

    public Note() {
    }

    public void attachSession(NoteDaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears the DAO.
        this.noteDao = this.daoSession != null ? this.daoSession.getNoteDao() : null;
    }




    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        // Marks the note modified unless the old value is non-null and equal. 5 to 5 leaves the
        // flag as it is, while 5 to 6 or null to null sets it. NoteDao.readEntity into an existing
        // note also goes through here.
        if ((this.color == null) || (!this.color.equals(color)))
            this.modified = true;

        this.color = color;
    }

    public Short getType() {
        return type;
    }

    public void setType(Short type) {
        this.type = type;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Date finishTime) {
        this.finishTime = finishTime;
    }

    public Date getTopTime() {
        return topTime;
    }

    public void setTopTime(Date topTime) {
        this.topTime = topTime;
    }

    public Date getAlertTime() {
        return alertTime;
    }

    public void setAlertTime(Date alertTime) {
        this.alertTime = alertTime;
    }

    public boolean isPublish() {
        return publish;
    }

    public void setPublish(boolean publish) {
        this.publish = publish;
    }

    public Short getPriority() {
        return priority;
    }

    public void setPriority(Short priority) {
        this.priority = priority;
    }





    /** 便签对应的内容 */
    public List<NoteRecord> loadNoteContents() {
        // The query runs outside the lock, so two threads may both query. Only the first result is
        // kept, and both return the cached list.
        if (noteContentsCache == null) {

            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<NoteRecord> list = daoSession.getNoteContentDao().queryByNoteId(id);
            synchronized (this) {
                if (noteContentsCache == null) {
                    noteContentsCache = list;
                }
            }
        }
        return noteContentsCache;
    }
    public synchronized void resetNoteContents() {
        noteContentsCache = null;
    }

}
