package app.timetable3;

/**
 * Which end of a date range a date picker sets: the day-off dialog's and the timetable dialog's
 * start and end (DatePickedListener switches on the ordinal, so the order stays).
 */
public enum DateField {
    DATE_START,
    DATE_END
}
