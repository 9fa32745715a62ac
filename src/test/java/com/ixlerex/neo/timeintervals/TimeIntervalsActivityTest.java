/*
 * Drives the time-interval screen under Robolectric in three ways: from a repetition card's time
 * popup in the event editor, on its own with no extras, and for a second timetable named by an
 * intent extra. Each test edits rows of the RecyclerView, adds periods, saves through the menu or
 * the leave dialog, and then reads the stored row back from the repository. That row's description
 * packs every period as its number, start and end. The helpers imported from the event editor test
 * open the editor and answer the time picker, and idle() follows each step before its result is
 * checked.
 */
package com.ixlerex.neo.timeintervals;

import static com.ixlerex.neo.events.NewEventActivityTest.form;
import static com.ixlerex.neo.events.NewEventActivityTest.idle;
import static com.ixlerex.neo.events.NewEventActivityTest.openNewEvent;
import static com.ixlerex.neo.events.NewEventActivityTest.setTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.eventform.RepetitionCard;
import app.ui.intervals.TimeInterval;
import app.widget.util.AppUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.ixlerex.neo.R;
import com.ixlerex.neo.database.Event;
import com.ixlerex.neo.events.NewEventActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Time intervals as a repetition card of the lesson editor opens them (its time popup, "edit time
 * intervals"), and their use as the times of a new repetition.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeIntervalsActivityTest {

    @Test
    public void editedIntervalsAreSavedAndGiveANewRepetitionItsTimes() {
        NewEventActivity editor = openNewEvent();
        RepetitionCard card = editor.repetitionCards.get(0);
        // Clicking the start time button is what opens the card's popup, so it must come before
        // the click on the popup's edit row.
        card.mBinding.btnTimeStart.performClick();
        card.getPopupWindow().getContentView().findViewById(R.id.row_edit_time_intervals).performClick();
        // Robolectric records an activity started for a result but does not launch it, so the test
        // builds the screen itself from the captured intent.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(10, request.requestCode);
        TimeIntervalsActivity intervals = Robolectric.buildActivity(TimeIntervalsActivity.class, request.intent).setup().get();
        idle();

        // The first period becomes 07:50 to 08:35, then one more is added after it.
        row(intervals, 0).findViewById(R.id.btn_time_start).performClick();
        // Each setTime follows the click that opened a picker for it, first for the start and then
        // for the end.
        setTime(7, 50);
        row(intervals, 0).findViewById(R.id.btn_time_end).performClick();
        setTime(8, 35);
        intervals.findViewById(R.id.btn_add_time_interval).performClick();
        idle();
        assertEquals(2, intervals.timeIntervals.intervals.size());
        // With 07:50–08:35 as the only period, the new one starts 60 minutes after 08:35, at 09:35
        // = 575 minutes. It keeps the same 45-minute length, so it ends at 10:20 = 620.
        TimeInterval second = (TimeInterval) intervals.timeIntervals.intervals.get(1);
        // After the last one by the usual gap (60 minutes with one period), as long as the usual period.
        assertEquals(9 * 60 + 35, second.start.toMinutes());
        assertEquals(10 * 60 + 20, second.end.toMinutes());

        // Saving from the menu finishes the screen and writes one row for the timetable whose
        // calendar id the screen holds.
        shadowOf(intervals).clickMenuItem(R.id.action_save);
        idle();
        assertTrue(intervals.isFinishing());
        Event stored = AppUtils.getRepository(RuntimeEnvironment.getApplication())
                .preferredTypeFourEvent(intervals.timeIntervals.calendarId, false, null);
        assertNotNull(stored);
        // The expected description holds period 1, then period 2, each as number, start and end
        // with hyphens in the times, joined by a double underscore.
        assertEquals("1_07-50_08-35__2_09-35_10-20", stored.getDescription());
        // Settings › General › edit time intervals shows them for the timetable.
        TimeIntervalsActivity settings = Robolectric.buildActivity(TimeIntervalsActivity.class).setup().get();
        idle();
        // A screen opened without extras loads the same stored row, as its matching row id shows.
        assertEquals(stored.getEventRowId(), settings.timeIntervals.eventRowId);

        // Back in the editor, a new repetition starts with the first period.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
        // Only after receiveResult hands the editor RESULT_OK for its request does a new
        // repetition take the saved first period: 07:50 = 470 and 08:35 = 515 minutes.
        form(editor).tvBtnAddRepetition.performClick();
        RepetitionCard added = editor.repetitionCards.get(1);
        assertEquals(7 * 60 + 50, added.getModel().startTime.toMinutes());
        assertEquals(8 * 60 + 35, added.getModel().endTime.toMinutes());
        // Its time popup lists both periods; the second one sets its times.
        added.mBinding.btnTimeStart.performClick();
        // The popup of the new card has one row per saved period. Clicking a row's click area
        // copies that row's start and end into the card's model.
        ViewGroup periods = added.getPopupWindow().getContentView().findViewById(R.id.container_time_intervals);
        assertEquals(2, periods.getChildCount());
        periods.getChildAt(1).findViewById(R.id.v_interval_click_area).performClick();
        assertEquals(9 * 60 + 35, added.getModel().startTime.toMinutes());
        assertEquals(10 * 60 + 20, added.getModel().endTime.toMinutes());
    }

    @Test
    public void leavingWithUnsavedIntervalsAsksAndUnchangedOnesAreNotWritten() {
        // Saving with no change is expected to write nothing, so the lookup below returns null.
        TimeIntervalsActivity unchanged = Robolectric.buildActivity(TimeIntervalsActivity.class).setup().get();
        idle();
        shadowOf(unchanged).clickMenuItem(R.id.action_save);
        assertTrue(unchanged.isFinishing());
        assertNull(AppUtils.getRepository(RuntimeEnvironment.getApplication()).preferredTypeFourEvent(null, true, null));

        TimeIntervalsActivity edited = Robolectric.buildActivity(TimeIntervalsActivity.class).setup().get();
        idle();
        // Called only for its side effect: it measures and lays out the list so its rows exist
        // before a period is added.
        row(edited, 0);
        edited.findViewById(R.id.btn_add_time_interval).performClick();
        // Back with an added, unsaved period shows a question dialog and leaves the screen open.
        edited.onBackPressed();
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(edited.isFinishing());
        // Save from the question writes the two periods.
        DialogActionExtKt.getActionButton((MaterialDialog) ask, WhichButton.POSITIVE).performClick();
        idle();
        assertTrue(edited.isFinishing());
        Event stored = AppUtils.getRepository(RuntimeEnvironment.getApplication()).preferredTypeFourEvent(null, true, null);
        // The default first period is 08:00–09:00, and the added one follows 60 minutes later with
        // the same length, 10:00–11:00.
        assertEquals("1_08-00_09-00__2_10-00_11-00", stored.getDescription());
    }

    @Test
    public void periodsAreCopiedFromAnotherTimetable() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // A second timetable with two periods of its own.
        app.calendar.db.Timetable other = app.adapters.ScheduleHelper.createTimetable(context, null, new java.util.ArrayList<>());
        // The second timetable is saved before its screen is opened with its uid in the extra, so
        // that screen edits the other timetable's periods.
        app.calendar.ical.CalendarUtils.createEventRepository(context, null).saveTimetables(java.util.Collections.singletonList(other), true);
        android.content.Intent forOther = new android.content.Intent(context, TimeIntervalsActivity.class).putExtra("EXTRA_TIMETALBE_UID", other.uid);
        TimeIntervalsActivity otherPeriods = Robolectric.buildActivity(TimeIntervalsActivity.class, forOther).setup().get();
        idle();
        row(otherPeriods, 0);
        // The other timetable gets two periods, the default one and one added after it, before
        // saving.
        otherPeriods.findViewById(R.id.btn_add_time_interval).performClick();
        shadowOf(otherPeriods).clickMenuItem(R.id.action_save);
        idle();

        // The first timetable has one period: copying offers the other timetable and takes its periods.
        TimeIntervalsActivity periods = Robolectric.buildActivity(TimeIntervalsActivity.class).setup().get();
        idle();
        row(periods, 0);
        // With a second timetable in place, the copy button is expected to be visible.
        View copy = periods.findViewById(R.id.btn_copy_from_timetable);
        assertEquals(View.VISIBLE, copy.getVisibility());
        String ownCalendar = periods.timeIntervals.calendarId;
        copy.performClick();
        // Picking list item 0 copies that timetable's periods into this screen. The calendar id
        // stays the screen's own, so the save below writes to this timetable and not to the
        // source.
        MaterialDialog choice = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((com.afollestad.materialdialogs.internal.list.PlainListDialogAdapter)
                com.afollestad.materialdialogs.list.DialogListExtKt.getListAdapter(choice)).itemClicked(0);
        idle();
        assertEquals(2, periods.timeIntervals.intervals.size());
        assertEquals(ownCalendar, periods.timeIntervals.calendarId);
        shadowOf(periods).clickMenuItem(R.id.action_save);
        idle();
        Event stored = AppUtils.getRepository(context).preferredTypeFourEvent(ownCalendar, false, null);
        assertEquals("1_08-00_09-00__2_10-00_11-00", stored.getDescription());
        // The other timetable keeps its own row.
        assertEquals(other.uid, AppUtils.getRepository(context).preferredTypeFourEvent(other.uid, false, null).getCalendarId());
    }

    /** The list row at position, laid out as the screen shows it. */
    private static View row(TimeIntervalsActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // A list with no children has not been laid out yet, so it is measured and laid out at a
        // fixed 1080 by 1920 pixels. After that, findViewHolderForAdapterPosition can return the
        // holder for a visible position.
        if (list.getChildCount() == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
