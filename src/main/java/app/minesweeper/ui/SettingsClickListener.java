/*
 * Opens a dialog when a settings preference is tapped: action 0 shows the about dialog, and any
 * other action shows the license dialog, both through the fragment's manager.
 */
package app.minesweeper.ui;

import android.preference.Preference;

public final class SettingsClickListener implements Preference.OnPreferenceClickListener {
  public final int action;
  public final SettingsFragment fragment;

  public SettingsClickListener(SettingsFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    boolean result = false;

    if (action == 0) {
      new AboutDialogFragment(0).show(fragment.getFragmentManager(), "About dialog fragment");
      // Returning true reports the click as handled.
      result = true;
    } else {
      new LicenseDialogFragment(0).show(fragment.getFragmentManager(), "License dialog fragment");
      result = true;
    }

    return result;
  }
}
