/*
 * Backup settings screen: inflates the backup preferences, creates a CalendarFileManager bound to
 * this fragment, restores its state and wires BackupPreferenceListener kinds 0, 1 and 2 to the
 * show, create and import entries. The file manager then follows the fragment's lifecycle: its
 * state is saved with the fragment's, activity results are forwarded to it with a
 * FileResultCallback of kind 0, and its job is cancelled on destroy. Each of these hooks expects
 * onCreatePreferences to have run first.
 */
package app.settings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.preference.Preference;

import app.backup.BackupView;
import app.calendar.io.CalendarFileManager;
import app.neo.util.TimetableUtils;

import com.ixlerex.neo.R;
import com.ixlerex.neo.backup.AutoBackupActivity;

import java.util.List;

import kotlinx.coroutines.Job;

public final class SettingsFragment extends SettingsFragmentBase implements BackupView {
	public CalendarFileManager fileManager;
	public static final int REQUEST_CODE = 0;

	@Override
	public final void onRequestPermissionsResult(
			final int requestCode, final String[] permissions, final int[] grantResults) {
		TimetableUtils.checkParameterNotNull(permissions, "permissions");
		// Any denied permission stops here; an empty grantResults array passes the loop.
		for (final int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return;
			}
		}
		// Only request code 50 leads on to AutoBackupActivity; other codes are ignored.
		if (requestCode == 50) {
			requireActivity().startActivity(new Intent(this.getContext(), AutoBackupActivity.class));
		}
	}

	@Override
	public final void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
		Preference preference;
		this.addPreferencesFromResource(R.xml.preferences_backup);
		// A new manager is created on every call, and restoreState receives null on a first
		// creation.
		this.fileManager = new CalendarFileManager(this.requireContext(), this);
		final Bundle state = savedInstanceState;
		this.fileManager.restoreState(state);

		preference = this.findPreference("pref_show_automatic_backups");
		TimetableUtils.checkNotNull(preference);
		preference.setOnPreferenceClickListener(new BackupPreferenceListener(this, 0));

		preference = this.findPreference("pref_create_manual_backup");
		TimetableUtils.checkNotNull(preference);
		preference.setOnPreferenceClickListener(new BackupPreferenceListener(this, 1));

		preference = this.findPreference("pref_import_manual_backup");
		TimetableUtils.checkNotNull(preference);
		preference.setOnPreferenceClickListener(new BackupPreferenceListener(this, 2));
	}

	@Override
	public final void onSaveInstanceState(final Bundle outState) {
		// The superclass state is written first, then the manager adds its own entries to the same
		// bundle.
		super.onSaveInstanceState(outState);
		final CalendarFileManager fileManager = this.fileManager;
		if (fileManager != null) {
			fileManager.saveState(outState);
		} else {
			TimetableUtils.throwUninitialized("importExportHelper");
			throw null;
		}
	}

	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		final CalendarFileManager fileManager = this.fileManager;
		if (fileManager != null)
		{
			fileManager.onActivityResult(requestCode, resultCode, data, new FileResultCallback(this, 0));
		}
		else
		{
			TimetableUtils.throwUninitialized("importExportHelper");
			throw null;
		}
	}

	@Override
	public final void showFiles(final List newTimetables) {
		TimetableUtils.checkParameterNotNull(newTimetables, "newTimetables");
	}

	@Override
	public final void onDestroy() {
		final CalendarFileManager fileManager = this.fileManager;
		if (fileManager == null) {
			TimetableUtils.throwUninitialized("importExportHelper");
			throw null;
		}
		// The manager's job is cancelled before super.onDestroy, with no cancellation cause given.
		final Job job = (Job) fileManager.job;
		if (job != null) {
			job.cancel(null);
		}
		super.onDestroy();
	}
}
