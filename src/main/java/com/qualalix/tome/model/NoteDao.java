/*
 * Maps Note objects to the note table for greenDAO and handles its one schema change. Parameters 1
 * to 10 in bindValues and offsets 0 to 9 in both readEntity methods follow the Properties
 * ordinals. Dates are stored as epoch milliseconds and publish as 0 or 1. attachEntity hands each
 * attached note the session so it can load its records. migrate rebuilds the table when
 * NoteDaoMaster upgrades to version 4.
 */
package com.qualalix.tome.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

public class NoteDao extends AbstractDao<Note, Long> {

    public static final String TABLENAME = "note";

    public static class Properties {
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        public static final Property title = new Property(1, String.class, "title", false, "TITLE");
        public static final Property color = new Property(2, Integer.class, "color", false, "COLOR");
        public static final Property type = new Property(3, Short.class, "type", false, "TYPE");
        public static final Property createTime = new Property(4, Date.class, "createTime", false, "CREATE_TIME");
        public static final Property finishTime = new Property(5, Date.class, "finishTime", false, "FINISH_TIME");
        public static final Property topTime = new Property(6, Date.class, "topTime", false, "TOP_TIME");
        public static final Property alertTime = new Property(7, Date.class, "alertTime", false, "ALERT_TIME");
        public static final Property publish = new Property(8, boolean.class, "publish", false, "PUBLISH");
        public static final Property priority = new Property(9, Short.class, "priority", false, "PRIORITY");
    }

    private NoteDaoSession session;      // Daosession管理全部的DAO



    public NoteDao(DaoConfig config, NoteDaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }


    @Override
    protected final void bindValues(SQLiteStatement stmt, Note entity) {
        // Clearing first lets every null field below end up as NULL rather than a value left from
        // an earlier note.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Left unbound when null so SQLite assigns the id on insert, and updateKeyAfterInsert
            // copies it back.
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        Integer color = entity.getColor();
        if (color != null) {
            stmt.bindLong(3, color);
        }

        Short type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }

        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Dates are stored as getTime() milliseconds, and readEntity rebuilds them with new
            // Date(long).
            stmt.bindLong(5, createTime.getTime());
        }

        Date finishTime = entity.getFinishTime();
        if (finishTime != null) {
            stmt.bindLong(6, finishTime.getTime());
        }

        Date topTime = entity.getTopTime();
        if (topTime != null) {
            stmt.bindLong(7, topTime.getTime());
        }

        Date alertTime = entity.getAlertTime();
        if (alertTime != null) {
            stmt.bindLong(8, alertTime.getTime());
        }
        // Always bound because the column is NOT NULL: true is 1 and false is 0.
        stmt.bindLong(9, entity.isPublish() ? 1L: 0L);

        Short priority = entity.getPriority();
        if (priority != null) {
            stmt.bindLong(10, priority);
        }
    }

    @Override
    protected final void attachEntity(Note entity) {
        super.attachEntity(entity);
        entity.attachSession(session);
    }
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }
    @Override
    protected Long updateKeyAfterInsert(Note entity, long rowId) {
        // The new row id becomes the note's id, so later updates find the stored row.
        entity.setId(rowId);
        return rowId;
    }
    @Override
    public Long getKey(Note entity) {
        return entity != null ? entity.getId() : null;
    }
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    @Override
    public Note readEntity(Cursor cursor, int offset) {
        // Offsets follow the Properties ordinals and the Note constructor's parameter order. Each
        // nullable column becomes null, and any non-zero publish value reads as true.
        Note entity = new Note(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3),
                cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)),
                cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)),
                cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)),
                cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)),
                cursor.getShort(offset + 8) != 0,
                cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9)
        );
        return entity;
    }
    @Override
    public void readEntity(Cursor cursor, Note entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // setColor also sets the note's modified flag, so re-reading into an existing note can
        // mark it modified.
        entity.setColor(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
        entity.setFinishTime(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
        entity.setTopTime(cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)));
        entity.setAlertTime(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
        entity.setPublish(cursor.getShort(offset + 8) != 0);
        entity.setPriority(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9));
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The declared column order differs from the Properties ordinals: TITLE and COLOR come
        // last. The copy in migrate names no columns, so it fills columns in this order.
        String sql = "CREATE TABLE " + constraint + "\"note\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TYPE\" INTEGER," +
                "\"CREATE_TIME\" INTEGER," +
                "\"FINISH_TIME\" INTEGER," +
                "\"TOP_TIME\" INTEGER," +
                "\"ALERT_TIME\" INTEGER," +
                "\"PUBLISH\" INTEGER NOT NULL ," +
                "\"PRIORITY\" INTEGER ," +
                "\"TITLE\" TEXT," +
                "\"COLOR\" INTEGER);";
        db.execSQL(sql);
    }
    public static void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when moving from version 3 or lower to exactly 4. 3 to 4 rebuilds the table,
        // while 4 to 5 or 2 to 5 returns at once.
        if (oldVersion > 3 || newVersion != 4) return;
        // Renaming frees the name so createTable can run without IF NOT EXISTS and build the new
        // layout.
        db.execSQL("ALTER TABLE " + NoteDao.TABLENAME + " RENAME TO " + "_temp_" + NoteDao.TABLENAME);
        NoteDao.createTable(db, false);
        // Each old row is copied with two empty strings appended, which land in the last two
        // declared columns, TITLE and COLOR. The old table must therefore supply exactly eight
        // columns, in the order of the first eight declared.
        String sql = "INSERT INTO " + NoteDao.TABLENAME + " SELECT " +
                "*," + "'','' FROM _temp_" + NoteDao.TABLENAME;
        db.execSQL(sql);
        // The data now lives in note, so the renamed copy is dropped.
        db.execSQL("DROP TABLE IF EXISTS _temp_" + NoteDao.TABLENAME);
    }
}
