/*
 * Preference screen that only inflates the timetable configuration XML and gets its bottom padding
 * from SettingsFragmentBase.
 */
package app.settings;

import android.os.Bundle;

import com.ixlerex.neo.R;

public final class TimetableSettingsFragment extends SettingsFragmentBase {

	@Override
	public final void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
		this.addPreferencesFromResource(R.xml.preferences_configure_timetable);
	}
}
