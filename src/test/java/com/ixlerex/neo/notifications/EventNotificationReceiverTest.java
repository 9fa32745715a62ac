/*
 * Stores a timetable and a weekly lesson through the Room DAOs and adds a reminder row for an
 * occurrence ten minutes ahead. It then calls the receiver directly with the two extras an alarm
 * carries. The receiver must post the lesson's notification under the hash of the reminder id, on
 * the event_notifications channel, titled with the lesson and ending with its location.
 */
package com.ixlerex.neo.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.room.util.DBUtil;

import app.calendar.db.BatchWriter;
import app.calendar.db.EventEntityDao;
import app.calendar.db.EventNotification;
import app.calendar.db.EventRowDao;
import app.calendar.db.ReminderSource;
import app.calendar.db.Timetable;

import com.ixlerex.neo.database.AppDatabase;
import com.ixlerex.neo.database.Event;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A lesson reminder stored as the app stores it, delivered to the receiver with the extras the
 * scheduled alarm carries.
 */
@RunWith(RobolectricTestRunner.class)
public class EventNotificationReceiverTest {

    /**
     * Serves as both the timetable's id and the event's calendar id, which ties the lesson to the
     * timetable.
     */
    private static final String UID = "timetable-a";

    @Test
    public void deliveredReminderPostsTheLessonNotification() {
        Application context = RuntimeEnvironment.getApplication();
        // Without this permission, newer API levels would not let the receiver post the
        // notification.
        shadowOf(context).grantPermissions("android.permission.POST_NOTIFICATIONS");
        AppDatabase db = AppDatabase.Companion.getInstance(context);

        Timetable timetable = new Timetable(UID, "Europe/Berlin", "Timetable 1", 0xFF3F51B5, true, true, true, null, null, 0, false, false, false, false, null, null, null, null, null, false, null, false, null, null, null, null, false, false, null, false, null, null, null, null, null, false, false, null, null, null, null, null, null, null, false, false, null, null, null);
        EventEntityDao timetables = (EventEntityDao) db.timetableDao();
        // Writes the timetable through Room's blocking helper on the calling thread, so it exists
        // before the event that refers to it is inserted.
        DBUtil.performBlocking(timetables.database, false, true, new BatchWriter(timetables, Arrays.asList(timetable), 0));
        Event math = new Event();
        math.setCalendarId(UID);
        math.setUid2445("math");
        math.setTitle("Math");
        math.setEventLocation("Room 4");
        // The local start time is read in the event's time zone, set below, and repeats every
        // Monday under the weekly rule.
        math.setDtstart("20261214T080000");
        math.setDuration("PT45M");
        math.setEventTimezone("Europe/Berlin");
        math.setRrule("FREQ=WEEKLY;BYDAY=MO");
        ((EventRowDao) db.eventDao()).insertAndGetId(math);

        // An occurrence ten minutes from now, which the reminder row and the alarm extras share.
        long start = System.currentTimeMillis() + 10 * 60_000L;
        ReminderSource reminders = (ReminderSource) db.eventNotificationDao();
        // A null id lets the database assign it; the returned id is what the alarm extra names.
        long reminderId = (Long) DBUtil.performBlocking(reminders.database, false, true,
                connection -> reminders.insertAdapter.insertAndReturnId(connection, new EventNotification(null, UID, "math", true, 10, start)));

        Intent alarm = new Intent(context, EventNotificationReceiver.class);
        alarm.putExtra("EXTRA_EVENT_NOTIFICATION_ID", reminderId);
        alarm.putExtra("EXTRA_EVENT_OCCURRENCE_START_TIME", start);
        new EventNotificationReceiver().onReceive(context, alarm);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Long.hashCode folds the id's two halves with XOR, so a small id such as 1 gives
        // notification id 1.
        Notification posted = shadowOf(manager).getNotification(Long.hashCode(reminderId));
        assertNotNull(posted);
        assertEquals("event_notifications", posted.getChannelId());
        assertEquals("Math", posted.extras.getString(NotificationCompat.EXTRA_TITLE));
        // Today's start shows its clock time, then the location.
        String text = posted.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString();
        // Only the suffix is checked, because the clock text before it depends on locale and time.
        assertTrue(text.endsWith(" | Room 4"));
        // Closes the database instance taken from getInstance at the start.
        db.close();
    }
}
