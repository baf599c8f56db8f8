/*
 * Entry point to the note database. It sets schema version 4, creates both tables, registers both
 * DAO classes and opens sessions. Upgrades go only through NoteDao.migrate, so note_content keeps
 * its layout.
 */
package com.qualalix.tome.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public final class NoteDaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper, so opening a database with a lower version calls onUpgrade with
     * that old version and 4.
     */
    public static final int SCHEMA_VERSION = 4;
    public static void createAllTables(SQLiteDatabase db) {
        NoteDao.createTable(db, true);
        // Both creations use IF NOT EXISTS, since NoteDao is given true.
        NoteContentDao.createTable(db);
    }
    public static void upgradeAllTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        NoteDao.migrate(db, oldVersion, newVersion);
    }

    /**
     * Left abstract because it has no onUpgrade. UpgradeOpenHelper supplies one.
     */
    public static abstract class DatabaseOpenHelper extends SQLiteOpenHelper {
        public DatabaseOpenHelper(Context context, String name) {
            super(context, name, null, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            NoteDaoMaster.createAllTables(db);
        }
    }

    public static final class UpgradeOpenHelper extends DatabaseOpenHelper {
        public UpgradeOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            new StringBuilder().append("Upgrading schema from version ").append(oldVersion).append(" to ").append(newVersion).
                    append(" by dropping all tables");
            NoteDaoMaster.upgradeAllTables(db, oldVersion, newVersion);
        }
    }

    public final NoteDaoSession createSession() {
        // Uses the Session identity scope, while newSession(type) lets callers pick another.
        return new NoteDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    @Override
    public final NoteDaoSession newSession(IdentityScopeType type) {
        return new NoteDaoSession(db, type, daoConfigMap);
    }
    @Override
    public final NoteDaoSession newSession() {
        return createSession();
    }
    public NoteDaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, which NoteDaoSession reads for both classes. So every
        // DAO a session builds must be registered here.
        registerDaoClass(NoteDao.class);
        registerDaoClass(NoteContentDao.class);
    }

}
