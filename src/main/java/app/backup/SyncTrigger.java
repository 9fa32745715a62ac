package app.backup;

/**
 * What is about to change a timetable's stored data, for the action taken on the timetable first
 * (TimetableUtils.handleTimetableAction): a Google Calendar sync that changes local entries, or the
 * deletion of the timetable.
 */
public enum SyncTrigger {
    SYNC,
    TIMETABLE_DELETION
}
