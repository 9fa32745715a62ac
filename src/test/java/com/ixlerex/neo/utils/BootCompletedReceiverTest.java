/*
 * Checks that reminder alarms are set again after a reboot and after a clock change. The test
 * stores two past reminders through the Room DAO, sends the boot broadcast and reads the alarm
 * Robolectric recorded. It then sends the time-change broadcast and checks that the alarm is
 * replaced. Only the weekly reminder is expected to come back, moved to its next occurrence.
 */
package com.ixlerex.neo.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.room.util.DBUtil;

import app.calendar.db.EventNotification;
import app.calendar.db.ReminderSource;

import com.ixlerex.neo.database.AppDatabase;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Reminder alarms are lost on reboot and shifted by a clock change; both broadcasts set them again. */
@RunWith(RobolectricTestRunner.class)
public class BootCompletedReceiverTest {

    @Test
    public void bootAndClockChangeReArmTheReminders() {
        Application context = RuntimeEnvironment.getApplication();
        // Robolectric's alarm shadow reports that exact alarms are allowed, so any exact-alarm
        // permission check in the app passes.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        AppDatabase db = AppDatabase.Companion.getInstance(context);
        // The DAO is cast to ReminderSource so that insert can reach its database and generated
        // insert adapter.
        ReminderSource reminders = (ReminderSource) db.eventNotificationDao();
        long now = System.currentTimeMillis();
        long yesterday = now - TimeUnit.DAYS.toMillis(1);
        // A weekly lesson reminder whose last lesson is past, and a one-off one that is past too.
        long weekly = insert(reminders, new EventNotification(null, "t", "math", true, 10, yesterday));
        // This one-off reminder lies in the past, so no alarm is expected for it. The single alarm
        // asserted below must belong to the weekly one.
        insert(reminders, new EventNotification(null, "t", "art", false, 10, yesterday));

        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is only queued; idling the main looper runs the receiver before the alarms
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        List<ScheduledAlarm> armed = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, armed.size());
        // Worked example: yesterday plus seven days is six days from now, and the alarm fires 10
        // minutes before that. The 10 is the same value given to each reminder above.
        long nextLesson = yesterday + TimeUnit.DAYS.toMillis(7);
        assertEquals(nextLesson - TimeUnit.MINUTES.toMillis(10), armed.get(0).getTriggerAtMs());
        // The alarm's PendingIntent keeps the intent it wraps, so the reminder id and the
        // occurrence start can be checked.
        Intent fired = shadowOf(armed.get(0).operation).getSavedIntent();
        assertEquals(weekly, fired.getLongExtra("EXTRA_EVENT_NOTIFICATION_ID", -1));
        assertEquals(nextLesson, fired.getLongExtra("EXTRA_EVENT_OCCURRENCE_START_TIME", -1));

        // A clock change replaces the alarm instead of adding a second one.
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        armed = shadowOf(alarms).getScheduledAlarms();
        // Still one alarm with the same trigger, so the time-change handling must not stack a
        // second alarm for the same reminder.
        assertEquals(1, armed.size());
        assertEquals(nextLesson - TimeUnit.MINUTES.toMillis(10), armed.get(0).getTriggerAtMs());
        // The database comes from a shared instance, and it is closed so it does not stay open
        // after the test.
        db.close();
    }

    /**
     * Runs the generated insert adapter inside a blocking, read-write transaction and returns the
     * new row id, which the test compares with the alarm's extra.
     */
    private static long insert(ReminderSource reminders, EventNotification reminder) {
        return (Long) DBUtil.performBlocking(reminders.database, false, true,
                connection -> reminders.insertAdapter.insertAndReturnId(connection, reminder));
    }
}
