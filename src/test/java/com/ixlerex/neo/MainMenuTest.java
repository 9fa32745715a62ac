/*
 * Drives the main screen's toolbar under Robolectric through two flows. The first is the
 * quick-select item: without the feature_package preference it starts the extensions screen, and
 * with it the item lists stored templates that switch timetable visibility. The second is the
 * Today item, whose seventeenth tap in a row opens a debug dialog. Each test seeds the database,
 * then starts the main activity through WeekViewTest.startMain, and every tap goes through click,
 * which idles the main looper so posted work has run before the next assertion. The test writes
 * the feature flag to default shared preferences itself, and the menu must be invalidated before
 * the change shows.
 */
package com.ixlerex.neo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.preference.PreferenceFragmentCompat;
import androidx.room.util.DBUtil;

import app.calendar.db.BatchWriter;
import app.calendar.db.EventCursorReader;
import app.calendar.db.EventEntityDao;
import app.calendar.db.Timetable;
import app.calendar.db.TimetableQuickSelectTemplate;
import app.calendar.db.TimetableTemplateDeleteDao;
import app.calendar.ical.CalendarUtils;
import app.events.EventsFragment;
import app.widget.util.AppUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.afollestad.materialdialogs.internal.list.PlainListDialogAdapter;
import com.ixlerex.neo.database.AppDatabase;
import com.ixlerex.neo.extensions.ExtensionsActivity;
import com.ixlerex.neo.preferences.SettingsDebugActivity;
import com.ixlerex.neo.timetable.WeekViewTest;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 28 and 30: the quick-select templates and the debug menu of the main screen's toolbar. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * The application Robolectric creates for each test, used for every database and preference
     * write so they land in the same application the activity is started in.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void quickSelectStaysLockedWithoutTheFeaturePackageAndThenShowsATemplatesTimetables() {
        // A weekly lesson starting now, so the main screen opens with something scheduled.
        WeekViewTest.saveLesson(context, "Math", System.currentTimeMillis(), "FREQ=WEEKLY");
        EventEntityDao timetables = (EventEntityDao) AppDatabase.Companion.getInstance(context).timetableDao();
        // A second timetable, so the template's effect can be seen on a timetable it does not
        // name.
        Timetable other = new Timetable("timetable-other", "Europe/Berlin", "Timetable 2", 0xFF4CAF50, false, true, true, null, null, 1, false, false, false, false, null, null, null, null, null, false, null, false, null, null, null, null, false, false, null, false, null, null, null, null, null, false, false, null, null, null, null, null, null, null, false, false, null, null, null);
        // Written in a blocking call on the DAO's own database, so the row exists before the
        // activity starts.
        DBUtil.performBlocking(timetables.database, false, true, new BatchWriter(timetables, Arrays.asList(other), 0));
        TimetableTemplateDeleteDao templates = (TimetableTemplateDeleteDao) AppUtils.getDao(context);
        // The template names only WeekViewTest.UID, under the title the submenu is expected to
        // show.
        DBUtil.performBlocking(templates.database, false, true, connection -> {
            templates.insertAdapter.insert(connection, Arrays.asList(new TimetableQuickSelectTemplate(null, WeekViewTest.UID, "Only one")));
            return Unit.INSTANCE;
        });

        MainActivity activity = WeekViewTest.startMain();
        Menu menu = activity.getBinding().toolbar.getMenu();
        MenuItem quickSelect = menu.findItem(R.id.action_quick_select);
        // Without the preference the item is a plain entry with no submenu of templates.
        assertFalse(quickSelect.hasSubMenu());
        // Tapping it offers the extension instead: the next started activity must be
        // ExtensionsActivity with the extension extra set to 2.
        click(menu, quickSelect);
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExtensionsActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals(2, offer.getIntExtra("EXTRA_EXTENSION", -1));

        // Bought (set here, by the test alone): the menu lists the template.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("feature_package", true).commit();
        // Invalidating the menu and idling the looper rebuilds it with the new preference value,
        // which is why the menu and the item are looked up again below rather than reused.
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        menu = activity.getBinding().toolbar.getMenu();
        quickSelect = menu.findItem(R.id.action_quick_select);
        assertTrue(quickSelect.hasSubMenu());
        MenuItem entry = quickSelect.getSubMenu().getItem(0);
        assertEquals("Only one", entry.getTitle().toString());
        // Unchecked before it is applied; the last assertion expects it checked afterwards.
        assertFalse(entry.isChecked());

        click(menu, entry);
        shadowOf(Looper.getMainLooper()).idle();
        // Every stored timetable must be visible exactly when its uid is the template's one; the
        // uid is passed as the failure message so a failure names the timetable that broke the
        // rule.
        for (Object row : CalendarUtils.createEventRepository(context, null).getTimetables()) {
            Timetable timetable = (Timetable) row;
            assertEquals(timetable.uid, WeekViewTest.UID.equals(timetable.uid), timetable.visible);
        }
        // Read from a freshly fetched menu, so the check mark reflects the state after the
        // template was applied.
        assertTrue(activity.getBinding().toolbar.getMenu().findItem(R.id.action_quick_select).getSubMenu().getItem(0).isChecked());
    }

    @Test
    public void seventeenTapsOnTodayOpenTheDebugMenu() {
        WeekViewTest.saveLesson(context, "Math", System.currentTimeMillis(), "FREQ=WEEKLY");
        MainActivity activity = WeekViewTest.startMain();
        Menu menu = activity.getBinding().toolbar.getMenu();
        MenuItem today = menu.findItem(R.id.action_today);
        // Sixteen taps stay below the threshold: no MaterialDialog may be showing yet, and the
        // seventeenth tap opens it.
        for (int i = 0; i < 16; i++) {
            click(menu, today);
        }
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        click(menu, today);
        MaterialDialog debug = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(debug.isShowing());

        // An entry is taken with the dialog's button.
        ((PlainListDialogAdapter) DialogListExtKt.getListAdapter(debug)).itemClicked(0);
        // Choosing list item 0 and confirming with the positive button puts the events screen in
        // the container and sets the activity title.
        DialogActionExtKt.getActionButton(debug, WhichButton.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EventsFragment);
        assertEquals("Events", activity.getTitle().toString());

        // One tap plus sixteen more make seventeen again, so the dialog opens a second time after
        // the first choice.
        click(menu, today);
        for (int i = 0; i < 16; i++) {
            click(menu, today);
        }
        debug = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((PlainListDialogAdapter) DialogListExtKt.getListAdapter(debug)).itemClicked(1);
        DialogActionExtKt.getActionButton(debug, WhichButton.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reads every row not marked deleted; the assertion passes only when list item 1 has
        // cleared them all, and prints what remained otherwise.
        List<?> left = (List<?>) DBUtil.performBlocking(AppDatabase.Companion.getInstance(context), true, false,
                new EventCursorReader("SELECT * FROM events WHERE deleted = 0", 6));
        assertTrue(left.toString(), left.isEmpty());

        // "Settings" opens the debug settings, whose rating item shows the rating prompt.
        for (int i = 0; i < 17; i++) {
            click(menu, today);
        }
        // The neutral button starts SettingsDebugActivity; Robolectric only records started
        // activities, so the test builds it itself from the recorded intent.
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.NEUTRAL).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsDebugActivity.class.getName(), open.getComponent().getClassName());
        SettingsDebugActivity settings = Robolectric.buildActivity(SettingsDebugActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.content)).findPreference("open_rating_dialog").performClick();
        // The rating preference's click shows a dialog whose title must equal the rate_app_title
        // string.
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = ShadowDialog.getLatestDialog().findViewById(com.afollestad.materialdialogs.R.id.md_text_title);
        assertEquals(settings.getString(R.string.rate_app_title), title.getText().toString());
    }

    /**
     * Runs the item's action as a tap on the menu would, then idles the main looper so whatever
     * the action posted has finished before the caller asserts.
     */
    private static void click(Menu menu, MenuItem item) {
        ((MenuBuilder) menu).performItemAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
