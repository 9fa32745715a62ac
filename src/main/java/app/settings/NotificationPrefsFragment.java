/*
 * Builds the notification settings screen; onPreferenceTreeClick handles two click actions. The
 * sound preference opens the system ringtone picker, and the warning preference asks for
 * POST_NOTIFICATIONS. The picker answers under request code 123 in onActivityResult, which writes
 * the picked URI string to pref_notifications_sound in the default shared preferences; the next
 * click reads that value back as the preselected sound. refreshPermissionWarning runs on creation
 * and on every resume, hiding the warning and enabling the notification category once the
 * permission is held or not needed.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import app.adapters.ScheduleHelper;
import app.neo.util.TimetableUtils;

import com.ixlerex.neo.R;

import settings.AppSettings;

import androidx.core.content.ContextCompat;

import androidx.preference.PreferenceManager;

public final class NotificationPrefsFragment extends SettingsFragmentBase {
    @Override // androidx.fragment.app.Fragment
    public final void onActivityResult(int i, int i2, Intent intent) {
        // Only request 123 that comes with data is handled here. A null picked URI leaves the
        // stored sound unchanged, and every other case goes to the superclass.
        if (i == 123 && intent != null) {
            Uri uri = (Uri) intent.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");
            if (uri != null) {
                String uri2 = uri.toString();
                Context context = requireContext();
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_notifications_sound", uri2).apply();
            }
            return;
        }
        super.onActivityResult(i, i2, intent);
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
        String key = preference.getKey();
        if (TimetableUtils.areEqual(key, "pref_notifications_sound")) {
            Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
            intent.putExtra("android.intent.extra.ringtone.TYPE", 2);
            intent.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", true);
            intent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", false);
            Uri uri = Settings.System.DEFAULT_NOTIFICATION_URI;
            intent.putExtra("android.intent.extra.ringtone.DEFAULT_URI", uri);
            Context context = requireContext();
            String string = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_notifications_sound", null);
            // The stored string decides the preselected sound. An empty string marks no sound, any
            // other string is parsed as a URI, and no stored value falls back to the system
            // default notification URI.
            if (string != null) {
                if (string.length() == 0) {
                    intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", (Parcelable) null);
                } else {
                    intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", Uri.parse(string));
                }
            } else {
                intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", uri);
            }
            // The picker's answer comes back to this fragment's onActivityResult under the same
            // code, 123.
            startActivityForResult(intent, 123);
            return true;
        } else if (TimetableUtils.areEqual(key, "pref_missing_permissions")) {
            Context context = getContext();
            // The permission request needs an Activity. If the context is not one, the click is
            // still consumed but nothing is requested.
            Activity activity = context instanceof Activity ? (Activity) context : null;
            if (activity == null) {
                return true;
            }
            // The request goes through the activity, so its answer is delivered to the activity
            // rather than to this fragment. The warning here changes only through
            // refreshPermissionWarning.
            activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 5234431);
            return true;
        } else {
            return super.onPreferenceTreeClick(preference);
        }
    }

    @Override // androidx.preference.PreferenceFragmentCompat
    public final void onCreatePreferences(Bundle bundle, String str) {
        addPreferencesFromResource(R.xml.preferences_notifications);
        refreshPermissionWarning();
    }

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
        if (findPreference.isVisible()) {
            // z is true while the permission is still missing. checkSelfPermission returns 0,
            // PERMISSION_GRANTED, when the permission is held.
            boolean z = true;
            // Before Android 13 no runtime permission is needed for notifications.
            if (Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(requireContext(), "android.permission.POST_NOTIFICATIONS") == 0) {
                z = false;
            }
            if (!z) {
                findPreference.setVisible(false);
                PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference("preference_category_notifications");
                TimetableUtils.checkNotNull(preferenceCategory);
                if (!preferenceCategory.isEnabled()) {
                    preferenceCategory.setEnabled(true);
                    // As on the muting screen, preferences that depend on the category must learn
                    // that it is enabled, so notifyDependencyChange follows setEnabled.
                    preferenceCategory.notifyDependencyChange(preferenceCategory.shouldDisableDependents());
                    // setEnabled above has already notified the list of the change.
                }
            }
        }
    }
}
