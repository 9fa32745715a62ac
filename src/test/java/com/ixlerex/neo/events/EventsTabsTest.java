/*
 * Drives the events screen of MainActivity under Robolectric. Each test saves lessons through
 * WeekViewTest, opens one page of the tab pager, works it with touches, clicks and dialog buttons,
 * and then checks the on-screen texts and the database rows. Page 0 lists events and appointments,
 * page 1 days off, and page 2 cancelled occurrences, each grouped under timetable or kind headers
 * that open on a tap. The main looper is idled after each step because fragment switches, list
 * refreshes and dialogs are posted to it. The static helpers find rows and texts by walking the
 * view tree and looking only at shown views.
 */
package com.ixlerex.neo.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.util.DBUtil;
import androidx.viewpager2.widget.ViewPager2;

import app.calendar.db.EventCursorReader;
import app.ui.click.ActionClickListener;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.ixlerex.neo.MainActivity;
import com.ixlerex.neo.R;
import com.ixlerex.neo.database.AppDatabase;
import com.ixlerex.neo.database.Event;
import com.ixlerex.neo.timetable.WeekViewTest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 5, 6 and 7: the events tab of MainActivity with its events, days off and cancellations. */
@RunWith(RobolectricTestRunner.class)
public class EventsTabsTest {

    /**
     * Application context used to save lessons and read rows; activity is set anew by each openTab
     * call.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    /**
     * Starts MainActivity, switches to the events tab and shows the given pager page without a
     * smooth scroll. It idles after each switch so that the fragment and page views exist before
     * it returns the container fragment's view.
     */
    private View openTab(int page) {
        activity = WeekViewTest.startMain();
        activity.getBinding().bottomNavigation.setSelectedItemId(R.id.nav_events);
        shadowOf(Looper.getMainLooper()).idle();
        View tabs = activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        ViewPager2 pager = tabs.findViewById(R.id.pager);
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    @Test
    public void eventsListGroupsTheSavedLessonsAndItsButtonAddsOne() {
        // Both lessons start one day from now; only Math has a repeat rule.
        long start = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1);
        WeekViewTest.saveLesson(context, "Math", start, "FREQ=WEEKLY");
        WeekViewTest.saveLesson(context, "Trip", start, null);
        View tabs = openTab(0);

        // The groups start closed, so the two headers are shown while the lessons under them are
        // not.
        List<String> shown = texts(tabs);
        assertTrue(shown.toString(), shown.contains(context.getString(R.string.events)));
        assertTrue(shown.toString(), shown.contains(context.getString(R.string.appointments)));
        assertFalse(shown.contains("Math"));
        // Opening the appointments group shows the lesson without a rule, while the weekly Math
        // stays in the other, still closed group.
        tapRow(tabs, context.getString(R.string.appointments));
        assertTrue(texts(tabs).contains("Trip"));
        assertFalse(texts(tabs).contains("Math"));

        // On this page the add button starts the editor activity rather than showing a dialog.
        activity.findViewById(R.id.fab_list).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewEventActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void daysOffAreAddedEditedAndDeletedThroughTheTabsDialogs() {
        WeekViewTest.saveLesson(context, "Math", System.currentTimeMillis(), "FREQ=WEEKLY");
        View tabs = openTab(1);

        // On the days-off page the add button opens a dialog; its title field and positive button
        // create the day off.
        activity.findViewById(R.id.fab_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_title)).setText("Summer");
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // onlyDayOff fails unless exactly one day off is stored.
        assertEquals("Summer", onlyDayOff().getTitle());
        // The new day off appears under its timetable's header once that group is opened.
        tapRow(tabs, "Timetable 1");
        assertTrue(texts(tabs).contains("Summer"));

        // A tap on the row edits it.
        findRow(tabs, 10).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The edit dialog is now the latest one, and saving it renames the same day off instead of
        // adding a second.
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        EditText title = dialog.findViewById(R.id.et_title);
        title.setText("Winter");
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Winter", onlyDayOff().getTitle());

        // Delete asks first (the refreshed list starts collapsed).
        tapRow(tabs, "Timetable 1");
        findRow(tabs, 10).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The edit dialog's negative button starts the delete, and the positive button of the
        // dialog it opens confirms it.
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(daysOff().isEmpty());
        assertFalse(texts(tabs).contains("Winter"));
    }

    @Test
    public void cancelledOccurrenceIsListed() {
        long start = System.currentTimeMillis();
        // Weekly lesson starting now; the occurrence one week later is the one marked cancelled.
        long rowId = WeekViewTest.saveLesson(context, "Math", start, "FREQ=WEEKLY");
        // Exdate is written in UTC basic format with a Z suffix and no milliseconds.
        SimpleDateFormat utc = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.ROOT);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        long cancelled = start + TimeUnit.DAYS.toMillis(7);
        DBUtil.performBlocking(AppDatabase.Companion.getInstance(context), false, true, connection -> {
            // A plain SQL update changes the one column; parameters are bound from index 1, and
            // the statement is stepped once and closed.
            androidx.sqlite.SQLiteStatement update = connection.prepare("UPDATE events SET exdate = ? WHERE eventRowId = ?");
            // cancelled / 1000 * 1000 drops the milliseconds, so 1,700,000,000,123 becomes
            // 1,700,000,000,000; the stored value and the expected date then come from the same
            // second.
            update.bindText(1, utc.format(new Date(cancelled / 1000 * 1000)));
            update.bindLong(2, rowId);
            update.step();
            update.close();
            return kotlin.Unit.INSTANCE;
        });
        View tabs = openTab(2);

        tapRow(tabs, "Timetable 1");
        List<String> shown = texts(tabs);
        assertTrue(shown.toString(), shown.contains("Math"));
        // The expected text is the same truncated time in the app's day-month-year format.
        assertTrue(shown.toString(), shown.contains(app.calendar.CalendarBuilder.formatDate(R.string.date_format_day_month_year, cancelled / 1000 * 1000)));
    }

    private List<Event> daysOff() {
        // Days off are rows of event type 0 with timetableDisabled = 0, deleted = 0 and dayOff =
        // 1, newest dtstart first.
        return (List<Event>) DBUtil.performBlocking(AppDatabase.Companion.getInstance(context), true, false,
                new EventCursorReader("SELECT * FROM events WHERE eventType = 0 AND timetableDisabled = 0 AND deleted = 0 AND dayOff = 1 ORDER BY dtstart DESC", 2));
    }

    private Event onlyDayOff() {
        List<Event> daysOff = daysOff();
        assertEquals(1, daysOff.size());
        return daysOff.get(0);
    }

    /**
     * Collects the text of every shown TextView under the view, depth first. A view that is not
     * shown, including one with a hidden ancestor, contributes nothing, and neither do its
     * children.
     */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Taps (down and up) the shown list row that holds the text. */
    public static void tapRow(View root, String text) {
        // rowWithText only returns a view whose parent is a RecyclerView, so the cast below holds
        // once a row has been found.
        View row = rowWithText(root, text);
        assertNotNull("no row " + text, row);
        RecyclerView list = (RecyclerView) row.getParent();
        // Left and top are in the list's coordinates, so this point is the row's centre as the
        // list receives touches.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later at the same point make a tap for the list's click
        // handling; idling then runs what the tap posts.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The innermost list row (a page of the tabs is a row too) that shows the text. */
    private static View rowWithText(View view, String text) {
        // Children are searched before the view itself, so the deepest matching row wins over the
        // page row that contains it.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // A view counts only if it is a direct item of a RecyclerView, is shown, and holds the
        // text in one of its shown TextViews.
        if (view.getParent() instanceof RecyclerView && view.isShown() && texts(view).contains(text)) {
            return view;
        }
        return null;
    }

    /** The shown view whose click goes to ActionClickListener of the given action. */
    public static View findRow(View view, int action) {
        // Robolectric's shadow exposes the listener set on the view. The view is tested before its
        // children, so the outermost match is the one returned.
        View.OnClickListener listener = shadowOf(view).getOnClickListener();
        if (view.isShown() && listener instanceof ActionClickListener && ((ActionClickListener) listener).getAction() == action) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRow(((ViewGroup) view).getChildAt(i), action);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
