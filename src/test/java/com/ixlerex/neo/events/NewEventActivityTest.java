/*
 * Exercises the lesson editor, NewEventActivity, as MainActivity launches it. A new lesson opens
 * through the events tab's add button and a stored one through openEventEditor, and each time the
 * activity is built from the Intent that MainActivity started. Tests fill fields, colour popups
 * and repetition cards by clicks and time-picker dialogs, press the save or delete menu items, and
 * answer dialogs by their buttons. They then read the stored lessons back through the repository,
 * and assertWeekly turns a row back into its card to check the weekday and the minutes. The main
 * looper is idled after each step so that posted work and dialogs finish before the next check.
 */
package com.ixlerex.neo.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import app.calendar.ical.CalendarUtils;
import app.eventform.RepetitionCard;
import app.eventform.SettingsModel;
import app.neo.util.TimetableUtils;
import app.ui.EventFormBinding;
import app.ui.view.ColorPalette;
import app.widget.util.AppUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.ixlerex.neo.MainActivity;
import com.ixlerex.neo.R;
import com.ixlerex.neo.database.Event;
import com.ixlerex.neo.extensions.ExtensionsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import androidx.viewpager.widget.ViewPager;
import app.timetable2.CellLayout;
import app.timetable2.EventBlock;
import app.timetable2.TimetableWeekFragment;
import com.ixlerex.neo.timetable.WeekViewTest;

/**
 * The lesson editor as MainActivity opens it: the events list's add button starts NewEventActivity,
 * whose form and repetition cards are filled by clicks and saved through the options menu.
 */
@RunWith(RobolectricTestRunner.class)
public class NewEventActivityTest {

    @Test
    public void newLessonWithTwoRepetitionsIsSaved() {
        // A new editor starts with one repetition card, so repetitionCards.get(0) exists before
        // any card is added.
        NewEventActivity editor = openNewEvent();
        EventFormBinding form = form(editor);
        form.atvTitle.setText("Maths");
        form.atvTeacher.setText("Mr Brown");
        form.atvLocation.setText("Room 12");
        // The colour popup: the fourth palette colour.
        form.containerColor.performClick();
        // The palette popup's content view holds the swatches in palette order, so child 3 is the
        // colour later checked as ColorPalette.palette[3].
        ViewGroup palette = (ViewGroup) editor.colorPopup.popupWindow.getContentView();
        palette.getChildAt(3).performClick();

        // First card: Monday 10:00 to 10:45; second card: Thursday 13:00 to 14:30.
        fillCard(editor.repetitionCards.get(0), 1, 10, 0, 10, 45);
        // The add button appends a second card, and the size check guards the index used next.
        form.tvBtnAddRepetition.performClick();
        assertEquals(2, editor.repetitionCards.size());
        fillCard(editor.repetitionCards.get(1), 4, 13, 0, 14, 30);

        // Save finishes the editor once the lesson is accepted, so isFinishing shows that the save
        // went through.
        shadowOf(editor).clickMenuItem(R.id.action_save);
        idle();
        assertTrue(editor.isFinishing());

        List<Event> lessons = lessons();
        assertEquals(2, lessons.size());
        // The two rows come back in no set order, so the Monday row is told apart by its rule.
        Event monday = lessons.get(0).getRrule().contains("BYDAY=MO") ? lessons.get(0) : lessons.get(1);
        Event thursday = monday == lessons.get(0) ? lessons.get(1) : lessons.get(0);
        for (Event lesson : lessons) {
            assertEquals("Maths", lesson.getTitle());
            // The teacher field is stored as the event's organizer.
            assertEquals("Mr Brown", lesson.getOrganizer());
            assertEquals("Room 12", lesson.getEventLocation());
            assertEquals(Integer.valueOf(ColorPalette.palette[3]), lesson.getBackgroundColor());
        }
        // 10:00–10:45 is minutes 600–645 of the day and 13:00–14:30 is 780–870; weekday 1 is
        // Monday and 4 is Thursday as fillCard numbers them.
        assertWeekly(monday, "MO", 1, 600, 645);
        assertWeekly(thursday, "TH", 4, 780, 870);

        // The week view shows both in their cells: this week or, for a day already past, the next.
        MainActivity main = WeekViewTest.startMain();
        ViewPager pager = ((TimetableWeekFragment) main.getSupportFragmentManager().findFragmentById(R.id.container)).getBinding().viewpager;
        java.util.Set<String> shown = new java.util.TreeSet<>();
        // Week 0 is the page shown first and week 1 is the page after it. The set keeps each block
        // once as its title plus its start and end minutes, so a lesson shown in both weeks counts
        // once.
        for (int week = 0; week < 2; week++) {
            pager.setCurrentItem(pager.getCurrentItem() + week);
            idle();
            for (CellLayout cell : WeekViewTest.shownPage(pager).data.blocks) {
                for (EventBlock block : cell.elements) {
                    shown.add(block.title + " " + block.start.minutes() + "-" + block.end.minutes());
                }
            }
        }
        assertEquals(new java.util.TreeSet<>(java.util.Arrays.asList("Maths 600-645", "Maths 780-870")), shown);
    }

    @Test
    public void editingOneFieldUpdatesTheSameLesson() {
        // saveLesson leaves exactly one lesson stored, and reopening it must load the stored title
        // into the form.
        long rowId = saveLesson("Art");
        NewEventActivity editor = openExisting(rowId);
        EventFormBinding form = form(editor);
        assertEquals("Art", form.atvTitle.getText().toString());
        form.atvLocation.setText("Room 3");
        shadowOf(editor).clickMenuItem(R.id.action_save);
        idle();

        List<Event> lessons = lessons();
        // One row with the original row id means the edit updated that row rather than adding
        // another.
        assertEquals(1, lessons.size());
        assertEquals(Long.valueOf(rowId), lessons.get(0).getEventRowId());
        assertEquals("Art", lessons.get(0).getTitle());
        assertEquals("Room 3", lessons.get(0).getEventLocation());
    }

    @Test
    public void emptyTitleIsRefusedAndNothingIsSaved() {
        NewEventActivity editor = openNewEvent();
        // No title has been typed, so save must show the missing-title dialog and keep the editor
        // open.
        shadowOf(editor).clickMenuItem(R.id.action_save);
        idle();
        assertTrue(shows(ShadowDialog.getLatestDialog(), editor.getString(R.string.event_title_missing)));
        assertFalse(editor.isFinishing());
        assertTrue(lessons().isEmpty());
    }

    @Test
    public void deleteRemovesTheLesson() {
        long rowId = saveLesson("History");
        NewEventActivity editor = openExisting(rowId);
        // Delete asks first; only the confirmation's positive button removes the lesson and closes
        // the editor.
        shadowOf(editor).clickMenuItem(R.id.action_delete);
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(shows(confirm, editor.getString(R.string.delete_event_warning)));
        DialogActionExtKt.getActionButton((MaterialDialog) confirm, WhichButton.POSITIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());
        assertTrue(lessons().isEmpty());
    }

    @Test
    public void leavingWithUnsavedChangesAsksFirst() {
        NewEventActivity untouched = openNewEvent();
        // With nothing changed, back closes the editor at once, with no dialog.
        untouched.onBackPressed();
        assertTrue(untouched.isFinishing());

        NewEventActivity editor = openNewEvent();
        form(editor).atvTitle.setText("Music");
        editor.onBackPressed();
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(shows(ask, editor.getString(R.string.discard_changes_warning)));
        assertFalse(editor.isFinishing());
        // Discard leaves without saving.
        DialogActionExtKt.getActionButton((MaterialDialog) ask, WhichButton.NEGATIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());
        assertTrue(lessons().isEmpty());
    }

    @Test
    public void starredColourModesStayLockedUntilTheColourPackageIsOwned() {
        NewEventActivity editor = openNewEvent();
        form(editor).ivOverflowColor.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView borderOnly = menu.getContentView().findViewById(R.id.tv_border_only);
        // A locked mode's label ends with a star.
        assertTrue(borderOnly.getText().toString().endsWith("★"));
        menu.getContentView().findViewById(R.id.row_border_only).performClick();
        idle();
        // Tapping a locked mode leaves the model's background mode unset and offers the colour
        // package instead.
        assertNull(editor.eventModel.backgroundMode);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(shows(offer, editor.getString(R.string.feature_needs_color_package)));
        DialogActionExtKt.getActionButton((MaterialDialog) offer, WhichButton.POSITIVE).performClick();
        Intent extensions = shadowOf(editor).getNextStartedActivity();
        assertEquals(ExtensionsActivity.class.getName(), extensions.getComponent().getClassName());
        // Because the extra defaults to 0 in this check, an unset extra cannot pass for the 1 the
        // offer sends.
        assertEquals(1, extensions.getIntExtra("EXTRA_EXTENSION", 0));

        // Paid (set here by the test alone): the same row switches the mode on.
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the next tap on the overflow button already sees the
        // package as owned.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("color_package", true).commit();
        form(editor).ivOverflowColor.performClick();
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.row_no_background).performClick();
        // Once the package is owned, the row sets backgroundMode directly, here to 2, with no
        // offer dialog.
        assertEquals(Integer.valueOf(2), editor.eventModel.backgroundMode);
    }

    @Test
    public void unsavedEditsSurviveRecreation() {
        org.robolectric.android.controller.ActivityController<NewEventActivity> controller = openNewEventController();
        NewEventActivity editor = controller.get();
        form(editor).atvTitle.setText("Biology");
        form(editor).tvBtnAddRepetition.performClick();
        // recreate() tears the activity down and builds a new one from its saved state;
        // controller.get() then returns the new instance.
        controller.recreate();
        idle();
        NewEventActivity recreated = controller.get();
        assertEquals("Biology", form(recreated).atvTitle.getText().toString());
        // The second card, added before recreation, is restored together with the first.
        assertEquals(2, recreated.repetitionCards.size());
        // Still counted as unsaved: leaving asks.
        recreated.onBackPressed();
        idle();
        assertTrue(shows(ShadowDialog.getLatestDialog(), recreated.getString(R.string.discard_changes_warning)));
        assertFalse(recreated.isFinishing());
    }

    @Test
    public void editingOneAppointmentTakesItOutOfTheSeries() {
        NewEventActivity editor = openNewEvent();
        form(editor).atvTitle.setText("Chemistry");
        fillCard(editor.repetitionCards.get(0), 1, 10, 0, 10, 45);
        shadowOf(editor).clickMenuItem(R.id.action_save);
        idle();
        // The series is the only lesson stored at this point.
        Event series = lessons().get(0);
        // The first Monday of the series, 10:00.
        java.util.Calendar monday = java.util.Calendar.getInstance();
        // Here dtstart holds epoch milliseconds as text. The loop steps a day at a time to the
        // first Monday on or after it, and the fields below then set 10:00:00.000 in the default
        // time zone.
        monday.setTimeInMillis(Long.parseLong(series.getDtstart()));
        while (monday.get(java.util.Calendar.DAY_OF_WEEK) != java.util.Calendar.MONDAY) {
            monday.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        monday.set(java.util.Calendar.HOUR_OF_DAY, 10);
        monday.set(java.util.Calendar.MINUTE, 0);
        monday.set(java.util.Calendar.SECOND, 0);
        monday.set(java.util.Calendar.MILLISECOND, 0);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // SELECTED_APPOINTMENT together with the occurrence start opens the editor for that one
        // date rather than for the whole series.
        main.openEventEditor(series.getEventRowId(), app.eventform.EditMode.SELECTED_APPOINTMENT, monday.getTimeInMillis());
        NewEventActivity single = Robolectric.buildActivity(NewEventActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        form(single).atvLocation.setText("Lab");
        shadowOf(single).clickMenuItem(R.id.action_save);
        idle();

        List<Event> lessons = lessons();
        // The edited occurrence is split off into a new row without a rule that holds the change
        // and the copied title. The series keeps its row id, has no location, and gains an exdate
        // for the date taken out.
        assertEquals(2, lessons.size());
        Event moved = lessons.get(0).getRrule() == null ? lessons.get(0) : lessons.get(1);
        Event rest = moved == lessons.get(0) ? lessons.get(1) : lessons.get(0);
        assertNull(moved.getRrule());
        assertEquals("Lab", moved.getEventLocation());
        assertEquals("Chemistry", moved.getTitle());
        assertEquals(series.getEventRowId(), rest.getEventRowId());
        assertNull(rest.getEventLocation());
        assertNotNull(rest.getExdate());
    }

    @Test
    public void aLessonOverSeveralDaysGetsItsEndTime() {
        NewEventActivity editor = openNewEvent();
        RepetitionCard card = editor.repetitionCards.get(0);
        // The start button opens a popup, and its multiple-days row switches the card to a lesson
        // over several days, setting firstDay to 2.
        card.mBinding.btnTimeStart.performClick();
        card.getPopupWindow().getContentView().findViewById(R.id.row_multiple_days_long).performClick();
        assertEquals(2, card.getModel().firstDay);
        card.mBinding.btnTimeEndMultipleDays.performClick();
        setTime(11, 15);
        // 11:15 is 11 × 60 + 15 = 675 minutes, and the end button shows the model's own formatting
        // of that time.
        assertEquals(11 * 60 + 15, card.getModel().endTime.toMinutes());
        assertEquals(card.getModel().endTime.format(editor), card.mBinding.btnTimeEndMultipleDays.getText().toString());
    }

    @Test
    public void removingARepetitionDeletesItsLessonOnSave() {
        NewEventActivity editor = openNewEvent();
        form(editor).atvTitle.setText("Physics");
        fillCard(editor.repetitionCards.get(0), 1, 10, 0, 10, 45);
        form(editor).tvBtnAddRepetition.performClick();
        // Weekday 3 is Wednesday as fillCard numbers it; the two cards are saved as two rows.
        fillCard(editor.repetitionCards.get(1), 3, 12, 0, 12, 45);
        shadowOf(editor).clickMenuItem(R.id.action_save);
        idle();
        assertEquals(2, lessons().size());

        // Opening either row loads both cards of the lesson.
        NewEventActivity reopened = openExisting(lessons().get(0).getEventRowId());
        assertEquals(2, reopened.repetitionCards.size());
        // columnCount holds the card's weekday, so 3 marks the Wednesday card whichever order the
        // cards load in.
        RepetitionCard wednesday = reopened.repetitionCards.get(0).getModel().columnCount == 3
                ? reopened.repetitionCards.get(0) : reopened.repetitionCards.get(1);
        // "Delete" of the card's menu (the menu the card's overflow button shows).
        androidx.appcompat.widget.PopupMenu menu = new androidx.appcompat.widget.PopupMenu(reopened, wednesday.mBinding.ivCardOverflowMenu);
        menu.inflate(R.menu.repetition_card_context);
        new app.eventform.RepetitionMenuListener(wednesday).onMenuItemClick(menu.getMenu().findItem(R.id.delete));
        assertEquals(1, reopened.repetitionCards.size());
        shadowOf(reopened).clickMenuItem(R.id.action_save);
        idle();

        // Saving after the removal deletes the Wednesday row and leaves only the Monday lesson
        // with its times.
        List<Event> lessons = lessons();
        assertEquals(1, lessons.size());
        assertWeekly(lessons.get(0), "MO", 1, 600, 645);
    }

    @Test
    public void pickingAKnownTitleOffersToCopyItsEntries() {
        // A first lesson with a teacher and a location supplies the title that the next editor
        // suggests.
        NewEventActivity first = openNewEvent();
        form(first).atvTitle.setText("Maths");
        form(first).atvTeacher.setText("Mr Brown");
        form(first).atvLocation.setText("Room 12");
        shadowOf(first).clickMenuItem(R.id.action_save);
        idle();

        NewEventActivity editor = openNewEvent();
        EventFormBinding form = form(editor);
        // The title field's suggestion is picked: the dropdown puts its text in and reports the click.
        assertEquals("Maths", form.atvTitle.getAdapter().getItem(0));
        form.atvTitle.setText("Maths");
        // The listener is called directly with position 0 and a null parent and view, as the
        // dropdown would report a click on its first item.
        form.atvTitle.getOnItemClickListener().onItemClick(null, null, 0, 0);
        idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(shows(offer, editor.getString(R.string.copy_all_entries_question)));
        DialogActionExtKt.getActionButton((MaterialDialog) offer, WhichButton.POSITIVE).performClick();
        idle();
        // Accepting the offer copies the first lesson's teacher and location into the form fields
        // and into the model.
        assertEquals("Mr Brown", form.atvTeacher.getText().toString());
        assertEquals("Room 12", form.atvLocation.getText().toString());
        assertEquals("Room 12", editor.eventModel.location);
    }

    @Test
    public void movingALessonToAnotherTimetableReplacesItsRow() {
        long rowId = saveLesson("Latin");
        String firstTimetable = lessons().get(0).getCalendarId();
        Context context = RuntimeEnvironment.getApplication();
        // A second timetable is created and stored so that the chip's menu offers it.
        app.calendar.db.Timetable other = app.adapters.ScheduleHelper.createTimetable(context, null, new ArrayList<>());
        CalendarUtils.createEventRepository(context, null).saveTimetables(java.util.Collections.singletonList(other), true);

        NewEventActivity editor = openExisting(rowId);
        pickTimetable(editor, other.displayName);
        shadowOf(editor).clickMenuItem(R.id.action_save);
        idle();

        List<Event> lessons = lessons();
        assertEquals(1, lessons.size());
        assertEquals(other.uid, lessons.get(0).getCalendarId());
        assertEquals("Latin", lessons.get(0).getTitle());
        // A new row id shows that the move removed the old row and inserted a new one in the other
        // timetable.
        assertFalse(Long.valueOf(rowId).equals(lessons.get(0).getEventRowId()));
        // Checks that the two timetables really differ, so the calendar id check above is
        // meaningful.
        assertFalse(firstTimetable.equals(other.uid));
    }

    @Test
    public void aNewLessonKeepsTheTimetablePickedBeforeTheScreenIsRecreated() {
        Context context = RuntimeEnvironment.getApplication();
        app.calendar.db.Timetable other = app.adapters.ScheduleHelper.createTimetable(context, null, new ArrayList<>());
        CalendarUtils.createEventRepository(context, null).saveTimetables(java.util.Collections.singletonList(other), true);
        org.robolectric.android.controller.ActivityController<NewEventActivity> controller = openNewEventController();
        form(controller.get()).atvTitle.setText("Music");
        pickTimetable(controller.get(), other.displayName);
        // The picked timetable and the title exist only in the unsaved editor, so the save works
        // only if they come through recreation.
        controller.recreate();
        idle();
        assertEquals(other.displayName, form(controller.get()).chipTimetable.getText().toString());
        shadowOf(controller.get()).clickMenuItem(R.id.action_save);
        idle();
        assertEquals(other.uid, lessons().get(0).getCalendarId());
    }

    // --- helpers ---

    /** The timetable chip's menu: the entry of the given timetable. */
    static void pickTimetable(NewEventActivity editor, String displayName) {
        // The chip opens a platform PopupMenu, which Robolectric records as the latest one.
        form(editor).chipTimetable.performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        android.view.MenuItem item = null;
        // Items are matched by title: with duplicate titles the last match is used, and with no
        // match item stays null.
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (displayName.equals(menu.getMenu().getItem(i).getTitle().toString())) {
                item = menu.getMenu().getItem(i);
            }
        }
        // The listener gets the item directly, as a tap on that menu entry would hand it over.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
        assertEquals(displayName, form(editor).chipTimetable.getText().toString());
    }

    /** A one-card lesson saved through the editor; its row id. */
    static long saveLesson(String title) {
        // The new editor's single default card is saved with only a title, giving one row; the
        // count check fails if any other lesson is already stored.
        NewEventActivity editor = openNewEvent();
        form(editor).atvTitle.setText(title);
        shadowOf(editor).clickMenuItem(R.id.action_save);
        idle();
        assertEquals(1, lessons().size());
        return lessons().get(0).getEventRowId();
    }

    /** The editor as the week's event popup opens it for a stored lesson. */
    static NewEventActivity openExisting(long rowId) {
        // A fresh MainActivity is set up on every call and serves only to produce the Intent for
        // the editor.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // A null edit mode and a time of 0 open the whole stored lesson rather than a single
        // occurrence.
        main.openEventEditor(rowId, null, 0L);
        Intent started = shadowOf(main).getNextStartedActivity();
        NewEventActivity editor = Robolectric.buildActivity(NewEventActivity.class, started).setup().get();
        idle();
        return editor;
    }

    /** Whether the dialog is showing with a text view that reads text. */
    static boolean shows(Dialog dialog, String text) {
        // A null or closed dialog gives false, and the text must equal some TextView's full text
        // exactly.
        return dialog != null && dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), text);
    }

    static boolean hasText(android.view.View view, String text) {
        // Searches depth first and stops at the first match; the visibility of the views is not
        // checked.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static NewEventActivity openNewEvent() {
        return openNewEventController().get();
    }

    static org.robolectric.android.controller.ActivityController<NewEventActivity> openNewEventController() {
        // Goes through the events tab's add button as a user does, and the assert fails if that
        // button starts any other activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.getBinding().bottomNavigation.setSelectedItemId(R.id.nav_events);
        idle();
        main.findViewById(R.id.fab_list).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(NewEventActivity.class.getName(), started.getComponent().getClassName());
        // The controller is returned, not the activity, so that tests can recreate the activity.
        org.robolectric.android.controller.ActivityController<NewEventActivity> editor = Robolectric.buildActivity(NewEventActivity.class, started).setup();
        idle();
        return editor;
    }

    public static EventFormBinding form(NewEventActivity editor) {
        // The form binding is the second element of the editor's binding pair.
        return (EventFormBinding) editor.binding.second;
    }

    /** Picks the weekday (0 Sunday … 6 Saturday) and the times as a user does on the card. */
    static void fillCard(RepetitionCard card, int weekday, int startHour, int startMinute, int endHour, int endMinute) {
        // The weekday spinner starts at the first day of the week, so positions are shifted by
        // (weekday − firstDay + 7) % 7. With firstDay 1, weekday 4 is position 3 and weekday 0 is
        // position 6; the + 7 keeps the result non-negative.
        int firstDay = TimetableUtils.getFirstBiweeklyDayOfWeek(card.getContext()).ordinal();
        card.mBinding.spinnerDayOfWeekWeekly.setSelection((weekday - firstDay + 7) % 7);
        idle();
        // Start: the time popup's "select time" row opens the picker.
        card.mBinding.btnTimeStart.performClick();
        PopupWindow popup = card.getPopupWindow();
        popup.getContentView().findViewById(R.id.row_select_time).performClick();
        setTime(startHour, startMinute);
        // The end button opens the time picker directly, with no popup in between.
        card.mBinding.btnTimeEnd.performClick();
        setTime(endHour, endMinute);
    }

    public static void setTime(int hour, int minute) {
        // The latest dialog must be the picker that the last click opened; updateTime followed by
        // the positive button sets the time as a user's confirmation does.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The lesson as the editor reads it back: its one weekly card. */
    static SettingsModel card(Event event) {
        // With no other rows to combine, the lesson's rule alone yields the card models, and a
        // single weekly row gives its card first.
        return CalendarUtils.combineCycleRepetitions(event, new ArrayList<>(),
                TimetableUtils.getFirstDayOfWeek2(RuntimeEnvironment.getApplication())).get(0);
    }

    static void assertWeekly(Event event, String byDay, int weekday, int startMinutes, int endMinutes) {
        assertTrue(event.getRrule(), event.getRrule().contains("BYDAY=" + byDay));
        SettingsModel card = card(event);
        // viewMode 0 and a columnCount equal to the weekday describe a weekly card on that day.
        assertEquals(0, card.viewMode);
        assertEquals(weekday, card.columnCount);
        assertEquals(startMinutes, card.startTime.toMinutes());
        assertEquals(endMinutes, card.endTime.toMinutes());
    }

    public static List<Event> lessons() {
        List<Event> result = new ArrayList<>();
        // Rows of event type 0 from the repository, leaving out those flagged deleted, so a
        // deleted lesson counts as gone even if its row remains.
        for (Event event : AppUtils.getRepository(RuntimeEnvironment.getApplication()).eventsOfType(0)) {
            if (!event.getDeleted()) {
                result.add(event);
            }
        }
        return result;
    }

    public static void idle() {
        // Runs the tasks due on the main looper so that posted work finishes before the next
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
