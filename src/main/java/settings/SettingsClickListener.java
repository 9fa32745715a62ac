/*
 * Starts one of three activities from the management tab. onClick maps the stored button number to
 * an activity class and launches it through the fragment, so the fragment has to be attached when
 * the click arrives.
 */
package settings;

import android.content.Intent;
import android.view.View;

import com.ixlerex.neo.extensions.ExtensionsActivity;
import com.ixlerex.neo.preferences.SettingsActivity;
import com.ixlerex.neo.timetables.TimetablesActivity;

/**
 * The three big buttons of the management tab: 0 timetables, 1 settings, any other the
 * extensions.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final int button;

    public SettingsClickListener(SettingsFragment fragment, int button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        Class<?> screen;
        switch (button) {
            case 0:
                screen = TimetablesActivity.class;
                break;
            case 1:
                screen = SettingsActivity.class;
                break;
            // Any number other than 0 or 1, negative ones included, falls through to the
            // extensions screen.
            default:
                screen = ExtensionsActivity.class;
                break;
        }
        // requireContext throws IllegalStateException when the fragment is not attached, so a
        // click after detaching fails here.
        fragment.startActivity(new Intent(fragment.requireContext(), screen));
    }
}
