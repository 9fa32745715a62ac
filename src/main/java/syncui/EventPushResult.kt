package syncui

import android.content.Context
import app.calendar.db.Timetable
import app.timetable.sync.TimetableSyncManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.ixlerex.neo.database.AppDatabase
import com.ixlerex.neo.database.Event
import logging.ErrorLogger

/**
 * Records on the stored [timetable] how pushing [event] ended: result 1 (success) or 12 (upload
 * failed) with the current time, on the sync status when [syncEnabled], else on the publication
 * status (the codes TimetablesAdapter.bindSyncStatus shows).
 */
class EventPushResult(
    private val context: Context,
    private val timetable: Timetable,
    private val syncEnabled: Boolean,
    private val manager: TimetableSyncManager,
    private val event: Event,
) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        val code = if (task.isSuccessful) 1 else 12
        task.exception?.let { ErrorLogger.log("failed to push event " + event.uid2445, it) }
        val store = TimetableSyncManager(context, null as AppDatabase?)
        // The stored row is read again, so fields changed since the push started are kept.
        val stored = store.findTimetable(timetable.uid) ?: return
        if (syncEnabled) {
            stored.syncLastResultCode = code
            stored.syncLastTimestamp = System.currentTimeMillis()
        } else {
            stored.pubFileLastResultCode = code
            stored.pubFileUpdateTimestamp = System.currentTimeMillis()
        }
        store.saveTimetable(stored)
    }
}
