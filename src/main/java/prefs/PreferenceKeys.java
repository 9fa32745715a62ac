package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the app keeps its settings: the default shared preferences, the file the settings
 * screens (androidx.preference) write to.
 */
public final class PreferenceKeys {

    private PreferenceKeys() {
    }

    /** Name of the default shared preferences file, as androidx.preference names it. */
    public static String getPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public static String defaultPreferencesName(Context context) {
        return getPreferencesName(context);
    }

    public static String sharedPrefsName(Context context) {
        return getPreferencesName(context);
    }

    public static String prefsName(Context context) {
        return getPreferencesName(context);
    }

    public static String accountPrefsName(Context context) {
        return getPreferencesName(context);
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(getPreferencesName(context), Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrefs(Context context) {
        return getPreferences(context);
    }
}
