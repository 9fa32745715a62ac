package app.eventform

/**
 * Which date of the repetition card a date picker sets. DatePickedListener picks the model field by
 * the ordinal, so the order stays: once, every-X-weeks start, cyclic start, range start, range end.
 */
enum class DatePickerType {
    DATE_ONCE,
    DATE_EVERY_X_WEEKS,
    DATE_CYCLIC,
    DATE_START,
    DATE_END,
}
