package clicks

import android.view.View
import app.dayoff.TimetableEditState
import app.timetable.sync.TimetableSyncManager
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Click on the title of a repeating day off in the day-off dialog (kind 4): its dates can't be
 * edited there, so the dialog closes and the event editor opens on the entry with the title
 * focused.
 */
class DayOffTitleClick(
    private val manager: TimetableSyncManager,
    private val item: TimetableEditState,
    private val dialog: MaterialDialog,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        require(kind == 4) { "kind $kind" }
        dialog.dismiss()
        manager.openDayOffEditor(item, true)
    }
}
