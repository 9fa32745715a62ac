package com.ixlerex.neo.attachments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.attachments.AttachmentListFragment;
import app.attachments.AttachmentsPagerFragment;
import app.attachments.ItemsState;
import app.calendar.db.Timetable;
import app.ui.ContentBinding;
import app.timetable.sync.TimetableSyncManager;
import app.widget.util.AppUtils;

import com.ixlerex.neo.MainActivity;
import com.ixlerex.neo.R;
import com.ixlerex.neo.database.Event;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * Job 9, homework, exams and notes: started from the attachment tabs of MainActivity (the add
 * button), NewAttachmentActivity links a lesson, takes a grade and saves; the result goes back
 * to the list.
 */
@RunWith(RobolectricTestRunner.class)
public class NewAttachmentActivityTest {
    private static final String UID = "school";

    @Test
    public void exerciseAndExamLinkedToALessonAreListedWithTheAverage() {
        Application app = RuntimeEnvironment.getApplication();
        TimetableSyncManager repository = AppUtils.getRepository(app);
        repository.saveTimetable(timetable());
        repository.saveEvent(lesson());
        Event earlierExam = new Event();
        earlierExam.setCalendarId(UID);
        earlierExam.setUid2445("earlier-exam");
        earlierExam.setEventType(2);
        earlierExam.setTitle("Test 1");
        earlierExam.setAttachmentEventTitle("Math");
        earlierExam.setAttachmentSchoolGrade("1");
        earlierExam.setAttachmentSchoolGradeWeight("1");
        repository.saveEvent(earlierExam);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.getBinding().bottomNavigation.setSelectedItemId(R.id.nav_attachments);
        idle();

        NewAttachmentActivity exercise = openForm(main, 0);
        linkLesson(exercise, "Math");
        assertNotNull(exercise.item.getAttachmentDate());
        views(exercise).etTitle.setText("Page 12");
        save(main, exercise);

        NewAttachmentActivity exam = openForm(main, 1);
        linkLesson(exam, "Math");
        views(exam).etTitle.setText("Test 2");
        views(exam).etSchoolGrade.setText("2");
        views(exam).etSchoolGradeWeight.setText("2");
        // (1 × 1 + 2 × 2) / 3 = 1.67, shown with one decimal.
        TextView average = views(exam).tvSchoolGradeAverage;
        waitFor(() -> average.getText().toString().contains("1.7"));
        assertEquals(View.VISIBLE, average.getVisibility());
        save(main, exam);

        List<Event> exercises = listed(main, 0);
        assertEquals(1, exercises.size());
        assertEquals("Page 12", exercises.get(0).getTitle());
        assertEquals("Math", exercises.get(0).getAttachmentEventTitle());
        List<Event> exams = listed(main, 1);
        assertEquals(2, exams.size());
    }

    private static NewAttachmentActivity openForm(MainActivity main, int tab) {
        ViewPager2 pager = main.findViewById(R.id.pager);
        pager.setCurrentItem(tab, false);
        idle();
        main.findViewById(R.id.fab_list).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewAttachmentActivity.class.getName(), intent.getComponent().getClassName());
        NewAttachmentActivity form = Robolectric.buildActivity(NewAttachmentActivity.class, intent).setup().get();
        idle();
        return form;
    }

    /** A tap on the lesson chip and on the lesson's entry of its menu. */
    private static void linkLesson(NewAttachmentActivity form, String title) {
        views(form).chipEvent.performClick();
        idle();
        PopupWindow popup = ShadowApplication.getInstance().getLatestPopupWindow();
        ListView list = findList(popup.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle()))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        idle();
        assertEquals(title, form.item.getAttachmentEventTitle());
    }

    private static void save(MainActivity main, NewAttachmentActivity form) {
        shadowOf(form).clickMenuItem(R.id.action_save);
        idle();
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(main).receiveResult(form.getIntent(), Activity.RESULT_OK, shadowOf(form).getResultIntent());
        idle();
    }

    private static List<Event> listed(MainActivity main, int tab) {
        ViewPager2 pager = main.findViewById(R.id.pager);
        pager.setCurrentItem(tab, false);
        idle();
        Fragment pagerFragment = main.getSupportFragmentManager().findFragmentById(R.id.container);
        AttachmentListFragment list = (AttachmentListFragment) ((AttachmentsPagerFragment) pagerFragment)
                .getChildFragmentManager().findFragmentByTag("f" + tab);
        List<Event> events = new ArrayList<>();
        for (Object group : list.items.groups) {
            events.addAll(((ItemsState) group).events);
        }
        return events;
    }

    private static ListView findList(View view) {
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

    private static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private static ContentBinding views(NewAttachmentActivity form) {
        return (ContentBinding) form.binding.secondary;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Timetable timetable() {
        return new Timetable(UID, "Europe/Berlin", "School", 0xFF3F51B5, true, true, true, null, null, 0, false, false, false, false, null, null, null, null, null, false, null, false, null, null, null, null, false, false, null, false, null, null, null, null, null, false, false, null, null, null, null, null, null, null, false, false, null, null, null);
    }

    private static Event lesson() {
        Event event = new Event();
        event.setCalendarId(UID);
        event.setUid2445("math");
        event.setEventType(0);
        event.setTitle("Math");
        event.setDtstart("20261214T080000");
        event.setDuration("PT45M");
        event.setEventTimezone("Europe/Berlin");
        event.setRrule("FREQ=WEEKLY;BYDAY=MO,WE");
        return event;
    }
}
