/*
 * Builds a database file by hand with the old table layout and schema version 3, and swaps it in
 * for the app's own database. It then starts the app and checks that the one stored note survives
 * the upgrade with its text intact. NoteRepository.reset() is called after the swap and before
 * startApp, so the repository is reached only once the old file is in place.
 */
package com.qualalix.tome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.qualalix.tome.helper.NoteRepository;
import com.qualalix.tome.model.Note;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class DatabaseTest extends AppTestBase {

    @Test
    public void versionThreeDatabaseIsUpgradedKeepingItsNotes() {
        // The old database is written under a sibling name first. The app's own file already
        // exists, as the delete assertion shows, and it is removed only once the replacement is
        // closed.
        File database = RuntimeEnvironment.getApplication().getDatabasePath("tome-db");
        File old = new File(database.getParent(), "version-3");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(old, null);
        db.execSQL("CREATE TABLE note (_id INTEGER PRIMARY KEY, TYPE INTEGER, CREATE_TIME INTEGER,"
                + " FINISH_TIME INTEGER, TOP_TIME INTEGER, ALERT_TIME INTEGER,"
                + " PUBLISH INTEGER NOT NULL, PRIORITY INTEGER)");
        db.execSQL("CREATE TABLE note_content (_id INTEGER PRIMARY KEY, STATE INTEGER, CONTENT TEXT,"
                + " NOTE_ID INTEGER NOT NULL)");
        // Note 7 is published (PUBLISH = 1) and has only a creation time; its single content row
        // points back to it through NOTE_ID 7.
        db.execSQL("INSERT INTO note VALUES (?, NULL, ?, NULL, NULL, NULL, 1, NULL)",
                new Object[]{7, System.currentTimeMillis()});
        db.execSQL("INSERT INTO note_content VALUES (?, 0, ?, ?)", new Object[]{1, "written long ago", 7});
        // The stored version 3 marks the file as the old schema that the app must upgrade when it
        // opens it.
        db.setVersion(3);
        db.close();
        assertTrue(database.delete());
        assertTrue(old.renameTo(database));
        NoteRepository.reset();

        startApp();
        Note note = published().get(0);
        assertEquals("written long ago", note.getContentText());
        // The title is expected to be empty because the version 3 note table has no column that
        // could hold one.
        assertEquals("", note.getTitle());
        assertEquals(1, list().getAdapter().getItemCount());
    }
}
