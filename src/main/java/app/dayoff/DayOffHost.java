package app.dayoff;

/**
 * A screen that lists days off (DayOffFragment). A day-off row of EventClusterAdapter opens the
 * day-off dialog only when the adapter's listener is such a host.
 */
public interface DayOffHost {
}
