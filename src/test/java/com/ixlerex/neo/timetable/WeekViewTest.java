/*
 * Robolectric tests that save lessons through the app's database, start MainActivity and check its
 * week timetable pager. They cover the block a lesson gets in its day's cell, a long press that
 * opens the new-event editor, paging between weeks, the today arrow, the header's date picker, the
 * pixels drawn for a lesson, and the main looper settling after pages are rebuilt. saveLesson
 * writes one timetable under UID plus a 45-minute event, and startMain builds the activity and
 * drains the main looper. shownPage and blockOf then find the pager's current WeekPageView and the
 * single block in one day's cell. Lessons are saved before MainActivity starts, so the first page
 * shown is built from those rows.
 */
package com.ixlerex.neo.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.view.ViewGroup;

import androidx.room.util.DBUtil;
import androidx.viewpager.widget.ViewPager;

import app.calendar.db.BatchWriter;
import app.calendar.db.EventEntityDao;
import app.calendar.db.EventRowDao;
import app.calendar.db.Timetable;
import app.timetable.CalendarPagerAdapter;
import app.timetable.ViewMode;
import app.timetable.WeekLabel;
import app.timetable2.CellLayout;
import app.timetable2.EventBlock;
import app.timetable2.TimetableWeekFragment;
import app.timetable.CalendarRunnable;
import app.timetable2.WeekPageView;
import app.neo.util.TimetableUtils;

import com.ixlerex.neo.MainActivity;
import com.ixlerex.neo.R;
import com.ixlerex.neo.database.AppDatabase;
import com.ixlerex.neo.database.Event;
import com.ixlerex.neo.events.NewEventActivity;

import ic.CalendarDate;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The week timetable of MainActivity shows the saved lessons; browsing the weeks. */
@RunWith(RobolectricTestRunner.class)
public class WeekViewTest {

    /**
     * Calendar id of the timetable and of every event saveLesson writes; TimetablesActivityTest
     * also finds the saved timetable's row by it.
     */
    public static final String UID = "timetable-week";

    @Test
    public void savedLessonShowsInItsCellAndTheWeeksCanBeBrowsed() {
        Context context = RuntimeEnvironment.getApplication();
        // Start of the current week by the app's first day of the week, so lessons placed as
        // offsets from it fall on the page the pager shows first.
        long weekStart = WeekLabel.startOfWeek(System.currentTimeMillis(), TimetableUtils.getFirstDayOfWeek2(context));
        // Two days, 12 hours and 30 minutes past the week's start, so the block's start is checked
        // as 12 * 60 + 30 = 750 minutes of that day.
        long lessonStart = weekStart + TimeUnit.DAYS.toMillis(2) + TimeUnit.HOURS.toMillis(12) + TimeUnit.MINUTES.toMillis(30);
        // FREQ=WEEKLY makes the lesson repeat, which is what puts it on the next week's page as
        // well.
        saveLesson(context, "Math", lessonStart, "FREQ=WEEKLY");

        MainActivity activity = startMain();
        // Once setup and the looper drain in startMain are done, the week fragment sits in
        // R.id.container.
        TimetableWeekFragment week = (TimetableWeekFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        ViewPager pager = week.getBinding().viewpager;
        // Page index of the current week; later steps page relative to it and check that the today
        // arrow returns to it.
        int today = pager.getCurrentItem();

        // blockOf also asserts that the cells before the lesson's day are empty and that the
        // lesson's cell holds exactly one block.
        EventBlock block = blockOf(shownPage(pager), CalendarDate.fromMillis(lessonStart));
        assertEquals("Math", block.title);
        assertEquals(12 * 60 + 30, block.start.minutes());
        // The end is the start plus the PT45M duration from saveLesson: 750 + 45 = 795 minutes.
        assertEquals(12 * 60 + 30 + 45, block.end.minutes());

        // A long press on the grid opens the editor for a new lesson on that day.
        WeekPageView page = shownPage(pager);
        // The page's second child holds the scrolling body as its first child, and the touch goes
        // to that body.
        View body = ((ViewGroup) page.getChildAt(1)).getChildAt(0);
        // Horizontal middle of the first day column; y = 10 is near the body's top.
        float x = page.renderer.gridLeft + page.renderer.columnWidth / 2f;
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent and no ACTION_UP, so the press stays down and can become a long
        // press once the timeout passes.
        body.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves the main looper's clock 100 ms past the long-press timeout so the delayed
        // long-press callback runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewEventActivity.class.getName(), editor.getComponent().getClassName());
        // The press was in the first column, so the day passed to the editor must be the first
        // cell's day in millis.
        assertEquals(page.data.blocks.get(0).timetable.toMillis(), editor.getLongExtra("EXTRA_CALENDAR_DAY", -1));
        // Only the presence of the minute extra is checked, not its value.
        assertTrue(editor.hasExtra("EXTRA_MINUTE_OF_DAY"));

        // Next week: the header follows and the weekly lesson is there again, seven days later.
        pager.setCurrentItem(today + 1);
        // Paging posts work to the main looper; idling it lets the new page and the header text
        // update before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        long nextWeek = weekStart + TimeUnit.DAYS.toMillis(7);
        // The header must show the label WeekLabel.of builds for a time 12 hours into the next
        // week's first day.
        assertEquals(WeekLabel.of(context, nextWeek + TimeUnit.HOURS.toMillis(12), true).name,
                activity.getBinding().header.txtPickDate.getText().toString());
        // Seven days in millis, 7 × 86,400,000 = 604,800,000, picks the same weekday's cell on the
        // next page.
        assertEquals("Math", blockOf(shownPage(pager), CalendarDate.fromMillis(lessonStart + TimeUnit.DAYS.toMillis(7))).title);

        // Two weeks back, before the lesson's first day: no lesson.
        pager.setCurrentItem(today - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Every cell of the earlier page must be empty, because the weekly lesson's first
        // occurrence is in the current week.
        for (CellLayout cell : shownPage(pager).data.blocks) {
            assertTrue(cell.elements.isEmpty());
        }

        // Today's arrow brings the current week back.
        week.getBinding().floatingTodayArrowRight.performClick();
        // After the arrow's click is processed, the pager must be back at the index remembered for
        // the current week.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(today, pager.getCurrentItem());

        // A date picked in the header's dialog opens its week.
        activity.getBinding().header.btnPickDate.performClick();
        // The latest dialog after the header button's click is the date picker.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are zero-based, so Calendar.MARCH is used here and not a raw number.
        picker.updateDate(2030, Calendar.MARCH, 14);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // clear() zeroes every field first, so picked is midnight of the picked day in the default
        // time zone, with no leftover time of day.
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(2030, Calendar.MARCH, 14);
        // millisToPage maps that midnight to the week page index the pager must now show.
        assertEquals(CalendarPagerAdapter.millisToPage(picked.getTimeInMillis(), ViewMode.WEEK,
                TimetableUtils.getFirstDayOfWeek2(context)), pager.getCurrentItem());
        assertEquals(WeekLabel.of(context, picked.getTimeInMillis(), true).name,
                activity.getBinding().header.txtPickDate.getText().toString());
    }

    /**
     * Checks the page conversions in CalendarPagerAdapter without any view, for a week in summer
     * time.
     */
    @Test
    public void inSummerTimeAWeeksFirstMidnightOpensItsOwnDayAndWeek() {
        // The default zone is JVM-wide, so it is saved here and restored in finally for the other
        // tests.
        java.util.TimeZone saved = java.util.TimeZone.getDefault();
        // A zone with summer time in July, so local midnights there are offset from UTC midnights.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Europe/Berlin"));
        try {
            int firstDay = TimetableUtils.getFirstDayOfWeek2(RuntimeEnvironment.getApplication());
            Calendar july = Calendar.getInstance();
            july.clear();
            // Noon of a day inside a summer-time week.
            july.set(2030, Calendar.JULY, 3, 12, 0);
            long weekStart = WeekLabel.startOfWeek(july.getTimeInMillis(), firstDay);
            // Round trip: the week's first midnight must map to a day page whose start is that
            // same midnight, not a neighbouring day.
            int dayPage = CalendarPagerAdapter.millisToPage(weekStart, ViewMode.DAY, firstDay);
            assertEquals(weekStart, CalendarPagerAdapter.pageToMillis(dayPage, ViewMode.DAY, firstDay));
            // The week page of that midnight must equal the week page of noon in the same week.
            assertEquals(CalendarPagerAdapter.millisToPage(july.getTimeInMillis(), ViewMode.WEEK, firstDay),
                    CalendarPagerAdapter.millisToPage(weekStart, ViewMode.WEEK, firstDay));
        } finally {
            java.util.TimeZone.setDefault(saved);
        }
    }

    /**
     * Checks where the exercise count of a lesson is shown on the week page.
     */
    @Test
    public void anExerciseOfALessonCountsOnTheLessonAndNotOnItsDay() {
        Context context = RuntimeEnvironment.getApplication();
        long weekStart = WeekLabel.startOfWeek(System.currentTimeMillis(), TimetableUtils.getFirstDayOfWeek2(context));
        // The week's second day at 10:00.
        long lessonStart = weekStart + TimeUnit.DAYS.toMillis(1) + TimeUnit.HOURS.toMillis(10);
        // A null rrule saves a single lesson with no repeats.
        saveLesson(context, "Math", lessonStart, null);
        Event exercise = new Event();
        // The row is tied to the lesson by its attachment uid and date, not by a day alone.
        exercise.setEventType(1);
        exercise.setCalendarId(UID);
        exercise.setUid2445("page-12-uid");
        exercise.setTitle("Page 12");
        // saveLesson gives "Math" the uid "math-uid" (lowercased title plus "-uid"), so this
        // points at that lesson.
        exercise.setAttachmentEventUid("math-uid");
        // The attachment date is the lesson's start millis, which picks that occurrence.
        exercise.setAttachmentDate(lessonStart);
        ((EventRowDao) AppDatabase.Companion.getInstance(context).eventDao()).insertAndGetId(exercise);

        // MainActivity is started only after both rows are inserted, so the first page is built
        // with them.
        TimetableWeekFragment week = (TimetableWeekFragment) startMain().getSupportFragmentManager().findFragmentById(R.id.container);
        WeekPageView page = shownPage(week.getBinding().viewpager);
        CalendarDate day = CalendarDate.fromMillis(lessonStart);
        // The lesson's exercise count; the day's own count (its header icon) stays for exercises of no lesson.
        assertEquals(1, blockOf(page, day).dayOfWeek);
        for (CellLayout cell : page.data.blocks) {
            // Every cell for the lesson's day must read 0 in endY.
            if (cell.timetable.equals(day)) assertEquals(0, cell.endY);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savedLessonIsDrawnOnTheHourGrid() {
        Context context = RuntimeEnvironment.getApplication();
        long weekStart = WeekLabel.startOfWeek(System.currentTimeMillis(), TimetableUtils.getFirstDayOfWeek2(context));
        // The week's third day at 9:00, one hour before the 10:00 line checked below.
        long lessonStart = weekStart + TimeUnit.DAYS.toMillis(2) + TimeUnit.HOURS.toMillis(9);
        saveLesson(context, "Math", lessonStart, "FREQ=WEEKLY");
        TimetableWeekFragment week = (TimetableWeekFragment) startMain().getSupportFragmentManager().findFragmentById(R.id.container);
        WeekPageView page = shownPage(week.getBinding().viewpager);
        EventBlock block = blockOf(page, CalendarDate.fromMillis(lessonStart));

        // The scrolling part of the page as the screen draws it: the lesson's block in its
        // timetable's colour at its day and time, the grid's hour line below it.
        View body = ((ViewGroup) page.getChildAt(1)).getChildAt(0);
        // ARGB_8888 bitmap of the body's laid-out size; NATIVE graphics mode lets draw produce
        // real pixels.
        Bitmap drawn = Bitmap.createBitmap(body.getWidth(), body.getHeight(), Bitmap.Config.ARGB_8888);
        body.draw(new Canvas(drawn));
        // The same page.data.viewHeight offset is taken off both the block's top and the minuteToY
        // result to get a y inside the drawn body.
        int top = block.rect.top - page.data.viewHeight;
        // Five pixels inside the block's top-left corner must be exactly the colour saveLesson
        // gives the timetable, with full alpha.
        assertEquals(0xFF3F51B5, drawn.getPixel(block.rect.left + 5, top + 5));
        // At 10:00, below the lesson that ends at 9:45, the block's centre column must not be
        // fully transparent.
        assertNotEquals(0, drawn.getPixel(block.rect.centerX(), page.renderer.minuteToY(10 * 60) - page.data.viewHeight));
    }

    /**
     * Checks that the main looper goes idle after week pages are rebuilt twice before any frame is
     * drawn.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void weekPageRemovedBeforeItsFirstDrawLetsTheWindowSettle() {
        TimetableWeekFragment week = (TimetableWeekFragment) startMain().getSupportFragmentManager().findFragmentById(R.id.container);
        ViewPager pager = week.getBinding().viewpager;
        // The minute's refresh rebuilds the pages; the pager lays the new ones out, and a second
        // refresh removes them before a frame is drawn.
        new CalendarRunnable(week, 0).run();
        // Measures the pager at its current size so it lays out the pages the first refresh
        // created.
        pager.measure(View.MeasureSpec.makeMeasureSpec(pager.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(pager.getHeight(), View.MeasureSpec.EXACTLY));
        new CalendarRunnable(week, 0).run();
        // A removed page's scroll restore left in the window would cancel every frame, for ever.
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 500 tasks run one at a time, so work that keeps queuing itself fails the idle
        // assertion instead of hanging the test.
        for (int task = 0; task < 500 && !looper.isIdle(); task++) {
            looper.runOneTask();
        }
        assertTrue(looper.isIdle());
    }

    public static MainActivity startMain() {
        // setup() takes the activity through its start-up lifecycle; the idle then runs work it
        // posted, such as the fragment and pager pages.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A timetable and a lesson of 45 minutes saved through the app's DAOs; returns its row id. */
    public static long saveLesson(Context context, String title, long start, String rrule) {
        AppDatabase db = AppDatabase.Companion.getInstance(context);
        // Timetable under UID with zone Europe/Berlin, the name "Timetable 1" and colour
        // 0xFF3F51B5; the drawing test and the picture test look for that colour and that name.
        Timetable timetable = new Timetable(UID, "Europe/Berlin", "Timetable 1", 0xFF3F51B5, true, true, true, null, null, 0, false, false, false, false, null, null, null, null, null, false, null, false, null, null, null, null, false, false, null, false, null, null, null, null, null, false, false, null, null, null, null, null, null, null, false, false, null, null, null);
        EventEntityDao timetables = (EventEntityDao) db.timetableDao();
        // Writes the timetable in a blocking database call through BatchWriter, before the event
        // that refers to it by calendar id.
        DBUtil.performBlocking(timetables.database, false, true, new BatchWriter(timetables, Arrays.asList(timetable), 0));
        Event event = new Event();
        event.setCalendarId(UID);
        // "Math" gets the uid "math-uid", which the exercise test attaches to.
        event.setUid2445(title.toLowerCase() + "-uid");
        event.setTitle(title);
        // dtstart is stored as the epoch millis written as text.
        event.setDtstart(String.valueOf(start));
        // ISO-8601 duration of 45 minutes, which the block end checks rely on.
        event.setDuration("PT45M");
        event.setRrule(rrule);
        return ((EventRowDao) db.eventDao()).insertAndGetId(event);
    }

    /**
     * The pager also keeps pages beside the current one as children; the shown one is the page
     * whose weekKey equals the current item.
     */
    public static WeekPageView shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child instanceof WeekPageView && ((WeekPageView) child).weekKey == pager.getCurrentItem()) {
                return (WeekPageView) child;
            }
        }
        // Reached when no child matches, for example if the looper was not idled after a page
        // change.
        throw new AssertionError("no page " + pager.getCurrentItem());
    }

    /**
     * Walks the cells in order: each cell before the matching day must be empty, the matching cell
     * must hold exactly one block, and cells after it are not checked.
     */
    public static EventBlock blockOf(WeekPageView page, CalendarDate day) {
        for (CellLayout cell : page.data.blocks) {
            if (cell.timetable.equals(day)) {
                assertEquals(1, cell.elements.size());
                return cell.elements.get(0);
            }
            assertTrue(cell.elements.isEmpty());
        }
        // Reached only when no cell's day equals day, for example for a date outside the shown
        // week.
        throw new AssertionError("no cell for " + day);
    }
}
