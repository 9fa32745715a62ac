/*
 * Robolectric tests of the timetable list screen, TimetablesActivity, opened from MainActivity's
 * management tab. They cover creating, editing, hiding, making standard and deleting a timetable,
 * the free-timetable limit and the feature package that lifts it, and writing a week picture as
 * JPEG. The static helpers drive the screen as a user would and are shared with ImportExportTest.
 * openFromMain reaches the activity, idle drains the main looper, and layout gives the
 * RecyclerView a fixed 1080 by 8000 size so rows get views. row, tap, menu, popup and the dialog
 * helpers then act on what is shown. Stored state is read through new repositories from
 * CalendarUtils.
 */
package com.ixlerex.neo.timetables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import app.calendar.db.Timetable;
import app.calendar.ical.CalendarUtils;
import app.timetable.sync.TimetableSyncManager;
import app.timetable3.ColorClickListener;
import app.timetable3.TimetableItemClickListener;
import app.timetable3.TimetableMenuListener;
import app.timetable3.TimetablesAdapter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.ixlerex.neo.MainActivity;
import com.ixlerex.neo.R;
import com.ixlerex.neo.timetable.WeekViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimetablesActivityTest {

    /** The management tab's timetables row opens the list, as a user taps it. */
    public static TimetablesActivity openFromMain() {
        // setup() takes MainActivity through its start-up lifecycle; the idle runs the work it
        // posts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Selecting the tab item runs the same listener a tap would; the idle lets the tab's
        // content come up before its button is looked up.
        main.getBinding().bottomNavigation.setSelectedItemId(R.id.nav_management);
        idle();
        main.findViewById(R.id.fl_btn_timetables).performClick();
        // The click only records the intent and Robolectric does not start the activity, so it is
        // built from that intent next.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(TimetablesActivity.class.getName(), started.getComponent().getClassName());
        TimetablesActivity activity = Robolectric.buildActivity(TimetablesActivity.class, started).setup().get();
        idle();
        // Lays out the list so its rows have views before any helper looks for them.
        layout(activity);
        return activity;
    }

    /** Runs what the main thread has queued, the list's delayed updates (500 ms) among it. */
    public static void idle() {
        // Moving the looper's clock one second ahead runs tasks delayed up to then, which covers
        // the list's 500 ms updates.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    public static void layout(TimetablesActivity activity) {
        RecyclerView list = activity.recyclerView;
        // A fixed 1080 by 8000 pixels, tall enough that the layout manager binds views for the
        // rows these tests use.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
    }

    public static List<Timetable> stored(android.content.Context activity) {
        // A new repository on each call, so the list comes from storage and not from the
        // activity's copy.
        return CalendarUtils.createEventRepository(activity, null).getAllTimetables();
    }

    public static Timetable named(TimetablesActivity activity, String name) {
        for (Timetable t : stored(activity)) {
            // The first stored timetable with that display name is returned, or null when none has
            // it.
            if (name.equals(t.displayName)) return t;
        }
        return null;
    }

    public static View row(TimetablesActivity activity, String uid) {
        // Lays out again first, so rows added since the last layout have views; findViewByPosition
        // returns null for a row that is not laid out.
        layout(activity);
        for (int i = 0; i < activity.timetables.size(); i++) {
            if (activity.timetables.get(i).uid.equals(uid)) {
                return activity.recyclerView.getLayoutManager().findViewByPosition(i);
            }
        }
        throw new AssertionError("no row for " + uid);
    }

    /** Taps a shown control of a timetable's row. */
    public static void tap(TimetablesActivity activity, String uid, int control) {
        View view = row(activity, uid).findViewById(control);
        // isShown requires the view and all its ancestors to be visible, so a hidden control fails
        // here instead of being clicked.
        assertTrue(view.isShown());
        view.performClick();
        idle();
    }

    /** Taps an item of the screen's options menu as inflated (sub-menu items included). */
    public static void menu(TimetablesActivity activity, int item) {
        assertTrue(activity.optionsMenu.findItem(item).isVisible());
        // performIdentifierAction returns true only when the item was handled; flag 0 asks for no
        // special behaviour.
        assertTrue(activity.optionsMenu.performIdentifierAction(item, 0));
        idle();
    }

    /** Taps the item of the popup menu shown last (a row's sync menu). */
    public static void popup(int item) {
        // The content view of the last popup is taken as a ListView of MenuItem rows.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getCount(); i++) {
            // Clicks each row whose item id matches, with a null view and i as both position and
            // id.
            if (((MenuItem) list.getItemAtPosition(i)).getItemId() == item) list.performItemClick(null, i, i);
        }
        idle();
    }

    public static MaterialDialog latestDialog() {
        // Cast to MaterialDialog, so a plain dialog shown last would fail here.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    public static void clickPositive() {
        DialogActionExtKt.getActionButton(latestDialog(), WhichButton.POSITIVE).performClick();
        idle();
    }

    @Test
    public void timetableIsCreatedEditedShownStandardAndDeleted() {
        TimetablesActivity activity = openFromMain();
        // Count before the test, for the create check and the final delete check.
        int before = stored(activity).size();

        // Create: the footer's button opens the form, the name is typed, Create saves it.
        activity.findViewById(R.id.btn_create_timetable).performClick();
        idle();
        ((EditText) latestDialog().findViewById(R.id.et_title)).setText("Physics");
        clickPositive();
        // named finds the stored "Physics" row; its position in the activity's list gives the
        // object the list shows.
        Timetable created = activity.timetables.get(indexOf(activity, named(activity, "Physics").uid));
        assertEquals(before + 1, stored(activity).size());
        // A new timetable is visible and is not the standard one.
        assertTrue(created.visible);
        assertFalse(created.defaultCalendar);

        // Rename and recolour through the row's tools menu.
        TimetablesAdapter adapter = adapterOf(activity);
        // The menu listener is built directly from the adapter, the timetable and 0, and gets a
        // RoboMenuItem with the action's id, in place of opening the row's popup.
        new TimetableMenuListener(adapter, created, 0).onMenuItemClick(new RoboMenuItem(R.id.action_edit));
        idle();
        MaterialDialog edit = latestDialog();
        EditText title = edit.findViewById(R.id.et_title);
        title.setText("Chemistry");
        View circle = edit.findViewById(R.id.color_circle);
        // The circle's click listener is read to reach its colour picker's popup once the click
        // has opened it.
        ColorClickListener colors = (ColorClickListener) shadowOf(circle).getOnClickListener();
        circle.performClick();
        // The old colour is read before a different one is picked.
        int oldColor = created.calendarColor;
        int pick = pickOtherColour((android.view.ViewGroup) colors.colorPicker.popupWindow.getContentView(), oldColor);
        clickPositive();
        // Reread through a new repository so the saved name and colour are checked.
        Timetable renamed = CalendarUtils.createEventRepository(activity, null).findTimetableByUid(created.uid);
        assertEquals("Chemistry", renamed.displayName);
        assertEquals(pick, (int) renamed.calendarColor);

        // Hide and show with the row's switch.
        Switch visible = row(activity, created.uid).findViewById(R.id.switch_timetable_visible);
        visible.performClick();
        idle();
        assertFalse(CalendarUtils.createEventRepository(activity, null).findTimetableByUid(created.uid).visible);
        // Looked up again after the first toggle, because row() lays the list out afresh and the
        // row's view can be another object.
        visible = row(activity, created.uid).findViewById(R.id.switch_timetable_visible);
        visible.performClick();
        idle();
        assertTrue(CalendarUtils.createEventRepository(activity, null).findTimetableByUid(created.uid).visible);

        // Make it the standard timetable: the only one.
        row(activity, created.uid).findViewById(R.id.tv_btn_timetable_standard).performClick();
        idle();
        for (Timetable t : stored(activity)) {
            // Each stored timetable is checked, with its name as the failure message:
            // defaultCalendar must be true for created and false for every other one.
            assertEquals(t.displayName, t.uid.equals(created.uid), t.defaultCalendar);
        }

        // Delete it after the warning.
        Timetable current = activity.timetables.get(indexOf(activity, created.uid));
        // The list entry is looked up again so it reflects the earlier changes before it is
        // deleted.
        new TimetableMenuListener(adapterOf(activity), current, 0).onMenuItemClick(new RoboMenuItem(R.id.action_delete_all));
        idle();
        // Positive confirms the delete warning.
        clickPositive();
        assertNull(CalendarUtils.createEventRepository(activity, null).findTimetableByUid(created.uid));
        // The count is back where it started.
        assertEquals(before, stored(activity).size());
    }

    public static int indexOf(TimetablesActivity activity, String uid) {
        for (int i = 0; i < activity.timetables.size(); i++) {
            if (activity.timetables.get(i).uid.equals(uid)) return i;
        }
        // -1 when the uid is not in the activity's list.
        return -1;
    }

    public static int pickOtherColour(android.view.ViewGroup grid, int oldColor) {
        int[] palette = app.ui.view.ColorPalette.palette;
        // Walks the grid's children by index against ColorPalette.palette and clicks the first
        // whose colour differs. For example, if palette[0] is the old colour, child 1 is clicked
        // and palette[1] is returned.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (palette[i] != oldColor) {
                grid.getChildAt(i).performClick();
                return palette[i];
            }
        }
        // Reached only when every child's colour equals the old one; nothing is clicked then.
        return -1;
    }

    /** The adapter behind the rows, as a shown row's overflow button holds it. */
    public static TimetablesAdapter adapterOf(TimetablesActivity activity) {
        // Uses the first laid-out row, so the list needs at least one row with a view.
        View row = activity.recyclerView.getChildAt(0);
        View overflow = row.findViewById(R.id.iv_card_overflow_menu);
        // The overflow button's click listener is a TimetableItemClickListener, whose adapter
        // field is returned.
        return ((TimetableItemClickListener) shadowOf(overflow).getOnClickListener()).adapter;
    }

    @Test
    public void freeLimitStopsANewTimetableUntilTheFeaturePackageIsBought() {
        TimetablesActivity activity = openFromMain();
        int enabled = 0;
        // Counts the stored timetables already enabled.
        for (Timetable t : stored(activity)) if (t.enabled) enabled++;
        // Seeds enabled timetables until the count reaches FREE_TIMETABLES_LIMIT; none are added
        // when it is already there.
        while (enabled < app.neo.util.TimetableUtils.FREE_TIMETABLES_LIMIT) {
            // seed with no titles saves an empty timetable.
            Timetable more = ImportExportTest.seed("More " + enabled);
            more.enabled = true;
            // Saved a second time, now with enabled set; seed already saved it once.
            CalendarUtils.createEventRepository(activity, null).saveTimetable(more);
            enabled++;
        }
        Timetable disabled = ImportExportTest.seed("Disabled");
        disabled.enabled = false;
        CalendarUtils.createEventRepository(activity, null).saveTimetable(disabled);
        // onCalendarChanged reloads the activity's list from storage before it is laid out.
        activity.onCalendarChanged();
        layout(activity);
        // A disabled row still shows its name, its disabled mark and its tools button.
        View disabledRow = row(activity, disabled.uid);
        assertTrue(disabledRow.findViewById(R.id.tv_title).isShown());
        assertTrue(disabledRow.findViewById(R.id.iv_disabled).isShown());
        assertTrue(disabledRow.findViewById(R.id.iv_card_overflow_menu).isShown());

        // At the limit the footer's button shows the limit message instead of the form.
        activity.findViewById(R.id.btn_create_timetable).performClick();
        idle();
        // No et_title field means the create form was not shown.
        assertNull(latestDialog().findViewById(R.id.et_title));
        assertTrue(ImportExportTest.texts(latestDialog().getView()).contains(activity.getString(R.string.max_timetables_reached)));
        // Enabling one more is refused the same way.
        Timetable row = activity.timetables.get(indexOf(activity, disabled.uid));
        // Enabling the disabled timetable through its tools menu while at the limit.
        new TimetableMenuListener(adapterOf(activity), row, 0).onMenuItemClick(new RoboMenuItem(R.id.action_enable));
        idle();
        // Reread from storage: the timetable must still be disabled.
        assertFalse(CalendarUtils.createEventRepository(activity, null).findTimetableByUid(disabled.uid).enabled);

        // Bought (set here, as only a test may): the form opens.
        prefs.PreferenceKeys.getPreferences(activity).edit().putBoolean("feature_package", true).commit();
        // Laid out again after the flag changes, before the footer button is clicked.
        layout(activity);
        activity.findViewById(R.id.btn_create_timetable).performClick();
        idle();
        // The create form's title field is there once the flag is set.
        assertTrue(latestDialog().findViewById(R.id.et_title) instanceof EditText);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void weekPictureIsWrittenAsJpeg() throws Exception {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        long weekStart = app.timetable.WeekLabel.startOfWeek(System.currentTimeMillis(), app.neo.util.TimetableUtils.getFirstDayOfWeek2(context));
        // 2 * 24 + 9 = 57 hours after the week's start, the third day at 9:00, saved under
        // WeekViewTest.UID.
        WeekViewTest.saveLesson(context, "Math", weekStart + java.util.concurrent.TimeUnit.HOURS.toMillis(2 * 24 + 9), "FREQ=WEEKLY");
        TimetablesActivity activity = openFromMain();
        // saveLesson stores its timetable under WeekViewTest.UID, which finds its row in the list.
        Timetable row = activity.timetables.get(indexOf(activity, WeekViewTest.UID));
        new TimetableMenuListener(adapterOf(activity), row, 0).onMenuItemClick(new RoboMenuItem(R.id.action_create_picture));
        idle();
        // The file name is the timetable's name "Timetable 1" from saveLesson plus ".jpg", in
        // ViewUtils.getOutputDir().
        java.io.File picture = new java.io.File(views.ViewUtils.getOutputDir(), "Timetable 1.jpg");
        assertTrue(picture.exists());
        android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        // inJustDecodeBounds reads only the header, filling outMimeType, outWidth and outHeight
        // without decoding pixels.
        bounds.inJustDecodeBounds = true;
        byte[] jpeg = java.nio.file.Files.readAllBytes(picture.toPath());
        android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, bounds);
        assertEquals("image/jpeg", bounds.outMimeType);
        assertEquals(1130, bounds.outWidth);
        assertEquals(1600, bounds.outHeight);
        // The week on a light background, the lesson in its timetable's colour.
        android.graphics.Bitmap week = android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // A pixel 10 in from the right and bottom edges must be bright, with luminance above 0.9.
        assertTrue(android.graphics.Color.luminance(week.getPixel(1120, 1590)) > 0.9f);
        int lessonPixels = 0;
        // Samples every fifth pixel each way: 226 columns by 320 rows, 72,320 samples.
        for (int x = 0; x < 1130; x += 5) {
            for (int y = 0; y < 1600; y += 5) {
                int pixel = week.getPixel(x, y);
                // A sample counts when the sum of its channel distances to 0x3F, 0x51 and 0xB5,
                // the timetable colour's components, is under 30, which allows for JPEG's lossy
                // changes.
                if (Math.abs(android.graphics.Color.red(pixel) - 0x3F) + Math.abs(android.graphics.Color.green(pixel) - 0x51) + Math.abs(android.graphics.Color.blue(pixel) - 0xB5) < 30) lessonPixels++;
            }
        }
        // More than 50 matching samples means the lesson's block was drawn.
        assertTrue(lessonPixels > 50);
        // The preview offers to send it.
        assertTrue(latestDialog().isShowing());
    }
}
