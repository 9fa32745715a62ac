/*
 * Seeds a weekly Math lesson and three graded entries linked to it by title and uid, then opens
 * the main week view. It taps the lesson's block to show its popup and the popup's exam folder
 * button, then checks the listed average grade and that the list's add button starts
 * NewAttachmentActivity. saveExam writes straight through the event DAO, so no screen is involved
 * in the setup, and everything is written before the activity starts.
 */
package com.ixlerex.neo.attachments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.calendar.db.EventRowDao;
import app.timetable.WeekLabel;
import app.timetable2.EventBlock;
import app.timetable2.TimetableWeekFragment;
import app.neo.util.TimetableUtils;

import com.ixlerex.neo.MainActivity;
import com.ixlerex.neo.R;
import com.ixlerex.neo.database.AppDatabase;
import com.ixlerex.neo.database.Event;
import com.ixlerex.neo.events.EventsTabsTest;
import com.ixlerex.neo.timetable.WeekViewTest;

import ic.CalendarDate;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The exams of a lesson, opened from its popup, with their average grade. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentListsTest {

    @Test
    public void examsOfALessonShowTheirWeightedAverage() {
        Context context = RuntimeEnvironment.getApplication();
        // The week's start depends on the configured first day of the week, so the lesson lands in
        // the current week whichever day that is.
        long weekStart = WeekLabel.startOfWeek(System.currentTimeMillis(), TimetableUtils.getFirstDayOfWeek2(context));
        // One day plus nine hours after the week's start: the second day of the current week at
        // 09:00.
        long lessonStart = weekStart + TimeUnit.DAYS.toMillis(1) + TimeUnit.HOURS.toMillis(9);
        WeekViewTest.saveLesson(context, "Math", lessonStart, "FREQ=WEEKLY");
        saveExam(context, "Test 1", lessonStart, "1", "1");
        saveExam(context, "Test 2", lessonStart, "2", "2");
        // A day after the lesson, still linked to Math.
        saveExam(context, "Other day", lessonStart + TimeUnit.DAYS.toMillis(1), "5", "1");

        MainActivity activity = WeekViewTest.startMain();
        ViewPager pager = ((TimetableWeekFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).getBinding().viewpager;
        // Finds the lesson's block, by the lesson's date, on the page the pager shows.
        EventBlock block = WeekViewTest.blockOf(WeekViewTest.shownPage(pager), CalendarDate.fromMillis(lessonStart));
        activity.showEventPopup(block, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is the application's latest popup window; its folder button opens the exam
        // list in the container.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_folder_exam).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View tabs = activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // Collects the texts shown in the tabs' view tree.
        List<String> shown = EventsTabsTest.texts(tabs);
        // (1*1 + 2*2 + 5*1) / 4: every graded exam of the subject counts, that of another day too.
        assertTrue(shown.toString(), shown.contains(context.getString(R.string.average_grade_for_subject, "Math", "2.5")));

        activity.findViewById(R.id.fab_list).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewAttachmentActivity.class.getName(), started.getComponent().getClassName());
        // The started screen must get 2 as its item type extra.
        assertEquals(2, started.getIntExtra("EXTRA_ITEM_TYPE", -1));
    }

    private static void saveExam(Context context, String title, long date, String grade, String weight) {
        Event exam = new Event();
        exam.setEventType(2);
        exam.setCalendarId(WeekViewTest.UID);
        // The uid is made from the title, so each entry gets its own.
        exam.setUid2445(title + "-uid");
        exam.setTitle(title);
        // Title and uid link the entry to the lesson; grade and weight are stored as strings.
        exam.setAttachmentEventTitle("Math");
        exam.setAttachmentEventUid("math-uid");
        exam.setAttachmentDate(date);
        exam.setAttachmentSchoolGrade(grade);
        exam.setAttachmentSchoolGradeWeight(weight);
        ((EventRowDao) AppDatabase.Companion.getInstance(context).eventDao()).insertAndGetId(exam);
    }
}
