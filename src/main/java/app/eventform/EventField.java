package app.eventform;

/**
 * Text fields of the event form that write straight into the event model; the order is the one
 * app.attachments.FieldTextWatcher dispatches on (title, short title, type/description, location,
 * teacher).
 */
public enum EventField {
    TITLE,
    TITLE_SHORT,
    TYPE,
    LOCATION,
    TEACHER
}
