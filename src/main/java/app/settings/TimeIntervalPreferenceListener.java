/*
 * Shared change and click listener for GeneralPrefsFragment preferences. On change it branches on
 * kind: 0 shows a restart dialog, 1 and 2 start a theme preview from the new value, and any other
 * kind updates the current-week summary from a Boolean. Clicks open TimeIntervalsActivity
 * regardless of kind. The returned boolean tells the preference library whether to store the new
 * value.
 */
package app.settings;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import dialogs.AlertDialogBuilder;
import app.neo.util.TimetableUtils;
import views.ViewUtils;

import com.ixlerex.neo.R;
import com.ixlerex.neo.timeintervals.TimeIntervalsActivity;

import java.io.Serializable;

import androidx.preference.Preference.OnPreferenceChangeListener;
import androidx.preference.Preference.OnPreferenceClickListener;

public final class TimeIntervalPreferenceListener implements OnPreferenceChangeListener, OnPreferenceClickListener {
    public final GeneralPrefsFragment target;
    public final int kind;

    public TimeIntervalPreferenceListener(final GeneralPrefsFragment generalPrefsFragment, final int kind) {
        this.kind = kind;
        this.target = generalPrefsFragment;
    }

    @Override
    public final boolean onPreferenceChange(final Preference pref, final Object o) {
        boolean handled;
        switch (this.kind) {
            case 0: {
                final int INITIAL_VALUE = GeneralPrefsFragment.INITIAL_VALUE;
                TimetableUtils.checkParameterNotNull(pref, "<unused var>");
                final AlertDialogBuilder dialog = new AlertDialogBuilder(this.target.requireContext());
                AlertDialogBuilder.setMessage(dialog, R.string.app_restart, null, null, 6);
                AlertDialogBuilder.setPositiveButton(dialog, android.R.string.ok, null, 6);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                ViewUtils.attachDialogCallback(dialog, new PreviewDialogActions(this.target, 1));
                dialog.show();
                // Returns true, so the new value is stored while the restart dialog is still
                // showing.
                handled = true;
                break;
            }
            case 1: {
                final int INITIAL_VALUE = GeneralPrefsFragment.INITIAL_VALUE;
                TimetableUtils.checkParameterNotNull(pref, "<unused var>");
                TimetableUtils.checkParameterNotNull(o, "o");
                handled = false;
                // When the fragment has no activity it returns false and the new value is
                // rejected.
                if (this.target.getActivity() != null) {
                    // Kind 1 previews with whether the value equals red, kind 2 with whether it
                    // equals light and a false second flag; a new value light on kind 2 gives
                    // startThemePreview(true, false).
                    this.target.startThemePreview(TimetableUtils.areEqual("red", o), true);
                    handled = true;
                }
                break;
            }
            case 2: {
                final int INITIAL_VALUE = GeneralPrefsFragment.INITIAL_VALUE;
                TimetableUtils.checkParameterNotNull(pref, "<unused var>");
                TimetableUtils.checkParameterNotNull(o, "o");
                handled = false;
                if (this.target.getActivity() != null) {
                    this.target.startThemePreview(TimetableUtils.areEqual(o, "light"), false);
                    handled = true;
                }
                break;
            }
            default: {
                final int INITIAL_VALUE = GeneralPrefsFragment.INITIAL_VALUE;
                TimetableUtils.checkParameterNotNull(pref, "inverseWeeksPref1");
                TimetableUtils.checkParameterNotNull(o, "inverseWeeks");
                // o must be a Boolean or the cast throws, and the change is always accepted.
                this.target.updateCurrentWeekSummary(pref, (Boolean) o);
                handled = true;
                break;
            }
        }

        return handled;
    }

    @Override
    public final boolean onPreferenceClick(final Preference it) {
        final int INITIAL_VALUE = GeneralPrefsFragment.INITIAL_VALUE;
        TimetableUtils.checkParameterNotNull(it, "it");
        final Fragment target = this.target;
        // The kind field plays no part in clicks.
        target.requireActivity().startActivity(new Intent(target.getContext(), TimeIntervalsActivity.class)); return true;
    }
}
