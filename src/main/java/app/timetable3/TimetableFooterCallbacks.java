package app.timetable3;

/**
 * The screen behind the timetables list footer (TimeIntervalsFooterAdapter, footer type 1): the
 * footer's ChildClickHandler runs the create, subscribe and import actions of the
 * TimetablesActivity that passes itself here.
 */
public interface TimetableFooterCallbacks {
}
