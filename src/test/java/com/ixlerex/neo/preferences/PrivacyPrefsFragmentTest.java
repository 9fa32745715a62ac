/*
 * Checks two privacy behaviours on a running main screen. The consent dialog of
 * runAfterPrivacyPolicyAccepted holds back the given action until it is accepted and is not shown
 * a second time. The crash report switch starts on and stays off once it has been switched off.
 * openPrivacy reaches the privacy screen the way a user does, through the management tab, the
 * settings button and the privacy row, building each activity from the intent started before it.
 */
package com.ixlerex.neo.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import app.calendar.CalendarMode;
import app.settings.PrivacyPrefsFragment;
import app.util.AppSettingsKt;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.ixlerex.neo.MainActivity;
import com.ixlerex.neo.R;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPrefsFragmentTest {

    @Test
    public void consentIsAskedOnceAndTheCrashReportSwitchIsKept() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // A one-element array, so the lambda can count runs while the variable stays effectively
        // final.
        int[] runs = {0};
        // The action is a Kotlin function, so the lambda returns Unit.INSTANCE.
        AppSettingsKt.runAfterPrivacyPolicyAccepted(main, CalendarMode.ACCOUNT, () -> { runs[0]++; return Unit.INSTANCE; });
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog consent = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // The action must not run while the dialog waits for an answer.
        assertEquals(0, runs[0]);
        DialogActionExtKt.getActionButton(consent, WhichButton.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, runs[0]);
        // Accepted once: the feature runs at once, no dialog asks again.
        AppSettingsKt.runAfterPrivacyPolicyAccepted(main, CalendarMode.ACCOUNT, () -> { runs[0]++; return Unit.INSTANCE; });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, runs[0]);
        // The latest dialog is still the consent one, which shows that no new dialog was opened.
        assertSame(consent, ShadowDialog.getLatestDialog());

        // Settings › Privacy: crash reports are on until switched off, and stay off.
        PrivacyPrefsFragment privacy = openPrivacy(main);
        SwitchPreferenceCompat crashReports = privacy.findPreference("pref_enable_crash_reports");
        // Crash reports are on before any choice is stored.
        assertTrue(crashReports.isChecked());
        crashReports.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        // The default of true means that only a stored false passes.
        assertFalse(prefs.getBoolean("pref_enable_crash_reports", true));
        // A second, fresh privacy screen must read the stored value and show the switch off.
        assertFalse(((SwitchPreferenceCompat) openPrivacy(main).findPreference("pref_enable_crash_reports")).isChecked());
    }

    /**
     * Robolectric records started activities but does not run them, so each step builds the next
     * activity from the intent the previous one started.
     */
    private static PrivacyPrefsFragment openPrivacy(MainActivity main) {
        main.getBinding().bottomNavigation.setSelectedItemId(R.id.nav_management);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.fl_btn_settings).performClick();
        SettingsActivity hub = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        LinearLayout rows = hub.findViewById(R.id.container_settings_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i).findViewById(R.id.click_container);
            // Each row's tag is its title string resource, which is how the privacy row is found.
            if ((Integer) row.getTag() == R.string.privacy) {
                row.performClick();
            }
        }
        Intent started = shadowOf(hub).getNextStartedActivity();
        SettingsScreenActivity screen = Robolectric.buildActivity(SettingsScreenActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen activity shows its fragment in R.id.content.
        return (PrivacyPrefsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.content);
    }
}
