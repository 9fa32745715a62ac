/*
 * Callback for an AlertDialogBuilder: both kinds first call refreshThemeSummary on
 * GeneralPrefsFragment with the two flags stored at construction, and kind 0 then opens
 * ExtensionsActivity with EXTRA_EXTENSION set to 1. Unit is returned in every case.
 */
package app.settings;

import android.content.Intent;

import dialogs.AlertDialogBuilder;
import app.neo.util.TimetableUtils;

import com.ixlerex.neo.extensions.ExtensionsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ExtensionsDialogCallback implements Function1
{
	public final boolean refreshTitle;
	public final GeneralPrefsFragment target;
	public final boolean refreshSummary;
	public final int kind;

	public ExtensionsDialogCallback (final GeneralPrefsFragment generalPrefsFragment,
			final boolean refreshTitle, final boolean refreshSummary, final int kind)
	{
		this.kind = kind;
		this.target = generalPrefsFragment;
		this.refreshTitle = refreshTitle;
		this.refreshSummary = refreshSummary;
	}

	/**
	 * Invokes the function.
	 *
	 * @param p1 the parameter of the invocation
	 * @return the result of the invocation
	 */
	@Override
	public final Object invoke (Object p1)
	{
		final Unit unit = Unit.INSTANCE;
		switch (this.kind)
		{
			case 0:
			{
				// p1 must be an AlertDialogBuilder or the cast throws; beyond the null check the
				// dialog is not used.
				final AlertDialogBuilder it = (AlertDialogBuilder) p1;
				final int INITIAL_VALUE = GeneralPrefsFragment.INITIAL_VALUE;
				TimetableUtils.checkParameterNotNull(it, "it");
				this.target.refreshThemeSummary(this.refreshTitle, this.refreshSummary);
				final Intent intent = new Intent(this.target.getActivity(),
						ExtensionsActivity.class);
				intent.putExtra("EXTRA_EXTENSION", 1);
				// requireContext throws IllegalStateException if the fragment has been detached by
				// the time the callback runs.
				this.target.requireContext().startActivity(intent);
				break;
			}

			default:
			{
				final AlertDialogBuilder dialog = (AlertDialogBuilder) p1;
				final int INITIAL_VALUE = GeneralPrefsFragment.INITIAL_VALUE;
				TimetableUtils.checkParameterNotNull(dialog, "it");
				this.target.refreshThemeSummary(this.refreshTitle, this.refreshSummary);
				break;
			}
		}
		return unit;
	}
}
