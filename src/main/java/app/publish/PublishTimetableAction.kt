/*
 * Handles the confirm action of the publish dialog. It snapshots two shared flags and signals
 * start through onResult(true). It then looks up the timetable's document in the
 * published_timetables Firestore collection and hands the outcome to an AuthCheckCallback through
 * a FirestoreResultListener in mode 2.
 */
package app.publish

import android.app.Activity
import app.calendar.db.Timetable
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import listeners.FirestoreResultListener
import app.timetable.sync.TimetableSyncManager
import com.google.firebase.firestore.FirebaseFirestore
import kotlin.jvm.internal.Ref

internal class PublishTimetableAction(
    private val repository: TimetableSyncManager,
    private val context: Activity,
    private val timetable: Timetable,
    private val docId: String?,
    private val title: String?,
    private val autoUpdate: Ref.BooleanRef,
    private val saved: Ref.BooleanRef,
    private val onResult: Function1<Boolean, Any?>,
    private val onComplete: Function1<Timetable, Any?>
) : Function1<AlertDialogBuilder, Unit> {
    override fun invoke(builder: AlertDialogBuilder) {
        // The flags are read when the action runs, so later changes to the references do not reach
        // the callback built below.
        val isPublic = this.autoUpdate.element
        val toPublish = this.saved.element
        this.onResult.invoke(true)
        val callback = AuthCheckCallback(
            true, this.repository, this.onResult, this.context, this.timetable, this.title, this.docId,
            toPublish, isPublic, this.onComplete
        )
        val firestore = FirebaseFirestore.getInstance()
        val collection = firestore.collection("published_timetables")
        collection.document(this.docId).get().addOnCompleteListener(FirestoreResultListener(callback, 2))
    }
}
