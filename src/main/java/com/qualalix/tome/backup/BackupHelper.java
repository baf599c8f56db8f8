/*
 * Background service that writes and restores zipped copies of the app database. The copies sit in
 * a backup folder on external storage, with one subfolder per month. Callers use the static
 * helpers, which send an intent carrying the action and, for a restore, the archive path.
 * onHandleIntent then processes the intents one at a time on the service's worker thread. Outcomes
 * are posted on the bus as a BackupResult, whose action tells listeners which job finished.
 */
package com.qualalix.tome.backup;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.qualalix.library.AppContext;
import com.qualalix.library.util.DateUtils;
import com.qualalix.library.util.FileUtils;
import com.qualalix.library.util.RxBus;
import com.qualalix.library.util.SpUtils;
import com.qualalix.library.util.ZipUtils;
import com.qualalix.tome.helper.NoteRepository;
import com.qualalix.tome.main.MyApp;

import java.io.File;
import java.util.Date;

public class BackupHelper extends IntentService {

    /**
     * Every archive is zipped and unzipped with this one value; String.hashCode is fixed by the
     * language, so it stays the same across runs as long as the class name does.
     */
    private static final String zipPassword = String.valueOf(BackupHelper.class.getSimpleName().hashCode());
    /**
     * Month folders named in yyyyMM form are created below this path.
     */
    private static final String backupDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "thin_memo".toUpperCase() + File.separator + "backup";
    /**
     * One result object per service instance, overwritten for each intent; listeners receive the
     * same instance every time.
     */
    private final BackupResult result = new BackupResult();

    public BackupHelper() {
        super("backup");
    }

    /**
     * Runs at most one automatic backup per calendar day. A stored value of 0 counts as a
     * different day, so the first call always backs up. The time is saved when the backup is
     * started, so a failed attempt is not retried that day.
     */
    public static void scheduleAutoBackup() {
        long now = System.currentTimeMillis();
        if (!DateUtils.isSameDay(now, SpUtils.get("key_auto_backup_time", 0L))) {
            startAction("action.thin_memo.backup", null);
            SpUtils.put("key_auto_backup_time", now);
        }
    }

    public static void restoreFrom(String backupPath) {
        Bundle bundle = new Bundle();
        bundle.putString("restore_file", backupPath);
        startAction("action.thin_memo.restore", bundle);
    }

    public static File getBackupDir() {
        // The folder is created on first access, but the outcome of mkdirs is ignored; without
        // storage permission the returned folder may not exist, and its listFiles then gives null.
        File file = new File(backupDir);
        if (!file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.mkdirs();
        }
        return file;
    }

    private static void startAction(String action, Bundle bundle) {
        // Started through the application instance, so callers need no context of their own.
        Intent intent = new Intent(MyApp.getInstance(), BackupHelper.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setAction(action);
        MyApp.getInstance().startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The backup and restore jobs never overlap because IntentService handles one intent at a
        // time.
        String action = intent.getAction();
        result.action = action;
        //noinspection SwitchStatementWithoutDefaultBranch
        switch (action) {
            case "action.thin_memo.backup":
                Date now = new Date();
                File database = AppContext.getInstance().getDatabasePath("tome-db");
                // The copy gets a timestamped name with the _yyyyMMdd_HHmmss suffix in the current
                // month's folder; a missing folder that cannot be made skips the whole backup.
                File monthDir = new File(getBackupDir(), DateUtils.formatDate("yyyyMM", now));
                boolean canBackup = monthDir.exists() || monthDir.mkdirs();
                File zipFile = null;
                if (canBackup) {
                    File backupFile = new File(monthDir, "thin_memo".toLowerCase() + DateUtils.formatDate("_yyyyMMdd_HHmmss", now));
                    if (FileUtils.copyFile(database, backupFile)) {
                        String zipPath = ZipUtils.zip(backupFile.getPath(), zipPassword);
                        // The plain copy is deleted only after zip returns a path; if zipping
                        // fails, the copy stays on disk and the result reports failure.
                        if (!TextUtils.isEmpty(zipPath)) {
                            //noinspection ResultOfMethodCallIgnored
                            backupFile.delete();
                            zipFile = new File(zipPath);
                        }
                    }
                }
                // The result is posted on failure too, with file null; the activity ignores
                // unsuccessful results.
                result.success = zipFile != null;
                result.file = zipFile;
                RxBus.getInstance().post(result);
                break;
            case "action.thin_memo.restore":
                Bundle bundle = intent.getExtras();
                String restoreFrom = bundle.getString("restore_file");
                // A missing or empty path does nothing and posts no result.
                if (!TextUtils.isEmpty(restoreFrom)) {
                    restoreBackup(restoreFrom);
                }
                break;
        }
    }

    /**
     * Accepts only .zip paths, unzips them into the database folder and uses the first extracted
     * file. It swaps that file in by renaming: the live database becomes tmp, then the extracted
     * file takes the database name. Only a completed swap posts a result; every failure returns
     * false silently.
     */
    private boolean restoreBackup(String backupFile) {
        File backup = null;
        File database = AppContext.getInstance().getDatabasePath("tome-db");
        if (backupFile.endsWith(".zip")) {
            try {
                File[] files = ZipUtils.unzip(new File(backupFile), database.getParent(), zipPassword);
                if (files.length > 0) {
                    backup = files[0];
                }
            } catch (Exception e) {
                return false;
            }
        }

        if (backup == null) {
            return false;
        }

        File tmp = new File(database.getParent(), "tmp");
        // The renames short-circuit: if the first one fails nothing changes, but if the second
        // fails the database remains under the tmp name.
        boolean success = database.renameTo(tmp) && backup.renameTo(database);
        if (success) {
            //noinspection ResultOfMethodCallIgnored
            tmp.delete();
            result.success = true;
            RxBus.getInstance().post(result);
            // Reached only after the swap succeeded and the result was posted.
            NoteRepository.reset();
            return true;
        }
        return false;
    }

    /**
     * Bus payload: action names the finished job, success its outcome, and file the new archive
     * after a backup, which is null when it failed.
     */
    public static final class BackupResult {
        public File file;
        public boolean success;
        public String action;
    }
}
