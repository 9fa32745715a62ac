package app.timetable;

import android.content.Context;

import app.calendar.CalendarBuilder;
import app.neo.util.TimetableUtils;

import com.ixlerex.neo.R;

import java.util.Calendar;

/**
 * The header label of the week (or day) a timetable view shows, and where today lies against it:
 * inside it (dirty), after it (enabled: the right arrow leads to today) or before it (visible: the
 * left arrow does).
 */
public final class WeekLabel {
    /** The header's date text: the first and last day of the week, or the day. */
    public final String name;
    /** Start of the shown week or day. */
    public final long lastUpdated;
    /** Today lies inside the shown week or day. */
    public final boolean dirty;
    /** Today lies after the shown week or day. */
    public final boolean enabled;
    /** Today lies before the shown week or day. */
    public final boolean visible;

    public WeekLabel(String name, long lastUpdated, boolean dirty, boolean enabled, boolean visible) {
        this.name = name;
        this.lastUpdated = lastUpdated;
        this.dirty = dirty;
        this.enabled = enabled;
        this.visible = visible;
    }

    /** Midnight at the start of the week (beginning on firstDayOfWeek) that contains millis. */
    public static long startOfWeek(long millis, int firstDayOfWeek) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        TimetableUtils.clearTimeOfDay(calendar);
        int back = (calendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -back);
        return calendar.getTimeInMillis();
    }

    /** The label of the week (week true) or of the day that contains millis. */
    public static WeekLabel of(Context context, long millis, boolean week) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(week ? startOfWeek(millis, TimetableUtils.getFirstDayOfWeek(context)) : millis);
        TimetableUtils.clearTimeOfDay(calendar);
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, week ? 7 : 1);
        long end = calendar.getTimeInMillis();
        String name = CalendarBuilder.formatDate(R.string.date_format_day_month, start);
        if (week) {
            name += " – " + CalendarBuilder.formatDate(R.string.date_format_day_month, end - 1);
        }
        long now = System.currentTimeMillis();
        return new WeekLabel(name, start, now >= start && now < end, now >= end, now < start);
    }
}
