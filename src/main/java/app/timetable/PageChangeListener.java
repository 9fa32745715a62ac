/*
 * Reacts to a newly selected pager page for one of two targets, picked by actionId. For the
 * timetable fragment it stores the page's start time as the selected date and updates the header.
 * For a MaterialCalendarView it updates the view's fields for the new page and tells its
 * month-changed listener. Scroll callbacks are ignored.
 */
package app.timetable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import app.neo.util.TimetableUtils;
import androidx.viewpager.widget.ViewPager;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
	public final int actionId;
	public final Object target;

	public PageChangeListener(Object obj, int actionId) {
		this.actionId = actionId;
		this.target = obj;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageSelected(int position) {
		int action = this.actionId;
		Object obj = this.target;
		switch (action) {
			case 0:
				TimetableFragment timetableFragment = (TimetableFragment) obj;
				// The selected date becomes the start of the day or week that the page shows.
				timetableFragment.selectedDateMillis = CalendarPagerAdapter.pageToMillis(position, timetableFragment.getViewMode(), TimetableUtils.getFirstDayOfWeek2(timetableFragment.getContext()));
				timetableFragment.updateHeader();
				return;
			default:
				MaterialCalendarView materialCalendarView = (MaterialCalendarView) obj;
				// Copies u into a.i, then sets u to the adapter item at this position and calls
				// e() before the listener gets the new u.
				materialCalendarView.a.i = materialCalendarView.u;
				materialCalendarView.u = materialCalendarView.f.m.getItem(position);
				materialCalendarView.e();
				CalendarDay month = materialCalendarView.u;
				OnMonthChangedListener monthChangedListener = materialCalendarView.B;
				// The listener is optional; with none set, the change is only applied to the view.
				if (monthChangedListener != null) {
					monthChangedListener.onMonthChanged(materialCalendarView, month);
					return;
				}
				return;
		}
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}
}
