package dates;

import java.util.Calendar;

/**
 * Day and month bounds of a point in time, in the device's time zone.
 */
public final class DateMath {

    /**
     * A date cursor over calendar, which starts at now (the timetable dialog derives a default
     * period from it); the static members need no instance.
     */
    public DateMath() {
    }

    /** Midnight at the start of the day that contains millis. */
    public static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The last millisecond of the day that contains millis. */
    public static long endOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOfDay(millis));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    /** The day that contains millis, as its start. */
    public static long roundToDay(long millis) {
        return startOfDay(millis);
    }

    /** Midnight at the start of the first day of the month that contains millis. */
    public static long startOfMonth(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOfDay(millis));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }


    /** The cursor; callers move it with Calendar.add. */
    public final Calendar calendar = Calendar.getInstance();

    /** Moves the cursor to midnight at the start of its day. */
    public void reset() {
        calendar.setTimeInMillis(startOfDay(calendar.getTimeInMillis()));
    }

    /** Moves the cursor to the last millisecond of its day. */
    public void setToEnd() {
        calendar.setTimeInMillis(endOfDay(calendar.getTimeInMillis()));
    }

    /** Midnight at the start of the cursor's week, which begins on firstDayOfWeek. */
    public long weekStart(int firstDayOfWeek) {
        return app.timetable.WeekLabel.startOfWeek(calendar.getTimeInMillis(), firstDayOfWeek);
    }

    /** The last millisecond of the cursor's week, which begins on firstDayOfWeek. */
    public long weekEnd(int firstDayOfWeek) {
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(weekStart(firstDayOfWeek));
        end.add(Calendar.DAY_OF_MONTH, 7);
        return end.getTimeInMillis() - 1;
    }
}
