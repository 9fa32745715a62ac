/*
 * Robolectric tests that open a widget's config screen through the open helper, then drive its
 * preference fragment, its dialogs and its done menu item. The open helper places a new widget,
 * keeps its id in the shared id field and launches the config activity with the configure intent,
 * so each per-widget preference file must be read after the open call it belongs to. Checks run on
 * the preferences, the dialogs, the started intents and the activity result, mostly after the main
 * looper has been idled so that posted work has run.
 */
package com.ixlerex.neo.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.preference.MultiSelectListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.ixlerex.neo.R;
import com.ixlerex.neo.widgets.exercisesexams.ExercisesExamsWidgetConfigActivity;
import com.ixlerex.neo.widgets.exercisesexams.ExercisesExamsWidgetProvider;
import com.ixlerex.neo.widgets.nextevents.EventsWidgetBackgroundService;
import com.ixlerex.neo.widgets.nextevents.EventsWidgetConfigActivity;
import com.ixlerex.neo.widgets.nextevents.EventsWidgetProvider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Rules of the widgets' config screen: the widget colours need the colours package, the clock
 * widgets wait for battery optimisation to be turned off, and a choice of some timetables is kept
 * while a choice of all is not stored.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetConfigRulesTest {

    /**
     * The Robolectric application that every helper, preference lookup and shadow in these tests
     * works against.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The id of the widget placed by the latest open call; the per-widget file "widget_prefs_" +
     * id refers to that screen only.
     */
    private int id;

    /**
     * Runs without the "color_package" flag that the third test sets, so both colour switches and
     * the timetable choice stay locked.
     */
    @Test
    public void widgetColoursStayLockedWithoutTheColoursPackage() {
        ActivityController<ExercisesExamsWidgetConfigActivity> controller = open(ExercisesExamsWidgetConfigActivity.class, ExercisesExamsWidgetProvider.class);
        PreferenceFragmentCompat fragment = fragment(controller.get());
        // Read only to prove that clicking the switches writes no true value into this widget's
        // own preferences.
        SharedPreferences prefs = app.getSharedPreferences("widget_prefs_" + id, Context.MODE_PRIVATE);
        // Shown with Play services: the dark colour and the timetables, whose choice is locked too.
        MultiSelectListPreference timetables = fragment.findPreference("widget_pref_selected_timetables");
        assertTrue(timetables.isVisible() && fragment.findPreference("widget_pref_dark_color").isVisible());
        // callChangeListener returning false means the listener vetoes the change, so choosing
        // just the one timetable is refused here.
        assertFalse(timetables.callChangeListener(Collections.singleton(WidgetLessons.UID)));
        // Each round opens its own dialog, so getLatestDialog always returns the dialog of the
        // click just made.
        for (String key : new String[] {"widget_pref_dark_color", "widget_pref_transparent_background"}) {
            SwitchPreferenceCompat colour = fragment.findPreference(key);
            // The click goes through the switch's change listener; refusing it is what keeps the
            // switch unchecked.
            colour.performClick();
            // Idling the main looper runs posted work, such as showing the dialog, before the
            // checks below.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(colour.isChecked());
            // With default false, this passes whether nothing or false was stored; it fails only
            // if true was written.
            assertFalse(prefs.getBoolean(key, false));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            TextView message = dialog.findViewById(com.afollestad.materialdialogs.R.id.md_text_message);
            // The message must contain the lower-cased package name, so a name in its original
            // case alone would not match.
            assertTrue(message.getText().toString().contains(app.getString(R.string.colors_package).toLowerCase()));
            // "More info" leads to the extensions.
            DialogActionExtKt.getActionButton((MaterialDialog) dialog, WhichButton.POSITIVE).performClick();
            // getNextStartedActivity removes the intent from the queue, so the second round sees
            // only the start made by its own button.
            Intent more = shadowOf(app).getNextStartedActivity();
            assertEquals("com.ixlerex.neo.extensions.ExtensionsActivity", more.getComponent().getClassName());
            // A default of 0 makes a missing extra fail the check instead of passing silently.
            assertEquals(1, more.getIntExtra("EXTRA_EXTENSION", 0));
        }
    }

    /**
     * Walks the dialog, the settings and back, then repeats with the countdown switched off on a
     * second widget.
     */
    @Test
    public void countdownWidgetWaitsUntilBatteryOptimisationIsOff() {
        // The same intent builds the service and goes to onBind, so the registered binder belongs
        // to a created service.
        Intent keepAlive = new Intent(app, EventsWidgetBackgroundService.class);
        // Registers that binder for bindService, so a bind made while the config screen runs
        // connects to this service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, EventsWidgetBackgroundService.class),
                Robolectric.buildService(EventsWidgetBackgroundService.class, keepAlive).create().get().onBind(keepAlive));
        ActivityController<EventsWidgetConfigActivity> controller = open(EventsWidgetConfigActivity.class, EventsWidgetProvider.class);
        EventsWidgetConfigActivity config = controller.get();
        ShadowActivity shadow = shadowOf(config);
        // With the remaining-time switch at its default and optimisation still on in the
        // PowerManager shadow, done leaves the screen open and the result cancelled.
        shadow.clickMenuItem(R.id.action_done);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(config.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());

        // The positive button of the dialog starts the battery-optimisation settings for a result.
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, settings.intent.getAction());
        // Back from the settings with optimisation still on: the dialog asks again.
        shadow.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        // The cancelled result with optimisation still on keeps the screen open.
        assertFalse(config.isFinishing());
        // Now the PowerManager shadow reports the app as ignoring optimisation; the same cancelled
        // result then finishes with RESULT_OK, so the screen reads the power state, not the result
        // code.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        shadow.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(config.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());

        // Without the countdown an events widget needs no keep-alive and skips the question.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), false);
        // A second open places a new widget with its own id and preferences, separate from the
        // first.
        ActivityController<EventsWidgetConfigActivity> second = open(EventsWidgetConfigActivity.class, EventsWidgetProvider.class);
        // The click flips the remaining-time switch from its default.
        fragment(second.get()).<SwitchPreferenceCompat>findPreference("widget_pref_show_remaining_time").performClick();
        shadowOf(second.get()).clickMenuItem(R.id.action_done);
        // Done finishes at once, even though optimisation was set back on above.
        assertTrue(second.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(second.get()).getResultCode());
    }

    /**
     * Stores a chosen subset, then the full set, each on its own widget, and checks what each
     * widget's file holds.
     */
    @Test
    public void someTimetablesStayChosenAndAllTimetablesAreNotStored() {
        // Saves a lesson, and with it the timetable, so the timetable list has entries to choose
        // from.
        WidgetLessons.saveLesson(app, "math", "Math", null, System.currentTimeMillis());
        // Sets the colours-package flag in the app's default preferences; without it the choice is
        // vetoed, as in the first test.
        app.getSharedPreferences("com.ixlerex.neo_preferences", Context.MODE_PRIVATE).edit().putBoolean("color_package", true).commit();

        ActivityController<ExercisesExamsWidgetConfigActivity> controller = open(ExercisesExamsWidgetConfigActivity.class, ExercisesExamsWidgetProvider.class);
        MultiSelectListPreference timetables = fragment(controller.get()).findPreference("widget_pref_selected_timetables");
        // More than one entry makes the single timetable a proper subset; with one entry, this
        // choice would already be all of them.
        assertTrue(timetables.getEntryValues().length > 1);
        choose(timetables, Collections.singleton(WidgetLessons.UID));
        shadowOf(controller.get()).clickMenuItem(R.id.action_done);
        // The set is read only after pause, stop and destroy, so the check holds whichever of
        // those steps writes it.
        controller.pause().stop().destroy();
        SharedPreferences prefs = app.getSharedPreferences("widget_prefs_" + id, Context.MODE_PRIVATE);
        // A proper subset is stored as the same one-element set.
        assertEquals(Collections.singleton(WidgetLessons.UID), prefs.getStringSet("widget_pref_selected_timetables", null));

        // open replaces id, so the preferences below belong to this new widget.
        controller = open(ExercisesExamsWidgetConfigActivity.class, ExercisesExamsWidgetProvider.class);
        timetables = fragment(controller.get()).findPreference("widget_pref_selected_timetables");
        // Collects every entry value, which is the choice of all timetables.
        Set<String> all = new HashSet<>();
        for (CharSequence uid : timetables.getEntryValues()) {
            all.add(uid.toString());
        }
        choose(timetables, all);
        shadowOf(controller.get()).clickMenuItem(R.id.action_done);
        controller.pause().stop().destroy();
        prefs = app.getSharedPreferences("widget_prefs_" + id, Context.MODE_PRIVATE);
        // Choosing every timetable leaves the key absent, so the null default comes back rather
        // than a full set.
        assertNull(prefs.getStringSet("widget_pref_selected_timetables", null));
    }

    /** As the preference's dialog does on OK. */
    private static void choose(MultiSelectListPreference preference, Set<String> values) {
        // Values are set only when the listener accepts; a vetoed choice leaves the preference
        // unchanged.
        if (preference.callChangeListener(values)) {
            preference.setValues(values);
        }
    }

    /** Places a widget of the provider as a launcher does, then opens its config screen. */
    private <T extends Activity> ActivityController<T> open(Class<T> type, Class<? extends AppWidgetProvider> provider) {
        // Each call creates a new widget and overwrites the id field with its id.
        id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(provider, R.layout.widget_list);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // setup drives the activity through create, start, postCreate, resume and visible, so the
        // fragment and the menu exist.
        return Robolectric.buildActivity(type, configure).setup();
    }

    private static PreferenceFragmentCompat fragment(Activity activity) {
        // The fragment is found in the content container; the casts fail if the activity is not a
        // FragmentActivity or the fragment is not a preference fragment.
        return (PreferenceFragmentCompat) ((androidx.fragment.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentById(R.id.content);
    }
}
