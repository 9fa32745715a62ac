/*
 * Gathers the signed-in user's online timetables in two Firestore steps and hands them to the
 * callback as one list. onComplete turns each document of the first result into an AccountSession
 * that repeats its id as the third field, then queries synced_timetables by the user's uid and
 * appends those documents. The sessions list is shared by both steps. Every path ends in one
 * callback call, through fail on error.
 */
package authtasks

import app.publish.AccountSession
import app.timetable.sync.TimetableSyncManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.ixlerex.neo.R
import logging.ErrorLogger
import toast.ToastUtils

/**
 * Receives the publications of [user] and then looks up the user's sync copies; [callback] gets
 * all of them as one list of AccountSession (publications first). A failed lookup is reported and
 * gives the list found so far.
 */
class PublishedListListener(
    private val manager: TimetableSyncManager,
    private val user: FirebaseUser,
    private val callback: (Any?) -> Unit,
    private val kind: Int,
) : OnCompleteListener<QuerySnapshot> {
    override fun onComplete(task: Task<QuerySnapshot>) {
        val sessions = ArrayList<AccountSession>()
        // A failed task counts as having no result, so both cases reach fail with the still-empty
        // list.
        val published = if (task.isSuccessful) task.result else null
        if (published == null) {
            fail(task, sessions)
            return
        }
        for (document in published) {
            sessions.add(AccountSession(document.id, document.getString("name"), document.id))
        }
        // This query starts only after the first succeeded, so its entries always follow the
        // publications.
        FirebaseFirestore.getInstance().collection("synced_timetables").whereEqualTo("owner", user.uid).get()
            .addOnCompleteListener { syncedTask ->
                val synced = if (syncedTask.isSuccessful) syncedTask.result else null
                if (synced == null) {
                    fail(syncedTask, sessions)
                } else {
                    for (document in synced) {
                        // A null third field marks a sync copy; publications repeat the id there.
                        sessions.add(AccountSession(document.id, document.getString("name"), null))
                    }
                    callback(sessions)
                }
            }
    }

    /**
     * The callback still gets what was collected, for example the publications alone when only the
     * second query fails.
     */
    private fun fail(task: Task<QuerySnapshot>, sessions: List<AccountSession>) {
        task.exception?.let { ErrorLogger.log("failed to load the online timetables", it) }
        ToastUtils.show(R.string.error_occurred)
        callback(sessions)
    }
}
