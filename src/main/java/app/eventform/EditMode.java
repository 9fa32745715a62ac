package app.eventform;

/**
 * What an edit from the week view changes: every repetition of the lesson, the selected series
 * only, or the single selected appointment. Passed to the event form as a serializable extra.
 */
public enum EditMode {
    ALL_REPETITIONS,
    SELECTED_SERIES,
    SELECTED_APPOINTMENT
}
