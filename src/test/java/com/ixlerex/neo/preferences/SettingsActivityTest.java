/*
 * Tests the settings hub and the general settings screen. The first test clicks every hub row
 * except licenses and account and sync. Each row must start SettingsScreenActivity with a
 * SettingsSection extra, and the fragment that screen shows must match the section's entry in a
 * map, with six rows opened. The second test shows that a paid theme colour brings up a dialog
 * instead of a preview, that Cancel restores the free colour, that App.clearThemePrefs removes a
 * stored colour and that the free colour previews at once.
 */
package com.ixlerex.neo.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;

import app.settings.GeneralPrefsFragment;
import app.settings.MutingPrefsFragment;
import app.settings.NotificationPrefsFragment;
import app.settings.PrivacyPrefsFragment;
import app.settings.SettingsFragment;
import app.settings.SettingsSection;
import app.settings.TimetableSettingsFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.ixlerex.neo.App;
import com.ixlerex.neo.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void eachRowOpensItsScreen() {
        // The expected fragment class for each section; its six entries match the count checked at
        // the end.
        Map<SettingsSection, Class<? extends Fragment>> expected = new HashMap<>();
        expected.put(SettingsSection.GENERAL, GeneralPrefsFragment.class);
        expected.put(SettingsSection.CONFIGURE_TIMETABLE, TimetableSettingsFragment.class);
        expected.put(SettingsSection.MUTE, MutingPrefsFragment.class);
        expected.put(SettingsSection.NOTIFICATIONS, NotificationPrefsFragment.class);
        expected.put(SettingsSection.BACKUP_RESTORE, SettingsFragment.class);
        expected.put(SettingsSection.PRIVACY, PrivacyPrefsFragment.class);

        SettingsActivity hub = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        LinearLayout rows = hub.findViewById(R.id.container_settings_list);
        int opened = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i).findViewById(R.id.click_container);
            int title = (Integer) row.getTag();
            // Rows titled licenses or account and sync are skipped and not counted.
            if (title == R.string.licenses || title == R.string.account_and_sync) {
                continue;
            }
            row.performClick();
            Intent started = shadowOf(hub).getNextStartedActivity();
            assertEquals(SettingsScreenActivity.class.getName(), started.getComponent().getClassName());
            // The section is read back from the started intent, so the check follows what the row
            // really asked for.
            SettingsSection section = (SettingsSection) started.getSerializableExtra("ARG_SETTINGS_SCREEN_TYPE");

            SettingsScreenActivity screen = Robolectric.buildActivity(SettingsScreenActivity.class, started).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.content);
            // The section name is the message, so a failure names the row.
            assertEquals(section.name(), expected.get(section), shown.getClass());
            opened++;
        }
        // Six sections must be opened, one for each entry in the map.
        assertEquals(6, opened);
    }

    @Test
    public void themeColourStaysLockedWhileTheColourPackageIsUnpaid() {
        GeneralPrefsFragment general = openGeneral();
        ListPreference colour = general.findPreference("pref_theme_color");
        // Calls the change listener as a user's choice would; the value is stored only if the
        // listener accepts it.
        if (colour.callChangeListener("orange")) {
            colour.setValue("orange");
        }
        shadowOf(Looper.getMainLooper()).idle();
        // No preview starts; the "not unlocked" dialog asks instead.
        assertFalse(general.themePreviewActive);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Cancel puts the free colour back.
        DialogActionExtKt.getActionButton((MaterialDialog) dialog, WhichButton.NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel puts back "red", whose summary reads Default.
        assertEquals("red", colour.getValue());
        assertEquals("Default", colour.getSummary().toString());
        assertFalse(general.themePreviewActive);

        // A previewed colour stays stored until the next start, which takes it away again.
        Context context = RuntimeEnvironment.getApplication();
        // Stores a colour directly, as a preview would leave it, before the start-up cleanup is
        // called.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_theme_color", "orange").commit();
        ((App) context).clearThemePrefs();
        // clearThemePrefs must remove the key itself, not just reset its value.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).contains("pref_theme_color"));

        // The free colour needs no package: its preview starts at once.
        assertTrue(colour.callChangeListener(colour.getEntryValues()[0]));
        assertTrue(general.themePreviewActive);
    }

    private static GeneralPrefsFragment openGeneral() {
        // Starts the screen directly with the GENERAL section, passing the enum as a serializable
        // extra, without going through the hub.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsScreenActivity.class);
        intent.putExtra("ARG_SETTINGS_SCREEN_TYPE", SettingsSection.GENERAL);
        SettingsScreenActivity screen = Robolectric.buildActivity(SettingsScreenActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (GeneralPrefsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.content);
    }
}
