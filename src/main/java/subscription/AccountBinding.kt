package subscription

import android.app.Activity
import android.content.Context
import android.text.InputType
import app.calendar.HolidayDownloadCallback
import app.calendar.ImportCalendarJob
import app.calendar.db.Timetable
import app.calendar.downloadIcs
import app.calendar.io.CalendarFileManager
import app.publish.TimetableInputHandler
import app.util.input
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.checkbox.checkBoxPrompt
import com.ixlerex.neo.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import toast.ToastUtils
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Subscribes to a calendar file (.ics) on the web: asks for its address, downloads it into a
 * temporary folder and imports it as a new subscribed timetable (subscription type 1; public and
 * school holidays are types 2 and 3). Holds the running download and the folder, so an activity
 * that pauses can cancel the one and delete the other.
 */
class AccountBinding() {
    /** The form Java callers use for the no-argument constructor (defaults mask and marker). */
    constructor(defaults: Int, marker: Any?) : this()

    /** The running download or import, under the name the import job clears it by. */
    @JvmField
    var account: Job? = null

    /** The running download or import. */
    var job: Job?
        get() = account
        set(value) {
            account = value
        }

    /** The temporary folder of the last download. */
    @JvmField
    var tempDir: File? = null

    /** The loading callback of the running subscription, told false when it ends or is cancelled. */
    @JvmField
    var progressCallback: ((Boolean) -> Unit)? = null

    /** The temporary folder under the name the activity deletes it by. */
    val tempFile: File?
        get() = tempDir

    /** The loading callback under the name the activity calls it by. */
    val onDone: ((Boolean) -> Unit)?
        get() = progressCallback

    /**
     * Shows the address dialog, prefilled with [url]; [markDaysOff] is the first state of the
     * days-off box, [invalidUrl] and [downloadFailed] add why the last address was not taken.
     */
    @Suppress("UNCHECKED_CAST")
    fun subscribe(
        activity: Context, manager: CalendarFileManager, url: String?, markDaysOff: Boolean, invalidUrl: Boolean,
        downloadFailed: Boolean, onLoading: (Boolean) -> Unit, onAdded: (Timetable) -> Unit
    ) {
        val markDaysOffRef = Ref.BooleanRef()
        markDaysOffRef.element = markDaysOff
        val dialog = MaterialDialog(activity)
        dialog.title(R.string.subscribe_url)
        if (invalidUrl) {
            dialog.message(R.string.subscribe_url_invalid)
        } else if (downloadFailed) {
            dialog.message(R.string.subscribe_url_download_failed)
        }
        dialog.positiveButton(R.string.subscribe)
        dialog.negativeButton(R.string.cancel)
        // 0x40: the address is taken when the positive button is pressed.
        input(
            dialog, R.string.subscribe_url_hint, url, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI, null,
            TimetableInputHandler(this, activity, manager, markDaysOffRef, onLoading, onAdded, 3) as (MaterialDialog, CharSequence) -> Unit, 0x40
        )
        dialog.checkBoxPrompt(R.string.subscribe_url_mark_days_off, null, markDaysOff) { checked ->
            markDaysOffRef.element = checked
        }
        dialog.cancelable(true)
        dialog.show()
    }

    /** The address dialog again, for an input that is no web address. */
    fun importFromText(
        activity: Context, manager: CalendarFileManager, input: String, markDaysOff: Boolean, invalidUrl: Boolean,
        downloadFailed: Boolean, onLoading: (Boolean) -> Unit, onAdded: (Timetable) -> Unit
    ) = subscribe(activity, manager, input, markDaysOff, invalidUrl, downloadFailed, onLoading, onAdded)

    /** Subscribes to the public (2) or school (3) holidays of the calendar file at [url]. */
    fun subscribeHolidays(
        activity: Activity, manager: CalendarFileManager, url: String, subType: Int,
        onLoading: (Boolean) -> Unit, onAdded: (Timetable) -> Unit
    ) {
        onLoading(true)
        progressCallback = onLoading
        downloadFromUrl(activity, url, HolidayDownloadCallback(this, activity, manager, url, true, onLoading, onAdded, subType))
    }

    /**
     * Updates the subscription by URL [timetable] now: downloads its address again and imports the
     * entries into it ([ImportCalendarJob]), which tells [onResult] the stored timetable; [silent]
     * leaves out the message about the outcome. A failed download ends the loading and, unless
     * [silent], tells why.
     */
    fun startAccountFlow(
        activity: Activity, manager: CalendarFileManager, timetable: Timetable, onLoading: (Boolean) -> Unit,
        onResult: (Timetable) -> Unit, silent: Boolean
    ) {
        val url = timetable.subCalendarUrl ?: return
        onLoading(true)
        progressCallback = onLoading
        downloadFromUrl(activity, url) { file, notFound ->
            if (file == null) {
                onLoading(false)
                if (!silent) {
                    ToastUtils.show(if (notFound) R.string.subscribe_url_invalid else R.string.subscribe_url_download_failed)
                }
            } else {
                job = GlobalScope.launch(Dispatchers.Main) {
                    ImportCalendarJob(manager, file, timetable, onLoading, this@AccountBinding, activity, silent, onResult, null)
                        .invoke(this, null)
                }
            }
        }
    }

    /** Downloads [url] in the background; [callback] gets the file (null on failure) on the main thread. */
    fun downloadFromUrl(context: Context, url: String, callback: (File?, Boolean) -> Unit) {
        job = GlobalScope.launch(Dispatchers.IO) {
            downloadIcs(this@AccountBinding, context, url, callback)
        }
    }

    /** Hands the downloaded [file] (or null, with [notFound] when the address gave no file) on to [callback] on the main thread. */
    suspend fun finishDownload(file: File?, notFound: Boolean, callback: (File?, Boolean) -> Unit) {
        withContext(Dispatchers.Main) {
            callback(file, notFound)
        }
    }
}
