/*
 * Stores notes and their content records in a SQLite database named tome-db behind one shared
 * instance. The constructor opens it through the generated DAO master and keeps the note and
 * content DAOs of one session, which every method below uses. Records point to their note through
 * noteId.
 */
package com.qualalix.tome.helper;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qualalix.tome.main.MyApp;
import com.qualalix.tome.model.Note;
import com.qualalix.tome.model.NoteContentDao;
import com.qualalix.tome.model.NoteDao;
import com.qualalix.tome.model.NoteDaoMaster;
import com.qualalix.tome.model.NoteDaoSession;
import com.qualalix.tome.model.NoteRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NoteRepository {

	private final NoteDao noteDao;
	private final NoteContentDao noteContentDao;

	private static volatile NoteRepository instance;

	/**
	 * Double-checked locking on the volatile field, so only one thread builds the repository and
	 * opens the database.
	 */
	public static NoteRepository getInstance() {
		if (instance == null) {
			synchronized (NoteRepository.class) {
				if (instance == null) {
					instance = new NoteRepository();
				}
			}
		}
		return instance;
	}

	public static void ensureInitialized() {
		getInstance();
	}

	public static void reset() {
		instance = null;
		ensureInitialized();
	}

	private NoteRepository() {
		SQLiteOpenHelper openHelper =
				new NoteDaoMaster.UpgradeOpenHelper(MyApp.getInstance(), "tome-db");
		SQLiteDatabase db = openHelper.getWritableDatabase();
		NoteDaoMaster daoMaster = new NoteDaoMaster(db);
		NoteDaoSession daoSession = daoMaster.createSession();
		noteDao = daoSession.getNoteDao();
		noteContentDao = daoSession.getNoteContentDao();
	}

	public final long countNotes() {
		return noteDao.count();
	}

	/**
	 * index is a row offset, not a page number: 0 returns the first 20 published notes and 20
	 * returns the next 20.
	 */
	public final List<Note> listStarred(int index) {
		return noteDao.queryBuilder().where(
				NoteDao.Properties.publish.eq(true)).orderDesc(
				NoteDao.Properties.topTime,
				NoteDao.Properties.createTime).offset(index)
				.limit(20).list();
	}

	public final Note getNote(long id) {
		return noteDao.loadByRowId(id);
	}

	/**
	 * The 20-row page counts matching records, not notes, so several hits in one note collapse
	 * into one entry and a page may hold fewer than 20 notes.
	 */
	public final List<Note> searchContents(String str, int index) {
		List<NoteRecord> records = noteContentDao.queryBuilder()
				.where(NoteContentDao.Properties.content.like("%" + str + "%"))
				.offset(index)
				.limit(20).list();
		List<Note> notes = new ArrayList<>();
		for (NoteRecord record : records) {
			Note note = record.getNote();
			if (!notes.contains(note)) {
				notes.add(note);
			}
		}
		return notes;
	}

	//删除全部 publish 为 false 的笔记，返回其中最新的一条
	public final Note removeOldestUnstarred() {
		// Its records are reloaded onto the returned note and resetId is called on it; null comes
		// back when no unpublished note exists.
		Note note = null;
		List<Note> notes = noteDao.queryBuilder().
				where(NoteDao.Properties.publish.eq(false)).
				orderDesc(NoteDao.Properties.createTime).list();
		if (notes != null && !notes.isEmpty()) {
			note = notes.get(0);
			for (Note n : notes) {
				deleteNote(n);
			}
			note.setNoteContents(note.loadNoteContents());
			note.resetId();
		}
		return note;
	}

	public final void updateNote(Note note) {
		noteDao.update(note);
	}

	public final long saveNote(Note note) {
		// Stays -1 when the note has no records. A note without createTime is stamped and
		// inserted, and its new row id, say 7, becomes the noteId of every unsaved record;
		// otherwise the note is updated and getId() is used.
		long result = -1L;
		List<NoteRecord> records = note.getNoteContents();
		if (records != null && !records.isEmpty()) {
			if (!note.hasCreateTime()) {
				note.setCreateTime(new Date());
				result = noteDao.insertOrReplace(note);
			} else {
				noteDao.update(note);
				result = note.getId();
			}
			for (NoteRecord record : records) {
				if (!record.isPersisted()) {
					record.setNoteId(result);
					noteContentDao.insert(record);
				} else {
					noteContentDao.update(record);
				}
			}
		}
		return result;
	}

	public final void deleteContent(NoteRecord record) {
		if (record != null && record.isPersisted()) {
			noteContentDao.delete(record);
		}
	}

	public final void deleteNote(Note note) {
		List<NoteRecord> records = note.loadNoteContents();
		noteDao.delete(note);
		noteContentDao.deleteInTx(records);
	}
}
