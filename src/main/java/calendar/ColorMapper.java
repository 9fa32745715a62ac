package calendar;

import java.util.Calendar;

/**
 * Week parity for A/B weeks.
 */
public final class ColorMapper {

    private ColorMapper() {
    }

    /**
     * Whether the week of the year that holds the given day has an even number, with weeks
     * starting on firstDayOfWeek (a Calendar day, Calendar.SUNDAY = 1). Week 1 is the first week
     * with at least four days of the new year, as iCalendar's BYWEEKNO counts them, so the A/B
     * weeks of a biweekly repetition and of the week-number lists agree.
     */
    public static boolean isEvenWeek(Calendar day, int firstDayOfWeek) {
        Calendar calendar = (Calendar) day.clone();
        calendar.setFirstDayOfWeek(firstDayOfWeek);
        calendar.setMinimalDaysInFirstWeek(4);
        // Recomputes the fields with the new week rules before the week is read.
        calendar.setTimeInMillis(day.getTimeInMillis());
        return calendar.get(Calendar.WEEK_OF_YEAR) % 2 == 0;
    }
}
