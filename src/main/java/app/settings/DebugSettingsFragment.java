/*
 * Builds the debug preference screen and labels two entries with values read at creation time: the
 * happiness level from CalendarBuilder and the stored positive-action count. No code in this class
 * refreshes the summaries afterwards.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.Preference;

import app.neo.bridge.ListenerAdapter;
import app.calendar.CalendarBuilder;
import app.neo.util.TimetableUtils;

import com.ixlerex.neo.App;
import com.ixlerex.neo.R;

public final class DebugSettingsFragment extends SettingsFragmentBase
{
	public static final int INITIAL_VALUE = 0;

	@Override
	public final void onCreatePreferences(final Bundle savedInstanceState, final String rootKey)
	{
		this.addPreferencesFromResource(R.xml.preferences_debug);
		final Preference happinessPreference = this.findPreference("open_happiness_dialog");
		TimetableUtils.checkNotNull(happinessPreference);
		final Context context = happinessPreference.getContext();
		TimetableUtils.requireNotNullNamed(context, "getContext(...)");
		final int happiness = CalendarBuilder.getHappinessLevel(context);
		happinessPreference.setSummary("Happiness: " + happiness);
		// The happiness listener is given the fragment with kind 4, while the rating listener
		// below is given the preference itself with kind 5.
		happinessPreference.setOnPreferenceClickListener(new ListenerAdapter(this, 4));

		final Preference ratingPreference = this.findPreference("open_rating_dialog");
		TimetableUtils.checkNotNull(ratingPreference);
		final App app = App.instance;
		// Reads 0 when the key was never stored; App.instance must already be set.
		final int actionsCount = app.getPrefs().getInt("PREF_POSITIVE_ACTIONS_COUNT", 0);
		ratingPreference.setSummary("Actions: " + actionsCount);
		ratingPreference.setOnPreferenceClickListener(new ListenerAdapter(ratingPreference, 5));
	}
}
