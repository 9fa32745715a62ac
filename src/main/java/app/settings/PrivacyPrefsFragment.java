/*
 * Builds the privacy settings screen from preferences_privacy. The crash report switch gets a
 * ConsumeListener created with 27, and the privacy policy entry gets a ListenerAdapter bound to
 * this fragment and created with 6. Both preferences are looked up by key and passed to
 * TimetableUtils.checkNotNull before their listeners are set.
 */
package app.settings;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import app.neo.util.TimetableUtils;

import com.ixlerex.neo.R;

import app.neo.bridge.ListenerAdapter;

import handlers.ConsumeListener;

public final class PrivacyPrefsFragment extends SettingsFragmentBase {
    public static final int DEFAULT_VALUE;

    @Override // androidx.preference.PreferenceFragmentCompat
    public final void onCreatePreferences(Bundle bundle, String str) {
        addPreferencesFromResource(R.xml.preferences_privacy);
        Preference findPreference = findPreference("pref_enable_crash_reports");
        TimetableUtils.checkNotNull(findPreference);
        ((SwitchPreferenceCompat) findPreference).setOnPreferenceChangeListener(new ConsumeListener(27));
        Preference findPreference2 = findPreference("pref_privacy_policy");
        TimetableUtils.checkNotNull(findPreference2);
        findPreference2.setOnPreferenceClickListener(new ListenerAdapter(this, 6));
    }

    static {
        DEFAULT_VALUE = 0;
    }
}
