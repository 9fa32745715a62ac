package callbacks

import android.content.DialogInterface
import dialogs.AlertDialogBuilder

/** Runs the dialog's dismissListeners when the dialog is cancelled (back, or a tap outside). */
class CancelListener(val dialog: AlertDialogBuilder) : DialogInterface.OnCancelListener {

    override fun onCancel(cancelled: DialogInterface?) {
        for (listener in dialog.dismissListeners) {
            listener(dialog)
        }
    }
}
