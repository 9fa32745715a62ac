@file:JvmName("Backups")

package app.backup

import android.content.Context
import app.calendar.db.Timetable
import app.calendar.io.CalendarFileManager
import biweekly.Biweekly
import logging.ErrorLogger
import models.AttachmentAdapter
import prefs.PreferenceKeys
import java.io.File
import java.util.concurrent.TimeUnit

/*
 * The automatic backups of timetables: a timetable's entries are exported (as the export does, one
 * .ics file) before something changes or removes them, to files/backups/<timetable uid>/<time in
 * ms>.ics. The automatic-backups screen lists them for restore, share and delete.
 */

/** Marks a timetable whose backups the daily BackupJob looks after (see [isAutoBackupFlagSet]). */
private const val AUTO_BACKUP_FLAG_PREFIX = "AUTO_BACKUP_"

/** The folder that holds one folder of backups per timetable uid. */
fun backupFolder(context: Context): File = File(context.filesDir, "backups")

/**
 * Backs up the timetable before [trigger] changes or removes its stored entries. A timetable that a
 * Google Calendar sync changes is flagged for the daily job, which keeps its newest backup only; the
 * backup taken before a deletion stays until the user deletes it.
 */
fun handleTimetableAction(context: Context, timetable: Timetable, trigger: SyncTrigger) {
    writeBackup(context, timetable) ?: return
    if (trigger == SyncTrigger.SYNC) {
        PreferenceKeys.getPreferences(context).edit()
            .putBoolean(AUTO_BACKUP_FLAG_PREFIX + timetable.uid, true).apply()
    }
}

/** Whether the daily job looks after the timetable's backups (set by a Google Calendar sync). */
fun isAutoBackupFlagSet(context: Context, timetable: Timetable): Boolean =
    PreferenceKeys.getPreferences(context).getBoolean(AUTO_BACKUP_FLAG_PREFIX + timetable.uid, false)

/**
 * The stored backups, newest first: as [TimetableBackupFile]s, or when [grouped] as one
 * [AttachmentAdapter] per timetable (the group of the newest backup first).
 */
fun listBackups(context: Context, grouped: Boolean): List<Any> {
    val backups = (backupFolder(context).listFiles() ?: emptyArray()).flatMap { folder ->
        (folder.listFiles(BackupFileFilter()) ?: emptyArray()).mapNotNull { readBackup(folder.name, it) }
    }.sortedByDescending { it.timestamp }
    return if (grouped) backups.groupBy { it.uid }.values.map { AttachmentAdapter(it) } else backups
}

/** A timetable's newest backup older than this is stale: the daily job backs the timetable up again. */
private val BACKUP_MAX_AGE = TimeUnit.DAYS.toMillis(1)

/**
 * The daily job's care of one flagged timetable: when its newest backup in [backups] (a
 * [listBackups] list) is stale or there is none, a new backup is written; the backups that the
 * newest one supersedes are deleted.
 */
fun deleteBackupIfStale(context: Context, timetable: Timetable, backups: List<*>) {
    val own = backups.filterIsInstance<TimetableBackupFile>().filter { it.uid == timetable.uid }
        .sortedByDescending { it.timestamp }
    val stale = own.isEmpty() || System.currentTimeMillis() - own.first().timestamp >= BACKUP_MAX_AGE
    if (stale && writeBackup(context, timetable) != null) {
        own.forEach { it.file.delete() }
    } else {
        own.drop(1).forEach { it.file.delete() }
    }
}

/** Exports the timetable (as the export does, one .ics file) into its backup folder; null when the export fails. */
private fun writeBackup(context: Context, timetable: Timetable): File? {
    val exported = CalendarFileManager(context, null as BackupView?)
        .exportCalendars(arrayOf(timetable.uid), includeAttachments = true) ?: return null
    val backup = File(File(backupFolder(context), timetable.uid), "${System.currentTimeMillis()}.ics")
    backup.parentFile!!.mkdirs()
    // The exported file stays in the shared temp folder, which the export screens clear.
    return exported.copyTo(backup, overwrite = true)
}

/** The backup in [file] of the timetable [uid], titled with the calendar's name; null when unreadable. */
private fun readBackup(uid: String, file: File): TimetableBackupFile? {
    val timestamp = file.nameWithoutExtension.toLongOrNull() ?: return null
    val calendar = try {
        Biweekly.parse(file).first()
    } catch (e: Exception) {
        ErrorLogger.log(null, e)
        null
    } ?: return null
    val title = calendar.getExperimentalProperty("X-WR-CALNAME")?.value ?: calendar.names.firstOrNull()?.value ?: uid
    return TimetableBackupFile(title, uid, timestamp, file)
}
