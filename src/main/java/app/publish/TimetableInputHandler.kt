/*
 * Handles text entered in an input dialog in one of four modes, chosen by the last constructor
 * argument. It casts the untyped fields to what each mode expects. Modes 0 and 1 publish a
 * timetable, by account or by code. Mode 2 looks up a synced timetable document, and the remaining
 * mode imports calendar data from pasted text or a web address. In modes 0 to 2 the entered text
 * first passes through StringUtils.cutAtChar('_', 4, ...). The two function fields are handed on
 * as the boolean and timetable callbacks.
 */
package app.publish

import android.app.Activity
import android.content.Context
import android.util.Patterns
import subscription.AccountBinding
import app.calendar.HolidayDownloadCallback
import app.calendar.db.Timetable
import app.calendar.io.CalendarFileManager
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import com.google.firebase.auth.FirebaseUser as PreferenceStore
import android.app.Activity as SyncedTimetableActivity
import text.StringUtils
import app.timetable.sync.TimetableSyncManager
import com.google.firebase.firestore.FirebaseFirestore
import kotlin.jvm.internal.Ref

/**
 * Field names do not match their contents: each mode reads context, preferences and
 * calendarFileManager as different types, and a mismatch ends in a ClassCastException.
 */
internal class TimetableInputHandler(
    private val context: Any?,
    private val activity: Context,
    private val preferences: Any?,
    private val calendarFileManager: Any?,
    private val settings: (Boolean) -> Unit,
    private val timetable: (Timetable) -> Unit,
    // selects which of the input actions below is run
    private val repository: Int
) : Function2<AlertDialogBuilder, CharSequence, Any?> {

    /**
     * Builds mode 2: the manager goes to context, the session entry to preferences and the user to
     * calendarFileManager.
     */
    constructor(
        manager: TimetableSyncManager,
        activity: SyncedTimetableActivity,
        account: PreferenceStore,
        entry: AccountSession,
        settings: (Boolean) -> Unit,
        timetable: (Timetable) -> Unit
    ) : this(manager, activity, entry, account, settings, timetable, 2)

    override fun invoke(builder: AlertDialogBuilder, text: CharSequence): Any? {
        when (this.repository) {
            0 -> {
                val manager = this.context as TimetableSyncManager
                // Casting activity to Activity throws if the handler was built with a plain
                // Context.
                val act = this.activity as Activity
                val timetable = this.preferences as Timetable
                val preferenceStore = this.calendarFileManager as PreferenceStore
                val s = text.toString()
                manager.publishWithAccount(
                    act, timetable, preferenceStore,
                    StringUtils.cutAtChar('_', 4, s), this.settings, this.timetable
                )
                return Unit
            }
            1 -> {
                val manager = this.context as TimetableSyncManager
                val act = this.activity as Activity
                manager.publishWithCode(
                    act, this.preferences as Timetable,
                    this.calendarFileManager as String,
                    StringUtils.cutAtChar('_', 4, text.toString()),
                    this.settings, this.timetable
                )
                return Unit
            }
            2 -> {
                val manager = this.context as TimetableSyncManager
                val preferenceStore = this.calendarFileManager as PreferenceStore
                val whitelistEntry = this.preferences as AccountSession
                val docId = whitelistEntry.id
                val s = text.toString()
                val newName = StringUtils.cutAtChar('_', 4, s)
                // The boolean callback receives true before the Firestore lookup. The
                // ClusterListener gets that callback and the timetable callback to report the
                // outcome.
                this.settings.invoke(true)
                val firestore = FirebaseFirestore.getInstance()
                val collection = firestore.collection("synced_timetables")
                collection.document(docId).get().addOnCompleteListener(
                    ClusterListener(
                        docId, newName, manager, this.activity,
                        preferenceStore, false, null, this.settings, this.timetable
                    )
                )
                return Unit
            }
            else -> {
                val binding = this.context as AccountBinding
                val settingsManager = this.preferences as CalendarFileManager
                val importFlag = this.calendarFileManager as Ref.BooleanRef
                val input = text.toString()
                val flag = importFlag.element
                val urlPattern = Patterns.WEB_URL
                val matched = urlPattern.matcher(input).matches()
                // plain input is handled directly, web URLs are downloaded first
                if (!matched) {
                    binding.importFromText(this.activity, settingsManager, input, flag, true, false, this.settings, this.timetable)
                } else {
                    this.settings.invoke(true)
                    // The binding stores the boolean callback before the download begins.
                    // HolidayDownloadCallback gets the same input, flag and callbacks for the
                    // import that follows.
                    binding.progressCallback = this.settings
                    val downloadCallback = HolidayDownloadCallback(
                        binding, this.activity, settingsManager, input, flag, this.settings, this.timetable
                    )
                    binding.downloadFromUrl(this.activity, input, downloadCallback)
                }
                return Unit
            }
        }
    }
}
