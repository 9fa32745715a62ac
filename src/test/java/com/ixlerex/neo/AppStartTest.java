/*
 * Robolectric builds App as the test application and runs its onCreate before each test, so these
 * checks read what start-up left behind: four notification channels, one daily backup job that
 * needs charging, one account, and a stored install time. Calling onCreate again must neither add
 * a second job nor change the install time. clearThemePrefs removes the theme colour keys unless
 * "color_package" is set, and removes the preview flag in both cases.
 */
package com.ixlerex.neo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.preference.PreferenceManager;

import com.ixlerex.neo.backup.BackupJob;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

  @Test
  public void startCreatesChannelsSchedulesBackupAndAddsAccount() {
    Context app = RuntimeEnvironment.getApplication();
    assertTrue(app instanceof App);

    NotificationManager notifications = app.getSystemService(NotificationManager.class);
    for (String id : new String[] {"event_notifications", "attachment_notifications",
        "widget_notifications", "muting_notifications"}) {
      // Each id is passed as the failure message, so a missing channel is named in the failure.
      assertNotNull(id, notifications.getNotificationChannel(id));
    }
    assertEquals(NotificationManager.IMPORTANCE_HIGH,
        notifications.getNotificationChannel("event_notifications").getImportance());

    List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
    assertEquals(1, jobs.size());
    JobInfo backup = jobs.get(0);
    // The backup job is identified by job id 1 and by its service class.
    assertEquals(1, backup.getId());
    assertEquals(BackupJob.class.getName(), backup.getService().getClassName());
    assertTrue(backup.isPeriodic());
    assertEquals(TimeUnit.DAYS.toMillis(1), backup.getIntervalMillis());
    assertTrue(backup.isRequireCharging());

    Account[] accounts = AccountManager.get(app).getAccountsByType("com.ixlerex.neo");
    // Comparing the accounts as lists checks that there is exactly one, with the expected name and
    // type.
    assertEquals(Arrays.asList(new Account("neo", "com.ixlerex.neo")), Arrays.asList(accounts));

    assertTrue(PreferenceManager.getDefaultSharedPreferences(app).contains("PREF_INSTALL_TIME"));
  }

  @Test
  public void restartKeepsOneBackupJobAndTheFirstInstallTime() {
    App app = (App) RuntimeEnvironment.getApplication();
    // -1 only marks a missing value, and the equality check below shows that start-up did not
    // overwrite the stored time.
    long installTime = app.getPrefs().getLong("PREF_INSTALL_TIME", -1);

    // A second onCreate on the same process state stands in for a restart.
    app.onCreate();

    assertEquals(1, app.getSystemService(JobScheduler.class).getAllPendingJobs().size());
    assertEquals(installTime, app.getPrefs().getLong("PREF_INSTALL_TIME", -1));
  }

  @Test
  public void themeColoursStayOnlyWithTheColourPackage() {
    App app = (App) RuntimeEnvironment.getApplication();
    app.getPrefs().edit().putInt("pref_theme_color", 5).putInt("pref_theme_color_mode", 1)
        .putBoolean("KEY_THEME_PREVIEW_RUNNING", true).commit();

    app.clearThemePrefs();

    // Without "color_package", all three keys are removed.
    assertFalse(app.getPrefs().contains("pref_theme_color"));
    assertFalse(app.getPrefs().contains("pref_theme_color_mode"));
    assertFalse(app.getPrefs().contains("KEY_THEME_PREVIEW_RUNNING"));

    app.getPrefs().edit().putBoolean("color_package", true).putInt("pref_theme_color", 5)
        .putBoolean("KEY_THEME_PREVIEW_RUNNING", true).commit();

    app.clearThemePrefs();

    // With "color_package" true the colour stays at 5, but the preview flag is still removed.
    assertEquals(5, app.getPrefs().getInt("pref_theme_color", 0));
    assertFalse(app.getPrefs().contains("KEY_THEME_PREVIEW_RUNNING"));
  }
}
