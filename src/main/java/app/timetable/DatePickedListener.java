/*
 * Moves the timetable to a date picked in the date picker. The date becomes the start of that day,
 * is stored as the fragment's selected date and shown in the header, and the pager then jumps to
 * the page holding it.
 */
package app.timetable;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import androidx.viewpager.widget.ViewPager;

import com.ixlerex.neo.databinding.FragmentTimetableViewBinding;
import dates.DateMath;
import app.neo.util.TimetableUtils;

import java.util.Calendar;

public final class DatePickedListener implements DatePickerDialog.OnDateSetListener {
	public final TimetableFragment calendarFragment;

	public DatePickedListener(TimetableFragment timetableFragment) {
		this.calendarFragment = timetableFragment;
	}

	@Override
	public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
		int initialPage = TimetableFragment.INITIAL_PAGE;
		Calendar instance = Calendar.getInstance();
		instance.set(year, month, dayOfMonth);
		// Clearing the time makes the value local midnight of the picked day.
		TimetableUtils.clearTimeOfDay(instance);
		long time = instance.getTime().getTime();
		TimetableFragment timetableFragment = this.calendarFragment;
		timetableFragment.getClass();
		long selectedDate = DateMath.roundToDay(time);
		// The transition animation starts before the selected date and the page change.
		timetableFragment.animatePagerTransition();
		// Set before updateHeader so that the header shows the new date.
		timetableFragment.selectedDateMillis = selectedDate;
		timetableFragment.updateHeader();
		FragmentTimetableViewBinding actionModeCallbackHolder = timetableFragment.getBinding();
		TimetableUtils.checkNotNull(actionModeCallbackHolder);
		ViewPager viewPager = actionModeCallbackHolder.viewpager;
		if (viewPager != null) {
			// In week mode this is the page of the week that contains the date; in day mode it is
			// the day's own page.
			viewPager.setCurrentItem(CalendarPagerAdapter.millisToPage(selectedDate, timetableFragment.getViewMode(), TimetableUtils.getFirstDayOfWeek2(timetableFragment.getContext())));
		}
	}
}
