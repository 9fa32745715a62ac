package syncui

import android.app.Activity
import app.calendar.db.Timetable
import app.timetable.sync.TimetableSyncManager
import com.google.firebase.auth.FirebaseUser

/**
 * Called when the remote sync copy of [timetable] has been written (with the outcome and the id
 * of its document): finishes the sync setup of the local timetable.
 */
class PublicationCreated(
    private val toggleLoadingCallback: (Boolean) -> Unit,
    private val manager: TimetableSyncManager,
    private val activity: Activity,
    private val timetable: Timetable,
    private val user: FirebaseUser,
    private val password: String,
    private val timetableModifiedCallback: (Timetable) -> Unit,
) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, documentId: String) {
        TimetableSyncManager.completeSyncSetup(
            activity, success, timetable, user, password, documentId, toggleLoadingCallback, timetableModifiedCallback
        )
    }
}
