/*
 * One adapter implements five callback interfaces and casts target to whatever type each callback
 * needs. Preference clicks pick their action by kind: 4 and 5 request a review and any other value
 * opens the privacy policy page. The other callbacks ignore kind. A target of the wrong type
 * therefore fails with ClassCastException only when that callback runs.
 */
package app.neo.bridge

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.preference.Preference
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import app.debug.BaseTimetableActivity as BaseActivity
import com.ixlerex.neo.R
import logging.ErrorLogger
import app.settings.DebugSettingsFragment
import app.settings.PrivacyPrefsFragment
import app.ui.RatingDialogHelper
import app.timetable.EventPopupView
import kotlin.text.Charsets
import androidx.core.view.WindowInsetsCompat

class ListenerAdapter(
    val target: Any,
    val kind: Int,
) : com.google.android.datatransport.Transformer<Any?, Any?>,
    androidx.core.view.OnApplyWindowInsetsListener,
    Preference.OnPreferenceClickListener,
    androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener,
    Continuation<Any?, Any?> {
    /**
     * Encodes the event to a string and logs its type, then returns the string's UTF-8 bytes as
     * the transformed value.
     */
    override fun apply(t: Any?): Any? {
        val handler = target as ChildClickHandler
        val event = t as AttachmentModification
        val sessionEvent = SessionEvents.SESSION_EVENT_ENCODER.encode(event)

        Log.d("EventGDTLogger", "Session Event Type: ${event.eventType.name}")

        return sessionEvent.toByteArray(Charsets.UTF_8)
    }

    /**
     * Every branch reports the click as handled. Kind 5 needs the preference's context to be a
     * BaseActivity.
     */
    override fun onPreferenceClick(preference: Preference): Boolean = true.also {
        when (kind) {
            4 -> {
                val fragment = target as DebugSettingsFragment

                RatingDialogHelper(fragment.requireActivity()).requestReview()
            }

            5 -> {
                val pref = target as Preference
                val activity = pref.context as BaseActivity
                RatingDialogHelper(activity).requestReview()
            }

            else -> {
                val fragment = target as PrivacyPrefsFragment
                val intent = Uri.parse(fragment.getString(R.string.url_privacy_policy))
                fragment.startActivity(Intent("android.intent.action.VIEW", intent))

            }
        }
    }

    /**
     * Hands the insets to the stored function and returns them unchanged, so nothing is consumed
     * here.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val insetsFn = target as (WindowInsetsCompat) -> Unit

        insetsFn(insets)
        return insets
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        return EventPopupView.onEditMenuItemClick(target as EventPopupView, menuItem)
    }

    /**
     * A failed upload is only logged and does not stop the chain. The result is the task of a new
     * completion source passed to the scheduled work, not the input task's result.
     */
    override fun then(task: Task<Any?>): Any? {
        val storageRef = target as com.google.firebase.storage.i_2

        if (!task.isSuccessful) {
            task.exception?.let {
                ErrorLogger.log("failed to upload media", it)
            }
        }

        return TaskCompletionSource<Any>().let { completionSource ->
            l9.u1_2.a.execute(com.google.firebase.storage.c_2(storageRef, completionSource, 1))
            completionSource.task
        }
    }
}
