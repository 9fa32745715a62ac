package app.publish

import android.content.Context
import app.calendar.BlowfishCrypto
import app.calendar.db.Timetable
import app.timetable.sync.TimetableSyncManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentSnapshot
import com.ixlerex.neo.R
import logging.ErrorLogger
import toast.ToastUtils

/**
 * The looked-up document [documentId] of a synced (or, with [isPublication], published) timetable,
 * for the [password] the user entered: its "enc" field is the document id encrypted with the
 * password, so decrypting it back to the id proves the password; then the document becomes a local
 * timetable named as the document is. A wrong password shows the password-invalid dialog.
 */
class ClusterListener(
    private val documentId: String,
    private val password: String,
    private val manager: TimetableSyncManager,
    private val context: Context,
    private val user: FirebaseUser,
    private val isPublication: Boolean,
    private val publicationId: String?,
    private val toggleLoadingCallback: (Boolean) -> Unit,
    private val timetableAddedCallback: (Timetable) -> Unit
) : OnCompleteListener<DocumentSnapshot> {
    override fun onComplete(task: Task<DocumentSnapshot>) {
        val document = if (task.isSuccessful) task.result else null
        if (document == null || !document.exists()) {
            task.exception?.let { ErrorLogger.log("failed to look up the synced timetable", it) }
            toggleLoadingCallback(false)
            ToastUtils.show(R.string.error_occurred)
            return
        }
        val encrypted = document.getString("enc")
        val valid = try {
            encrypted != null && BlowfishCrypto.decryptString(password, encrypted) == documentId
        } catch (e: Exception) {
            false
        }
        if (!valid) {
            toggleLoadingCallback(false)
            TimetableSyncManager.showPasswordInvalidDialog(context)
            return
        }
        manager.createLocalTimetable(
            context, user, documentId, document.getString("name"), password, isPublication, publicationId,
            if (isPublication) document.getBoolean("autoUpdates") else null, toggleLoadingCallback, timetableAddedCallback
        )
    }
}
