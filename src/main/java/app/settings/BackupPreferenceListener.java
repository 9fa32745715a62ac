/*
 * One click listener class serves three backup preferences chosen by kind: 0 opens
 * AutoBackupActivity, 1 shows the export dialog through the fragment's CalendarFileManager with a
 * FileResultCallback of kind 1, and any other kind opens the file picker. Each branch returns
 * true, marking the click as handled.
 */
package app.settings;

import android.content.Intent;

import androidx.preference.Preference;

import app.calendar.io.CalendarFileManager;
import app.neo.util.TimetableUtils;

import com.ixlerex.neo.backup.AutoBackupActivity;

import androidx.preference.Preference.OnPreferenceClickListener;

public final class BackupPreferenceListener implements OnPreferenceClickListener
{
	public final SettingsFragment target;
	public final int kind;

	public BackupPreferenceListener (final SettingsFragment prefs, final int kind)
	{
		this.kind = kind;
		this.target = prefs;
	}

	@Override
	public final boolean onPreferenceClick (final Preference preference)
	{
		switch (this.kind)
		{
			case 0:
			{
				final int REQUEST_CODE = SettingsFragment.REQUEST_CODE;
				TimetableUtils.checkParameterNotNull(preference, "it");
				// requireActivity throws IllegalStateException if the fragment is no longer
				// attached.
				this.target.requireActivity().startActivity(new Intent(this.target.getContext(), AutoBackupActivity.class));
				return true;
			}

			case 1:
			{
				final int REQUEST_CODE = SettingsFragment.REQUEST_CODE;
				TimetableUtils.checkParameterNotNull(preference, "it");
				final CalendarFileManager fileManager = this.target.fileManager;
				// fileManager is assigned in SettingsFragment.onCreatePreferences, so a click
				// before that goes to the throwUninitialized branch.
				if (fileManager != null)
				{
					fileManager.showExportDialog(this.target.requireActivity(), null, new FileResultCallback(this.target, 1));
				}
				else
				{
					TimetableUtils.throwUninitialized("importExportHelper");
					throw null;
				}
				return true;
			}

			default:
			{
				final int REQUEST_CODE = SettingsFragment.REQUEST_CODE;
				TimetableUtils.checkParameterNotNull(preference, "it");
				final CalendarFileManager calendarFileManager = this.target.fileManager;
				if (calendarFileManager != null)
				{
					calendarFileManager.showFilePicker(this.target.requireActivity());
				}
				else
				{
					TimetableUtils.throwUninitialized("importExportHelper");
					throw null;
				}
				return true;
			}
		}
	}
}
