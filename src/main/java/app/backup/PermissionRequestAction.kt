/*
 * Adapts a dialog button callback into an import request. When invoked, it passes the stored
 * activity, the timetable list, the int array currently held in the ref and the result callback to
 * the calendar file manager.
 */
package app.backup

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.calendar.db.Timetable
import app.calendar.io.CalendarFileManager
import dialogs.AlertDialogBuilder
import kotlin.jvm.internal.Ref

/** Dialog callback that calls [CalendarFileManager.importSelected], with `true` in mode 0 and `false` otherwise. */
class PermissionRequestAction(
  val handler: CalendarFileManager,
  activity: FragmentActivity,
  val permissions: List<Timetable>,
  val grantResults: Ref.ObjectRef<IntArray>,
  val callback: (Boolean) -> Unit,
  val mode: Int
) : ((@ParameterName("b") AlertDialogBuilder) -> Unit) {

  val activity: Activity = activity

  /**
   * The builder argument is unused. grantResults.element is read at call time, so an array
   * assigned to the ref after construction is the one passed on.
   */
  override fun invoke(b: AlertDialogBuilder) {
    when (mode) {
      0 -> handler.importSelected(
        activity,
        permissions,
        grantResults.element,
        true,
        callback
      )
      else -> handler.importSelected(
        activity,
        permissions,
        grantResults.element,
        false,
        callback
      )
    }
  }
}
