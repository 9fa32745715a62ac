package app.timetable3;

/**
 * The screen that owns a TimetablesAdapter (the timetables list). The adapter reaches the
 * activity's own members through it.
 */
public interface TimetablesAdapterListener {
}
