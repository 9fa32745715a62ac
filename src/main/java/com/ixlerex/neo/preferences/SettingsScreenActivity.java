/*
 * Shows one settings section chosen by the launching intent. onCreate reads a SettingsSection from
 * the "ARG_SETTINGS_SCREEN_TYPE" extra, picks the matching fragment and title, and places that
 * fragment in the content container. Activity results are passed on to whichever fragment occupies
 * that container. Leaving through back or the up arrow calls cancelImportExport, which deletes the
 * temporary file of the fragment's CalendarFileManager when the displayed fragment is a
 * SettingsFragment.
 */
package com.ixlerex.neo.preferences;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.calendar.io.CalendarFileManager;
import app.debug.BaseTimetableActivity;
import app.settings.GeneralPrefsFragment;
import app.settings.MutingPrefsFragment;
import app.settings.NotificationPrefsFragment;
import app.settings.PrivacyPrefsFragment;
import app.settings.SettingsFragment;
import app.settings.SettingsSection;
import app.settings.TimetableSettingsFragment;
import views.ViewUtils;

import com.ixlerex.neo.R;

public class SettingsScreenActivity extends BaseTimetableActivity {
   /**
    * Acts only when the fragment in the content container is a SettingsFragment, which is the
    * backup/restore section; for any other section it does nothing.
    */
   public final void cancelImportExport() {
      Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.content);
      if (fragment instanceof SettingsFragment) {
         SettingsFragment settingsFragment = (SettingsFragment)fragment;
         CalendarFileManager importExportHelper = settingsFragment.fileManager;
         importExportHelper.deleteTempFile();
      }
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Every result goes to the container's fragment whatever its request code; if the container
      // is empty the result is dropped after the superclass call.
      Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.content);
      if (fragment != null) {
         fragment.onActivityResult(requestCode, resultCode, data);
      }

   }

   @Override
   public final void onBackPressed() {
      // The temporary import/export file is deleted after the default back handling has run.
      super.onBackPressed();
      this.cancelImportExport();
   }

   @Override
   public final void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ViewUtils.setContentLayout(this, R.layout.activity_settings_screen);
      Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
      this.setSupportActionBar(toolbar);
      if (this.getSupportActionBar() != null) {
         this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      }

      // The section arrives as a Serializable enum extra; a launch without that extra falls back
      // to GENERAL.
      SettingsSection section = (SettingsSection)this.getIntent().getSerializableExtra("ARG_SETTINGS_SCREEN_TYPE");
      if (section == null) {
         section = SettingsSection.GENERAL;
      }

      Fragment fragment = null;
      int titleRes = 0;
      // The cases follow the declaration order of the SettingsSection constants, so reordering
      // those constants changes which screen each value opens.
      switch(section.ordinal()) {
      case 0:
         fragment = new GeneralPrefsFragment();
         titleRes = R.string.settings_group_general;
         break;
      case 1:
         fragment = new TimetableSettingsFragment();
         titleRes = R.string.settings_group_configure_weekview;
         break;
      case 2:
         fragment = new MutingPrefsFragment();
         titleRes = R.string.settings_group_mute;
         break;
      case 3:
         fragment = new NotificationPrefsFragment();
         titleRes = R.string.notifications;
         break;
      case 4:
         // Backup/restore is the only section that uses SettingsFragment, the type
         // cancelImportExport checks for.
         fragment = new SettingsFragment();
         titleRes = R.string.settings_group_backup_restore;
         break;
      case 5:
         fragment = new PrivacyPrefsFragment();
         titleRes = R.string.privacy;
      }

      this.setTitle(titleRes);
      // The fragment receives all intent extras, including the section key itself.
      fragment.setArguments(this.getIntent().getExtras());
      FragmentManager fragmentManager = this.getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.replace(R.id.content, fragment, (String)null);
      transaction.commit();
   }

   @Override
   public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
      // Up performs the same temporary-file cleanup as back before finishing.
      if (item.getItemId() == android.R.id.home) {
         this.cancelImportExport();
         this.finish();
      }

      return super.onOptionsItemSelected(item);
   }
}
