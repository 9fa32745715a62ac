/*
 * Test helpers that write one timetable and its events into the app's database through its DAOs.
 * saveLesson saves the timetable under UID and then a lesson. saveHomework writes only an event
 * under UID, so it relies on saveLesson having saved the timetable first.
 */
package com.ixlerex.neo.widgets;

import android.content.Context;

import androidx.room.util.DBUtil;

import app.calendar.db.BatchWriter;
import app.calendar.db.EventEntityDao;
import app.calendar.db.EventInstance;
import app.calendar.db.EventRowDao;
import app.calendar.db.Timetable;
import app.calendar.db.TimetableEntryDao;

import com.ixlerex.neo.database.AppDatabase;
import com.ixlerex.neo.database.Event;

import dates.DateMath;

import java.util.Arrays;

import kotlin.Unit;

/** Test data for the widget tests: one timetable and one lesson, saved through the app's DAOs. */
final class WidgetLessons {

    /**
     * The calendar id of every event saved here, and the timetable that the config test chooses by
     * itself.
     */
    static final String UID = "timetable-a";

    private WidgetLessons() {
    }

    /** Saves the timetable (once) and a 45-minute lesson with one occurrence starting at start. */
    static void saveLesson(Context context, String uid, String title, String location, long start) {
        AppDatabase db = AppDatabase.Companion.getInstance(context);
        Timetable timetable = new Timetable(UID, "Europe/Berlin", "Timetable 1", 0xFF3F51B5, true, true, true, null, null, 0, false, false, false, false, null, null, null, null, null, false, null, false, null, null, null, null, false, false, null, false, null, null, null, null, null, false, false, null, null, null, null, null, null, null, false, false, null, null, null);
        EventEntityDao timetables = (EventEntityDao) db.timetableDao();
        // Runs the batch write of the one-element timetable list as a blocking call, so the
        // timetable is stored before the lesson that points at it.
        DBUtil.performBlocking(timetables.database, false, true, new BatchWriter(timetables, Arrays.asList(timetable), 0));

        Event lesson = new Event();
        lesson.setCalendarId(UID);
        lesson.setUid2445(uid);
        lesson.setTitle(title);
        lesson.setEventLocation(location);
        // ISO-8601 duration of 45 minutes.
        lesson.setDuration("PT45M");
        // The start is stored as its decimal string of epoch milliseconds, for example
        // 1700000000000 becomes "1700000000000".
        lesson.setDtstart(String.valueOf(start));
        ((EventRowDao) db.eventDao()).insertAndGetId(lesson);
    }

    /** Saves homework of the lesson: an exercise (type 1) or an exam (type 2) due at date. */
    static void saveHomework(Context context, String uid, String title, int type, long date, boolean done) {
        // Homework is an ordinary event of the same timetable, told apart by its event type.
        Event homework = new Event();
        homework.setCalendarId(UID);
        homework.setUid2445(uid);
        homework.setTitle(title);
        homework.setEventType(type);
        // The due date given by the caller.
        homework.setAttachmentDate(date);
        // Fixed to "Math", which matches the title the config test gives its lesson.
        homework.setAttachmentEventTitle("Math");
        homework.setAttachmentExerciseDone(done);
        ((EventRowDao) AppDatabase.Companion.getInstance(context).eventDao()).insertAndGetId(homework);
    }
}
