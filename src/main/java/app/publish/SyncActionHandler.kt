/*
 * Runs one of two dialog follow-ups chosen by type, and casts the untyped fields for each case.
 * Type 0 runs addTimetable on the manager again and then calls the boolean callback with false.
 * Any other type turns on Google Calendar sync for a timetable, using the account and calendar of
 * another selected timetable. It saves the timetable, starts a sync and tells the user the sync
 * may be delayed.
 */
package app.publish

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import app.adapters.ScheduleHelper
import app.calendar.db.Timetable
import app.calendarsync.GoogleCalendarSync
import app.calendar.ical.CalendarUtils
import app.timetable.sync.TimetableSyncManager
import toast.ToastUtils
import com.ixlerex.neo.R
import com.ixlerex.neo.timetables.TimetablesActivity

internal class SyncActionHandler(
    private val flags: Any?,
    private val name: Any?,
    private val obj: Any?,
    private val obj2: Any?,
    private val type: Int
) : Function1<Any?, Any?> {
    override fun invoke(ignored: Any?): Any? {
        when (this.type) {
            0 -> {
                val manager = this.flags as TimetableSyncManager
                val activity = this.name as Activity
                manager.addTimetable(
                    activity, false,
                    this.obj as Function1<Boolean, Unit>,
                    this.obj2 as Function1<Timetable, Unit>
                )
                return this.obj.invoke(false)
            }
            else -> {
                val view = this.flags as View
                val timetable = this.name as Timetable
                val activity = this.obj as TimetablesActivity
                val selected = this.obj2 as Timetable
                val checkbox = view.findViewById<CheckBox>(R.id.cb_auto_update)
                timetable.syncWithGcal = checkbox.isChecked // background sync (CalendarSyncAdapter)
                timetable.syncAccount = selected.syncAccount
                timetable.syncCalendarId = selected.syncCalendarId
                timetable.syncCalendarName = selected.syncCalendarName
                timetable.syncEnabled = true
                // Before the new sync starts, the sync state is reset to result code 2 with no
                // timestamp. The timetable is then saved through the event repository.
                timetable.syncLastResultCode = 2
                timetable.syncLastTimestamp = null
                val calDb = CalendarUtils.createEventRepository(activity, null)
                calDb.updateTimetable(timetable)
                ToastUtils.show(R.string.sync_in_progress)
                val calId = timetable.syncCalendarId
                // The stored calendar id must be a non-null decimal string: a null fails at !!,
                // and text such as "abc" fails in toLong.
                GoogleCalendarSync.syncCalendar(activity, calId!!.toLong(), timetable.syncAccount, timetable, false)
                activity.updateTimetable(timetable)
                ScheduleHelper.showMessageDialog(activity, R.string.google_sync_delay_hint)
                return Unit
            }
        }
    }
}
