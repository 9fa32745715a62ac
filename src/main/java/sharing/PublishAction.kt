package sharing

import com.ixlerex.neo.R
import com.ixlerex.neo.timetables.TimetablesActivity
import app.timetable3.SyncShareConfirmListener
import dialogs.AlertDialogBuilder

/**
 * Publish from the timetables screen's menu (kind 1): the user picks one of the listed timetables,
 * and SyncShareConfirmListener publishes it as from its own row menu, as a file or, with [asUrl],
 * as a URL.
 */
class PublishAction(val kind: Int, val activity: TimetablesActivity, val asUrl: Boolean) : () -> Unit {

    override fun invoke() {
        val names = activity.timetables.map { (it.displayName ?: "") as CharSequence }
        val dialog = AlertDialogBuilder(activity)
        dialog.title(if (asUrl) R.string.publish_url else R.string.publish_timetable)
        val onPick = SyncShareConfirmListener(activity, asUrl)
        dialog.listItems(items = names) { builder, index, text -> onPick.invoke(builder, index, text) }
        dialog.negativeButton(R.string.cancel)
        dialog.cancelable(true)
        dialog.cancelOnTouchOutside(true)
        dialog.show()
    }
}
