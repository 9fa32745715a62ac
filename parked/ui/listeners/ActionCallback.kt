/*
 * Holds one callback whose kind picks the action: kinds 0 and 1 handle a dialog, kind 2 removes a
 * Runnable from a FrameData handler, and any other kind releases setSelection from a
 * DispatchTarget.
 */
package ui.listeners

import android.widget.EditText
import dialogs.AlertDialogBuilder
import settings.AppSettings
import ui.dispatch.FrameData
import lf.DispatchTarget

internal class ActionCallback(val kind: Int, val target: Any?, val setSelection: Any?) : (Any?) -> Unit {
    /**
     * Both branches use target, not the dialog argument; the else branch places the EditText
     * cursor at the end of setSelection's text.
     */
    fun onDialog(dialog: AlertDialogBuilder) {
        when (kind) {
            0 -> {
                // The dialog that is reported is the one this callback was created for
                val cb = setSelection as (AlertDialogBuilder, CharSequence) -> Unit
                val inputDialog = target as AlertDialogBuilder
                // A null text is passed on as an empty string.
                val body = AppSettings.getInputField(inputDialog).getText()
                cb(inputDialog, body ?: "")
            }
            else -> {
                (target as EditText).setSelection((setSelection as CharSequence).length)
            }
        }
    }

    public override fun invoke(value: Any?) {
        when (kind) {
            0, 1 -> {
                onDialog(value as AlertDialogBuilder)
            }
            2 -> {
                (target as FrameData).handler.removeCallbacks(setSelection as Runnable)
            }
            else -> {
                (target as DispatchTarget).release(setSelection)
            }
        }
    }
}
