/*
 * Stores events straight through the event DAO and checks which occurrences
 * TimetableUtils.getEventInstances builds for three weeks of March 2030. Weekly, biweekly and
 * UNTIL-limited lessons test rule expansion, and an exdate in UTC form removes one date. An
 * all-day day off yields one all-day entry, while a deleted row and an event of type 2 yield none.
 * Times come from at(), which fixes the date in the device's zone. starts() groups the result by
 * title in sorted order, so the asserts do not depend on the order the instances come back in. The
 * last part changes one stored rule and clears the computed occurrences before reading again.
 */
package com.ixlerex.neo.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.adapters.TypeAdapter;
import app.calendar.db.EventInstance;
import app.calendar.db.EventRowDao;
import app.neo.util.TimetableUtils;

import com.ixlerex.neo.database.AppDatabase;
import com.ixlerex.neo.database.Event;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The lesson occurrences the week view reads (TimetableUtils.getEventInstances): repetition rules,
 * cancelled dates, all-day days off, and what counts as a lesson.
 */
@RunWith(RobolectricTestRunner.class)
public class EventInstancesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void occurrencesFollowTheRulesOfTheStoredLessons() {
        EventRowDao events = (EventRowDao) AppDatabase.Companion.getInstance(context).eventDao();
        Event weekly = lesson("Weekly", at(4, 8, 0), "FREQ=WEEKLY");
        // utc() turns 11 March 08:00 local into the UTC text form used by rules, cancelling that
        // week's Weekly occurrence.
        weekly.setExdate(utc(at(11, 8, 0)));
        long weeklyRow = events.insertAndGetId(weekly);
        events.insertAndGetId(lesson("Biweekly", at(5, 10, 0), "FREQ=WEEKLY;INTERVAL=2"));
        events.insertAndGetId(lesson("Until", at(6, 12, 0), "FREQ=WEEKLY;UNTIL=20300314T000000Z"));
        Event dayOff = lesson("Holiday", at(7, 0, 0), null);
        dayOff.setAllDay("1");
        // The day off has no duration; its end is the next midnight, one day after its start.
        dayOff.setDuration(null);
        dayOff.setDtend(String.valueOf(at(8, 0, 0)));
        dayOff.setDayOff(true);
        events.insertAndGetId(dayOff);
        Event deleted = lesson("Deleted", at(4, 9, 0), "FREQ=WEEKLY");
        deleted.setDeleted(true);
        events.insertAndGetId(deleted);
        Event exam = lesson("Exam", at(4, 9, 0), null);
        exam.setEventType(2);
        events.insertAndGetId(exam);

        // The window runs from 4 March 00:00 to one millisecond before 25 March, so it covers 4
        // through 24 March.
        List<EventInstance> instances = TimetableUtils.getEventInstances(context, at(4, 0, 0), at(25, 0, 0) - 1);

        // Weekly gives 4, 11 and 18 minus the exdate on 11. Biweekly gives 5 and 19. Until gives 6
        // and 13, since 20 lies after its UNTIL of 14 March. Holiday occurs once.
        assertEquals(listOf(at(4, 8, 0), at(18, 8, 0)), starts(instances, "Weekly"));
        assertEquals(listOf(at(5, 10, 0), at(19, 10, 0)), starts(instances, "Biweekly"));
        assertEquals(listOf(at(6, 12, 0), at(13, 12, 0)), starts(instances, "Until"));
        assertEquals(listOf(at(7, 0, 0)), starts(instances, "Holiday"));
        // 2 + 2 + 2 + 1 = 7; the deleted lesson and the type 2 exam add nothing.
        assertEquals(7, instances.size());
        for (EventInstance instance : instances) {
            if ("Holiday".equals(instance.dataTitle)) {
                assertTrue(instance.repetitionAllDay);
                assertTrue(instance.repetitionDayOff);
            } else {
                // Each lesson lasts PT45M, so an 08:00 start gives minutes of day 480 and 525 and
                // an end 2,700,000 ms later.
                assertEquals(instance.occurrenceStartTime + 45 * 60_000L, instance.occurrenceEndTime);
                assertEquals(startOfDay(instance.occurrenceStartTime), instance.occurrenceDayStartTime);
                assertEquals(minuteOfDay(instance.occurrenceStartTime), instance.repetitionStartMinuteOfDay);
                assertEquals(minuteOfDay(instance.occurrenceStartTime) + 45, instance.repetitionEndMinuteOfDay);
            }
        }

        // A change of the lessons drops the computed occurrences; the next read has the new rule.
        weekly.setEventRowId(weeklyRow);
        // COUNT=2 from 4 March yields only 4 and 5 March within 4–10 March, where the old weekly
        // rule would give only the 4th.
        weekly.setRrule("FREQ=DAILY;COUNT=2");
        events.insertAndGetId(weekly);
        TypeAdapter.clearEvents(false);
        assertEquals(listOf(at(4, 8, 0), at(5, 8, 0)), starts(TimetableUtils.getEventInstances(context, at(4, 0, 0), at(11, 0, 0) - 1), "Weekly"));
    }

    private static Event lesson(String title, long start, String rrule) {
        // All lessons share WeekViewTest.UID as calendar id and a 45-minute duration, and each
        // takes its uid from its title.
        Event event = new Event();
        event.setCalendarId(WeekViewTest.UID);
        event.setUid2445(title + "-uid");
        event.setTitle(title);
        event.setDtstart(String.valueOf(start));
        event.setDuration("PT45M");
        event.setRrule(rrule);
        return event;
    }

    /** March 2030 in the device's time zone; the 4th is a Monday. */
    private static long at(int day, int hour, int minute) {
        // clear() zeroes every field first, so seconds and milliseconds are 0 and equal arguments
        // always give equal values.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2030, Calendar.MARCH, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    private static String utc(long millis) {
        // Locale.ROOT keeps the digits ASCII. With UTC set, 11 March 08:00 in a UTC+1 zone becomes
        // 20300311T070000Z.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static long startOfDay(long millis) {
        // Midnight is rebuilt through at(), so this is right only for instants in March 2030.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return at(calendar.get(Calendar.DAY_OF_MONTH), 0, 0);
    }

    private static int minuteOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // For example, 12:00 gives 12 * 60 + 0 = 720.
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    private static List<Long> starts(List<EventInstance> instances, String title) {
        List<Long> starts = new ArrayList<>();
        for (EventInstance instance : instances) {
            if (title.equals(instance.dataTitle)) {
                starts.add(instance.occurrenceStartTime);
            }
        }
        java.util.Collections.sort(starts);
        return starts;
    }

    /**
     * Arrays.asList gives a fixed-size list. List.equals compares element by element, so it
     * matches the ArrayList from starts().
     */
    private static List<Long> listOf(Long... values) {
        return java.util.Arrays.asList(values);
    }
}
