package com.qualalix.tome.model;

import android.text.TextUtils;

import de.greenrobot.dao.DaoException;

/**
 * 笔记记录,最小的用户思考单元
 */
public class NoteRecord {

    /** 主键*/
    private Long id;
    /** 标记*/
    private Short flags;
    /** 笔记内容*/
    private String content;
    /** 所属笔记的键,用于加载所属笔记*/
    private long noteId;

    /** 指向笔记一类*/
    private Note note;

    /** 条目存在而且被正确赋予时间戳*/
    public final boolean isPersisted() {
        // A record counts as persisted only with an id and a positive noteId, so a noteId of 0
        // reads as not persisted.
        return id != null && noteId > 0;
    }

    /** 在对条目进行操作后,将其所属笔记标记为修改*/
    private void markNoteDirty() {
        // getNote() gives the cached note while the noteId is unchanged; otherwise it loads
        // through the session and throws DaoException if none is attached.
        if (isPersisted() && getNote() != null) {
            note.setModified(true);
        }
    }

    public NoteRecord() {
    }

    public NoteRecord(Long id, Short flags, String content, long noteId) {
        this.id = id;
        this.flags = flags;
        this.content = content;
        this.noteId = noteId;
    }

    /** used to resolve relations */
    private transient NoteDaoSession daoSession;

    private transient NoteContentDao noteContentDao;

    /** 注册到管理者,以便获取指定笔记种类*/
    public final void attachSession(NoteDaoSession daoSession) {
        this.daoSession = daoSession;
        // Attaching null clears the content DAO along with the session.
        noteContentDao = daoSession != null ? daoSession.getNoteContentDao() : null;
    }

    public final Long getId() {
        return id;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final Short getFlags() {
        return flags;
    }

    public final void setFlags(Short flags) {
        // Dirty is marked only when the value changes, but any call made while the current flags
        // are null counts as a change.
        if (this.flags == null || !this.flags.equals(flags)) {
            markNoteDirty();
            this.flags = flags;
        }
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        // An empty or null current content always counts as a change, even when the new value is
        // also empty.
        if (TextUtils.isEmpty(this.content) || !this.content.equals(content)) {
            markNoteDirty();
            this.content = content;
        }
    }

    public final long getNoteId() {
        return noteId;
    }

    public final void setNoteId(long noteId) {
        this.noteId = noteId;
    }

    /** 是否包含指定文字*/
    public final boolean containsText(String keyword) {
        return !TextUtils.isEmpty(content) && content.contains(keyword);
    }

    /** To-one relationship, resolved on first access. */
    public final Note getNote() {
        long ownerId = noteId;
        // noteId is the key of the owning note, so changing it makes the next call reload the
        // relation.
        if (loadedId == null || !loadedId.equals(ownerId)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Note noteNew = daoSession.getNoteDao().load(ownerId);
            // The note and the key it was loaded for are assigned together under the lock.
            synchronized (this) {
                note = noteNew;
                loadedId = ownerId;
            }
        }
        return note;
    }

    private Long loadedId;

}
