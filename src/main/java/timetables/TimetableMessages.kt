package timetables

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.ixlerex.neo.R

/** Shows [messageRes] in a dialog closed with its OK button, e.g. why sharing is not possible now. */
fun showInfo(context: Context, messageRes: Int) {
    val dialog = MaterialDialog(context)
    dialog.message(messageRes)
    dialog.positiveButton(android.R.string.ok)
    dialog.cancelable(true)
    dialog.show()
}

/** Like [showInfo], titled as an error, for a request the app refuses (e.g. a limit was reached). */
fun showWarning(context: Context, messageRes: Int) {
    val dialog = MaterialDialog(context)
    dialog.title(R.string.error)
    dialog.message(messageRes)
    dialog.positiveButton(android.R.string.ok)
    dialog.cancelable(true)
    dialog.show()
}
