/*
 * Tests automatic and manual backups. Hiding the app must back up once a day into an encrypted zip
 * inside a month folder. The backup list must show files newest first, count selections in the
 * toolbar title, delete the selected files and restore one through MainActivity. A broken zip must
 * not be restored, and an empty folder must show a single message row.
 */
package com.qualalix.tome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qualalix.library.util.SpUtils;
import com.qualalix.tome.backup.BackupActivity;
import com.qualalix.tome.backup.BackupHelper;
import com.qualalix.tome.helper.NoteRepository;
import com.qualalix.tome.main.MainActivity;

import net.lingala.zip4j.core.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BackupTest extends AppTestBase {

    private Application app;

    @Before
    public void emptyBackupFolder() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        deleteAll(BackupHelper.getBackupDir());
    }

    private static void deleteAll(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a plain file or a missing folder, which is treated as no
        // children. Each entry is emptied recursively before it is deleted.
        for (File file : files == null ? new File[0] : files) {
            deleteAll(file);
            file.delete();
        }
    }

    /** Runs the service the app started last, as Android would; null when none was started. */
    private Intent runStartedService() {
        Intent intent;
        Intent last = null;
        // Drains every queued service start and keeps only the last one.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            last = intent;
        }
        // Robolectric runs no started service by itself, so only the backup service is run here
        // through the intent service controller. Other services are returned but not run.
        if (last != null && BackupHelper.class.getName().equals(last.getComponent().getClassName())) {
            Robolectric.buildIntentService(BackupHelper.class, last).handleIntent();
            settle();
        }
        return last;
    }

    private File hideApp() {
        // TRIM_MEMORY_UI_HIDDEN is the callback Android sends when the app's UI is no longer
        // visible.
        main.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        settle();
        runStartedService();
        // The month folder name follows yyyyMM, four digits of year and then two of month, in the
        // default locale. The newest zip in it by modification time is taken as the new backup.
        File month = new File(BackupHelper.getBackupDir(), new SimpleDateFormat("yyyyMM", Locale.getDefault()).format(new Date()));
        File newest = null;
        for (File zip : month.exists() ? month.listFiles() : new File[0]) {
            if (newest == null || zip.lastModified() > newest.lastModified()) {
                newest = zip;
            }
        }
        return newest;
    }

    @Test
    public void hidingTheAppBacksUpOnceADay() throws Exception {
        startApp();
        createNote("worth keeping");
        File zip = hideApp();
        assertTrue(zip.getPath().contains("THIN_MEMO/backup/"));
        assertTrue(zip.getName().endsWith(".zip"));
        ZipFile zipFile = new ZipFile(zip);
        assertTrue(zipFile.isValidZipFile());
        assertTrue(zipFile.isEncrypted());

        main.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        settle();
        // A second hide on the same day starts no service, so runStartedService returns null.
        assertNull(runStartedService());
    }

    @Test
    public void backupsAreListedSelectedDeletedAndRestored() throws Exception {
        startApp();
        createNote("from the first backup");
        File first = hideApp();
        // Moving the first zip 60 s back keeps it clearly older than the second, which fixes the
        // newest-first order.
        first.setLastModified(first.lastModified() - 60000);
        // A day passes; backups are named to the second.
        SpUtils.put("key_auto_backup_time", 0L);
        Thread.sleep(1100);
        createNote("from the second backup");
        File second = hideApp();
        assertFalse(first.equals(second));
        // A file beside the month folders is not listed.
        assertTrue(new File(BackupHelper.getBackupDir(), "notes.txt").createNewFile());

        BackupActivity backups = Robolectric.buildActivity(BackupActivity.class).setup().get();
        settle();
        RecyclerView list = (RecyclerView) backups.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        CheckBox newest = (CheckBox) list.getLayoutManager().findViewByPosition(0);
        // Each row is a CheckBox whose tag holds its backup File, and position 0 is the newest.
        assertEquals(second, newest.getTag());
        assertTrue(newest.getText().toString().startsWith("Created "));
        Toolbar toolbar = (Toolbar) backups.findViewById(R.id.toolbar);

        newest.performClick();
        ((CheckBox) list.getLayoutManager().findViewByPosition(1)).performClick();
        // With two selected, the title counts them and delete is offered but restore is not.
        // Later, with only one selected, restore appears.
        assertEquals("Backup(2)", toolbar.getTitle().toString());
        assertTrue(toolbar.getMenu().findItem(R.id.menu_delete).isVisible());
        assertFalse(toolbar.getMenu().findItem(R.id.menu_restore).isVisible());
        ((CheckBox) list.getLayoutManager().findViewByPosition(0)).performClick();
        assertEquals("Backup(1)", toolbar.getTitle().toString());
        toolbar.getMenu().performIdentifierAction(R.id.menu_delete, 0);
        settle();
        assertFalse(first.exists());
        assertEquals(1, list.getAdapter().getItemCount());

        // This note comes after both backups, so restoring the second backup must drop it: two
        // notes are expected afterwards, not three.
        createNote("after the backups");
        ((CheckBox) list.getLayoutManager().findViewByPosition(0)).performClick();
        assertTrue(toolbar.getMenu().findItem(R.id.menu_restore).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.menu_restore, 0);
        // The restore also runs as a started service. On success it toasts and starts
        // MainActivity, whose intent is then delivered to the running main activity through
        // newIntent.
        runStartedService();
        assertEquals(app.getString(R.string.operation_success), ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(backups).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        mainController.newIntent(back);
        settle();
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals(2, NoteRepository.getInstance().countNotes());
    }

    @Test
    public void aBrokenBackupIsNotRestored() throws Exception {
        startApp();
        createNote("still here");
        // A month folder holds a file named like a backup but containing plain text, so it is
        // listed as a backup yet cannot be opened as a zip.
        File month = new File(BackupHelper.getBackupDir(), "201901");
        month.mkdirs();
        File broken = new File(month, "thin_memo_20190101_000000.zip");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a zip".getBytes());
        }
        BackupActivity backups = Robolectric.buildActivity(BackupActivity.class).setup().get();
        settle();
        RecyclerView list = (RecyclerView) backups.findViewById(R.id.recycler_view);
        list.getLayoutManager().findViewByPosition(0).performClick();
        ((Toolbar) backups.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_restore, 0);
        runStartedService();
        // A failed restore starts no activity and leaves the one saved note in place.
        assertNull(shadowOf(backups).getNextStartedActivity());
        assertEquals(1, NoteRepository.getInstance().countNotes());
    }

    @Test
    public void noBackupYetSaysSo() {
        startApp();
        BackupActivity backups = Robolectric.buildActivity(BackupActivity.class).setup().get();
        settle();
        RecyclerView list = (RecyclerView) backups.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.no_backup),
                ((TextView) list.getLayoutManager().findViewByPosition(0)).getText().toString());
    }
}
