/*
 * Opens the app's Room database under Robolectric and writes a timetable, two lesson rows and
 * their instance rows through the generated DAOs. It then reads them back through the app's query
 * objects. Every write here runs in DBUtil.performBlocking as a write inside a transaction, and
 * every read runs as a read-only call without one. A second test runs the generated schema check
 * against the created tables, and a third sends an Event through a Parcel and back. The helpers
 * build lessons in the fixed timetable, 45-minute instance rows, and Berlin wall-clock times in
 * epoch milliseconds.
 */
package com.ixlerex.neo.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;
import androidx.room.RoomOpenDelegate;
import app.calendar.db.DatabaseSchemaCallback;
import androidx.room.util.DBUtil;
import app.calendar.db.BatchWriteAction;
import app.calendar.db.BatchWriter;
import app.calendar.db.EventCursorReader;
import app.calendar.db.EventEntityDao;
import app.calendar.db.EventInstance;
import app.calendar.db.EventInstanceQuery;
import app.calendar.db.EventQuery;
import app.calendar.db.EventRowDao;
import app.calendar.db.Timetable;
import app.calendar.db.TimetableEntryDao;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The database as the app opens it (AppDatabase's instance holder): a timetable and lessons with
 * repetitions are saved through the app's DAOs and write lambdas, and one week of lesson instances
 * is read back through the app's week query.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseWeekTest {

    /**
     * Calendar id shared by the timetable and by every lesson and instance row the helpers build;
     * the reads below filter on it.
     */
    private static final String UID = "timetable-a";

    @Test
    public void savedTimetableAndRepeatingLessonsReadBackForOneWeek() {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase db = AppDatabase.Companion.getInstance(context);

        // Every constructor argument is given, so that the stored row can later be compared to
        // this object with equals.
        Timetable timetable = new Timetable(UID, "Europe/Berlin", "Timetable 1", 0xFF3F51B5, true, true, true, null, null, 0, false, false, false, false, null, null, null, null, null, false, null, false, null, null, null, null, false, false, null, false, null, null, null, null, null, false, false, null, null, null, null, null, null, null, false, false, null, null, null);
        EventEntityDao timetables = (EventEntityDao) db.timetableDao();
        // The cast DAO supplies the database handle, and the flags false, true make the batch a
        // write inside one transaction.
        DBUtil.performBlocking(timetables.database, false, true, new BatchWriter(timetables, Arrays.asList(timetable), 0));

        EventRowDao events = (EventRowDao) db.eventDao();
        Event math = lesson("math", "Math", "20261214T080000", "FREQ=WEEKLY;BYDAY=MO,WE");
        // Math is inserted on its own so that its row id is returned; the instance rows below
        // point at that id.
        long mathRowId = events.insertAndGetId(math);
        Event art = lesson("art", "Art", "20261215T100000", "FREQ=WEEKLY;INTERVAL=2;BYDAY=TU");
        // Art goes through the batch action, which returns no id, so the instance rows assume it
        // took the next id, mathRowId + 1.
        DBUtil.performBlocking(events.database, false, true, new BatchWriteAction(events, Arrays.asList(art), 0));

        // The week bounds are midnight of the math dtstart day and seven days later, both in
        // Berlin time.
        long monday = millis(2026, Calendar.DECEMBER, 14, 0, 0);
        long nextMonday = millis(2026, Calendar.DECEMBER, 21, 0, 0);
        List<EventInstance> rows = new ArrayList<>();
        // Instance rows are written directly, not expanded from the rules: math at minute 480
        // (08:00) on the 14th and 16th, art at 600 (10:00) on the 15th, and a math row on the 21st
        // that lies past the week.
        rows.add(instance(mathRowId, "math", "Math", millis(2026, Calendar.DECEMBER, 14, 8, 0), 480));
        rows.add(instance(mathRowId, "math", "Math", millis(2026, Calendar.DECEMBER, 16, 8, 0), 480));
        rows.add(instance(mathRowId + 1, "art", "Art", millis(2026, Calendar.DECEMBER, 15, 10, 0), 600));
        rows.add(instance(mathRowId, "math", "Math", millis(2026, Calendar.DECEMBER, 21, 8, 0), 480));
        TimetableEntryDao instances = (TimetableEntryDao) db.eventInstanceDao();
        // The block has to return a value, so it returns Kotlin's Unit; the insert adapter writes
        // all four rows in the one transaction.
        DBUtil.performBlocking(instances.database, false, true, connection -> {
            instances.insertAdapter.insert(connection, rows);
            return Unit.INSTANCE;
        });

        // The app may add its default timetable when it creates the database, so this one is
        // looked up by its uid; equality covers every one of its 49 columns.
        Timetable storedTimetable = (Timetable) DBUtil.performBlocking(db, true, false, new EventQuery(4, "SELECT * FROM timetables WHERE uid = ? LIMIT 1", UID));
        assertEquals(timetable, storedTimetable);
        List<Timetable> storedTimetables = (List<Timetable>) DBUtil.performBlocking(db, true, false, new EventCursorReader("SELECT * FROM timetables ORDER BY position ASC", 16));
        assertTrue(storedTimetables.contains(timetable));

        // The query has no ORDER BY, so the math row is found by its uid rather than by its
        // position.
        List<Event> storedEvents = (List<Event>) DBUtil.performBlocking(db, true, false, new EventQuery(2, "SELECT * FROM events WHERE calendarId = ?", UID));
        assertEquals(2, storedEvents.size());
        Event storedMath = storedEvents.get(0).getUid2445().equals("math") ? storedEvents.get(0) : storedEvents.get(1);
        assertEquals(Long.valueOf(mathRowId), storedMath.getEventRowId());
        assertEquals("FREQ=WEEKLY;BYDAY=MO,WE", storedMath.getRrule());
        assertEquals("20261214T080000", storedMath.getDtstart());

        // The week query includes both bounds of its range and leaves the next week out.
        List<EventInstance> week = (List<EventInstance>) DBUtil.performBlocking(db, true, false, new EventInstanceQuery(monday, nextMonday - 1));
        // Only three of the four instance rows fall in the range, because the row on the 21st
        // starts eight hours after nextMonday.
        assertEquals(3, week.size());
        for (EventInstance row : week) {
            assertTrue(row.occurrenceStartTime >= monday && row.occurrenceStartTime < nextMonday);
            assertEquals(UID, row.calendarId);
        }
        List<EventInstance> mathWeek = new ArrayList<>();
        for (EventInstance row : week) {
            if ("math".equals(row.eventUid)) {
                mathWeek.add(row);
            }
        }
        assertEquals(2, mathWeek.size());
        // Both math rows start at 480, so it does not matter which of them comes first.
        assertEquals(480, mathWeek.get(0).repetitionStartMinuteOfDay);
        db.close();
    }

    @Test
    public void createdSchemaPassesTheSchemaCheck() {
        AppDatabase db = AppDatabase.Companion.getInstance(RuntimeEnvironment.getApplication());
        DatabaseSchemaCallback schema = new DatabaseSchemaCallback((AppDatabase_Impl) db);
        // The method reference runs the check on the connection that performBlocking opens,
        // read-only and outside a transaction.
        RoomOpenDelegate.ValidationResult result = (RoomOpenDelegate.ValidationResult) DBUtil.performBlocking(db, true, false, schema::onValidateSchema);
        // The expected-versus-found message serves as the failure text, and it is null when the
        // schema matches.
        assertTrue(result.expectedFoundMsg, result.isValid);
        assertNull(result.expectedFoundMsg);
        db.close();
    }

    @Test
    public void eventSurvivesAParcelWithNullAndFalseOptionalFields() {
        Event event = lesson("math", "Math", "20261214T080000", "FREQ=WEEKLY;BYDAY=MO,WE");
        // Row id, a FALSE Boolean, a date, a colour and a flag are set so that the parcel carries
        // non-default values; dayOff stays unset.
        event.setEventRowId(7L);
        event.setEveryTwoWeeks(Boolean.FALSE);
        event.setAttachmentDate(1_700_000_000_000L);
        event.setBackgroundColor(0xFF000000);
        event.setAttachmentDoCreateEvent(true);
        Parcel parcel = Parcel.obtain();
        event.writeToParcel(parcel, 0);
        // The read has to start from the beginning of what was just written.
        parcel.setDataPosition(0);
        Event read = Event.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(event, read);
        // An unset Boolean comes back as null, not as false.
        assertNull(read.getDayOff());
    }

    /**
     * Builds a lesson in the fixed timetable, 45 minutes long in Berlin time; dtstart and the rule
     * are stored exactly as given.
     */
    private static Event lesson(String uid, String title, String dtstart, String rrule) {
        Event event = new Event();
        event.setCalendarId(UID);
        event.setUid2445(uid);
        event.setTitle(title);
        event.setDtstart(dtstart);
        event.setDuration("PT45M");
        event.setEventTimezone("Europe/Berlin");
        event.setRrule(rrule);
        return event;
    }

    private static EventInstance instance(long eventRowId, String uid, String title, long start, int startMinute) {
        // Day start is the occurrence start minus the minute of day: for 08:00 that is 480 ×
        // 60,000 = 28,800,000 ms earlier, which is midnight. The end is 45 minutes later, matching
        // PT45M, and the end minute is startMinute + 45, for example 525.
        long dayStart = start - startMinute * 60_000L;
        return new EventInstance(null, eventRowId, uid, UID, start, start + 45 * 60_000L, dayStart, false, false, title, null, null, null, null, null, 0, false, startMinute, startMinute + 45, 1, false, false);
    }

    private static long millis(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Berlin"));
        // clear() zeroes the seconds and milliseconds so that times compare exactly; the month is
        // zero-based, as the Calendar constants are.
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTimeInMillis();
    }
}
