/*
 * Builds the muting settings screen and keeps a warning preference in step with do-not-disturb
 * access. The exclusion list is filled from all timetables in the event repository, and each
 * muting preference gets a MutingPrefsListener told apart by an index. refreshPermissionWarning
 * runs on creation and on every resume; it hides the warning and enables the muting category once
 * AppUtils.isDndAccessGranted returns true. applyMutingSettings passes its values through
 * AppUtils.ensureDoNotDisturbAccess and turns the master switch off when that call returns false.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreferenceCompat;

import app.adapters.ScheduleHelper;
import app.neo.util.TimetableUtils;

import com.ixlerex.neo.R;

import java.util.List;
import java.util.Set;

import app.calendar.db.Timetable;

import toast.ToastUtils;

import androidx.preference.PreferenceManager;

import settings.AppSettings;

import app.calendar.ical.CalendarUtils;

import app.widget.util.AppUtils;

public final class MutingPrefsFragment extends SettingsFragmentBase {
    public static final int DEFAULT_VALUE;

    @Override // androidx.fragment.app.Fragment
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // For any request code and result, the access check is rerun with all five values null and
        // the last flag true.
        applyMutingSettings(null, null, null, null, null, true);
    }

    // Re-checks whether the missing permission warning is still needed.
    @Override
    public final void onResume() {
        refreshPermissionWarning();
        super.onResume();
    }

    @Override // androidx.preference.PreferenceFragmentCompat, androidx.preference.PreferenceManager.OnPreferenceTreeClickListener
    public final boolean onPreferenceTreeClick(Preference preference) {
        TimetableUtils.checkParameterNotNull(preference, "preference");
        if (TimetableUtils.areEqual(preference.getKey(), "pref_missing_permissions")) {
            AppUtils.openNotificationPolicySettings(requireActivity());
            return true;
        }
        return super.onPreferenceTreeClick(preference);
    }

    @Override // androidx.preference.PreferenceFragmentCompat
    public final void onCreatePreferences(Bundle bundle, String str) {
        addPreferencesFromResource(R.xml.preferences_muting);
        // Each entry shows a timetable's displayName and stores its uid, in repository order. With
        // no timetables both arrays are empty.
        List timetables = CalendarUtils.createEventRepository(getContext(), null).getAllTimetables();
        CharSequence[] entries = new CharSequence[timetables.size()];
        CharSequence[] entryValues = new CharSequence[timetables.size()];
        int size = timetables.size();
        for (int i = 0; i < size; i++) {
            Timetable timetable = (Timetable) timetables.get(i);
            entries[i] = timetable.displayName;
            entryValues[i] = timetable.uid;
        }
        MultiSelectListPreference multiSelectListPreference = (MultiSelectListPreference) findPreference("pref_mute_exclude_timetables");
        if (multiSelectListPreference != null) {
            multiSelectListPreference.setEntries(entries);
            multiSelectListPreference.setEntryValues(entryValues);
        }
        Preference findPreference = findPreference("pref_enable_muting");
        TimetableUtils.checkNotNull(findPreference);
        ((SwitchPreferenceCompat) findPreference).setOnPreferenceChangeListener(new MutingPrefsListener(this, 0));
        Preference findPreference2 = findPreference("pref_muting_vibrate");
        TimetableUtils.checkNotNull(findPreference2);
        ((SwitchPreferenceCompat) findPreference2).setOnPreferenceChangeListener(new MutingPrefsListener(this, 1));
        Preference findPreference3 = findPreference("pref_mute_time_before");
        TimetableUtils.checkNotNull(findPreference3);
        ((ListPreference) findPreference3).setOnPreferenceChangeListener(new MutingPrefsListener(this, 2));
        Preference findPreference4 = findPreference("pref_mute_time_after");
        TimetableUtils.checkNotNull(findPreference4);
        ((ListPreference) findPreference4).setOnPreferenceChangeListener(new MutingPrefsListener(this, 3));
        Preference findPreference5 = findPreference("pref_mute_exclude_timetables");
        TimetableUtils.checkNotNull(findPreference5);
        ((MultiSelectListPreference) findPreference5).setOnPreferenceChangeListener(new MutingPrefsListener(this, 4));
        Context context = getContext();
        if (context != null) {
            // Each time the preferences are created, the stored warning dialog flag is removed. If
            // there is no context, nothing is removed.
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove("PREF_MUTE_PERMISSION_WARNING_DIALOG_FLAG").apply();
        }
        refreshPermissionWarning();
    }

    /**
     * Tints the warning icon with the theme's colorPrimaryDark, then hides the warning once access
     * exists. The check runs only while the warning is visible, and this class never shows it
     * again, so after it is hidden it stays hidden even if access is later revoked.
     */
    public final void refreshPermissionWarning() {
        Preference findPreference = findPreference("pref_missing_permissions");
        TimetableUtils.checkNotNull(findPreference);
        if (findPreference.getIcon() == null) {
            int i = 0; // getIcon() above already loads the icon from its resource id
            if (i != 0) {
                findPreference.setIcon(AppSettings.getDrawable(findPreference.getContext(), i));
            }
        }
        Drawable icon = findPreference.getIcon();
        TimetableUtils.checkNotNull(icon);
        icon.setTint(ScheduleHelper.resolveThemeAttribute(requireContext(), R.attr.colorPrimaryDark));
        // Hide the warning once do-not-disturb access has been granted.
        if (findPreference.isVisible() && AppUtils.isDndAccessGranted(requireContext())) {
            findPreference.setVisible(false);
            PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference("preference_category_muting");
            TimetableUtils.checkNotNull(preferenceCategory);
            if (!preferenceCategory.isEnabled()) {
                preferenceCategory.setEnabled(true);
                // Enabling the category must also reach preferences that declare a dependency on
                // it, so notifyDependencyChange is called with the category's current disable
                // state.
                preferenceCategory.notifyDependencyChange(preferenceCategory.shouldDisableDependents());
                // setEnabled above has already notified the list of the change.
            }
        }
    }

    /**
     * The five boxed values and the flag are passed through unchanged. On a false result, a
     * permission-denied toast appears and pref_enable_muting, if present, is unchecked, so the
     * master switch ends up off.
     */
    public final void applyMutingSettings(Boolean bool, Boolean bool2, Integer num, Integer num2, Set set, boolean z) {
        if (!AppUtils.ensureDoNotDisturbAccess(requireActivity(), bool, bool2, num, num2, set, z)) {
            ToastUtils.showToast(R.string.app_permission_denied);
            SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) findPreference("pref_enable_muting");
            if (switchPreferenceCompat != null) {
                switchPreferenceCompat.setChecked(false);
            }
        }
    }

    static {
        DEFAULT_VALUE = 0;
    }
}
