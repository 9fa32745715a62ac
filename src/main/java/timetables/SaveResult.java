package timetables;

/**
 * Outcome of NewEventActivity.saveEvent, which picks the message shown and whether the screen
 * closes.
 */
public enum SaveResult {
    DELETED_SUCCESSFULLY,
    CREATED_SUCCESSFULLY,
    CREATED_WITH_ERRORS,
    CANCELED_TIME_INVALID
}
