package app.settings;

import android.os.Bundle;
import android.view.View;

import app.neo.util.TimetableUtils;

import o1.t_2;

import select.internal.CursorUtils;

public abstract class SettingsFragmentBase extends t_2 {

	@Override
	public final void Y(final Bundle bundle, final View view) {
		TimetableUtils.checkParameterNotNull(view, "view");
		super.Y(bundle, view);
		// 48dp is converted to pixels for the screen density. Left, top and right padding become
		// 0.
		this.l0.setPadding(0, 0, 0, CursorUtils.dpToPx(48.0f));
	}
}
