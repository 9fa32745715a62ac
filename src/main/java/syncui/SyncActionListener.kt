package syncui

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import app.calendar.BlowfishCrypto
import app.calendar.db.Timetable
import app.timetable.sync.TimetableSyncManager
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.ixlerex.neo.R
import logging.ErrorLogger

/**
 * Continues a sharing action of [manager] once a user is signed in (publish, revoke) or once the
 * subscribe dialog is confirmed; the argument (the user or the dialog) is not needed.
 */
class SyncActionListener private constructor(
    private val mode: Int,
    private val manager: TimetableSyncManager,
    private val context: Context,
    private val timetable: Timetable?,
    private val view: View?,
    private val publicationId: String?,
    private val toggleLoadingCallback: ((Boolean) -> Unit)?,
    private val timetableCallback: ((Timetable) -> Unit)?,
    private val successCallback: ((Boolean) -> Unit)?,
) : (Any?) -> Unit {

    /** Mode 2: asks again for the publication name, now that a user exists. */
    constructor(
        manager: TimetableSyncManager, context: Activity, timetable: Timetable, toggleLoadingCallback: (Boolean) -> Unit,
        timetableModifiedCallback: (Timetable) -> Unit, mode: Int
    ) : this(mode, manager, context, timetable, null, null, toggleLoadingCallback, timetableModifiedCallback, null)

    /** Revokes the publication [publicationId] of [timetable]. */
    constructor(
        manager: TimetableSyncManager, context: Context, timetable: Timetable?, publicationId: String?, successCallback: (Boolean) -> Unit
    ) : this(1, manager, context, timetable, null, publicationId, null, null, successCallback)

    /** Mode 0: subscribes to the publication named in the subscribe dialog [view]. */
    constructor(
        manager: TimetableSyncManager, context: Context, view: View, toggleLoadingCallback: (Boolean) -> Unit,
        timetableAddedCallback: (Timetable) -> Unit, mode: Int
    ) : this(mode, manager, context, null, view, null, toggleLoadingCallback, timetableAddedCallback, null)

    override fun invoke(ignored: Any?) {
        when (mode) {
            0 -> subscribe()
            1 -> manager.revokePublication(context, timetable, publicationId, false, successCallback!!)
            else -> {
                toggleLoadingCallback!!(false)
                manager.publishTimetable(context as Activity, timetable!!, false, null, toggleLoadingCallback, timetableCallback!!)
            }
        }
    }

    /**
     * The publication document's id is its name and its "enc" field is the id encrypted with the
     * password, so decrypting it back to the name proves the password. An unknown name, a wrong
     * password or a failed lookup shows the dialog again with the entries and the error.
     */
    private fun subscribe() {
        val name = view!!.findViewById<TextView>(R.id.et_timetable_name)!!.text.toString().trim()
        val password = view.findViewById<TextView>(R.id.et_timetable_password)!!.text.toString()
        val toggle = toggleLoadingCallback!!
        val added = timetableCallback!!
        if (name.isEmpty() || name.contains('/')) {
            manager.showSubscribeDialog(context, name, password, timetableNotExisting = true, toggleLoadingCallback = toggle, timetableAddedCallback = added)
            return
        }
        toggle(true)
        TimetableSyncManager.runWhenUserReady { user: FirebaseUser ->
            val firestore = FirebaseFirestore.getInstance()
            firestore.collection("published_timetables").document(name).get().addOnCompleteListener { task ->
                val document = if (task.isSuccessful) task.result else null
                if (document == null) {
                    task.exception?.let { ErrorLogger.log("failed to look up the publication", it) }
                    toggle(false)
                    manager.showSubscribeDialog(context, name, password, showError = true, toggleLoadingCallback = toggle, timetableAddedCallback = added)
                } else if (!document.exists()) {
                    toggle(false)
                    manager.showSubscribeDialog(context, name, password, timetableNotExisting = true, toggleLoadingCallback = toggle, timetableAddedCallback = added)
                } else {
                    val encrypted = document.getString("enc")
                    val valid = try {
                        encrypted != null && BlowfishCrypto.decryptString(password, encrypted) == name
                    } catch (e: Exception) {
                        false
                    }
                    if (!valid) {
                        toggle(false)
                        manager.showSubscribeDialog(context, name, password, invalidPassword = true, toggleLoadingCallback = toggle, timetableAddedCallback = added)
                    } else {
                        manager.createLocalTimetable(
                            context, user, name, document.getString("name"), password, true, name, document.getBoolean("autoUpdates"),
                            toggle, added
                        )
                    }
                }
            }
        }
    }
}
