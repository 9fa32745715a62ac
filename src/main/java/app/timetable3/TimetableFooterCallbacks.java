package app.timetable3;

/**
 * The screen behind the timetables list footer (create, subscribe, more): TimetablesActivity hands
 * itself to TimeIntervalsFooterAdapter as this listener.
 */
public interface TimetableFooterCallbacks {
}
