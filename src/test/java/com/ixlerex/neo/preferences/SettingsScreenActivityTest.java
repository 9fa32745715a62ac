/*
 * Drives the real main screen and the settings screens under Robolectric to check that changed
 * settings reach the rest of the app. Each test starts MainActivity; openHub then moves to the
 * management tab and follows the settings button's recorded intent into a SettingsActivity it
 * builds itself. openRow finds a row by the string resource held in its tag, clicks it, and builds
 * the SettingsScreenActivity that the click requested, returning the preference fragment in
 * R.id.content. shownWeek walks the view tree for WeekPageView pages and keeps the one whose time
 * range holds the current time. The main looper is idled after each navigation step so posted work
 * has run before views are read.
 */
package com.ixlerex.neo.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.PreferenceFragmentCompat;

import app.timetable2.CellLayout;
import app.timetable2.WeekPageView;

import com.ixlerex.neo.MainActivity;
import com.ixlerex.neo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenActivityTest {

    @Test
    public void visibleDaysAndFirstDayChangeTheWeekView() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the looper is idled.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Idling runs the work posted during startup; the week pages may not be in the view tree
        // before this.
        shadowOf(Looper.getMainLooper()).idle();
        List<CellLayout> days = shownWeek(main);
        assertEquals(7, days.size());

        SettingsActivity hub = openHub(main);
        PreferenceFragmentCompat general = openRow(hub, R.string.settings_group_general);
        ListPreference firstDay = general.findPreference("pref_first_day_of_week");
        // A user's pick is applied as the framework applies it: the change listener runs first and
        // may refuse the value, and setValue follows only when it returns true. Calling setValue
        // alone would store "7" without whatever the listener does; the assertions below expect
        // "7" to mean Calendar.SATURDAY.
        if (firstDay.callChangeListener("7")) {
            firstDay.setValue("7");
        }
        PreferenceFragmentCompat week = openRow(hub, R.string.settings_group_configure_weekview);
        MultiSelectListPreference visible = week.findPreference("pref_visible_days");
        // HashSet keeps no order, so the test expects the week view to order the five days itself,
        // starting from the first day chosen above: Saturday, Sunday, Monday, Tuesday, Wednesday.
        Set<String> saturdayToWednesday = new HashSet<>(Arrays.asList("7", "1", "2", "3", "4"));
        if (visible.callChangeListener(saturdayToWednesday)) {
            visible.setValues(saturdayToWednesday);
        }

        // Back on the week: it starts on Saturday and shows five days.
        controller.pause().resume();
        // The test relies on the pause/resume cycle above plus reselecting the week tab and idling
        // to get a week page built with the new settings.
        main.getBinding().bottomNavigation.setSelectedItemId(R.id.nav_week);
        shadowOf(Looper.getMainLooper()).idle();
        days = shownWeek(main);
        assertEquals(5, days.size());
        // CellLayout.index holds a Calendar day constant, so positions 0 and 4 are checked against
        // the two ends of the chosen range.
        assertEquals(Calendar.SATURDAY, days.get(0).index);
        assertEquals(Calendar.WEDNESDAY, days.get(4).index);
    }

    @Test
    public void licencesRowShowsTheBundledPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsActivity hub = openHub(main);
        // The licences row opens a dialog in place rather than another screen, which the last
        // assertion checks.
        row(hub, R.string.licenses).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        WebView page = dialog.findViewById(R.id.web_license);
        // The shadow records the URL given to loadUrl, here a page shipped in the app's assets.
        assertEquals("file:///android_asset/licenses.html", shadowOf(page).getLastLoadedUrl());
        // Asserts that no activity was started by the click.
        assertFalse(shadowOf(hub).getNextStartedActivity() != null);
    }

    /**
     * Robolectric only records a started intent; this builds the SettingsActivity from it so the
     * test has a live instance to click in.
     */
    private static SettingsActivity openHub(MainActivity main) {
        main.getBinding().bottomNavigation.setSelectedItemId(R.id.nav_management);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.fl_btn_settings).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // Checks the button's intent targets SettingsActivity before building from it;
        // getNextStartedActivity also removes the intent, so each call sees only the next one.
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
    }

    /**
     * Each child of the list container holds a click_container whose tag is the row title's string
     * resource id; the first row whose tag equals title is returned.
     */
    private static View row(SettingsActivity hub, int title) {
        LinearLayout rows = hub.findViewById(R.id.container_settings_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i).findViewById(R.id.click_container);
            if ((Integer) row.getTag() == title) {
                return row;
            }
        }
        // No row matched, so the message carries the resource id that was sought.
        throw new AssertionError("no row " + title);
    }

    /**
     * Clicking a row starts SettingsScreenActivity with an intent; the screen is built from that
     * intent and its hosted preference fragment is returned for findPreference calls.
     */
    private static PreferenceFragmentCompat openRow(SettingsActivity hub, int title) {
        row(hub, title).performClick();
        Intent started = shadowOf(hub).getNextStartedActivity();
        SettingsScreenActivity screen = Robolectric.buildActivity(SettingsScreenActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (PreferenceFragmentCompat) screen.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** The days of the week page on screen that holds today. */
    private static List<CellLayout> shownWeek(MainActivity main) {
        // More than one WeekPageView can be in the tree; the one whose inclusive fromTime..toTime
        // range holds the current time is taken, and its data.blocks are the day cells.
        List<WeekPageView> pages = new ArrayList<>();
        collect(main.getWindow().getDecorView(), pages);
        long now = System.currentTimeMillis();
        for (WeekPageView page : pages) {
            if (page.data.fromTime <= now && now <= page.data.toTime) {
                return page.data.blocks;
            }
        }
        throw new AssertionError("no week page with today among " + pages.size());
    }

    /**
     * Depth-first search; it stops descending at a WeekPageView, so pages nested inside one are
     * not collected.
     */
    private static void collect(View view, List<WeekPageView> pages) {
        if (view instanceof WeekPageView) {
            pages.add((WeekPageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), pages);
            }
        }
    }
}
