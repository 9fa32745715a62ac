/*
 * Robolectric tests that drive the attachment tabs of MainActivity and the NewAttachmentActivity
 * form end to end: linking a lesson, grades and their running average, the done box, pictures,
 * recordings, reminders, validation and moving an item to another timetable. startOnAttachments
 * seeds a weekly "Math" lesson and opens the attachments screen. openForm then picks a pager tab
 * (0 exercises, 1 exams, 2 notes) and builds the form from the intent the add button started. save
 * taps the save item and hands the form's result back to MainActivity, and listed or rowWithTitle
 * read what the list then shows. After each UI step, idle drains the main looper so posted work
 * has run before the next assertion; averages computed in the background are polled with waitFor
 * instead.
 */
package com.ixlerex.neo.attachments;

import static com.ixlerex.neo.account.OnlineTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.util.DBUtil;
import androidx.viewpager2.widget.ViewPager2;

import app.attachments.AppDirectories;
import app.attachments.AttachmentListFragment;
import app.attachments.AttachmentsPagerFragment;
import app.attachments.ItemsState;
import app.calendar.db.AttachmentNotification;
import app.calendar.db.EventCursorReader;
import app.calendar.ical.CalendarUtils;
import app.ui.ContentBinding;
import app.widget.util.AppUtils;

import com.ixlerex.neo.MainActivity;
import com.ixlerex.neo.R;
import com.ixlerex.neo.database.AppDatabase;
import com.ixlerex.neo.database.Event;
import com.ixlerex.neo.notifications.EventNotificationReceiver;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Homework, exams and notes: started from the attachment tabs of MainActivity (the add
 * button), NewAttachmentActivity links a lesson, takes a grade and saves; the result goes back
 * to the list.
 */
@RunWith(RobolectricTestRunner.class)
public class NewAttachmentActivityTest {

    /**
     * FileProvider keeps the roots it read per authority in a static cache, which outlives the
     * data directory of an earlier test in the same sandbox; a device has one data directory.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // getDeclaredField fails with NoSuchFieldException if the private field is missing, so
        // every test would then fail in setup instead of running on stale roots; the static field
        // is read with a null receiver.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void exerciseAndExamLinkedToALessonAreListedWithTheAverageAndDoneIsKept() {
        // The exam is written straight to the repository with grade 1 and weight 1, so the exam
        // form's average already reads 1.0 before anything is typed.
        MainActivity main = startOnAttachments();
        Event earlierExam = attachment(2, "Test 1");
        earlierExam.setAttachmentEventTitle("Math");
        earlierExam.setAttachmentSchoolGrade("1");
        earlierExam.setAttachmentSchoolGradeWeight("1");
        AppUtils.getRepository(main).saveEvent(earlierExam);

        // Tab 0 is the exercise list, so this form creates an exercise.
        NewAttachmentActivity exercise = openForm(main, 0);
        linkLesson(exercise, "Math");
        // Linking the lesson is what fills the due date; it is not typed anywhere in this test.
        assertNotNull(exercise.item.getAttachmentDate());
        views(exercise).etTitle.setText("Page 12");
        save(main, exercise);

        NewAttachmentActivity exam = openForm(main, 1);
        linkLesson(exam, "Math");
        // The date the lesson link chose is kept so the saved exam can be checked against it after
        // the round trip through the list.
        long due = exam.item.getAttachmentDate();
        views(exam).etTitle.setText("Test 2");
        // Each edit starts an average in the background, and a run already started when the next
        // one begins still shows its result: each edit waits for its own, so none comes in late.
        TextView average = views(exam).tvSchoolGradeAverage;
        waitFor(() -> "Average grade in Math: 1.0".contentEquals(average.getText()));
        views(exam).etSchoolGrade.setText("2");
        // 1.5 is (1 + 2) / 2: the stored grade and the typed one count alike while the form's
        // weight is still empty.
        waitFor(() -> "Average grade in Math: 1.5".contentEquals(average.getText()));
        views(exam).etSchoolGradeWeight.setText("2");
        // (1 x 1 + 2 x 2) / 3 = 1.67, shown with one decimal; one timetable goes unnamed.
        waitFor(() -> "Average grade in Math: 1.7".contentEquals(average.getText()));
        // The average label is visible only once there is an average to show; this checks it ended
        // up shown.
        assertEquals(View.VISIBLE, average.getVisibility());
        save(main, exam);

        List<Event> exams = listed(main, 1);
        assertEquals(2, exams.size());
        // The list's order of the two exams is not pinned by the test, so the new one is chosen by
        // its title.
        Event savedExam = exams.get(0).getTitle().equals("Test 2") ? exams.get(0) : exams.get(1);
        assertEquals("2", savedExam.getAttachmentSchoolGrade());
        assertEquals("2", savedExam.getAttachmentSchoolGradeWeight());
        assertEquals(Long.valueOf(due), savedExam.getAttachmentDate());
        assertEquals("Math", savedExam.getAttachmentEventTitle());

        List<Event> exercises = listed(main, 0);
        assertEquals(1, exercises.size());
        assertEquals("Page 12", exercises.get(0).getTitle());
        assertEquals("Math", exercises.get(0).getAttachmentEventTitle());
        View row = rowWithTitle(main, "Page 12");
        // The row's own done button stores the flag without opening the form.
        row.findViewById(R.id.tv_btn_exercise_done).performClick();
        idle();
        // The row is read back from the repository by its row id rather than from the list, so the
        // assertion proves the flag was saved and not just drawn.
        Event stored = AppUtils.getRepository(main).getEventByRowId(exercises.get(0).getEventRowId());
        assertEquals(Boolean.TRUE, stored.getAttachmentExerciseDone());
    }

    /** The done box changed again while its last change still animates ends as the newest change set it. */
    @Test
    public void doneBoxChangedMidAnimationEndsAsLastSet() {
        CustomCheckBox box = new CustomCheckBox(RuntimeEnvironment.getApplication());
        // Setting the box as an activity's content attaches it to a window, as a list row is on
        // screen, so its animations have a view to run on.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(box);
        // Frames come at the clock's pace, so the animations take their time as on a device.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // Two taps in a row: unticked and ticked again.
        box.setChecked(true);
        // setChecked(true) then toggle leaves it unticked with an animation started; the second
        // toggle 50 ms later lands while that animation still runs.
        box.toggle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        box.toggle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // tickVisible and currentColor are the box's drawn state; after one second every animation
        // has ended, so they must agree with isChecked.
        assertTrue(box.isChecked() && box.tickVisible);
        assertEquals(box.checkedColor, box.currentColor);
        // A tap, then the row bound again with the stored state.
        box.setChecked(false);
        box.toggle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        // setChecked(false) here is the rebind with the stored state, arriving 50 ms into the
        // animation the toggle started towards ticked.
        box.setChecked(false);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The later rebind wins: unchecked, no tick and the unchecked colour, even though the
        // toggle's animation began first.
        assertFalse(box.isChecked() || box.tickVisible);
        assertEquals(box.uncheckedColor, box.currentColor);
    }

    /** The first exam saved: back on the list, the lesson chip offers its lesson and the average follows it. */
    @Test
    public void firstExamFillsTheListsLessonChip() {
        MainActivity main = startOnAttachments();
        NewAttachmentActivity exam = openForm(main, 1);
        linkLesson(exam, "Math");
        views(exam).etTitle.setText("Test 1");
        views(exam).etSchoolGrade.setText("2");
        views(exam).etSchoolGradeWeight.setText("1");
        // Only this one exam exists, grade 2 with weight 1, so the average for Math becomes 2.0.
        save(main, exam);
        // Android restarts the main screen as the form closes.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnRestart(main);
        idle();
        AttachmentListFragment list = listFragment(main, 1);
        // The list's lesson chip opens a popup of lessons; choosing Math filters the list and
        // shows that lesson's average in its view.
        list.getEventChip().performClick();
        idle();
        clickPopupEntry("Math");
        assertTrue(com.ixlerex.neo.events.EventsTabsTest.texts(list.getView())
                .contains(main.getString(R.string.average_grade_for_subject, "Math", "2.0")));
    }

    @Test
    public void pictureChosenFromAFileIsStoredAndListedAndDeleteRemovesTheNote() throws Exception {
        MainActivity main = startOnAttachments();
        File chosen = new File(main.getCacheDir(), "board.png");
        // Any bytes will do: the stored copy is compared with this file byte for byte below.
        Files.write(chosen.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});

        NewAttachmentActivity note = openForm(main, 2);
        views(note).etTitle.setText("Board");
        views(note).btnTakePicture.performClick();
        // Tapping the picture button starts one activity for a result; its intent is the chooser
        // inspected next.
        Intent chooser = shadowOf(note).getNextStartedActivityForResult().intent;
        // A chooser of a picture to pick, with the camera offered beside it.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getAction());
        // A file uri delivered as the chooser's result makes the form copy that file as if it had
        // been picked.
        shadowOf(note).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        idle();
        // The item holds only the file name of the copy; the directory comes from AppDirectories.
        String name = note.item.getAttachmentPicture0();
        // The app's pictures directory (AppDirectories fixes it when first used).
        File stored = new File(AppDirectories.picturesDir, name);
        assertEquals("pictures", stored.getParentFile().getName());
        assertArrayEquals(Files.readAllBytes(chosen.toPath()), Files.readAllBytes(stored.toPath()));
        // One thumbnail is shown on the form for the one picture.
        assertEquals(1, views(note).containerPictures.getChildCount());
        save(main, note);

        List<Event> notes = listed(main, 2);
        assertEquals(1, notes.size());
        assertEquals(name, notes.get(0).getAttachmentPicture0());

        View row = rowWithTitle(main, "Board");
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.container_pictures)).getChildCount());
        // A tap on the card opens the saved note for editing through an intent started by
        // MainActivity.
        row.findViewById(R.id.card).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        // The controller is kept so the form can be destroyed at the end, which is when the
        // picture file is removed.
        ActivityController<NewAttachmentActivity> editing = Robolectric.buildActivity(NewAttachmentActivity.class, edit).setup();
        NewAttachmentActivity opened = editing.get();
        idle();
        assertEquals("Board", views(opened).etTitle.getText().toString());
        assertEquals(1, views(opened).containerPictures.getChildCount());
        // Delete in the form's menu finishes it with a result that MainActivity must receive to
        // update the list.
        shadowOf(opened).clickMenuItem(R.id.action_delete);
        idle();
        assertTrue(opened.isFinishing());
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, shadowOf(opened).getResultIntent());
        idle();
        assertTrue(listed(main, 2).isEmpty());
        // The list drops the note, while the repository keeps the row with its deleted flag set.
        assertTrue(AppUtils.getRepository(main).getEventByRowId(notes.get(0).getEventRowId()).getDeleted());
        editing.pause().stop().destroy();
        // The picture file exists until the editing form is destroyed, and is gone only
        // afterwards.
        assertFalse(stored.exists());
    }

    /** A picture added and removed again on the same form leaves no file once the form closes. */
    @Test
    public void newPictureRemovedFromTheFormIsDeletedWhenItCloses() throws Exception {
        MainActivity main = startOnAttachments();
        File chosen = new File(main.getCacheDir(), "sketch.png");
        Files.write(chosen.toPath(), new byte[]{1, 2, 3});
        // The add button is tapped on whatever tab is current, without openForm, because this test
        // needs the controller to destroy the form itself.
        main.findViewById(R.id.fab_list).performClick();
        ActivityController<NewAttachmentActivity> controller = Robolectric.buildActivity(NewAttachmentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        NewAttachmentActivity note = controller.get();
        views(note).btnTakePicture.performClick();
        Intent chooser = shadowOf(note).getNextStartedActivityForResult().intent;
        shadowOf(note).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        idle();
        File stored = new File(AppDirectories.picturesDir, note.item.getAttachmentPicture0());
        assertTrue(stored.isFile());

        // Tapping a thumbnail opens a popup whose Delete entry removes the picture from the form.
        views(note).containerPictures.getChildAt(0).performClick();
        idle();
        clickPopupEntry(note.getString(R.string.delete));
        assertEquals(0, views(note).containerPictures.getChildCount());
        assertNull(note.item.getAttachmentPicture0());
        // Removing the picture clears the item's field at once but keeps the file on disk while
        // the form is open.
        assertTrue(stored.isFile());
        controller.pause().stop().destroy();
        // Destroying the form deletes the new file that the item no longer refers to.
        assertFalse(stored.exists());
    }

    /** A recording from a recorder app is copied in and numbered; a cancelled one is reported. */
    @Test
    public void recordingIsStoredAndACancelledRecordingIsReported() throws Exception {
        MainActivity main = startOnAttachments();
        File memo = new File(main.getCacheDir(), "memo.m4a");
        Files.write(memo.toPath(), new byte[]{4, 5, 6});
        NewAttachmentActivity note = openForm(main, 2);
        views(note).btnStartAudioRecording.performClick();
        Intent recorder = shadowOf(note).getNextStartedActivityForResult().intent;
        // Recording is handed to an external recorder app through the standard record-sound
        // action.
        assertEquals(MediaStore.Audio.Media.RECORD_SOUND_ACTION, recorder.getAction());
        shadowOf(note).receiveResult(recorder, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(memo)));
        idle();
        String name = note.item.getAttachmentRecording0();
        // The copied file keeps the extension of the recording it was made from.
        assertTrue(name.endsWith(".m4a"));
        assertArrayEquals(Files.readAllBytes(memo.toPath()),
                Files.readAllBytes(new File(AppDirectories.recordingsDir, name).toPath()));
        View row = views(note).containerRecordings.getChildAt(0);
        // Recordings are numbered from 1 in the order they sit in the form's list.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_recording_number)).getText().toString());

        views(note).btnStartAudioRecording.performClick();
        recorder = shadowOf(note).getNextStartedActivityForResult().intent;
        // A cancelled result carries no data; the form shows a dialog and fills no further
        // recording slot.
        shadowOf(note).receiveResult(recorder, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(note.item.getAttachmentRecording1());
    }

    /** An edited exam counts with its new grade, not with the one stored before. */
    @Test
    public void editedExamAveragesItsNewGradeInsteadOfItsStoredOne() {
        MainActivity main = startOnAttachments();
        // Two exams of Math stored directly with weight 1 and grades 1 and 3, due two days ahead,
        // give an average of 2.0.
        for (String[] grade : new String[][]{{"Test A", "1"}, {"Test B", "3"}}) {
            Event exam = attachment(2, grade[0]);
            exam.setAttachmentEventTitle("Math");
            exam.setAttachmentDate(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(2));
            exam.setAttachmentSchoolGrade(grade[1]);
            exam.setAttachmentSchoolGradeWeight("1");
            AppUtils.getRepository(main).saveEvent(exam);
        }
        // listed switches the pager to the exam tab; onRefresh then reloads the list so both
        // stored exams get rows.
        listed(main, 1);
        listFragment(main, 1).onRefresh();
        rowWithTitle(main, "Test A").findViewById(R.id.card).performClick();
        NewAttachmentActivity form = Robolectric.buildActivity(NewAttachmentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        // The form opens with the stored grade of Test A filled in.
        assertEquals("1", views(form).etSchoolGrade.getText().toString());
        TextView average = views(form).tvSchoolGradeAverage;
        waitFor(() -> "Average grade in Math: 2.0".contentEquals(average.getText()));
        views(form).etSchoolGrade.setText("5");
        // (3 + 5) / 2; the stored "1" of the same exam no longer counts.
        waitFor(() -> "Average grade in Math: 4.0".contentEquals(average.getText()));
    }

    /** Attachment reminders: a reminder added on the form is stored and its alarm set. */
    @Test
    public void reminderIsSavedAndItsAlarmScheduled() {
        MainActivity main = startOnAttachments();
        // The user allows notifications and exact alarms.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        NewAttachmentActivity exam = openForm(main, 1);
        linkLesson(exam, "Math");
        views(exam).etTitle.setText("Test 3");
        // With the permission granted, the button adds one reminder row at once.
        views(exam).btnAddNotification.performClick();
        idle();
        assertEquals(1, views(exam).containerNotifications.getChildCount());
        save(main, exam);

        // 18:00 on the day before the exam, or tomorrow when that day has passed.
        Calendar expected = Calendar.getInstance();
        long dayBefore = exam.item.getAttachmentDate() - TimeUnit.DAYS.toMillis(1);
        // Example: an exam due in five days gets its reminder four days ahead at 18:00; an exam
        // due within a day falls back to the next day at 18:00.
        expected.setTimeInMillis(dayBefore < System.currentTimeMillis()
                ? System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1) : dayBefore);
        expected.set(Calendar.HOUR_OF_DAY, 18);
        expected.set(Calendar.MINUTE, 0);
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        AppDatabase db = AppDatabase.Companion.getInstance(main);
        // The reminders table is read directly from the database, not through the form, so this
        // checks what was actually stored.
        List<AttachmentNotification> reminders = (List<AttachmentNotification>) DBUtil.performBlocking(db, true, false,
                new EventCursorReader("SELECT * FROM attachmentNotifications", 0));
        assertEquals(1, reminders.size());
        assertEquals(expected.getTimeInMillis(), reminders.get(0).alarmTime);
        // The reminder is tied to the exam through the exam's uid.
        assertEquals(exam.item.getUid2445(), reminders.get(0).connectedEventUid);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm reminderAlarm = null;
        // Other alarms may be scheduled as well, so the reminder's alarm is recognised by the id
        // extra its intent carries.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            if (fired.hasExtra("EXTRA_ATTACHMENT_NOTIFICATION_ID")) {
                reminderAlarm = alarm;
                assertEquals(EventNotificationReceiver.class.getName(), fired.getComponent().getClassName());
                // The alarm's intent carries the id of the stored reminder row and targets
                // EventNotificationReceiver.
                assertEquals((long) reminders.get(0).id, fired.getLongExtra("EXTRA_ATTACHMENT_NOTIFICATION_ID", -1));
            }
        }
        assertNotNull(reminderAlarm);
        assertEquals(expected.getTimeInMillis(), reminderAlarm.triggerAtTime);

        // When the alarm goes off, the reminder names the exam (posted under -(its id + 1)).
        alarms.fireAlarm(reminderAlarm);
        idle();
        Notification shown = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(-((int) (long) reminders.get(0).id + 1));
        assertNotNull(shown);
        assertEquals("Test 3", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
    }

    /** Reminders need the notification permission first, and an item takes three at most. */
    @Test
    public void remindersAskForThePermissionAndStopAtThree() {
        MainActivity main = startOnAttachments();
        NewAttachmentActivity exercise = openForm(main, 0);
        views(exercise).btnAddNotification.performClick();
        // Without the notification permission the tap only requests it, here with request code
        // 123, and adds no row.
        assertEquals(123, shadowOf(exercise).getLastRequestedPermission().requestCode);
        assertEquals(0, views(exercise).containerNotifications.getChildCount());

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Four taps: the first three add reminders, the fourth is refused.
        for (int i = 0; i < 4; i++) {
            views(exercise).btnAddNotification.performClick();
        }
        idle();
        assertEquals(3, views(exercise).containerNotifications.getChildCount());
        // The form's own list of reminders stops at three as well as the rows shown.
        assertEquals(3, exercise.notifications.size());
        assertEquals(exercise.getString(R.string.limit_reached), ShadowToast.getTextOfLatestToast());
    }

    /** Neither title nor description: the form says so and stays open; a description alone saves. */
    @Test
    public void itemWithoutTitleOrDescriptionIsNotSaved() {
        MainActivity main = startOnAttachments();
        NewAttachmentActivity exercise = openForm(main, 0);
        linkLesson(exercise, "Math");
        // A linked lesson alone is not enough to save: title and description are both empty here.
        shadowOf(exercise).clickMenuItem(R.id.action_save);
        idle();
        assertFalse(exercise.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Nothing of event type 1 has been stored after the refused save.
        assertTrue(AppUtils.getRepository(main).getEventsByType(1).isEmpty());

        ShadowDialog.getLatestDialog().dismiss();
        // A description with no title is enough for the save to go through.
        views(exercise).etDescription.setText("Read chapter 3");
        save(main, exercise);
        assertEquals("Read chapter 3", listed(main, 0).get(0).getDescription());
    }

    @Test
    public void examMovedToAnotherTimetableKeepsItsReminder() {
        MainActivity main = startOnAttachments();
        // A second timetable is created and saved, so the timetable chip of the form has somewhere
        // to move the exam to.
        app.calendar.db.Timetable other = app.adapters.ScheduleHelper.createTimetable(main, null, new ArrayList<>());
        CalendarUtils.createEventRepository(main, null).saveTimetables(java.util.Collections.singletonList(other), true);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        NewAttachmentActivity exam = openForm(main, 1);
        views(exam).etTitle.setText("Test 4");
        // The reminder is added before the first save, so it is stored under the exam in the
        // default timetable.
        views(exam).btnAddNotification.performClick();
        idle();
        save(main, exam);

        rowWithTitle(main, "Test 4").findViewById(R.id.card).performClick();
        NewAttachmentActivity moved = Robolectric.buildActivity(NewAttachmentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        // The timetable chip opens a popup menu whose entries are timetable names.
        views(moved).chipTimetable.performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (other.displayName.equals(String.valueOf(menu.getMenu().getItem(i).getTitle()))) {
                // The menu's click listener is called directly with the entry whose title is the
                // second timetable's name.
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
            }
        }
        save(main, moved);

        // The reminder follows the item into the other timetable, under the item's new uid.
        List<AttachmentNotification> reminders = (List<AttachmentNotification>) DBUtil.performBlocking(
                AppDatabase.Companion.getInstance(main), true, false, new EventCursorReader("SELECT * FROM attachmentNotifications", 0));
        assertEquals(1, reminders.size());
        // After the move the item and its reminder both carry the new timetable's uid.
        assertEquals(other.uid, moved.item.getCalendarId());
        assertEquals(other.uid, reminders.get(0).calendarId);
        assertEquals(moved.item.getUid2445(), reminders.get(0).connectedEventUid);
    }

    private static MainActivity startOnAttachments() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Event lesson = new Event();
        // The lesson lives in the default timetable with uid "math", so lesson menus in the forms
        // and the lists offer "Math".
        lesson.setCalendarId(CalendarUtils.createEventRepository(app, null).defaultTimetable().uid);
        lesson.setUid2445("math");
        lesson.setTitle("Math");
        // Mondays and Wednesdays at 08:00 from 14 December 2026 on (dtstart in epoch milliseconds).
        lesson.setDtstart("1797231600000");
        lesson.setDuration("PT45M");
        lesson.setEventTimezone("Europe/Berlin");
        lesson.setRrule("FREQ=WEEKLY;BYDAY=MO,WE");
        AppUtils.getRepository(app).saveEvent(lesson);
        // Selecting the attachments item of the bottom navigation shows the pager with the three
        // attachment lists.
        main.getBinding().bottomNavigation.setSelectedItemId(R.id.nav_attachments);
        idle();
        return main;
    }

    private static Event attachment(int type, String title) {
        Event event = new Event();
        event.setCalendarId(CalendarUtils.createEventRepository(RuntimeEnvironment.getApplication(), null).defaultTimetable().uid);
        // The title doubles as uid, so titles must differ within one test for the items to stay
        // separate.
        event.setUid2445(title);
        event.setEventType(type);
        event.setTitle(title);
        return event;
    }

    /** The shown row of the current list whose title reads so. */
    private static View rowWithTitle(MainActivity main, String title) {
        RecyclerView list = visibleList(main);
        // A RecyclerView creates no rows until it is measured and laid out; 1080 by 4000 pixels
        // leaves room for every row these tests store.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_title);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        // No row with that title on the current tab fails the test here rather than with a null
        // view later.
        throw new AssertionError("no row " + title);
    }

    private static NewAttachmentActivity openForm(MainActivity main, int tab) {
        ViewPager2 pager = main.findViewById(R.id.pager);
        // false switches the tab without a smooth scroll, so the page is current as soon as the
        // looper is idle.
        pager.setCurrentItem(tab, false);
        idle();
        main.findViewById(R.id.fab_list).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The add button must have started the form, not another activity.
        assertEquals(NewAttachmentActivity.class.getName(), intent.getComponent().getClassName());
        NewAttachmentActivity form = Robolectric.buildActivity(NewAttachmentActivity.class, intent).setup().get();
        idle();
        return form;
    }

    /** A tap on the lesson chip and on the lesson's entry of its menu. */
    private static void linkLesson(NewAttachmentActivity form, String title) {
        views(form).chipEvent.performClick();
        idle();
        clickPopupEntry(title);
        // The chosen lesson's title must now be on the form's item.
        assertEquals(title, form.item.getAttachmentEventTitle());
    }

    /** A tap on the entry of the shown popup menu that reads so. */
    private static void clickPopupEntry(String title) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content view is searched depth first for the ListView holding its menu
        // entries.
        ListView list = findList(popup.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle()))) {
                // Every entry whose title matches is clicked; the adapter's view for that position
                // is passed as the clicked view.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        idle();
    }

    private static void save(MainActivity main, NewAttachmentActivity form) {
        shadowOf(form).clickMenuItem(R.id.action_save);
        idle();
        // A save that passes validation finishes the form with RESULT_OK.
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The form's launch intent is the one MainActivity started, so the result is delivered to
        // MainActivity's handler for that request and the list updates.
        shadowOf(main).receiveResult(form.getIntent(), Activity.RESULT_OK, shadowOf(form).getResultIntent());
        idle();
    }

    private static List<Event> listed(MainActivity main, int tab) {
        ViewPager2 pager = main.findViewById(R.id.pager);
        pager.setCurrentItem(tab, false);
        idle();
        AttachmentListFragment list = listFragment(main, tab);
        List<Event> events = new ArrayList<>();
        // The list holds its events in groups; they are flattened in group order into one list.
        for (Object group : list.items.groups) {
            events.addAll(((ItemsState) group).events);
        }
        return events;
    }

    private static AttachmentListFragment listFragment(MainActivity main, int tab) {
        Fragment pagerFragment = main.getSupportFragmentManager().findFragmentById(R.id.container);
        // ViewPager2's fragment adapter tags each page fragment "f" followed by its item id, which
        // here is the tab position.
        return (AttachmentListFragment) ((AttachmentsPagerFragment) pagerFragment)
                .getChildFragmentManager().findFragmentByTag("f" + tab);
    }

    private static RecyclerView visibleList(MainActivity main) {
        ViewPager2 pager = main.findViewById(R.id.pager);
        // The list of the page the pager currently shows.
        return listFragment(main, pager.getCurrentItem()).getView().findViewById(R.id.list);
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
        // null when the view tree holds no ListView.
        return null;
    }

    private static ContentBinding views(NewAttachmentActivity form) {
        // The form's content views sit in the binding's secondary part, cast to ContentBinding.
        return (ContentBinding) form.binding.secondary;
    }

    private static void idle() {
        // Runs every task that is due on the main looper; work on other threads is not awaited
        // here.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
