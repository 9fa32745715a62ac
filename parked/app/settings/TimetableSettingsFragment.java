package app.settings;

import android.os.Bundle;

import com.ixlerex.neo.R;

public final class TimetableSettingsFragment extends SettingsFragmentBase {

	@Override
	public final void o0(final Bundle savedInstanceState, final String rootKey) {
		// Only inflates the timetable preferences; no listeners are attached.
		this.m0(R.xml.preferences_configure_timetable);
	}
}
