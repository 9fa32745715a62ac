package syncui

import android.app.Activity
import app.calendar.BlowfishCrypto
import app.calendar.db.Timetable
import app.publish.AccountSession
import app.timetable.sync.TimetableSyncManager
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import logging.ErrorLogger
import toast.ToastUtils
import com.ixlerex.neo.R

/**
 * The sync password entered for the sync copy [timetable] of the account: its document's "enc"
 * field is the document id encrypted with the password, so decrypting it back to the id proves
 * the password; then the copy becomes a local synced timetable. A wrong password shows the
 * password-invalid dialog.
 */
class SyncPasswordEntered(
    private val manager: TimetableSyncManager,
    private val activity: Activity,
    private val user: FirebaseUser,
    private val timetable: AccountSession,
    private val toggleLoadingCallback: (Boolean) -> Unit,
    private val timetableAddedCallback: (Timetable) -> Unit,
) : (MaterialDialog, CharSequence) -> Unit {
    override fun invoke(dialog: MaterialDialog, input: CharSequence) {
        val password = input.toString()
        toggleLoadingCallback(true)
        FirebaseFirestore.getInstance().collection("synced_timetables").document(timetable.id).get()
            .addOnCompleteListener { task ->
                val document = if (task.isSuccessful) task.result else null
                if (document == null || !document.exists()) {
                    task.exception?.let { ErrorLogger.log("failed to look up the synced timetable", it) }
                    toggleLoadingCallback(false)
                    ToastUtils.show(R.string.error_occurred)
                    return@addOnCompleteListener
                }
                val encrypted = document.getString("enc")
                val valid = try {
                    encrypted != null && BlowfishCrypto.decryptString(password, encrypted) == timetable.id
                } catch (e: Exception) {
                    false
                }
                if (!valid) {
                    toggleLoadingCallback(false)
                    TimetableSyncManager.showPasswordInvalidDialog(activity)
                } else {
                    manager.createLocalTimetable(
                        activity, user, timetable.id, timetable.titlePrivate, password, false, null, null,
                        toggleLoadingCallback, timetableAddedCallback
                    )
                }
            }
    }
}
