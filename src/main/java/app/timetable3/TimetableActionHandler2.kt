/*
 * Runs one timetable action, chosen by caseId, when invoked as a callback for the adapter passed
 * as owner. Cases 0 and 3 set the adapter busy and start asynchronous work. Each passes a new
 * instance of this class as its follow-up: case 0 chains to case 7, which is handled by the else
 * branch, and case 3 chains to case 5. Only those follow-ups clear the busy flag. The other cases
 * edit the timetable, save it through the event repository and refresh the activity, or remove it
 * from the list and the databases.
 */
package app.timetable3

import app.action.UiActionHandler
import android.app.Activity
import android.content.Context
import app.backup.SyncTrigger
import cache.EventCache
import com.google.android.gms.tasks.TaskCompletionSource
import com.ixlerex.neo.timetables.TimetablesActivity
import app.widget.util.AppUtils
import concurrent.BackgroundExecutor
import app.calendar.db.BatchWriteAction
import app.calendar.db.EventRowDao as DatabaseWrapper
import app.calendar.db.Timetable
import app.calendar.db.EventEntityDao as TimetableDaoImpl
import listener.TaskCompleteListener
import persistence.DatabaseUtils
import app.calendar.ical.CalendarUtils
import app.timetable.sync.TimetableSyncManager
import app.neo.util.TimetableUtils

/**
 * Implements Function1 so an instance can be passed wherever an (Any?) -> Unit callback is
 * expected, such as a dialog button click. p1 is the callback's argument, and only case 5 and the
 * else branch read it.
 */
class TimetableActionHandler2(
    val owner: TimetablesAdapter,
    val timetable: Timetable,
    val caseId: Int,
) : Function1<Any?, Unit> {

    /**
     * Takes the same arguments with timetable first and delegates to the primary constructor.
     */
    constructor(timetable: Timetable, owner: TimetablesAdapter, caseId: Int) : this(owner, timetable, caseId)

    override fun invoke(p1: Any?) {
        when (caseId) {
            0 -> {
                owner.setActivityBusy(true)

                val syncManager = TimetableSyncManager(29)
                val activity = owner.context as Activity
                val callback = TimetableActionHandler2(owner, timetable, 7)
                // When syncing is not possible, the follow-up is called at once with false. In the
                // else branch, false skips the save and only clears the busy flag.
                if (!syncManager.canSync(activity, false, false, false)) {
                    callback.invoke(false)
                } else {
                    // Storage request runs on a background executor; its result goes to the callback
                    val reference = TimetableSyncManager.getStorageReference(
                        timetable.storageFolder!!, timetable.storageFileName!!
                    )
                    val source = TaskCompletionSource<Any?>()
                    BackgroundExecutor.executor.execute(com.google.firebase.storage.c_2(reference, source, 0))
                    // The follow-up handler is given to the completion listener rather than called
                    // here, so this path leaves the adapter busy.
                    source.task.addOnCompleteListener(TaskCompleteListener(7, timetable, callback))
                }
            }
            // Cases 1 and 2 run the same steps: clear the sync fields, persist the timetable, then
            // pass the changed object to the activity.
            1 -> {
                TimetableUtils.clearTimetableSyncFields(timetable)
                val repository = CalendarUtils.createEventRepository(owner.context, null)
                repository.saveTimetable(timetable)
                (owner.listener as TimetablesActivity).updateTimetable(timetable)
            }
            2 -> {
                TimetableUtils.clearTimetableSyncFields(timetable)
                val repository = CalendarUtils.createEventRepository(owner.context, null)
                repository.saveTimetable(timetable)
                (owner.listener as TimetablesActivity).updateTimetable(timetable)
            }
            3 -> {
                val adapter = owner
                adapter.setActivityBusy(true)

                val syncManager = TimetableSyncManager(29)
                val context = adapter.context
                val publicationName = timetable.pubFilePublicationName
                val callback = TimetableActionHandler2(adapter, timetable, 5)
                // The busy flag stays set here, and case 5 clears it when the callback runs.
                syncManager.revokePublication(context, timetable, publicationName, true, callback)
            }
            4 -> {
                TimetableUtils.resetTimetableState(timetable)
                val repository = CalendarUtils.createEventRepository(owner.context, null)
                repository.saveTimetable(timetable)
                (owner.listener as TimetablesActivity).updateTimetable(timetable)
            }
            5 -> {
                // The cast throws ClassCastException unless a Boolean is passed. True refreshes
                // the activity, and the busy flag is cleared either way.
                p1 as Boolean
                if (p1) {
                    (owner.listener as TimetablesActivity).updateTimetable(timetable)
                }
                owner.setActivityBusy(false)
            }
            6 -> {
                val adapter = owner
                // indexOf returns -1 when the timetable is no longer in the list, and then the
                // whole deletion is skipped.
                val index = adapter.timetables.indexOf(timetable)
                if (index != -1) {
                    // The index is read before removal so that notifyItemRangeRemoved below
                    // reports the position of the row that was actually removed.
                    adapter.timetables.removeAt(index)

                    val context = adapter.context
                    app.backup.handleTimetableAction(
                        context, timetable, SyncTrigger.TIMETABLE_DELETION
                    )

                    val syncManager = CalendarUtils.createEventRepository(context, null)
                    val eventRepo = syncManager.secondary as TimetableDaoImpl

                    DatabaseUtils.performBlocking(
                        eventRepo.database, false, true, UiActionHandler(14, eventRepo, timetable)
                    )

                    val repo = AppUtils.getRepository(syncManager.primary as Context)
                    // Events are loaded by the timetable's uid from the repository built on the
                    // primary context, and then passed to the batch write on that repository's
                    // event DAO.
                    val events = repo.getEventsForTimetable(timetable.uid)

                    val eventDao = AppUtils.getRepository(syncManager.primary as Context).secondary
                        as DatabaseWrapper

                    DatabaseUtils.performBlocking(
                        eventDao.database, false, true, BatchWriteAction(eventDao, events, 1)
                    )

                    EventCache.clearEvents(false)

                    adapter.notifyItemRangeRemoved(index, 1)
                    adapter.createAutomaticTimetable()
                    if (timetable.enabled) {
                        adapter.enableDisabledTimetable()
                    }
                    (adapter.listener as TimetablesActivity).setResult(6)
                }
            }
            else -> {
                // Reached with caseId 7 as the follow-up of case 0, or with any unlisted caseId.
                // p1 must be a Boolean, and true saves the timetable and refreshes it in the
                // activity.
                p1 as Boolean
                if (p1) {
                    val repo = CalendarUtils.createEventRepository(owner.context, null)
                    repo.saveTimetable(timetable)
                    (owner.listener as TimetablesActivity).updateTimetable(timetable)
                }
                owner.setActivityBusy(false)
            }
        }
    }
}
