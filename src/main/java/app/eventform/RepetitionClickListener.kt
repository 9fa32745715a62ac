/*
 * Handles clicks for many views of a RepetitionCard with one class: the action code fixed at
 * construction picks a branch in onClick. Each branch either opens a menu, dialog or picker
 * through the host, or changes the host's model and then asks the host to refresh the UI it
 * affects. Branches 19 and above, including the fallback branch, first dismiss host.popupWindow
 * with !!, so the popup must exist when they fire. Most branches read host.model with !!, so a
 * model must be set before those clicks arrive.
 */
package app.eventform

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.action.UiActionHandler
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.ixlerex.neo.R
import com.ixlerex.neo.events.NewEventActivity
import com.ixlerex.neo.timeintervals.TimeIntervalsActivity
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView

class RepetitionClickListener(
    val host: RepetitionCard,
    val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // Opens the card's context menu at the clicked view, and RepetitionMenuListener
            // handles the item picked.
            0 -> {
                val popup = PopupMenu(host.context, view)
                popup.setOnMenuItemClickListener(RepetitionMenuListener(host))
                popup.inflate(R.menu.repetition_card_context)
                popup.show()
            }
            1 -> {
                host.showAdvanced = true
                host.useAlternateRepeatModes = false
                host.setupRepeatModeSpinner()
                // Posts deferred action 2, so it runs on the UI thread only after this click
                // handler and the spinner rebuild have finished.
                host.mBinding.rootView.post(DeferredActionRunnable(host, 2))
            }
            // Shows a calendar in which several days can be picked, preset with the model's dates;
            // OK passes the calendar to UiActionHandler action 19.
            2 -> {
                @SuppressLint("InflateParams")
                val contentView = View.inflate(host.context, R.layout.dialog_select_days, null)
                val datePicker = contentView.findViewById<View>(R.id.calendar_view) as MaterialCalendarView
                datePicker.selectionMode = MaterialCalendarView.SELECTION_MODE_MULTIPLE
                if (host.model!!.events != null) {
                    for (date in host.model!!.dates) {
                        // The stored month is one less than the value CalendarDay.from receives,
                        // so a stored month of 4 is passed as 5.
                        val day = CalendarDay.from(date.year, date.month + 1, date.day)
                        datePicker.setDateSelected(day, true)
                    }
                }

                val builder = MaterialDialog(host.context)
                builder.customView(view = contentView, scrollable = true, noVerticalPadding = true)
                builder.positiveButton(
                    android.R.string.ok,
                    click = { UiActionHandler(19, host, datePicker).invoke(it) })
                builder.negativeButton(R.string.cancel)
                // The dialog cannot be dismissed by back or an outside tap, only by its buttons.
                builder.cancelable(false)
                builder.show()
            }
            3 -> host.showTimePicker(false)
            4 -> host.showTimePicker(false)
            // Actions 5 to 7 edit cyclePattern one character at a time, appending "o" or "-" or
            // dropping the last one, and refresh the pattern UI after each.
            5 -> {
                host.model!!.cyclePattern += "o"
                host.updateCyclePattern()
            }
            6 -> {
                host.model!!.cyclePattern += "-"
                host.updateCyclePattern()
            }
            7 -> {
                // Only a non-empty pattern is shortened, so "oo-" becomes "oo", while an empty
                // pattern stays empty and the UI is still refreshed.
                if (host.model!!.cyclePattern.isNotEmpty()) host.model!!.cyclePattern = host.model!!.cyclePattern.substring(0, host.model!!.cyclePattern.length - 1)
                host.updateCyclePattern()
            }
            8 -> host.showDateRangePicker()
            9 -> host.showDateRangePicker()
            // Clears numberOffset and sets suppressCallbacks before the number-of-days spinner is
            // rebuilt, then posts deferred action 3 to run after this handler.
            10 -> {
                host.numberOffset = 0
                host.suppressCallbacks = true
                host.setupNumberOfDaysSpinner()
                host.mBinding.rootView.post(DeferredActionRunnable(host, 3))
            }
            // Makes the card read-only, refreshes which repetition views are shown and hides the
            // progress view.
            11 -> {
                host.readOnly = true
                host.updateRepetitionVisibility()
                host.mBinding.progressView.visibility = View.GONE
            }
            12 -> host.showTimePopup(view)
            13 -> host.showTimePopup(view)
            // Actions 14 to 18 each open the date picker for one type, preset to the year, month
            // and day of a different model field: defaultColor, lineColor, textColor, headerColor
            // or todayColor.
            14 -> host.showDatePicker(
                DatePickerType.DATE_ONCE,
                host.model!!.defaultColor.year,
                host.model!!.defaultColor.month,
                host.model!!.defaultColor.day)
            15 -> host.showDatePicker(
                DatePickerType.DATE_EVERY_X_WEEKS,
                host.model!!.lineColor.year, host.model!!.lineColor.month, host.model!!.lineColor.day
            )
            16 -> host.showDatePicker(
                DatePickerType.DATE_CYCLIC,
                host.model!!.textColor.year,
                host.model!!.textColor.month,
                host.model!!.textColor.day)
            17 -> host.showDatePicker(
                DatePickerType.DATE_START,
                host.model!!.headerColor.year,
                host.model!!.headerColor.month,
                host.model!!.headerColor.day)
            18 -> host.showDatePicker(
                DatePickerType.DATE_END,
                host.model!!.todayColor.year,
                host.model!!.todayColor.month,
                host.model!!.todayColor.day)
            19 -> {
                host.popupWindow!!.dismiss()
                host.showTimePicker(true)
            }
            20 -> {
                host.popupWindow!!.dismiss()
                val intent = Intent(host.context, TimeIntervalsActivity::class.java)
                // The uid may be null when eventData is null, and the extra is then stored as
                // null.
                intent.putExtra("EXTRA_TIMETALBE_UID", host.eventData?.uid)
                // The activity is started with request code 10 only when the host's context is a
                // NewEventActivity. In any other context the popup closes and nothing is started.
                if (host.context is NewEventActivity) (host.context as NewEventActivity).startActivityForResult(
                    intent,
                    10)
            }
            21 -> {
                host.popupWindow!!.dismiss()
                host.model!!.firstDay = 1
                host.model!!.showWeekend = false
                // Sets firstDay to 1 and hides the weekend, then adjusts the time by the default
                // length before the time UI is refreshed.
                host.adjustTimeByDefaultLength(false)
                host.updateTimeUi()
            }
            22 -> {
                host.popupWindow!!.dismiss()
                // Like action 21 but shows the weekend and makes no time adjustment.
                host.model!!.showWeekend = true
                host.model!!.firstDay = 1
                host.updateTimeUi()
            }
            else -> {
                host.popupWindow!!.dismiss()
                // Raises firstDay to at least 2, so 0 or 1 become 2 and 3 stays 3. Every action
                // code not listed above lands here.
                if (host.model!!.firstDay < 2) host.model!!.firstDay = 2
                host.model!!.showWeekend = false
                host.updateTimeUi()
            }
        }
    }
}
