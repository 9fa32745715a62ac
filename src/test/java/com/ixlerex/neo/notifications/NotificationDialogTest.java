/*
 * Saves a weekly lesson at today's noon one week back, opens the main screen and opens the popup
 * of that lesson's block on the week page that contains now. Through the popup's reminder button
 * it picks entries in the dialog's two spinners and confirms. Exactly one alarm must then be
 * scheduled, ten minutes before the next occurrence that is still more than ten minutes ahead, and
 * it must fire EventNotificationReceiver with that occurrence's start. shownWeek and collect
 * search the window's view tree for the week pages.
 */
package com.ixlerex.neo.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Spinner;

import androidx.room.util.DBUtil;

import app.calendar.db.BatchWriter;
import app.calendar.db.EventEntityDao;
import app.calendar.db.EventInstance;
import app.calendar.db.EventRowDao;
import app.calendar.db.Timetable;
import app.calendar.db.TimetableEntryDao;
import app.timetable2.CellLayout;
import app.timetable2.EventBlock;
import app.timetable2.WeekPageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.ixlerex.neo.MainActivity;
import com.ixlerex.neo.timetable.WeekViewTest;
import com.ixlerex.neo.R;
import com.ixlerex.neo.database.AppDatabase;
import com.ixlerex.neo.database.Event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

/** A lesson reminder set from the lesson's popup on the week view arms an alarm for it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationDialogTest {

    private static final String UID = "timetable-a";

    @Test
    public void reminderFromThePopupArmsAnAlarm() {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // Lets the shadow alarm manager report that exact alarms may be scheduled.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        AppDatabase db = AppDatabase.Companion.getInstance(context);
        // Today at 12:00:00.000 local time.
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        noon.set(Calendar.SECOND, 0);
        noon.set(Calendar.MILLISECOND, 0);
        // Starting a week back with a weekly rule gives an occurrence today at noon, inside the
        // shown week.
        WeekViewTest.saveLesson(context, "Math", noon.getTimeInMillis() - TimeUnit.DAYS.toMillis(7), "FREQ=WEEKLY");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EventBlock lesson = null;
        CellLayout day = null;
        // Keeps the last day cell that holds any block; with one weekly lesson, only today's cell
        // has one.
        for (CellLayout cell : shownWeek(main)) {
            if (!cell.elements.isEmpty()) {
                day = cell;
                lesson = cell.elements.get(0);
            }
        }
        assertNotNull(lesson);
        main.showEventPopup(lesson, day);
        shadowOf(Looper.getMainLooper()).idle();
        // The popup was shown through the application context's shadow, so the latest popup window
        // is the lesson's.
        PopupWindow popup = shadowOf(context).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_notification).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Ten minutes before, every week.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        Spinner minutes = dialog.findViewById(R.id.spinner_notification_time);
        // Calls the listeners directly with the positions that the comment above names.
        minutes.getOnItemSelectedListener().onItemSelected(minutes, null, 3, 3);
        Spinner repeat = dialog.findViewById(R.id.spinner_notification_repetition);
        repeat.getOnItemSelectedListener().onItemSelected(repeat, null, 1, 1);
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        long occurrence = lesson.subject.occurrenceStartTime;
        // Moves on a week while the reminder time has passed; at 12:55, for example, 11:50 lies in
        // the past, so next week's noon is expected.
        while (occurrence - TimeUnit.MINUTES.toMillis(10) < System.currentTimeMillis()) {
            occurrence += TimeUnit.DAYS.toMillis(7);
        }
        List<ScheduledAlarm> armed = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // Exactly one alarm, so the reminder must not schedule an extra one.
        assertEquals(1, armed.size());
        assertEquals(occurrence - TimeUnit.MINUTES.toMillis(10), armed.get(0).getTriggerAtMs());
        // The shadow keeps the intent inside the PendingIntent, which shows what the alarm will
        // deliver.
        Intent fired = shadowOf(armed.get(0).operation).getSavedIntent();
        assertEquals(EventNotificationReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals(occurrence, fired.getLongExtra("EXTRA_EVENT_OCCURRENCE_START_TIME", -1));
        db.close();
    }

    /**
     * Several week pages can be in the tree at once, so the one whose range holds the current time
     * is picked; with none, the test fails and reports how many pages there were.
     */
    private static List<CellLayout> shownWeek(MainActivity main) {
        List<WeekPageView> pages = new ArrayList<>();
        collect(main.getWindow().getDecorView(), pages);
        long now = System.currentTimeMillis();
        for (WeekPageView page : pages) {
            if (page.data.fromTime <= now && now <= page.data.toTime) {
                return page.data.blocks;
            }
        }
        throw new AssertionError("no week page with today among " + pages.size());
    }

    /**
     * Depth-first walk that stops at each WeekPageView and does not look inside it.
     */
    private static void collect(View view, List<WeekPageView> pages) {
        if (view instanceof WeekPageView) {
            pages.add((WeekPageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), pages);
            }
        }
    }
}
