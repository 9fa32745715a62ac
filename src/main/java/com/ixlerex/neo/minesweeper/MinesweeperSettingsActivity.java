package com.ixlerex.neo.minesweeper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.minesweeper.ui.SettingsFragment;

import com.ixlerex.neo.R;

import prefs.PreferenceKeys;

import views.ViewUtils;

/**
 * The minesweeper settings, opened from the game's settings icon under request code 33. When
 * pref_difficulty ends up other than it was on opening, the result is RESULT_OK with
 * "Difficulty Changed" set, so the game starts a new board of the new difficulty.
 */
public class MinesweeperSettingsActivity extends AppCompatActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /** pref_difficulty on opening; "1" (easy) when none is stored yet, as the game reads it. */
    private String openingDifficulty;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ViewUtils.setContentLayout(this, R.layout.minesweeper_activity_settings);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (bundle == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, new SettingsFragment())
                    .commit();
        }
        SharedPreferences preferences = PreferenceKeys.getPreferences(this);
        openingDifficulty = preferences.getString("pref_difficulty", "1");
        if (bundle != null) {
            openingDifficulty = bundle.getString("opening_difficulty", openingDifficulty);
        }
        preferences.registerOnSharedPreferenceChangeListener(this);
        onSharedPreferenceChanged(preferences, "pref_difficulty");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("opening_difficulty", openingDifficulty);
    }

    @Override
    public void onDestroy() {
        PreferenceKeys.getPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Storing the default on first opening, or picking the same difficulty again, is no change.
        if ("pref_difficulty".equals(key)) {
            if (openingDifficulty.equals(sharedPreferences.getString(key, "1"))) {
                setResult(Activity.RESULT_CANCELED);
            } else {
                setResult(Activity.RESULT_OK, new Intent().putExtra("Difficulty Changed", true));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
