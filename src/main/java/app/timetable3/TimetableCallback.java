/*
 * Callback for a selected timetable and for an update that passes two timetables.
 */
package app.timetable3;

import app.calendar.db.Timetable;

public interface TimetableCallback {

	void onTimetableSelected(Timetable timetable);

	void onTimetableUpdated(Timetable timetable, Timetable presetStart);
}
