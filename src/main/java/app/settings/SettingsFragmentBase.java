/*
 * Common base for these preference screens that adds 48 dp of bottom padding to the preference
 * list once its view exists; onViewCreated is final, so subclasses cannot override it.
 */
package app.settings;

import android.os.Bundle;
import android.view.View;

import app.neo.util.TimetableUtils;

import androidx.preference.PreferenceFragmentCompat;

import select.internal.CursorUtils;

public abstract class SettingsFragmentBase extends PreferenceFragmentCompat {

	@Override
	public final void onViewCreated(final View view, final Bundle bundle) {
		TimetableUtils.checkParameterNotNull(view, "view");
		super.onViewCreated(view, bundle);
		this.getListView().setPadding(0, 0, 0, CursorUtils.dpToPx(48.0f));
	}
}
