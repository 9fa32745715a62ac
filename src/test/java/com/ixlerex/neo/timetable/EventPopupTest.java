/*
 * Runs the main screen on the week view, puts one weekly lesson into next week, and taps the
 * overlays the week page lays on lessons and day headers to open their popups.
 * openNextWeekWithLesson must run first in each test, because it sets the shared context,
 * activity, pager, lesson start and row id the other helpers read. tap finds the clickable view by
 * the object its ActionClickListener carries, clicks it and returns the shown popup. The tests
 * then press popup buttons and check the started intents, the shown fragment, the scheduled alarm
 * or the rows read back from the events table. The main looper is idled after each click so posted
 * work and redraws finish before the next check.
 */
package com.ixlerex.neo.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.room.util.DBUtil;
import androidx.viewpager.widget.ViewPager;

import app.attachments.AttachmentsPagerFragment;
import app.calendar.db.EventQuery;
import app.eventform.EditMode;
import app.timetable.EventPopupView;
import app.timetable.WeekLabel;
import app.timetable2.CellLayout;
import app.timetable2.EventBlock;
import app.timetable2.TimetableWeekFragment;
import app.timetable2.WeekPageView;
import app.neo.util.TimetableUtils;
import app.ui.click.ActionClickListener;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.ixlerex.neo.MainActivity;
import com.ixlerex.neo.R;
import com.ixlerex.neo.attachments.NewAttachmentActivity;
import com.ixlerex.neo.database.AppDatabase;
import com.ixlerex.neo.database.Event;
import com.ixlerex.neo.events.NewEventActivity;

import ic.CalendarDate;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** The popup of a lesson or a day in the week view and its actions. */
@RunWith(RobolectricTestRunner.class)
public class EventPopupTest {

    private Context context;
    private MainActivity activity;
    private ViewPager pager;
    /**
     * Start of the lesson's first occurrence in milliseconds, which the popup actions are expected
     * to pass on unchanged.
     */
    private long lessonStart;
    /**
     * Row id from saving the lesson, expected in the attachment and editor intents.
     */
    private long rowId;

    private void openNextWeekWithLesson() {
        context = RuntimeEnvironment.getApplication();
        // The week start follows the first-day-of-week setting, so the offset below lands in the
        // week the pager shows.
        long weekStart = WeekLabel.startOfWeek(System.currentTimeMillis(), TimetableUtils.getFirstDayOfWeek2(context));
        // A lesson in next week, so its reminder lies ahead.
        lessonStart = weekStart + TimeUnit.DAYS.toMillis(9) + TimeUnit.HOURS.toMillis(10);
        // Nine days after this week's start is the third day of next week, and 10 hours more puts
        // the lesson at 10:00. For example, that is next Wednesday when weeks start on Monday.
        rowId = WeekViewTest.saveLesson(context, "Math", lessonStart, "FREQ=WEEKLY");
        activity = WeekViewTest.startMain();
        TimetableWeekFragment week = (TimetableWeekFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        pager = week.getBinding().viewpager;
        // The page one to the right of the current one is next week, where the lesson and its
        // reminder lie in the future.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The lesson's block as the shown page holds it now: the week is drawn again after a change and
     * at every full minute (TimetableFragment's refresh timer), with new blocks.
     */
    private EventBlock lessonBlock() {
        return WeekViewTest.blockOf(WeekViewTest.shownPage(pager), CalendarDate.fromMillis(lessonStart));
    }

    /** Taps the view that the week page laid over the lesson or the day header; returns the popup. */
    private EventPopupView tap(Object target) {
        // findTarget compares the target by identity, so callers must pass the object the shown
        // page holds now.
        View view = findTarget(WeekViewTest.shownPage(pager), target);
        assertNotNull("nothing to tap for " + target, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is the latest PopupWindow the application shadow recorded, and its content
        // view is the EventPopupView.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return (EventPopupView) popup.getContentView();
    }

    private static View findTarget(View view, Object target) {
        // The search is depth-first, parent before children. It returns the first view whose
        // listener is an ActionClickListener whose second value is the very same object as target,
        // or null if none is.
        View.OnClickListener listener = shadowOf(view).getOnClickListener();
        if (listener instanceof ActionClickListener && ((ActionClickListener) listener).getSecond() == target) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findTarget(((ViewGroup) view).getChildAt(i), target);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void lessonPopupOpensTheEditorAndTheAttachmentScreens() {
        openNextWeekWithLesson();
        EventPopupView popup = tap(lessonBlock());
        assertEquals("Math", ((android.widget.TextView) popup.findViewById(R.id.tv_event_title)).getText().toString());

        // Each pair is a button id and the item type the attachment screen should receive: note 3,
        // exercise 1, exam 2.
        int[][] newButtons = {{R.id.btn_add_note, 3}, {R.id.btn_add_exercise, 1}, {R.id.btn_add_exam, 2}};
        for (int[] button : newButtons) {
            popup.findViewById(button[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass reads the
            // one started by its own click.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(NewAttachmentActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(button[1], started.getIntExtra("EXTRA_ITEM_TYPE", -1));
            assertEquals(rowId, started.getLongExtra("EXTRA_EVENT_ROW_ID", -1));
            assertEquals(lessonStart, started.getLongExtra("EXTRA_EVENT_TIME", -1));
        }

        // Edit: the menu's "all repetitions" opens the editor on the lesson.
        popup = tap(lessonBlock());
        // The edit button opens another popup window holding a menu list, which then becomes the
        // latest one recorded.
        popup.findViewById(R.id.btn_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = findList(menu.getContentView());
        // Position and id 1 pick the second entry of the menu list.
        items.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewEventActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(rowId, edit.getLongExtra("EXTRA_EVENT_ID", -1));
        assertEquals(EditMode.ALL_REPETITIONS, edit.getSerializableExtra("EXTRA_EDIT_MODE"));
        assertEquals(lessonStart, edit.getLongExtra("EXTRA_CLICKED_EVENT_INSTANCE_START_TIME", -1));

        // The exams folder shows the exams of this lesson.
        popup = tap(lessonBlock());
        popup.findViewById(R.id.btn_folder_exam).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof AttachmentsPagerFragment);
        // The type argument 2 matches the exam type used by the new-exam button above.
        assertEquals(2, shown.getArguments().getInt("ARG_ITEMS_TYPE"));
        assertEquals(lessonStart, shown.getArguments().getLong("ARG_TIME"));
    }

    @Test
    public void reminderIsStoredAndArmedAndCancellingHidesTheOccurrence() {
        // Notification and exact-alarm permissions are granted before the reminder is set, so that
        // it can be armed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        openNextWeekWithLesson();
        tap(lessonBlock()).findViewById(R.id.btn_notification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the reminder dialog must schedule an alarm that fires exactly at the lesson's
        // start.
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
        assertEquals(lessonStart, shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs());

        // Cancelling this occurrence and confirming is expected to write an exdate on the stored
        // row.
        tap(lessonBlock()).findViewById(R.id.btn_cancel_event).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Event stored = storedEvent("math-uid");
        assertTrue(stored.getExdate() != null && !stored.getExdate().isEmpty());
        // With this week's only occurrence cancelled, every day cell of the redrawn page must be
        // empty.
        activity.refreshIfStale();
        shadowOf(Looper.getMainLooper()).idle();
        for (CellLayout cell : WeekViewTest.shownPage(pager).data.blocks) {
            assertTrue(cell.elements.isEmpty());
        }
    }

    @Test
    public void dayPopupMarksTheDayOff() {
        openNextWeekWithLesson();
        // This is the first day cell of next week's page; tapping its header opens the day popup.
        CellLayout day = WeekViewTest.shownPage(pager).data.blocks.get(0);
        tap(day).findViewById(R.id.btn_day_off).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_title)).setText("Holiday");
        // The day off is saved under the title typed into the dialog, and the loop below finds it
        // by that title.
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Event dayOff = null;
        // If several rows have that title, the last one read wins.
        for (Event event : events()) {
            if ("Holiday".equals(event.getTitle())) {
                dayOff = event;
            }
        }
        assertNotNull(dayOff);
        assertEquals(Boolean.TRUE, dayOff.getDayOff());
        // Its stored start, parsed as milliseconds, must fall on the tapped day.
        assertEquals(day.timetable, CalendarDate.fromMillis(Long.parseLong(dayOff.getDtstart())));
    }

    private static ListView findList(View view) {
        // Depth-first search for the first ListView in the popup's content, or null if there is
        // none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private List<Event> events() {
        // Runs a raw query on the app database, blocking, with WeekViewTest.UID bound to its one
        // placeholder. It returns every stored row of that timetable, day-off rows included.
        return (List<Event>) DBUtil.performBlocking(AppDatabase.Companion.getInstance(context), true, false,
                new EventQuery(2, "SELECT * FROM events WHERE calendarId = ?", WeekViewTest.UID));
    }

    private Event storedEvent(String uid) {
        for (Event event : events()) {
            if (uid.equals(event.getUid2445())) {
                return event;
            }
        }
        // Reached when no stored row has that uid; the error message carries the uid.
        throw new AssertionError(uid);
    }
}
