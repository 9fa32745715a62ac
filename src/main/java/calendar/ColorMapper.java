package calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Week parity for A/B weeks.
 */
public final class ColorMapper {

    /**
     * The odd week numbers 1 to 53, as isEvenWeek counts weeks: the weeks of a biweekly
     * repetition by week number in mode 2, which like mode 0 keeps to the weeks isEvenWeek
     * reports as odd.
     */
    public static final List<Integer> primaryWeekNumbers = weekNumbers(1);

    /** The even week numbers 2 to 52: the weeks of mode 3, the counterpart of mode 1. */
    public static final List<Integer> alternateWeekNumbers = weekNumbers(2);

    private ColorMapper() {
    }

    private static List<Integer> weekNumbers(int first) {
        List<Integer> weeks = new ArrayList<>();
        for (int week = first; week <= 53; week += 2) {
            weeks.add(week);
        }
        return Collections.unmodifiableList(weeks);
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
