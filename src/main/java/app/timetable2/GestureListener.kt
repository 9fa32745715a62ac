/*
 * Turns gestures on a week page into timetable actions. A long press opens the event editor at the
 * date and time under the touch point, which owner and helper work out from x and y. A tap up asks
 * the main activity to show its event popup with no event.
 */
package app.timetable2

import android.view.GestureDetector
import android.view.MotionEvent
import app.timetable.TimetableFragment
import com.ixlerex.neo.MainActivity
import app.timetable2.WeekPageView as AuthCredential
import app.timetable2.DayTimetableRenderer as EventChildViewHolder

/**
 * Asserts non-null [GestureListener.owner].[fragment][AuthCredential.fragment].
 *
 * @param owner [AuthCredential]
 * @param helper [EventChildViewHolder]
 */
class GestureListener(
  val owner: AuthCredential,
  val helper: EventChildViewHolder
) : GestureDetector.SimpleOnGestureListener() {

  override fun onLongPress(e: MotionEvent) {
    // The !! throws NullPointerException when the page has no fragment. The casts throw
    // ClassCastException if the fragment is not a TimetableFragment or its activity is not a
    // MainActivity.
    val f = owner.fragment!!
    (f as TimetableFragment).openEventEditor(
      null,
      null,
      AuthCredential.dateAt(owner, helper, e.x),
      AuthCredential.timeAt(owner, helper, e.y)
    )
    super.onLongPress(e)
  }

  override fun onSingleTapUp(e: MotionEvent): Boolean {
    val f = owner.fragment!!
    (((f as TimetableFragment).activity as MainActivity)).showEventPopup(
      null,
      null
    )
    // Returns what the base listener returns instead of marking the tap as consumed.
    return super.onSingleTapUp(e)
  }

}
