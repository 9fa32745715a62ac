package listener

import app.calendar.db.Timetable
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import logging.ErrorLogger

/**
 * The end of a storage request for a timetable's URL publication (kind 7: the published file was
 * deleted): on success the timetable no longer counts as published as a URL, and the callback gets
 * whether the request succeeded.
 */
class TaskCompleteListener(
    val kind: Int,
    val timetable: Timetable,
    val callback: (Boolean) -> Unit,
) : OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        if (task.isSuccessful) {
            timetable.pubAsUrl = false
            timetable.pubUrl = null
            timetable.pubUrlStorageFilename = null
            timetable.pubUrlStartTimestamp = null
            timetable.pubUrlUpdateTimestamp = null
            timetable.pubUrlLastResultCode = null
            timetable.pubUrlAutoUpdate = false
        } else {
            task.exception?.let { ErrorLogger.log("failed to revoke the URL publication", it) }
        }
        callback(task.isSuccessful)
    }
}
