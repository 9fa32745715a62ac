/*
 * Robolectric tests of timetable backups: a manual backup written as a zip and restored from the
 * backup settings screen, and the daily backup job with the screen that lists, restores and
 * deletes its backups. Timetables are seeded and dialogs, file picks and imports are driven
 * through helpers shared with the import and export tests. runDailyJob checks that the job is
 * scheduled and then runs it directly, polling until it reports completion. Backups made by the
 * job are found through Backups.listBackups and filtered by timetable uid, and backupFile writes
 * files into the same folder layout so the job finds them as earlier backups.
 */
package com.ixlerex.neo.backup;

import static com.ixlerex.neo.timetables.ImportExportTest.awaitStarted;
import static com.ixlerex.neo.timetables.ImportExportTest.click;
import static com.ixlerex.neo.timetables.ImportExportTest.importAll;
import static com.ixlerex.neo.timetables.ImportExportTest.pickFile;
import static com.ixlerex.neo.timetables.ImportExportTest.seed;
import static com.ixlerex.neo.timetables.ImportExportTest.tickAll;
import static com.ixlerex.neo.timetables.ImportExportTest.titles;
import static com.ixlerex.neo.timetables.TimetablesActivityTest.idle;
import static com.ixlerex.neo.timetables.TimetablesActivityTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.preference.Preference;

import app.backup.Backups;
import app.backup.TimetableBackupFile;
import app.callbacks.MenuItemClickListener;
import app.calendar.db.Timetable;
import app.settings.SettingsFragment;
import app.ui.listeners.DispatchingClickListener;

import com.afollestad.materialdialogs.WhichButton;
import com.ixlerex.neo.R;
import com.ixlerex.neo.preferences.SettingsScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import prefs.PreferenceKeys;
import app.settings.SettingsSection;

@RunWith(RobolectricTestRunner.class)
public class BackupsTest {

    private static SettingsScreenActivity openBackupSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsScreenActivity.class);
        // The extra makes the settings activity show the backup and restore section.
        intent.putExtra("ARG_SETTINGS_SCREEN_TYPE", SettingsSection.BACKUP_RESTORE);
        SettingsScreenActivity screen = Robolectric.buildActivity(SettingsScreenActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    private static void clickPreference(SettingsScreenActivity screen, String key) {
        // The section's fragment sits in R.id.content; the preference is found by its key and
        // clicked as a user would.
        SettingsFragment backup = (SettingsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.content);
        Preference preference = backup.findPreference(key);
        preference.performClick();
        idle();
    }

    private static void payFeaturePackage(Context context) {
        // Restoring adds timetables beyond the free limit: the feature package is bought here.
        PreferenceKeys.getPreferences(context).edit().putBoolean("feature_package", true).commit();
    }

    @Test
    public void manualBackupIsWrittenAsZipAndRestored() throws Exception {
        Timetable maths = seed("Maths", "Algebra", "Geometry");
        Timetable art = seed("Art", "Drawing");
        SettingsScreenActivity screen = openBackupSettings();
        payFeaturePackage(screen);

        // Create backup: every timetable ticked, Save, the place is chosen.
        clickPreference(screen, "pref_create_manual_backup");
        tickAll();
        click(WhichButton.NEUTRAL);
        ShadowActivity.IntentForResult save = awaitStarted(screen);
        // The save request uses code 125, and the proposed file name ends in .zip.
        assertEquals(125, save.requestCode);
        assertTrue(save.intent.getStringExtra(Intent.EXTRA_TITLE).endsWith(".zip"));
        File chosen = new File(screen.getFilesDir(), "backup.zip");
        // The chosen file is created empty before its uri is returned as the save location; the
        // backup is then written into it.
        chosen.createNewFile();
        shadowOf(screen).receiveResult(save.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        idle();
        List<String> entries = new ArrayList<>();
        try (ZipFile zip = new ZipFile(chosen)) {
            // The names of all entries are collected so a wrong count prints them.
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) entries.add(e.nextElement().getName());
        }
        // The zip holds one entry per stored timetable.
        assertEquals(entries.toString(), stored(screen).size(), entries.size());

        // Restore: the picked backup brings every timetable back with its lessons.
        List<Timetable> before = stored(screen);
        clickPreference(screen, "pref_import_manual_backup");
        // The dialog is confirmed before the file is picked.
        click(WhichButton.POSITIVE);
        pickFile(screen, chosen);
        List<Timetable> restored = importAll(before);
        assertEquals(before.size(), restored.size());
        List<List<String>> lessons = new ArrayList<>();
        for (Timetable t : restored) lessons.add(titles(t.uid));
        // Each seeded timetable's lessons must appear among those of the restored timetables.
        assertTrue(lessons.toString(), lessons.contains(titles(maths.uid)));
        assertTrue(lessons.toString(), lessons.contains(titles(art.uid)));
    }

    /** Runs the daily job as the scheduler does and waits until it reports that it finished. */
    private static void runDailyJob(Context context) throws InterruptedException {
        // The daily job must be pending under job id 1 and run BackupJob.
        JobInfo daily = context.getSystemService(JobScheduler.class).getPendingJob(1);
        assertEquals(BackupJob.class.getName(), daily.getService().getClassName());
        BackupJob job = Robolectric.buildService(BackupJob.class).create().get();
        // The job is started with no parameters; true means it keeps working after onStartJob
        // returns.
        assertTrue(job.onStartJob(null));
        // Polls every 20 ms for up to 300 rounds, that is about six seconds, for the job to call
        // jobFinished.
        for (int i = 0; i < 300 && !shadowOf(job).getIsJobFinished(); i++) Thread.sleep(20);
        assertTrue(shadowOf(job).getIsJobFinished());
    }

    private static List<TimetableBackupFile> backupsOf(Context context, String uid) {
        List<TimetableBackupFile> own = new ArrayList<>();
        // Every listed backup is kept only if it belongs to the given timetable uid.
        for (Object backup : Backups.listBackups(context, false)) {
            if (((TimetableBackupFile) backup).uid.equals(uid)) own.add((TimetableBackupFile) backup);
        }
        return own;
    }

    @Test
    public void dailyJobBacksUpAFlaggedTimetableAndTheScreenRestoresAndDeletesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Timetable synced = seed("Synced", "Biology", "History");
        // Only timetables whose AUTO_BACKUP_ flag is set are backed up by the job.
        PreferenceKeys.getPreferences(context).edit().putBoolean("AUTO_BACKUP_" + synced.uid, true).commit();
        runDailyJob(context);
        assertEquals(1, backupsOf(context, synced.uid).size());

        // Settings › backup › automatic backups lists it under the timetable's name.
        SettingsScreenActivity screen = openBackupSettings();
        payFeaturePackage(screen);
        clickPreference(screen, "pref_show_automatic_backups");
        Intent started = shadowOf(screen).getNextStartedActivity();
        AutoBackupActivity backups = Robolectric.buildActivity(AutoBackupActivity.class, started).setup().get();
        idle();
        LinearLayout list = backups.findViewById(R.id.container_auto_backups);
        // The list holds the timetable's name as its first child and its one backup as the second.
        assertEquals(2, list.getChildCount());
        assertEquals("Synced", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        View row = list.getChildAt(1);
        View clickContainer = row.findViewById(R.id.click_container);
        DispatchingClickListener rowClick = (DispatchingClickListener) shadowOf(clickContainer).getOnClickListener();
        // The backup file of the row is read from the click listener attached to it.
        TimetableBackupFile backup = (TimetableBackupFile) rowClick.third;

        // Restore (the row's menu) imports it as a timetable with the same lessons.
        List<Timetable> before = stored(context);
        // The row's menu action is invoked directly with a menu item carrying the restore id.
        new MenuItemClickListener(backups, backup, row, 11).onMenuItemClick(new RoboMenuItem(R.id.action_restore));
        List<Timetable> restored = importAll(before);
        assertEquals(1, restored.size());
        // The restored timetable has the same lesson titles as the one backed up.
        assertEquals(titles(synced.uid), titles(restored.get(0).uid));

        // Delete asks first, then takes the row and the file away.
        new MenuItemClickListener(backups, backup, row, 11).onMenuItemClick(new RoboMenuItem(R.id.action_delete));
        idle();
        click(WhichButton.POSITIVE);
        assertFalse(backup.file.exists());
        // After deletion only the name row is left in the list.
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void dailyJobLeavesUnflaggedAndFreshlyBackedUpTimetablesAndDropsSupersededBackups() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Timetable unflagged = seed("Unflagged", "Music");
        Timetable fresh = seed("Fresh", "Sport");
        Timetable old = seed("Old", "Latin");
        // Fresh and Old are flagged for automatic backups; Unflagged is not.
        for (Timetable t : new Timetable[] {fresh, old}) {
            PreferenceKeys.getPreferences(context).edit().putBoolean("AUTO_BACKUP_" + t.uid, true).commit();
        }
        long now = System.currentTimeMillis();
        // 86 400 000 ms is one day: Fresh has backups one minute and three days old, Old only one
        // two days old.
        File freshBackup = backupFile(context, fresh, now - 60_000L);
        File freshOlder = backupFile(context, fresh, now - 3 * 86_400_000L);
        File oldBackup = backupFile(context, old, now - 2 * 86_400_000L);

        runDailyJob(context);

        assertTrue(backupsOf(context, unflagged.uid).isEmpty());
        // A backup of less than a day stays the newest; the one it supersedes goes.
        assertTrue(freshBackup.exists());
        assertFalse(freshOlder.exists());
        assertEquals(1, backupsOf(context, fresh.uid).size());
        // A stale one is replaced by a new backup.
        assertFalse(oldBackup.exists());
        List<TimetableBackupFile> renewed = backupsOf(context, old.uid);
        assertEquals(1, renewed.size());
        // The replacement for Old was written during this run, at or after the time taken before
        // it.
        assertTrue(renewed.get(0).timestamp >= now);
    }

    /** A backup file of the timetable taken at [time], as the export writes one. */
    private static File backupFile(Context context, Timetable timetable, long time) throws Exception {
        // Backups live in a folder per timetable uid, each file named by its timestamp in
        // milliseconds.
        File file = new File(new File(Backups.backupFolder(context), timetable.uid), time + ".ics");
        file.getParentFile().mkdirs();
        // A minimal calendar with the timetable's uid and name, lines ended by CRLF.
        java.nio.file.Files.write(file.toPath(), ("BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:test\r\nUID:" + timetable.uid
                + "\r\nNAME:" + timetable.displayName + "\r\nEND:VCALENDAR\r\n").getBytes("UTF-8"));
        return file;
    }
}
