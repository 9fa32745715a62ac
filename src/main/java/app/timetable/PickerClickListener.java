/*
 * Click handler for the timetable's date controls: action 0 opens a date picker, and any other
 * action jumps the fragment to today.
 */
package app.timetable;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

import ic.CalendarDate;
import app.neo.util.TimetableUtils;

public final class PickerClickListener implements View.OnClickListener {
	public final int actionId;
	public final TimetableFragment calendarFragment;

	public PickerClickListener(TimetableFragment timetableFragment, int actionId) {
		this.actionId = actionId;
		this.calendarFragment = timetableFragment;
	}

	@Override
	public final void onClick(View view) {
		int action = this.actionId;
		TimetableFragment timetableFragment = this.calendarFragment;
		switch (action) {
			case 0:
				int initialPage = TimetableFragment.INITIAL_PAGE;
				Context context = timetableFragment.getContext();
				// A detached fragment has no context, so the click then does nothing.
				if (context != null) {
					CalendarDate calendarDate = CalendarDate.today();
					TimetableUtils.requireNotNullNamed(calendarDate, "today(...)");
					// The picker opens on today's date and reports the choice to
					// DatePickedListener.
					new DatePickerDialog(context, new DatePickedListener(timetableFragment), calendarDate.year, calendarDate.month, calendarDate.dayOfMonth).show();
					return;
				}
				return;
			case 1:
				int initialPage2 = TimetableFragment.INITIAL_PAGE;
				timetableFragment.jumpToToday();
				return;
			default:
				int initialPage3 = TimetableFragment.INITIAL_PAGE;
				timetableFragment.jumpToToday();
				return;
		}
	}
}
