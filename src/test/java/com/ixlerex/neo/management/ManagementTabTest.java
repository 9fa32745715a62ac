/*
 * Drives the management tab of the main screen under Robolectric: it switches to the tab through
 * the bottom navigation, clicks each of its controls and inspects the intent that each click
 * starts. The three buttons must start their screens in a fixed order. The two mail rows start a
 * wrapper intent whose inner mail intent sits under EXTRA_INTENT, and only the problem report
 * carries an attachment. The rating row must open the store page and leave the rated flag set in
 * the app's preferences.
 */
package com.ixlerex.neo.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ixlerex.neo.MainActivity;
import com.ixlerex.neo.R;
import com.ixlerex.neo.extensions.ExtensionsActivity;
import com.ixlerex.neo.preferences.SettingsActivity;
import com.ixlerex.neo.timetable.WeekViewTest;
import com.ixlerex.neo.timetables.TimetablesActivity;

import prefs.PreferenceKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The management tab's buttons and rows. */
@RunWith(RobolectricTestRunner.class)
public class ManagementTabTest {

    @Test
    public void buttonsOpenTheirScreensAndTheRowsWriteMail() {
        // Gets a started MainActivity from the shared helper, so this test needs no setup of its
        // own.
        MainActivity activity = WeekViewTest.startMain();
        activity.getBinding().bottomNavigation.setSelectedItemId(R.id.nav_management);
        // Runs the pending work of the tab switch, so the container already holds the management
        // fragment when it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View tab = activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();

        // The two arrays run in parallel: the button at index i must start the screen at index i.
        int[] buttons = {R.id.fl_btn_timetables, R.id.fl_btn_settings, R.id.fl_btn_extensions};
        Class<?>[] screens = {TimetablesActivity.class, SettingsActivity.class, ExtensionsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // isShown needs the button and all of its parents visible, so it fails if the tab is
            // not really on screen.
            assertTrue(tab.findViewById(buttons[i]).isShown());
            tab.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the oldest start off the shadow's queue, so each click
            // is checked against the start it caused.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // Report a problem: a mail with the device information attached.
        tab.findViewWithTag(R.string.report_problem).performClick();
        // The started intent only wraps the mail; the mail itself is read from its EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The send intent must carry a selector with ACTION_SENDTO.
        assertEquals(Intent.ACTION_SENDTO, mail.getSelector().getAction());
        // The subject must start with the app name and then a space.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(activity.getString(R.string.app_name) + " "));
        // A non-null EXTRA_STREAM is the attached device information.
        assertNotNull(mail.getParcelableExtra(Intent.EXTRA_STREAM));

        // Write an email: the same mail without the attachment.
        tab.findViewWithTag(R.string.write_email).performClick();
        mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // Here EXTRA_STREAM must be absent, which is the only difference checked against the
        // report mail.
        assertNull(mail.getParcelableExtra(Intent.EXTRA_STREAM));

        // Rate the app: the app's page in the Play Store, and the app counts as rated.
        tab.findViewWithTag(R.string.rate_app).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.ixlerex.neo", store.getDataString());
        // The default of false means that only a stored true passes; mode 0 is MODE_PRIVATE.
        assertTrue(activity.getSharedPreferences(PreferenceKeys.prefsName(activity), 0).getBoolean("PREF_APP_RATED", false));
    }
}
