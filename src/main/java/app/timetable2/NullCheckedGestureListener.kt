/*
 * Handles the same gestures as the asserting week-page listener, but each action runs only while
 * owner.fragment is non-null. A long press also passes target, which may be null, to the event
 * editor as its second argument.
 */
package app.timetable2

import android.view.GestureDetector
import android.view.MotionEvent
import app.timetable.TimetableFragment
import com.ixlerex.neo.MainActivity
import app.timetable2.WeekPageView as AuthCredential
import app.timetable2.DayTimetableRenderer as EventChildViewHolder

/**
 * Does not assert non-null [NullCheckedGestureListener.owner].[fragment][AuthCredential.fragment].
 *
 * @param owner [AuthCredential]
 * @param helper [EventChildViewHolder]
 * @param target [ClickTarget]?
 */
class NullCheckedGestureListener(
  val owner: AuthCredential,
  val helper: EventChildViewHolder,
  val target: ClickTarget?
) : GestureDetector.SimpleOnGestureListener() {

  override fun onLongPress(e: MotionEvent) {
    // With no fragment, a long press only reaches the base call. The casts inside still throw if
    // the fragment is not a TimetableFragment.
    owner.fragment?.let {
      (it as TimetableFragment).openEventEditor(
        null,
        target,
        AuthCredential.dateAt(owner, helper, e.x),
        AuthCredential.timeAt(owner, helper, e.y)
      )
    }
    super.onLongPress(e)
  }

  override fun onSingleTapUp(e: MotionEvent): Boolean {
    owner.fragment?.let {
      (((it as TimetableFragment).activity as MainActivity)).showEventPopup(
        null,
        null
      )
    }
    // Always returns the base class's result, whether or not the popup was shown.
    return super.onSingleTapUp(e)
  }

}
