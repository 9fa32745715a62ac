// Stand-in for the show listener material-dialogs installs for its show callbacks (library internals that
// app/util/AppSettings.kt's copy of the input extension names): when the dialog shows, its show callbacks run.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.listeners

import android.content.DialogInterface
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.invokeAll

class DialogShowListener(val dialog: MaterialDialog) : DialogInterface.OnShowListener {
    override fun onShow(shown: DialogInterface?) {
        dialog.showListeners.invokeAll(dialog)
    }
}
