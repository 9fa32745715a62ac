/*
 * Loads the general preference screen from XML, then attaches click listeners to its disclaimer
 * and open-source entries, which open the about and license dialogs.
 */
package app.minesweeper.ui;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.ixlerex.neo.R;

public final class SettingsFragment extends PreferenceFragment {
  public SettingsFragment() {
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Load the preferences from an XML resource
    addPreferencesFromResource(R.xml.minesweeper_pref_general);

    // Both keys must exist in the XML loaded above, because findPreference returns null for an
    // unknown key.
    findPreference("pref_disclaimer").setOnPreferenceClickListener(
        new SettingsClickListener(this, 0)
    );
    findPreference("pref_open_source").setOnPreferenceClickListener(
        new SettingsClickListener(this, 1)
    );
  }

  public SettingsFragment(int i) {
  }
}
