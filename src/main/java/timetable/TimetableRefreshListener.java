package timetable;

/**
 * A screen that shows timetables (the timetables list). TimetablesActivity takes the imported or
 * changed timetables through BackupView.showFiles; nothing is called through this type.
 */
public interface TimetableRefreshListener {
}
