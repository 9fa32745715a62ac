/*
 * Starts MainActivity, then switches bottom-navigation tabs and checks which fragment sits in
 * R.id.container after each switch. The main looper is idled after start-up and after every
 * selection. This ensures fragment transactions posted by the switch have run before the container
 * is read.
 */
package com.ixlerex.neo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.attachments.AttachmentsPagerFragment;
import app.events.EventsTabsFragment;
import app.timetable2.TimetableWeekFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import settings.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheWeekAndSwitchesTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BottomNavigationView nav = activity.getBinding().bottomNavigation;

        // The week tab is selected on start and its fragment is shown, with the date header
        // visible.
        assertEquals(R.id.nav_week, nav.getSelectedItemId());
        assertTrue(shown(activity) instanceof TimetableWeekFragment);
        assertEquals(View.VISIBLE, activity.getBinding().header.getRoot().getVisibility());

        nav.setSelectedItemId(R.id.nav_events);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof EventsTabsFragment);
        // The date header belongs to the week alone.
        assertEquals(View.GONE, activity.getBinding().header.getRoot().getVisibility());

        nav.setSelectedItemId(R.id.nav_attachments);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof AttachmentsPagerFragment);

        // The management tab shows the settings fragment.
        nav.setSelectedItemId(R.id.nav_management);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof SettingsFragment);
    }

    /**
     * Returns the fragment currently attached to the main container, whichever tab put it there.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
