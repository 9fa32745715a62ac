/*
 * Handles debug dialog choices, with kind choosing the meaning of the second argument. Kind 0
 * treats it as a settings-menu index. Kind 1 treats it as a debug-list index. Any other kind
 * stores it as an IntArray into the target ObjectRef.
 */
package app.debug

import android.content.Intent
import dialogs.AlertDialogBuilder
import com.ixlerex.neo.MainActivity
import com.ixlerex.neo.preferences.SettingsDebugActivity
import kotlin.jvm.internal.Ref
import app.calendar.db.EventCursorReader
import app.calendar.db.EventRowDao
import app.events.EventsFragment
import app.widget.util.AppUtils
import select.internal.CursorUtils

internal class DialogCallback(
    val target: Any,
    val kind: Int,
) : (AlertDialogBuilder, Any, Any) -> Unit {

    override fun invoke(dialog: AlertDialogBuilder, lineNumber: Any, msg: Any) {
        when (kind) {
            0 -> {
                val mainActivity = target as MainActivity

                // Only index 0 acts; other indexes do nothing.
                when (lineNumber as Int) {
                    0 -> {
                        Intent(mainActivity, SettingsDebugActivity::class.java)
                            .let { mainActivity.startActivity(it) }
                    }
                }
            }

            1 -> {
                val mainActivity = target as MainActivity

                when (lineNumber as Int) {
                    0 -> {
                        // The title is set before the new EventsFragment is passed to
                        // refreshIfStale.
                        mainActivity.title = "Events"
                        mainActivity.refreshIfStale(EventsFragment())
                    }
                    1 -> {
                        val dao = AppUtils.getRepository(mainActivity).second as EventRowDao
                        // Reads every row of the events table and deletes them all through the
                        // repository before the screen is refreshed.
                        val cursorReader = EventCursorReader("SELECT * FROM events", 6)
                        // The rows are read through the DAO's database before any deletion starts.
                        val events = CursorUtils.query(dao.database, true, false, cursorReader) as List<*>
                        AppUtils.getRepository(mainActivity).deleteEvents(events)
                        // Runs only after deleteEvents has returned.
                        mainActivity.refreshEvents()
                    }
                }
            }

            else -> {
                (target as Ref.ObjectRef<IntArray>).element = (lineNumber as IntArray)
            }
        }

    }
}
