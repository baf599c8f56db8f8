/*
 * Reads and writes the NoteRecord rows of note_content for greenDAO. bindValues fills parameters 1
 * to 4, and both readEntity methods read offset to offset+3, in the Properties order: id, state,
 * content, noteId. The record's flags are stored in STATE. queryByNoteId returns a note's records
 * sorted by state and then id, which is what Note.loadNoteContents caches.
 */
package com.qualalix.tome.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * greenDAO mapping for NoteRecord rows in note_content. The key is the record's getId value,
 * stored in _id.
 */
public class NoteContentDao extends AbstractDao<NoteRecord, Long> {
    /**
     * Built once on first use and shared. Each call works on a per-thread copy.
     */
    private Query<NoteRecord> pendingQuery;
    private NoteDaoSession session;

    public static final String TABLENAME = "note_content";
    public static class Properties {
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        public static final Property state = new Property(1, Short.class, "state", false, "STATE");
        public static final Property content = new Property(2, String.class, "content", false, "CONTENT");
        public static final Property noteId = new Property(3, long.class, "noteId", false, "NOTE_ID");
    }

    public NoteContentDao(DaoConfig config, NoteDaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NoteRecord entity) {
        // Clearing first makes every null field below go in as NULL instead of keeping a value
        // bound for an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, letting SQLite pick the row id, which updateKeyAfterInsert
            // then writes back to the record.
            stmt.bindLong(1, id);
        }
        Short state = entity.getFlags();
        if (state != null) {
            stmt.bindLong(2, state);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        // noteId is a primitive and its column is NOT NULL, so it is always bound.
        stmt.bindLong(4, entity.getNoteId());
    }

    @Override
    protected final void attachEntity(NoteRecord entity) {
        super.attachEntity(entity);
        // Gives the record the session after greenDAO attaches it.
        entity.attachSession(session);
    }
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }
    @Override
    protected Long updateKeyAfterInsert(NoteRecord entity, long rowId) {
        entity.setId(Long.valueOf(rowId));
        return rowId;
    }
    @Override
    public Long getKey(NoteRecord entity) {
        return entity != null ? entity.getId() : null;
    }
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    @Override
    public NoteRecord readEntity(Cursor cursor, int offset) {
        NoteRecord entity = new NoteRecord(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getLong(offset + 3)
                );
        return entity;
    }
    @Override
    public void readEntity(Cursor cursor, NoteRecord entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setFlags(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNoteId(cursor.getLong(offset + 3));
    }

    public static void createTable(SQLiteDatabase db) {
        // Always uses IF NOT EXISTS, so an existing table is left as it is.
        String sql = "CREATE TABLE " +
                "IF NOT EXISTS " + "\"note_content\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"STATE\" INTEGER," +
                "\"CONTENT\" TEXT," +
                "\"NOTE_ID\" INTEGER NOT NULL );";
        db.execSQL(sql);
    }
    public final List<NoteRecord> queryByNoteId(long noteId) {
        synchronized (this) {
            if (pendingQuery == null) {
                QueryBuilder<NoteRecord> queryBuilder = queryBuilder();
                // The null is a placeholder. Each call fills parameter 0 with the real note id.
                queryBuilder.where(Properties.noteId.eq(null));
                queryBuilder.orderAsc(Properties.state, Properties.id);
                pendingQuery = queryBuilder.build();
            }
        }

        // forCurrentThread hands back a copy for the calling thread, so setting the parameter does
        // not disturb other threads using the shared query.
        Query<NoteRecord> query = pendingQuery.forCurrentThread();
        query.setParameter(0, noteId);
        return query.list();
    }
}
