package handlers;

import androidx.preference.Preference;
import androidx.preference.Preference.OnPreferenceChangeListener;

import app.neo.util.TimetableUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Change listener whose kind names the preference. Kind 27 is the crash reports switch of the
 * privacy screen: crash collection follows the new value at once, as App applies the stored value
 * at start-up. The value is then stored.
 */
public final class ConsumeListener implements OnPreferenceChangeListener {
    public final int kind;

    public ConsumeListener(final int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceChange(final Preference pref, final Object o) {
        TimetableUtils.checkParameterNotNull(pref, "<unused var>");
        TimetableUtils.checkParameterNotNull(o, "newValue");
        if (this.kind == 27) {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled((Boolean) o);
        }
        return true;
    }
}
