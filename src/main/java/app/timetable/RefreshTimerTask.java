/*
 * Timer job that hands a full timetable refresh to the main thread, because a TimerTask runs on
 * the timer's own thread.
 */
package app.timetable;

import java.util.TimerTask;

public final class RefreshTimerTask extends TimerTask {
	public final TimetableFragment calendarFragment;
	public static final int DEFAULT_KIND = 0;

	public RefreshTimerTask(TimetableFragment timetableFragment) {
		this.calendarFragment = timetableFragment;
	}

	@Override
	public final void run() {
		TimetableFragment timetableFragment = this.calendarFragment;
		// Action 1 clears the loaded data and then rebuilds the pages.
		timetableFragment.mainHandler.post(new CalendarRunnable(timetableFragment, 1));
	}
}
