package app.settings;

import androidx.preference.Preference;
import androidx.preference.Preference.OnPreferenceChangeListener;

import app.neo.util.TimetableUtils;

import java.util.Set;

/**
 * Change listener of the muting screen. kind names the preference: 0 the muting switch, 1 the
 * vibrate switch, 2 the minutes before, 3 the minutes after a lesson, 4 the excluded timetables.
 * The new value is handed to applyMutingSettings in its place while the others stay null, since
 * the preference is stored only after this listener returns.
 */
public final class MutingPrefsListener implements OnPreferenceChangeListener {
    public final MutingPrefsFragment target;
    public final int kind;

    public MutingPrefsListener(final MutingPrefsFragment mutingPrefsFragment, final int kind) {
        this.kind = kind;
        this.target = mutingPrefsFragment;
    }

    @Override
    public final boolean onPreferenceChange(final Preference pref, final Object o) {
        TimetableUtils.checkParameterNotNull(pref, "<unused var>");
        TimetableUtils.checkParameterNotNull(o, "o");
        switch (this.kind) {
            case 0:
                this.target.applyMutingSettings((Boolean) o, null, null, null, null, false);
                break;
            case 1:
                this.target.applyMutingSettings(null, (Boolean) o, null, null, null, false);
                break;
            case 2:
                // List preferences store their entry values as strings, e.g. "5".
                this.target.applyMutingSettings(null, null, Integer.valueOf((String) o), null, null, false);
                break;
            case 3:
                this.target.applyMutingSettings(null, null, null, Integer.valueOf((String) o), null, false);
                break;
            default:
                this.target.applyMutingSettings(null, null, null, null, (Set) o, false);
                break;
        }
        return true;
    }
}
