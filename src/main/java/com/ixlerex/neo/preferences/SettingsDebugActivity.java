/*
 * Hosts a debug preferences screen. It inflates the shared settings layout, makes the toolbar the
 * action bar with an up arrow, and places a DebugSettingsFragment in the content container,
 * passing the launching intent's extras to it. Pressing up closes the activity.
 */
package com.ixlerex.neo.preferences;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.debug.BaseTimetableActivity;
import app.settings.DebugSettingsFragment;
import views.ViewUtils;

import com.ixlerex.neo.R;

public final class SettingsDebugActivity extends BaseTimetableActivity {
   @Override
   public final void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ViewUtils.inflateContentLayout(this, R.layout.activity_settings_screen);
      Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
      this.setSupportActionBar(toolbar);
      if (this.getSupportActionBar() != null) {
         ActionBar actionBar = this.getSupportActionBar();
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      Fragment preferenceFragment = new DebugSettingsFragment();
      this.setTitle("Debug Preferences");
      // The fragment gets the intent's extras as they are; if the intent has no extras, the
      // arguments are null.
      preferenceFragment.setArguments(this.getIntent().getExtras());
      FragmentManager fragmentManager = this.getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      // This runs on every creation, so after recreation the fragment the manager restored is
      // swapped for a new one.
      transaction.replace(R.id.content, preferenceFragment, (String)null);
      transaction.commit();
   }

   @Override
   public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
      // Up finishes the activity instead of navigating to a parent, and the item still falls
      // through to the superclass handler.
      if (item.getItemId() == android.R.id.home) {
         this.finish();
      }

      return super.onOptionsItemSelected(item);
   }
}
