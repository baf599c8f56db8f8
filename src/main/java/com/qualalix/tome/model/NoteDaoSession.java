/*
 * Session that owns one NoteDao and one NoteContentDao, each on its own copy of the master's
 * config, and registers them for Note and NoteRecord.
 */
package com.qualalix.tome.model;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public final class NoteDaoSession extends AbstractDaoSession {

    private final DaoConfig noteConfig;
    private final DaoConfig noteContentConfig;

    private final NoteDao noteDao;
    private final NoteContentDao noteContentDao;

    public NoteDaoSession(SQLiteDatabase db, IdentityScopeType type,
                          Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned before its identity scope is set, so each session gets its own
        // scope of the requested type without changing the master's config. get returns null for a
        // class NoteDaoMaster did not register.
        noteConfig = daoConfigMap.get(NoteDao.class).clone();
        noteConfig.initIdentityScope(type);

        noteContentConfig = daoConfigMap.get(NoteContentDao.class).clone();
        noteContentConfig.initIdentityScope(type);

        noteDao = new NoteDao(noteConfig, this);
        noteContentDao = new NoteContentDao(noteContentConfig, this);

        registerDao(Note.class, noteDao);
        registerDao(NoteRecord.class, noteContentDao);
    }

    public final NoteDao getNoteDao() {
        return noteDao;
    }

    public final NoteContentDao getNoteContentDao() {
        return noteContentDao;
    }

}
