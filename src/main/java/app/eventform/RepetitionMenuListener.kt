/*
 * Handles the repetition card's context menu and month paging in its preview calendar. Delete
 * calls the host's deletionCallback, if any. Show preview opens a calendar dialog in which nothing
 * can be selected, starting on the current month, with the host marking the dates. A new listener
 * is registered on that calendar, so each month paged to is marked again through onMonthChanged.
 * Unknown items return false, which leaves them unhandled.
 */
package app.eventform

import android.annotation.SuppressLint
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import ic.CalendarDate
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.ixlerex.neo.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener
import java.util.Calendar

class RepetitionMenuListener(
    val host: RepetitionCard
) : PopupMenu.OnMenuItemClickListener, OnMonthChangedListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.delete -> host.deletionCallback?.invoke(host)
            R.id.show_preview -> {
                @SuppressLint("InflateParams")
                val contentView: View =
                    View.inflate(host.context, R.layout.dialog_select_days, null)
                val calendarView: MaterialCalendarView =
                    contentView.findViewById<View>(R.id.calendar_view) as MaterialCalendarView
                calendarView.selectionMode = MaterialCalendarView.SELECTION_MODE_NONE

                // show the current month
                val calendar: Calendar = Calendar.getInstance()
                // Moving to day 1 makes the marked range start at the first of the current month.
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                host.markCalendarDates(calendarView, CalendarDate.fromCalendar(calendar)!!)
                // A fresh listener is bound to the same host, which is the only state it uses.
                calendarView.setOnMonthChangedListener(RepetitionMenuListener(host))
                MaterialDialog(host.context)
                    .customView(view = contentView, scrollable = true, noVerticalPadding = true)
                    .positiveButton(R.string.close)
                    .cancelOnTouchOutside(true)
                    .cancelable(true)
                    .show()
                return true
            }
            else -> return false
        }
        // Only the delete branch reaches this line, and it reports the click as handled even when
        // no callback is set.
        return true
    }

    override fun onMonthChanged(widget: MaterialCalendarView, date: CalendarDay) {
        // Marks the dates for the month the calendar has just moved to.
        host.markCalendarDates(widget, CalendarDate.fromCalendarDay(date))
    }
}
