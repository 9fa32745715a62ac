/*
 * Opens the minesweeper settings on their own and checks that the difficulty summary reads Easy.
 * Setting the difficulty to the value it already has must leave the result at RESULT_CANCELED, so
 * the game is given no reason to restart.
 */
package com.ixlerex.neo.minesweeper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import com.ixlerex.neo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MinesweeperSettingsActivityTest {

  @Test
  public void pickingTheCurrentDifficultyAgainDoesNotRestartTheGame() {
    Context context = RuntimeEnvironment.getApplication();
    // As the game's settings icon starts it (MenuClickListener, request code 33).
    Activity settings = Robolectric.buildActivity(MinesweeperSettingsActivity.class,
        new Intent(context, MinesweeperSettingsActivity.class)).setup().get();
    PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager()
        .findFragmentById(R.id.settings_container);
    ListPreference difficulty = (ListPreference) fragment.findPreference("pref_difficulty");
    assertEquals("Easy", difficulty.getSummary().toString());

    // Value "1" is the one already held, whose summary reads Easy.
    difficulty.setValue("1");
    settings.finish();

    // RESULT_CANCELED is also the result when the activity sets none, so this asserts that no
    // result was set.
    assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
  }
}
