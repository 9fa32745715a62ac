/*
 * Builds the general settings screen from preferences_general and runs the theme preview flow. Its
 * list, switch and click preferences each get a TimeIntervalPreferenceListener, told apart by an
 * index from 0 to 4. startThemePreview records a running preview in the default shared preferences
 * under KEY_THEME_PREVIEW_RUNNING, then either recreates the activity at once or first shows a
 * dialog whose buttons call back into this fragment. themePreviewActive carries the preview across
 * the recreation: onSaveInstanceState stores it in the bundle under the same key, and
 * onActivityCreated turns it into activity result 10. refreshThemeSummary clears the stored flag
 * and resets one theme list value.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreferenceCompat;

import app.adapters.ScheduleHelper;
import app.neo.util.TimetableUtils;

import calendar.ColorMapper;

import com.ixlerex.neo.R;

import settings.AppSettings;

import dialogs.AlertDialogBuilder;

import java.util.Calendar;

import androidx.preference.PreferenceManager;

public final class GeneralPrefsFragment extends SettingsFragmentBase {
    public static final int INITIAL_VALUE;
    /**
     * Set to true right before the activity is recreated for a theme preview, both here and in
     * PreviewDialogActions. It is saved in onSaveInstanceState so the recreated fragment can
     * report the preview.
     */
    public boolean themePreviewActive;

    // Reports a theme preview that was running before the state was saved to the hosting activity.
    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // A null bundle means a fresh start rather than a recreation, so no result is set. The key
        // read here is the one written by onSaveInstanceState.
        if (bundle != null && bundle.getBoolean("KEY_THEME_PREVIEW_RUNNING")) {
            requireActivity().setResult(10);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("KEY_THEME_PREVIEW_RUNNING", this.themePreviewActive);
    }

    @Override // androidx.preference.PreferenceFragmentCompat
    public final void onCreatePreferences(Bundle bundle, String str) {
        addPreferencesFromResource(R.xml.preferences_general);
        Preference findPreference = findPreference("pref_first_day_of_week");
        TimetableUtils.checkNotNull(findPreference);
        ((ListPreference) findPreference).setOnPreferenceChangeListener(new TimeIntervalPreferenceListener(this, 0));
        Preference findPreference2 = findPreference("pref_theme_color");
        TimetableUtils.checkNotNull(findPreference2);
        ((ListPreference) findPreference2).setOnPreferenceChangeListener(new TimeIntervalPreferenceListener(this, 1));
        Preference findPreference3 = findPreference("pref_theme_color_mode");
        TimetableUtils.checkNotNull(findPreference3);
        ((ListPreference) findPreference3).setOnPreferenceChangeListener(new TimeIntervalPreferenceListener(this, 2));
        Preference findPreference4 = findPreference("pref_edit_time_intervals");
        TimetableUtils.checkNotNull(findPreference4);
        findPreference4.setOnPreferenceClickListener(new TimeIntervalPreferenceListener(this, 3));
        Preference findPreference5 = findPreference("pref_inverse_a_b_week_a_even");
        TimetableUtils.checkNotNull(findPreference5);
        SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) findPreference5;
        PreferenceManager preferenceManager = switchPreferenceCompat.getPreferenceManager();
        // The manager is checked for null before its shared preferences are read. The summary is
        // seeded from the stored switch value (false when unset) because the change listener only
        // fires on later changes.
        SharedPreferences preferences = preferenceManager != null ? preferenceManager.getSharedPreferences() : null;
        TimetableUtils.checkNotNull(preferences);
        updateCurrentWeekSummary(switchPreferenceCompat, preferences.getBoolean("pref_inverse_a_b_week_a_even", false));
        switchPreferenceCompat.setOnPreferenceChangeListener(new TimeIntervalPreferenceListener(this, 4));
        // The general category stays visible only when ScheduleHelper.isPlayServicesAvailable
        // returns true. Otherwise it is hidden, and if the category is not found nothing happens.
        if (ScheduleHelper.isPlayServicesAvailable(getContext())) {
            return;
        }
        PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference("preference_category_general");
        if (preferenceCategory != null) {
            preferenceCategory.setVisible(false);
        }
    }

    /**
     * z forces the preview even when AppSettings.isUnlocked(false) is false. z3 records whether a
     * preview was already marked running before this call; z3 and z2 are handed to both
     * ExtensionsDialogCallback buttons. Example: locked, z false, flag unset: the flag is written,
     * then the dialog appears with More info, Preview and Cancel.
     */
    public final void startThemePreview(boolean z, boolean z2) {
        Context context = requireContext();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean z3 = sharedPreferences.getBoolean("KEY_THEME_PREVIEW_RUNNING", false);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The flag is written only if absent, and z3 keeps the value seen before this call.
        if (!z3) {
            editor.putBoolean("KEY_THEME_PREVIEW_RUNNING", true).apply();
        }
        if (z || AppSettings.isUnlocked(false)) {
            this.themePreviewActive = true;
            Activity activity = getActivity();
            if (activity != null) {
                // Recreating the activity triggers onSaveInstanceState with themePreviewActive
                // true, which the new fragment turns into result 10.
                activity.recreate();
                return;
            }
            return;
        }
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(requireContext());
        AlertDialogBuilder.setMessage$default(alertDialogBuilder, R.string.colors_package_not_unlocked, null, null, 6);
        AlertDialogBuilder.setPositiveButton$default(alertDialogBuilder, R.string.more_info, new ExtensionsDialogCallback(this, z3, z2, 0), 2);
        AlertDialogBuilder.setNeutralButton$default(alertDialogBuilder, R.string.preview, new PreviewDialogActions(this, 0), 2);
        AlertDialogBuilder.setNegativeButton$default(alertDialogBuilder, R.string.cancel, new ExtensionsDialogCallback(this, z3, z2, 1), 2);
        // Back presses and outside taps cannot close this dialog, so it ends through one of its
        // three buttons.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setCanceledOnTouchOutside(false);
        alertDialogBuilder.show();
    }

    /**
     * Sets the summary to week A or week B. It uses the current date, the first day of the week
     * from TimetableUtils.getFirstDayOfWeek2 and z, the value of the inverse switch.
     */
    public final void updateCurrentWeekSummary(Preference preference, boolean z) {
        Calendar calendar = Calendar.getInstance();
        TimetableUtils.requireNotNullNamed(calendar, "getInstance(...)");
        Context context = getContext();
        int firstDayOfWeek2 = TimetableUtils.getFirstDayOfWeek2(context);
        boolean isEvenWeek = ColorMapper.isEvenWeek(calendar, firstDayOfWeek2);
        // Week A is shown when exactly one of isEvenWeek and z is true. Even week with z false
        // gives A; even week with z true gives B; odd week with z false gives B; odd week with z
        // true gives A.
        preference.setSummary(preference.getContext().getString(((!isEvenWeek || z) && (isEvenWeek || !z)) ? R.string.pref_current_a_b_week_b : R.string.pref_current_a_b_week_a));
    }

    public final void refreshThemeSummary(boolean z, boolean z2) {
        // When z is false the running-preview flag is removed from shared preferences; when z is
        // true it is left in place.
        if (!z) {
            Context context = requireContext();
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove("KEY_THEME_PREVIEW_RUNNING").apply();
        }
        // z2 picks which list preference goes back to its free value: theme color ("red") if
        // true, color mode ("light") if false.
        if (z2) {
            Preference findPreference = findPreference("pref_theme_color");
            TimetableUtils.checkNotNull(findPreference);
            ((ListPreference) findPreference).setValue("red");
            return;
        }
        Preference findPreference2 = findPreference("pref_theme_color_mode");
        TimetableUtils.checkNotNull(findPreference2);
        ((ListPreference) findPreference2).setValue("light");
    }

    static {
        INITIAL_VALUE = 0;
    }
}
