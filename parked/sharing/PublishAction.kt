package sharing

import app.calendar.db.Timetable
import app.timetable.sync.TimetableSyncManager
import app.timetable3.TimetableActionHandler
import com.ixlerex.neo.R
import com.ixlerex.neo.timetables.TimetablesActivity
import dialogs.AlertDialogBuilder

/**
 * Publish from the timetables screen's menu (kind 1): the user picks one of the enabled
 * timetables, which is then published as from its own row menu, as a file
 * (TimetableActionHandler 1) or, with [asUrl], as a URL (TimetableActionHandler 2).
 */
class PublishAction(val kind: Int, val activity: TimetablesActivity, val asUrl: Boolean) : () -> Unit {

    override fun invoke() {
        val selection = TimetableSyncManager.buildTimetableChoices(activity, null)
        val timetables = selection.timetables
        val names = selection.timetableNames.map { (it ?: "") as CharSequence }
        val dialog = AlertDialogBuilder(activity)
        dialog.title(if (asUrl) R.string.publish_url else R.string.publish_timetable)
        dialog.listItems(items = names) { _, index, _ ->
            TimetableActionHandler(activity, timetables[index] as Timetable, if (asUrl) 2 else 1).invoke()
        }
        dialog.negativeButton(R.string.cancel)
        dialog.cancelable(true)
        dialog.cancelOnTouchOutside(true)
        dialog.show()
    }
}
