package timetable;

import java.util.List;

import app.calendar.db.Timetable;

/**
 * Told when timetables were changed, with the timetables to show.
 */
public interface TimetableRefreshListener {

    void onTimetablesChanged(List<Timetable> newTimetables);
}
