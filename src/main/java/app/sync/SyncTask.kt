package app.sync

import android.content.Context
import app.calendar.ical.CalendarUtils
import app.calendarsync.GoogleCalendarSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The body of AppSettings' launchSync: syncs every enabled timetable that is synced with Google
 * Calendar in full, as the sync adapter does, on the IO dispatcher. [completion] is the
 * continuation slot of the compiled lambda this class was made from; launch hands its own.
 */
class SyncTask(private val context: Context, private val completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            for (timetable in CalendarUtils.createEventRepository(context, null).getAllTimetables()) {
                if (timetable.enabled && timetable.syncEnabled && timetable.syncWithGcal) {
                    GoogleCalendarSync.syncCalendar(context, timetable.syncCalendarId.toLong(), timetable.syncAccount, timetable, false)
                }
            }
        }
    }
}
