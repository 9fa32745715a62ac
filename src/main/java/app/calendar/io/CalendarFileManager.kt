/*
 * Reads and writes calendars as iCalendar files and zip archives, shares files, and shows the
 * import and export dialogs; the same class also serves as a reCAPTCHA token helper, a parse
 * context for biweekly, a popup menu wrapper and a tint lookup table, depending on which
 * constructor built it. Six untyped slots hold different objects for each role, and every method
 * casts the slots to the types it expects, so a method works only on an instance from the matching
 * constructor. Export runs through exportCalendars: one ICS per timetable in a fresh temp folder,
 * the attached media copied beside the files, and a zip when more than one path results. Import
 * copies the chosen content into the cache, then importFile hands it to a coroutine, and
 * buildImportedCalendars turns ICalendar objects into stored timetables and events. saveState and
 * restoreState carry the temp folder and temp file across recreation.
 */
package app.calendar.io

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity

import app.action.UiActionHandler
import app.adapters.ScheduleHelper
import app.adapters.TypeAdapter
import app.attachments.AppDirectories
import app.attachments.AttachmentType
import auth.RecaptchaClientContinuation
import auth.RecaptchaClientProvider
import app.backup.BackupExportContinuation
import app.backup.BackupView
import app.backup.CalendarSelectionHandler
import app.backup.ImportPathCoroutine
import app.backup.PermissionRequestAction
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.ResourceManagerInternal as DrawableResources
import app.calendar.db.Timetable
import app.debug.DialogCallback
import dialogs.AlertDialogBuilder
import app.calendar.CalendarBuilder
import com.google.firebase.FirebaseApp as FirebaseAppInfo
import androidx.core.graphics.ColorUtils
import app.calendar.ical.CalendarUtils
import androidx.appcompat.view.SupportMenuInflater
import app.files.FileUtils
import logging.ErrorLogger
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import biweekly.parameter.ICalParameters
import biweekly.io.ParseWarning
import biweekly.io.ParseContext
import biweekly.property.ICalProperty
import app.widget.util.AppUtils
import tasks.RecaptchaTokenContinuation
import toast.ToastUtils
import app.neo.util.TimetableUtils
import biweekly.util.ICalDate
import biweekly.util.ListMultimap
import views.ViewUtils
import biweekly.io.text.ICalWriter

import biweekly.Biweekly
import biweekly.ICalVersion
import biweekly.ICalendar
import biweekly.Messages

import com.google.android.gms.internal.firebase_auth_api.zzae
import com.google.android.gms.internal.firebase_auth_api.zzahk
import com.google.android.gms.tasks.Task
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.auth.FirebaseAuth
import com.ixlerex.neo.App
import com.ixlerex.neo.R
import com.ixlerex.neo.database.Event

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.net.URLConnection
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.UUID
import java.util.zip.ZipOutputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CalendarFileManager {

    // The six slots are shared; what each one holds depends on the constructor that built the instance.
    @JvmField
    var context: Any? = null

    /**
     * Holds the BackupView for the file manager, the map of cached reCAPTCHA tasks keyed by site
     * key, the list of parse warnings, the popup's MenuBuilder, or an IntArray of tint ids,
     * depending on the constructor.
     */
    @JvmField
    var backupView: Any? = null

    /**
     * Holds the last copy of an imported file in the cache directory, the zzahk config read by the
     * reCAPTCHA checks, the TZID multimap of parsed dates, the popup's anchor view, or a tint id
     * table.
     */
    @JvmField
    var importedFile: Any? = null

    /**
     * Holds the temporary export or import folder, the FirebaseApp, the list of dates that have no
     * TZID, the MenuPopupHelper, or a tint id table.
     */
    @JvmField
    var calendarWriter: Any? = null

    /**
     * Holds the temp backup file that request 125 writes out, the FirebaseAuth, the current parse
     * line number, the popup's item click listener, or a tint id table that getTintForDrawable
     * searches.
     */
    @JvmField
    var tempBackupFile: Any? = null

    /**
     * Holds the last launched import or export Job, the RecaptchaClientProvider, the current parse
     * property name, the popup's dismiss listener, or a tint id table that getTintForDrawable
     * searches.
     */
    @JvmField
    var importCalendarsRunnable: Any? = null

    // A popup menu's item click listener, in the tempBackupFile slot (Kotlin callers name it so).
    var tempFile: Any?
        get() = tempBackupFile
        set(value) {
            tempBackupFile = value
        }

    // The temporary export or import folder, in the calendarWriter slot (Kotlin callers name it so).
    var tempFolder: Any?
        get() = calendarWriter
        set(value) {
            calendarWriter = value
        }

    /**
     * Stores all six values unchanged, so the caller must pass the types that the methods it later
     * calls will cast to.
     */
    constructor(context: Any?, backupView: Any?, importedFile: Any?, calendarWriter: Any?,
        tempBackupFile: Any?, importCalendarsRunnable: Any?) {
        this.context = context
        this.backupView = backupView
        this.importedFile = importedFile
        this.calendarWriter = calendarWriter
        this.tempBackupFile = tempBackupFile
        this.importCalendarsRunnable = importCalendarsRunnable
    }

    /**
     * Builds the reCAPTCHA role: context becomes a fresh lock object for the synchronized blocks
     * in isRecaptchaEnabled and getCachedTask, and backupView starts as an empty task cache.
     * importedFile stays null, so isAuditPhoneProvider and isRecaptchaEnabled return false until
     * it is set.
     */
    constructor(app: FirebaseAppInfo, auth: FirebaseAuth) {
        val glideValue = RecaptchaClientProvider()
        context = Any()
        backupView = HashMap<Any?, Any?>()
        calendarWriter = app
        tempBackupFile = auth
        importCalendarsRunnable = glideValue
    }

    // Kind 2 prepares parse state, kind 5 leaves everything empty, any other kind fills the tint tables.
    constructor(kind: Int) {
        when (kind) {
            2 -> {
                // The warnings list feeds addParseMessage, and the TZID multimap and the
                // floating-date list feed registerTimeZoneEvent.
                backupView = ArrayList<Any?>()
                importedFile = ListMultimap<String, Any?>()
                calendarWriter = ArrayList<Any?>()
            }
            5 -> {
            }
            else -> {
                // getTintForDrawable reads only backupView, tempBackupFile and
                // importCalendarsRunnable from this table set, searching each with containsInt.
                context = intArrayOf(2131230836, 2131230834, 2131230760)
                backupView = intArrayOf(2131230784, R.drawable.abc_seekbar_tick_mark_material,
                    R.drawable.abc_ic_menu_share_mtrl_alpha, R.drawable.abc_ic_menu_copy_mtrl_am_alpha,
                    R.drawable.abc_ic_menu_cut_mtrl_alpha, R.drawable.abc_ic_menu_selectall_mtrl_alpha,
                    R.drawable.abc_ic_menu_paste_mtrl_am_alpha)
                importedFile = intArrayOf(2131230833, 2131230835, 2131230777, R.drawable.abc_text_cursor_material,
                    2131230830, 2131230831, 2131230832)
                calendarWriter = intArrayOf(2131230809, R.drawable.abc_cab_background_internal_bg, 2131230808)
                tempBackupFile = intArrayOf(R.drawable.abc_tab_indicator_material,
                    R.drawable.abc_textfield_search_material)
                importCalendarsRunnable = intArrayOf(R.drawable.abc_btn_check_material,
                    R.drawable.abc_btn_radio_material, R.drawable.abc_btn_check_material_anim,
                    R.drawable.abc_btn_radio_material_anim)
            }
        }
    }

    /**
     * When backupView is null, shareFile starts the chooser from context instead of through the
     * BackupView.
     */
    constructor(context: Context, backupView: BackupView?) {
        this.context = context
        this.backupView = backupView
    }

    /**
     * Builds the popup role: a MenuBuilder in backupView receives inflateMenu, and a
     * MenuPopupHelper in calendarWriter is what showPopupMenu opens.
     */
    constructor(context: Context, anchor: View) {
        this.context = context
        this.importedFile = anchor
        val menu = MenuBuilder(context)
        backupView = menu
        menu.setCallback(object : MenuBuilder.Callback {
            // As a PopupMenu: a chosen item goes to the item click listener kept in tempBackupFile.
            override fun onMenuItemSelected(menu: MenuBuilder, item: android.view.MenuItem): Boolean =
                (tempBackupFile as androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener?)?.onMenuItemClick(item) ?: false

            override fun onMenuModeChange(menu: MenuBuilder) {
            }
        })
        // Anchors the helper to the given view, not as an overflow-only menu, styled by
        // popupMenuStyle with no default style resource.
        val helper = MenuPopupHelper(context, backupView as MenuBuilder, anchor, false, R.attr.popupMenuStyle, 0)
        calendarWriter = helper
        // Gravity 0 leaves the popup placed by the helper's default alignment to the anchor.
        helper.gravity = 0
        // Reads the listener from importCalendarsRunnable at dismiss time, so it can be assigned
        // after construction; the item callback reads tempBackupFile the same way.
        helper.setOnDismissListener { (importCalendarsRunnable as android.widget.PopupWindow.OnDismissListener?)?.onDismiss() }
    }

    /**
     * Returns a single .ics file when only one path is produced, a zip when several are, and null
     * when a write fails or timetables is empty.
     */
    fun exportCalendars(timetables: Array<String>,
        includeAttachments: Boolean = false,
        forCalendarSync: Boolean = false,
        includeCompleted: HashSet<String>? = null,
        fileName: String? = null): File? {
        // Clears the folder left by an earlier export so its stale files cannot end up in this
        // archive.
        FileUtils.deleteRecursively(calendarWriter as File?)

        calendarWriter = ViewUtils.createTempFolder()
        val filePaths = ArrayList<String>()
        var exportedBackupFiles: File? = null

        // Sets keep each attachment name once even when several timetables refer to it; they go to
        // buildCalendar for every timetable and are then copied by copyRequiredMedia.
        val pictureUrls = HashSet<String>()
        val audioUrls = HashSet<String>()

        for (i in timetables) {
            val calendar = buildCalendar(context as Context,
                i, pictureUrls, audioUrls, includeAttachments, forCalendarSync, includeCompleted)

            // The file is named by buildBackupFileName for that one timetable, for example "Work
            // (formatted date).ics".
            val exportFile = File((calendarWriter as File?)!!.absolutePath +
                File.separator +
                buildBackupFileName(fileName, arrayOf(i)) + ".ics")
            filePaths.add(exportFile.absolutePath)

            // use closes the writer on every path; a write error returns null at once and leaves
            // any files written so far in the temp folder.
            ICalWriter(exportFile, ICalVersion.V2_0).use { writer ->
                try {
                    writer.write(calendar)
                } catch (e: Throwable) {
                    ErrorLogger.log(null, e)
                    return null
                }
            }
        }

        // Copies into the "pictures" and "recordings" subfolders of the temp folder, which are the
        // same names copyMediaFiles later reads on import.
        val pictureFolderCopied = copyRequiredMedia(pictureUrls, AppDirectories.INTERNAL_DIRECTORY_PICTURES, "pictures")
        val recordingsFolderCopied = copyRequiredMedia(audioUrls, AppDirectories.INTERNAL_DIRECTORY_RECORDINGS, "recordings")

        // The toast appears only for a plain export; with attachments, for calendar sync, or under
        // a Robolectric fingerprint a failed copy stays silent.
        if ((!pictureFolderCopied || !recordingsFolderCopied)
            && !includeAttachments && !forCalendarSync
            && "robolectric" != Build.FINGERPRINT) {
            ToastUtils.show(R.string.failed_to_copy_media_files)
        }

        // copyRequiredMedia creates each subfolder only while it loops over names, so a folder
        // path is added only when at least one name was collected.
        if (pictureUrls.isNotEmpty()) {
            filePaths.add((calendarWriter as File?)!!.absolutePath +
                File.separator +
                "pictures")
        }

        if (audioUrls.isNotEmpty()) {
            filePaths.add((calendarWriter as File?)!!.absolutePath +
                File.separator +
                "recordings")
        }

        // Example: one timetable with pictures gives two paths and a zip; one timetable with no
        // attachments gives one path and the bare .ics is returned. The zip name is built with a
        // null user name, so fileName affects only the .ics names.
        if (filePaths.size > 1) {
            try {
                val exportPath = (calendarWriter as File?)!!.absolutePath +
                    File.separator +
                    buildBackupFileName(null, timetables) + ".zip"
                val zipFile = File(exportPath)
                val stringArray = filePaths.toTypedArray()

                // Each path is added at the archive root (empty base path); use closes the stream
                // after the flush.
                ZipOutputStream(FileOutputStream(zipFile.absolutePath)).use { zipOutputStream ->
                    for (fn in stringArray) {
                        FileUtils.addToZip("", fn, zipOutputStream)
                    }
                    zipOutputStream.flush()
                }
                exportedBackupFiles = zipFile
            } catch (e: Exception) {
                ErrorLogger.log(null, e)
            }
        } else if (filePaths.size == 1) {
            exportedBackupFiles = File(filePaths.first())
        }

        return exportedBackupFiles
    }

    /** The export started for a publication (see exportTimetable); kept so that it can be cancelled. */
    @JvmField
    var job: Job? = null

    /** Writes the timetable [timetableUid] to a temporary ICS file and passes it, or null on failure, to [onExported]. */
    fun exportTimetable(timetableUid: String, onExported: Function1<File?, Any?>) {
        onExported.invoke(exportCalendars(arrayOf(timetableUid)))
    }

    /**
     * A null list shows an error toast and an empty list shows a message dialog; only a non-empty
     * list opens the selection dialog.
     */
    fun showImportDialog(calendars: ArrayList<ICalendar>?, onImportFinished: (Boolean) -> Unit) {
        if (calendars == null) {
            ToastUtils.post(R.string.error_occurred)
        } else {
            if (calendars.isEmpty()) {
                ScheduleHelper.showMessageDialog(context as Context, R.string.no_calendar_data_found)
            } else {
                val timetableNames = ArrayList<String>(calendars.size)
                calendars.forEach { i ->
                    timetableNames.add(i.names.first().value)
                }

                // Keys are the positions 0..n-1 and all of them start checked; for three calendars
                // the dialog opens with [0, 1, 2] selected.
                val timetableKeys = ArrayList<Int>(timetableNames.size)
                var calendarKeysCounter = 0
                timetableNames.forEach {
                    timetableKeys.add(calendarKeysCounter)
                    calendarKeysCounter++
                }

                val checkedItems = timetableKeys.toIntArray()
                val builder = AlertDialogBuilder(context as Context)
                AlertDialogBuilder.title(builder, R.string.import_timetables, null, 2)
                AlertDialogBuilder.positiveButton(builder, R.string.import_, null, 6)
                AlertDialogBuilder.negativeButton(builder, R.string.cancel, null, 6)
                builder.cancelable(true)
                // CalendarSelectionHandler gets this manager, the calendars and the callback, and
                // receives the checked positions when the dialog answers.
                ViewUtils.setMultiChoiceItems(builder,
                    timetableNames,
                    checkedItems,
                    false,
                    CalendarSelectionHandler(this, calendars, onImportFinished) as Function3<AlertDialogBuilder, IntArray, List<CharSequence>, Unit>, 53)
                builder.show()
            }
        }
    }

    @JvmOverloads
    fun shareFile(file: File, intentBody: String = "^_^",
        intentSubject: String = file.nameWithoutExtension) {
        with (Intent()) {
            action = Intent.ACTION_SEND
            // guessContentTypeFromName returns null for an extension it does not know, and the
            // intent type is then null.
            type = URLConnection.guessContentTypeFromName(file.name)
            putExtra(Intent.EXTRA_STREAM, ViewUtils.createShareUri(file))
            putExtra(Intent.EXTRA_SUBJECT, intentSubject)
            putExtra(Intent.EXTRA_TEXT, intentBody)

            val share = Intent.createChooser(this, null)
            val view = backupView as BackupView?

            if (view != null) {
                // With a BackupView the chooser is started for a result under request code 1111,
                // which reaches that view's result handling.
                view.startActivityForResult(share, 1111)
            } else {
                (context as Context).startActivity(share)
            }
        }
    }

    /**
     * With a timetable only that one is offered; otherwise every stored timetable whose subType is
     * neither 2 nor 3 is offered.
     */
    fun showExportDialog(activity: FragmentActivity, timetable: Timetable?, onBackupExported: (Boolean) -> Unit) {
        val timetables: List<Timetable> = if (timetable != null) {
            listOf(timetable)
        } else {
            CalendarUtils.createEventRepository(activity, null).getTimetables().filter {
                it.subType != 2 && it.subType != 3
            }
        }
        val timetableNames = ArrayList<String>(timetables.size)
        timetables.forEach { item -> timetableNames.add(item.displayName!!) }

        // One mutable reference is shared by the multi-choice callback and both buttons, so
        // whichever button is pressed sees the latest selection. A single offered timetable starts
        // checked; several start with nothing checked.
        val selectedItemsIndexes = Ref.ObjectRef<IntArray>().also {
            it.element = if (timetableNames.size == 1) {
                intArrayOf(0)
            } else {
                IntArray(0)
            }
        }

        val builder = AlertDialogBuilder(activity)
        AlertDialogBuilder.title(builder, R.string.export_timetables, null, 2)
        // The Send button passes 0 and the Save button passes 1 as the last argument to
        // PermissionRequestAction; both work on the same timetables and selection.
        AlertDialogBuilder.negativeButton(builder, R.string.send,
            PermissionRequestAction(this, activity, timetables, selectedItemsIndexes, onBackupExported, 0), 2)
        AlertDialogBuilder.neutralButton(builder, R.string.save,
            PermissionRequestAction(this, activity, timetables, selectedItemsIndexes, onBackupExported, 1))
        builder.cancelOnTouchOutside(true)
        builder.cancelable(true)
        ViewUtils.setMultiChoiceItems(builder,
            timetableNames,
            selectedItemsIndexes.element,
            false,
            DialogCallback(selectedItemsIndexes, 2), 37)
        builder.show()
    }

    /**
     * Requires an instance from the reCAPTCHA constructor, because the FirebaseAuth is read from
     * tempBackupFile.
     */
    fun requestRecaptchaToken(siteKey: String?, isAuth: Boolean?): Task<*> {
        var siteKey = siteKey
        // When zzae.zzc accepts the site key, the wildcard key "*" is used for the cache lookup
        // and the continuation.
        if (zzae.zzc(siteKey)) {
            siteKey = "*"
        }

        // Unless isAuth is true, a task already cached under the key is returned without a new
        // request.
        if (!isAuth!!) {
            val cachedResult = getCachedTask(siteKey)
            if (cachedResult != null) {
                return cachedResult
            }
        }

        // The new task is continued by RecaptchaClientContinuation, which receives this manager
        // and the resolved key.
        val auth = tempBackupFile as FirebaseAuth
        return auth.e.zza(auth.k, "RECAPTCHA_ENTERPRISE")
            .continueWithTask(RecaptchaClientContinuation(this, siteKey))
    }

    /**
     * Resolves the key as requestRecaptchaToken does, then attaches RecaptchaTokenContinuation
     * with the given action to either the cached task or a new one.
     */
    fun requestRecaptchaTokenWithAction(s: String?,
        forceRefresh: Boolean?,
        recaptchaAction: RecaptchaAction): Task<*> {
        var s = s
        if (zzae.zzc(s)) {
            s = "*"
        }

        val client = getCachedTask(s)
        // forceRefresh is also passed as isAuth, so a forced refresh skips the cache inside
        // requestRecaptchaToken as well.
        val trigger = if (forceRefresh!! || client == null) requestRecaptchaToken(s, forceRefresh) else client
        return trigger.continueWithTask(RecaptchaTokenContinuation(recaptchaAction))
    }

    /**
     * Returns true only when the config exists and its "PHONE_PROVIDER" value equals "AUDIT"; a
     * missing config or value gives false.
     */
    fun isAuditPhoneProvider(): Boolean {
        val config = importedFile as zzahk? ?: return false
        val phoneProviderEnforcementState = config.zzb("PHONE_PROVIDER") ?: return false
        return phoneProviderEnforcementState == "AUDIT"
    }

    /**
     * Locks on the object in context, the same lock getCachedTask uses; a null config gives false.
     */
    fun isRecaptchaEnabled(phoneProvider: String): Boolean {
        synchronized(context!!) {
            val config = importedFile as zzahk?
            return config != null && config.zzc(phoneProvider)
        }
    }

    /**
     * Looks up the task map in backupView under the lock and returns null when the key has no
     * entry.
     */
    fun getCachedTask(siteKey: String?): Task<*>? {
        synchronized(context!!) {
            return (backupView as Map<*, *>)[siteKey] as Task<*>?
        }
    }

    /**
     * Dates with no time part and dates already in UTC are skipped, since neither needs a time
     * zone resolved later.
     */
    @Suppress("UNCHECKED_CAST")
    fun registerTimeZoneEvent(event: ICalDate, timezone: ICalProperty, defaultTimeZone: ICalParameters) {
        if (!event.hasTime()) {
            return
        }

        if (event.rawComponents.isUtc) {
            return
        }

        // A date with no TZID goes to the floating list in calendarWriter; otherwise it is filed
        // under its TZID, so all dates that name one zone can be handled together.
        val originalTzId = defaultTimeZone.first("TZID") as String?
        if (originalTzId == null) {
            (calendarWriter as MutableList<Any?>).add(ParseContext.TimezonedDate(event, timezone))
            return
        }

        (importedFile as ListMultimap<String, Any?>).put(originalTzId, ParseContext.TimezonedDate(event, timezone))
    }

    /**
     * Records a warning tagged with the current line number from tempBackupFile and the property
     * name from importCalendarsRunnable; offset is the message code and params are its format
     * arguments.
     */
    @Suppress("UNCHECKED_CAST")
    fun addParseMessage(offset: Int, vararg params: Any?) {
        (backupView as MutableList<Any?>).add(ParseWarning.Builder().lineNumber(tempBackupFile as Int?).propertyName(importCalendarsRunnable as String?)
            .message(offset, *params).build())
    }

    /**
     * Copies each named file from the temp folder's destinationDir subfolder into mediaFilesDir,
     * creating that directory when needed.
     */
    fun copyMediaFiles(mediaFiles: HashSet<String>, mediaFilesDir: String, destinationDir: String) {
        for (it in mediaFiles) {
            val sourceDirectory = File((calendarWriter as File?)?.absolutePath + File.separator + destinationDir)
            val originalFile = File((calendarWriter as File?)?.absolutePath + File.separator + destinationDir + File.separator + it)
            // A name must stay inside both folders once resolved; for example "../x.jpg" resolves
            // outside the subfolder and is skipped.
            if (!isWithinDirectory(sourceDirectory, originalFile)
                || !isWithinDirectory(File(mediaFilesDir), File(mediaFilesDir, it))) {
                continue
            }
            if (originalFile.exists()) {
                val pictureExportDirectory = File(mediaFilesDir)
                if (!pictureExportDirectory.exists()) {
                    pictureExportDirectory.mkdirs()
                }

                val pictureFile = File(pictureExportDirectory.absolutePath + File.separator + it)

                // A file already present in the app directory is kept as it is, and a copy error
                // is logged while the loop goes on to the next name.
                if (!pictureFile.exists()) {
                    try {
                        FileUtils.copyChannel(originalFile.inputStream(),
                            pictureFile.outputStream())
                    } catch (e: IOException) {
                        ErrorLogger.log(null, e)
                    }
                }
            }
        }
    }

    /**
     * The separator is appended so that a sibling such as "/data/pics2/a" is not taken as inside
     * "/data/pics"; a path that cannot be resolved counts as outside.
     */
    private fun isWithinDirectory(directory: File, file: File): Boolean {
        return try {
            file.canonicalPath.startsWith(directory.canonicalPath + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Keeps only the last path segment, so "docs/plan.ics" becomes "plan.ics"; null, blank, "."
     * and ".." become "import.ics".
     */
    private fun plainFileName(name: String?): String {
        val baseName = name?.let { File(it).name }
        return if (baseName.isNullOrBlank() || baseName == "." || baseName == "..") "import.ics" else baseName
    }

    /**
     * Returns false at the first missing source file or copy error, and names later in the set's
     * order are then not copied; an empty set returns true and creates no folder.
     */
    fun copyRequiredMedia(mediaFiles: HashSet<String>, mediaFilesDir: String, fileName: String): Boolean {
        for (it in mediaFiles) {
            val file = File(mediaFilesDir, it)
            val exportFolder = File((calendarWriter as File?)!!, fileName)
            if (!exportFolder.exists()) {
                exportFolder.mkdirs()
            }

            val copiedFilePath = exportFolder.absolutePath + File.separator + it
            val copiedFile = File(copiedFilePath)

            if (!file.exists()) {
                return false
            }

            try {
                FileUtils.copyChannel(file.inputStream(), copiedFile.outputStream())
            } catch (e: IOException) {
                return false
            }
        }

        return true
    }

    /**
     * A non-blank user name is cut to 12 characters, so "Semester Plan 2" becomes "Semester Pla";
     * one timetable uses its display name, or "-" when it is not found; more than one uses the
     * short app name plus the backup label.
     */
    fun buildBackupFileName(userProvidedFileName: String?, timetablesList: Array<String>): String {
        val timetableName = if (userProvidedFileName != null && !userProvidedFileName.isBlank()) {
            val count = userProvidedFileName.length
            val endIndex = if (count > 12) 12 else count
            userProvidedFileName.substring(startIndex = 0, endIndex = endIndex)
        } else if (timetablesList.size == 1) {
            val eventRepository = CalendarUtils.createEventRepository(context as Context, null)
            val timetable = eventRepository.getTimetable(timetablesList.first())
            timetable?.displayName ?: "-"
        } else {
            (context as Context).getString(R.string.app_name_short) + " " + (context as Context).getString(R.string.backup)
        }

        // Appends the current date in parentheses and passes the whole name through
        // sanitizeFileName.
        return CalendarBuilder.sanitizeFileName("$timetableName (${CalendarBuilder
            .formatDate(R.string.date_format_day_month_year, System.currentTimeMillis())})")
    }

    /**
     * Checks run in order and the first match wins; an id that matches none of them returns null.
     */
    fun getTintForDrawable(context: Context, resId: Int): ColorStateList? {
        if (resId == R.drawable.abc_edit_text_material) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_edittext)
        }

        if (resId == 2131230826) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_switch_track)
        }

        if (resId == R.drawable.abc_switch_thumb_material) {
            // ColorStateList takes the first state that matches, so disabled comes first, then
            // checked, and the empty state, which matches everything, comes last.
            val states = arrayOfNulls<IntArray>(3)
            val colors = IntArray(3)
            val switchThumbNormalColorStateList =
                androidx.appcompat.widget.ThemeUtils.getThemeAttrColorStateList(context, R.attr.colorSwitchThumbNormal)
            // A stateful thumb list supplies its own disabled color and default; otherwise the
            // disabled color is derived from the theme attribute.
            if (switchThumbNormalColorStateList != null && switchThumbNormalColorStateList.isStateful) {
                states[0] = intArrayOf(-android.R.attr.state_enabled)
                colors[0] = switchThumbNormalColorStateList.getColorForState(states[0], 0)
                states[1] = intArrayOf(android.R.attr.state_checked)
                colors[1] = androidx.appcompat.widget.ThemeUtils.getThemeAttrColor(context, R.attr.colorControlActivated)
                states[2] = IntArray(0)
                colors[2] = switchThumbNormalColorStateList.defaultColor
            } else {
                states[0] = intArrayOf(-android.R.attr.state_enabled)
                colors[0] = androidx.appcompat.widget.ThemeUtils.getDisabledThemeAttrColor(context, R.attr.colorSwitchThumbNormal)
                states[1] = intArrayOf(android.R.attr.state_checked)
                colors[1] = androidx.appcompat.widget.ThemeUtils.getThemeAttrColor(context, R.attr.colorControlActivated)
                states[2] = IntArray(0)
                colors[2] = androidx.appcompat.widget.ThemeUtils.getThemeAttrColor(context, R.attr.colorSwitchThumbNormal)
            }

            return ColorStateList(states, colors)
        }

        if (resId == R.drawable.abc_btn_default_mtrl_shape) {
            return buildButtonTint(context,
                androidx.appcompat.widget.ThemeUtils.getThemeAttrColor(context, R.attr.colorButtonNormal))
        }

        if (resId == R.drawable.abc_btn_borderless_material) {
            return buildButtonTint(context, 0)
        }

        if (resId == R.drawable.abc_btn_colored_material) {
            return buildButtonTint(context,
                androidx.appcompat.widget.ThemeUtils.getThemeAttrColor(context, R.attr.colorAccent))
        }

        if (resId == 2131230821 || resId == R.drawable.abc_spinner_textfield_background_material) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_spinner)
        }

        // These casts succeed only on an instance from the tint constructor, whose table arrays
        // sit in these slots.
        if (CalendarFileManager.containsInt(backupView as IntArray, resId)) {
            return androidx.appcompat.widget.ThemeUtils.getThemeAttrColorStateList(context, R.attr.colorControlNormal)
        }

        if (CalendarFileManager.containsInt(tempBackupFile as IntArray, resId)) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_default)
        }

        if (CalendarFileManager.containsInt(importCalendarsRunnable as IntArray, resId)) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_btn_checkable)
        }

        return if (resId == R.drawable.abc_seekbar_thumb_material) {
            AppCompatResources.getColorStateList(context, R.color.abc_tint_seek_thumb)
        } else {
            null
        }
    }

    /**
     * Returns null when parsing fails or the file has no calendar; only the first calendar is
     * imported, with source "Url", and includeAttachments is passed on as the third argument.
     */
    fun importFirstCalendar(calendarFile: File, includeAttachments: Boolean): Timetable? {
        val calendars = parseCalendars(calendarFile)
        val timetable = if (calendars != null) {
            calendars.firstOrNull()
        } else {
            null
        }

        return if (timetable != null) {
            val importedTimetable = buildImportedCalendars("Url", listOf(timetable),
                includeAttachments).firstOrNull()
            importedTimetable
        } else {
            null
        }
    }

    /**
     * A null or blank path shows an error toast and nothing else happens.
     */
    fun importFromUri(uri: Uri, onImportFinished: (Boolean) -> Unit) {
        val path = uri.path
        if (path == null || path.isBlank()) {
            ToastUtils.post(R.string.error_occurred)
            return
        } else {
            // The old temp folder is removed before any new import begins.
            FileUtils.deleteRecursively(calendarWriter as File?)
            // A path that exists on disk is imported directly; anything else is copied through the
            // content resolver into the cache directory first.
            if (uri.path!!.let { File(it).exists() }) {
                importFile(uri.path!!, onImportFinished)
            } else {
                (importedFile as File?)?.delete()
                val cacheDirPath = (context as Context).cacheDir.absolutePath
                val calendarFileName = plainFileName(ViewUtils.getFileName(uri))

                // The earlier cached copy is deleted before importedFile is replaced, and a file
                // already present under the new name is deleted as well.
                importedFile = File(cacheDirPath, calendarFileName)

                if ((importedFile as File?)!!.exists()) {
                    (importedFile as File?)!!.delete()
                }

                // A failed copy or a missing result shows an error toast instead of importing.
                val fileCopied = FileUtils.copyUriToFile(context as Context, uri, (importedFile as File?)!!)
                if (!fileCopied || !(importedFile as File?)!!.exists()) {
                    ToastUtils.post(R.string.error_occurred)
                } else {
                    importFile((importedFile as File?)!!.absolutePath, onImportFinished)
                }
            }
        }
    }

    /**
     * Saves the events, then the timetables, and returns the timetables in the order of
     * originalCalendars.
     */
    fun buildImportedCalendars(source: String, originalCalendars: List<ICalendar>,
        deleteExisting: Boolean): ArrayList<Timetable> {
        val existingCalendars = CalendarUtils.createEventRepository(context as Context, null).getAllTimetables()
        val currentCalendars = ArrayList<String>()
        existingCalendars.forEach { originalCalendarsList -> currentCalendars.add(originalCalendarsList.uid) }

        val newCalendars = ArrayList<String>(originalCalendars.size)
        originalCalendars.forEach { calendar -> newCalendars.add(calendar.uid.value) }

        // The LinkedHashSet keeps only the incoming UIDs that a stored timetable already uses. Two
        // calendars in one batch that share a new UID both keep it, since only stored timetables
        // are compared.
        val commonCalendars = LinkedHashSet<String>(newCalendars)
        commonCalendars.retainAll(currentCalendars)

        val timetables = ArrayList<String?>()
        existingCalendars.forEach { originalCalendarsList -> timetables.add(originalCalendarsList.displayName) }

        // Names start with every stored display name and grow with each import, so uniqueName
        // avoids clashes both with stored timetables and with earlier calendars in the same batch.
        val importedCalendarsNames = ArrayList(timetables)
        val newEventsList = ArrayList<Event>()
        val calendars = ArrayList<Timetable>()
        val allPictures = HashSet<String>()
        val allRecordings = HashSet<String>()

        originalCalendars.forEach { ICalCalendar ->
            val colors = calendars.mapNotNull { i -> i.calendarColor }
            val timetable = ScheduleHelper.createTimetable(context as Context,
                null,
                colors)

            // X-WR-CALNAME is preferred; when it is missing or blank, the first NAME is used
            // instead, which parseCalendars always sets.
            val experimentalProperty = ICalCalendar.getExperimentalProperty("X-WR-CALNAME")
            var timetableDisplayName = experimentalProperty?.value

            if (timetableDisplayName == null || timetableDisplayName.isBlank()) {
                timetableDisplayName = ICalCalendar.names.first().value
            }

            timetable.displayName = ScheduleHelper.uniqueName(timetableDisplayName, importedCalendarsNames)
            importedCalendarsNames.add(timetable.displayName)

            // Keep the calendar's own UID unless a stored timetable already uses it.
            if (!commonCalendars.contains(ICalCalendar.uid.value)) {
                timetable.uid = ICalCalendar.uid.value
            }

            val importedEvents = ArrayList<Event>()
            for (i in ICalCalendar.events) {
                // Events that createEventFromICal cannot convert come back as null and are
                // skipped.
                val event = TimetableUtils.createEventFromICal(i, timetable.uid)
                if (event != null) {
                    event.debugSyncSource = source
                    if (deleteExisting) {
                        // When deleteExisting is set, every imported event gets dayOff set to
                        // true.
                        event.dayOff = true
                    }
                    importedEvents.add(event)

                    // Only names accepted by isPictureFile or isRecordingFile are collected for
                    // copying.
                    val filterNames = pictureNames(event)
                        .filter { AppDirectories.isPictureFile(it) }
                    allPictures.addAll(filterNames.toSet())

                    val sublistNames = recordingNames(event)
                        .filter { AppDirectories.isRecordingFile(it) }
                    allRecordings.addAll(sublistNames.toSet())
                }
            }

            newEventsList.addAll(importedEvents)
            calendars.add(timetable)
        }

        // Media is copied from the temp folder's subfolders into the app directories before
        // anything is saved.
        copyMediaFiles(allPictures, AppDirectories.INTERNAL_DIRECTORY_PICTURES, "pictures")
        copyMediaFiles(allRecordings, AppDirectories.INTERNAL_DIRECTORY_RECORDINGS, "recordings")
        AppUtils.getRepository(context as Context).saveEvents(newEventsList, false)

        CalendarUtils.createEventRepository(context as Context, null).saveTimetables(calendars, true)

        return calendars
    }

    /**
     * Fills the popup's MenuBuilder from the menu resource; this needs an instance from the popup
     * constructor.
     */
    fun inflateMenu(menuRes: Int) {
        SupportMenuInflater(context as Context).inflate(menuRes, backupView as MenuBuilder)
    }

    /**
     * The callback is invoked with true before any work starts, and the Job launched on the main
     * dispatcher is kept in importCalendarsRunnable.
     */
    fun importFile(filePath: String, onImportFinished: (Boolean) -> Unit) {
        onImportFinished(true)

        importCalendarsRunnable = GlobalScope.launch(Dispatchers.Main,
            block = ImportPathCoroutine(this,
                filePath,
                null,
                onImportFinished) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?,
        onImportFinished: ((Boolean) -> Unit)?) {
        when (requestCode) {
            // A picked document is copied into cacheDir/<short app name>/<plain file name>, and
            // that folder becomes the new temp folder, so deleteTempFile and saveState cover it.
            124 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val uri = data.data
                    if (uri != null && onImportFinished != null) {
                        FileUtils.deleteRecursively(calendarWriter as File?)
                        val appName = (context as Context).getString(R.string.app_name_short)
                        calendarWriter = (context as Context).cacheDir.resolve(appName)
                        (calendarWriter as File).mkdirs()

                        val backupFileName = plainFileName(ViewUtils.getFileName(uri))
                        val tempBackupFileShared = File(calendarWriter as File, backupFileName)

                        val activityContext = App.instance
                        // The copy goes through TypeAdapter.getApp() as its context, and a failed
                        // or missing copy shows an error toast.
                        val fileCopied = FileUtils.copyUriToFile(TypeAdapter.getApp(), uri, tempBackupFileShared)

                        if (fileCopied && tempBackupFileShared.exists()) {
                            importFile(tempBackupFileShared.absolutePath, onImportFinished)
                        } else {
                            ToastUtils.post(R.string.error_occurred)
                        }
                    }
                }
            }

            125 -> {
                // Writes the temp backup file into the document the user chose, opened in write
                // mode.
                if (data?.data?.path != null) {
                    val uri: Uri = data!!.data!!

                    val activityContext = App.instance
                    val contentResolver = TypeAdapter.getApp()
                    val fileDescriptor = contentResolver.contentResolver.openFileDescriptor(uri, "w")
                    if ((tempBackupFile as File?) != null && fileDescriptor != null) {
                        try {
                            FileUtils.copyChannel((tempBackupFile as File).inputStream(),
                                FileOutputStream(fileDescriptor.fileDescriptor))
                        } catch (e: IOException) {
                            ErrorLogger.log(null, e)
                            ToastUtils.post(R.string.error_occurred)
                            return
                        } finally {
                            // The descriptor is closed on both success and error, and the success
                            // toast appears only after the copy returns.
                            fileDescriptor.close()
                        }

                        ToastUtils.post(R.string.created_successfully)
                    } else {
                        // Closes the descriptor if one was opened even though there is no backup
                        // file to write.
                        fileDescriptor?.close()
                        ToastUtils.post(R.string.error_occurred)
                    }
                }
            }
        }
    }

    /**
     * Removes both the temp folder and the cached import copy.
     */
    fun deleteTempFile() {
        FileUtils.deleteRecursively(calendarWriter as File?)
        (importedFile as File?)?.delete()
    }

    /**
     * Only File values are accepted; a missing bundle or key leaves both slots null.
     */
    fun restoreState(state: Bundle?) {
        val tempFolder: Serializable? = state?.getSerializable("KEY_TEMP_FOLDER")
        calendarWriter = if (tempFolder is File) tempFolder else null

        val tempFile: Serializable? = state?.getSerializable("KEY_TEMP_FILE")
        tempBackupFile = if (tempFile is File) tempFile else null
    }

    /**
     * Writes the same two keys that restoreState reads; the casts require both slots to hold a
     * File or null.
     */
    fun saveState(state: Bundle?) {
        state?.putSerializable("KEY_TEMP_FOLDER", calendarWriter as File?)
        state?.putSerializable("KEY_TEMP_FILE", tempBackupFile as File?)
    }

    /**
     * Keys are positions in timetables; keys [0, 2] over three timetables select the first and the
     * third.
     */
    fun importSelected(activity: Activity, timetables: List<Timetable>, selectedCalendarsKeys: IntArray,
        includeCompleted: Boolean, onImportFinished: (Boolean) -> Unit) {
        val selectedCalendars: ArrayList<Timetable> = ArrayList()
        var index = 0

        for (it in timetables) {
            if (selectedCalendarsKeys.contains(index)) {
                selectedCalendars.add(it)
            }

            ++index
        }

        val uuids = ArrayList<String>(selectedCalendars.size)
        selectedCalendars.forEach { timetable -> uuids.add(timetable.uid) }

        // With nothing selected, neither the callback nor any job runs; otherwise the job runs on
        // GlobalScope's default dispatcher and is kept in importCalendarsRunnable.
        if (uuids.isNotEmpty()) {
            onImportFinished(true)
            importCalendarsRunnable = GlobalScope.launch(
                block = BackupExportContinuation(this,
                    uuids,
                    activity,
                    includeCompleted,
                    onImportFinished,
                    null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        }
    }

    /**
     * The message lists the accepted extensions; the positive button passes the dialog to
     * UiActionHandler created with 2 and this manager.
     */
    fun showFilePicker(context: Activity) {
        val supportedFileTypes = context.getString(R.string.supported_file_types)
        val fileTypesText = supportedFileTypes + "\n\n.ical, .ics, .icalendar, .zip"

        val builder = AlertDialogBuilder(context)
        AlertDialogBuilder.message(builder, null, fileTypesText, null, 5)
        AlertDialogBuilder.positiveButton(builder, R.string.select_file,
            { UiActionHandler(2, this, context).invoke(it.dialog) }, 2)
        builder.cancelOnTouchOutside(true)
        builder.cancelable(true)
        builder.show()
    }

    /**
     * The type chooses the pictures or recordings directory, and the subject is the matching
     * label; a missing file shows an error toast.
     */
    fun shareMediaFile(filename: String, mediaType: AttachmentType) {
        val fileToShare = File(if (mediaType == AttachmentType.PICTURE)
            AppDirectories.INTERNAL_DIRECTORY_PICTURES else AppDirectories.INTERNAL_DIRECTORY_RECORDINGS, filename)

        if (fileToShare.exists()) {
            val shareTitle = (context as Context).getString(if (mediaType == AttachmentType.PICTURE)
                R.string.picture else R.string.audio_recording)

            shareFile(fileToShare, intentSubject = shareTitle)
        } else {
            ToastUtils.show(R.string.error_occurred)
        }
    }

    /**
     * tryShow returning false means the helper has no anchor, and an IllegalStateException is
     * thrown; a popup that is already showing is left alone.
     */
    fun showPopupMenu() {
        if (!(calendarWriter as MenuPopupHelper).isShowing) {
            if (!(calendarWriter as MenuPopupHelper).tryShow()) {
                throw IllegalStateException("MenuPopupHelper cannot be used without an anchor")
            }
            (calendarWriter as MenuPopupHelper).show()
        }
    }

    companion object {

        /**
         * Linear scan that returns true at the first equal element; an empty array returns false.
         */
        @JvmStatic
        fun containsInt(array: IntArray, value: Int): Boolean {
            val size = array.size
            for (i in 0 until size) {
                if (array[i] == value) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun buildButtonTint(context: Context, colorControlNormal: Int): ColorStateList {
            val states = arrayOfNulls<IntArray>(4)
            val colors = IntArray(4)
            val colorControlHighlight = androidx.appcompat.widget.ThemeUtils.getThemeAttrColor(context, R.attr.colorControlHighlight)
            val colorButtonNormal = androidx.appcompat.widget.ThemeUtils.getDisabledThemeAttrColor(context, R.attr.colorButtonNormal)
            var index = 0 + 1
            states[index - 1] = intArrayOf(-android.R.attr.state_enabled)
            index = index + 1
            states[index - 1] = intArrayOf(android.R.attr.state_pressed)
            index = index + 1
            states[index - 1] = intArrayOf(android.R.attr.state_focused)
            index = index + 1
            states[index - 1] = IntArray(0)
            var index_ = 0 + 1
            colors[index_ - 1] = colorButtonNormal
            index_ = index_ + 1
            colors[index_ - 1] = ColorUtils.compositeColors(colorControlHighlight, colorControlNormal)
            index_ = index_ + 1
            colors[index_ - 1] = ColorUtils.compositeColors(colorControlHighlight, colorControlNormal)
            index_ = index_ + 1
            colors[index_ - 1] = colorControlNormal
            return ColorStateList(states, colors)
        }

        @JvmStatic
        fun createRatingDrawable(drawables: DrawableResources, context: Context, dimensionRes: Int): LayerDrawable {
            val iconSize = context.resources.getDimensionPixelSize(dimensionRes)
            val starDrawable = drawables.getDrawable(context, R.drawable.abc_star_black_48dp)
            val starHalfDrawable = drawables.getDrawable(context, R.drawable.abc_star_half_black_48dp)
            val starsBackground: BitmapDrawable
            val progressDrawable: BitmapDrawable
            if (starDrawable is BitmapDrawable && starDrawable.intrinsicWidth == iconSize
                && starDrawable.intrinsicHeight == iconSize) {
                starsBackground = starDrawable
                // A separate BitmapDrawable over the same bitmap lets the progress layer repeat
                // horizontally without changing the background layer.
                progressDrawable = BitmapDrawable(starsBackground.bitmap)
            } else {
                val starsBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)
                val c = Canvas(starsBitmap)
                starDrawable!!.setBounds(0, 0, iconSize, iconSize)
                starDrawable.draw(c)
                starsBackground = BitmapDrawable(starsBitmap)
                progressDrawable = BitmapDrawable(starsBitmap)
            }

            // Repeating along X draws one star per iconSize of width, so the progress layer shows
            // as many stars as its bounds allow.
            progressDrawable.setTileModeX(Shader.TileMode.REPEAT)

            val secondaryProgressDrawable: BitmapDrawable
            if (starHalfDrawable is BitmapDrawable && starHalfDrawable.intrinsicWidth == iconSize
                && starHalfDrawable.intrinsicHeight == iconSize) {
                secondaryProgressDrawable = starHalfDrawable
            } else {
                val rateBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)
                val cp = Canvas(rateBitmap)
                starHalfDrawable!!.setBounds(0, 0, iconSize, iconSize)

                starHalfDrawable.draw(cp)
                secondaryProgressDrawable = BitmapDrawable(rateBitmap)
            }

            val ld = LayerDrawable(arrayOf<Drawable>(
                starsBackground,
                secondaryProgressDrawable,
                progressDrawable)
            )

            // ProgressBar and RatingBar find their layers by these three ids, so the ids must
            // match the layer order set above.
            ld.setId(0, android.R.id.background)
            ld.setId(1, android.R.id.secondaryProgress)
            ld.setId(2, android.R.id.progress)
            return ld
        }

        @JvmStatic
        fun parseCalendars(file: File): ArrayList<ICalendar>? {
            var calendars: ArrayList<ICalendar>? = null

            try {
                val parser = Biweekly.parse(file)
                calendars = ArrayList(parser.all())

                for (calendar in calendars!!) {
                    val name = calendar.names?.firstOrNull()?.value
                    if (name == null || name.isBlank()) {
                        // A calendar with no name or a blank one is named after the file without
                        // its extension, for example "plan.ics" gives "plan".
                        calendar.setName(file.nameWithoutExtension)
                    }

                    val uid = calendar.uid
                    if (uid == null ||
                        uid.value == null ||
                        uid.value.isBlank()) {
                        // A missing or blank UID is replaced with a random UUID, so
                        // buildImportedCalendars can always read uid.value.
                        calendar.setUid(UUID.randomUUID().toString())
                    }
                }
            } catch (e: IOException) {
                calendars = null
                ErrorLogger.log(null, e)
            }

            return calendars
        }

        @JvmStatic
        fun applyTint(drawable: Drawable, color: Int, mode: PorterDuff.Mode?) {
            drawable.mutate().setColorFilter(
                androidx.appcompat.widget.ResourceManagerInternal.getPorterDuffColorFilter(color, mode ?: PorterDuff.Mode.SRC_IN))
        }
    }
}

// The attachment file names an event refers to: its picture slots, then its recording slots.
private fun pictureNames(event: Event): List<String> = listOfNotNull(event.attachmentPicture0,
    event.attachmentPicture1, event.attachmentPicture2, event.attachmentPicture3, event.attachmentPicture4,
    event.attachmentPicture5, event.attachmentPicture6, event.attachmentPicture7, event.attachmentPicture8,
    event.attachmentPicture9)

/**
 * Lists the event's three recording slots with the null ones dropped; buildImportedCalendars then
 * keeps only names that isRecordingFile accepts.
 */
private fun recordingNames(event: Event): List<String> = listOfNotNull(event.attachmentRecording0,
    event.attachmentRecording1, event.attachmentRecording2)
