/*
 * Kotlin callback for two dialog buttons on the time-intervals screen: index 0 saves the intervals
 * through TimeIntervalsActivity.saveTimeIntervals, and any other index closes the activity with
 * finish.
 */
package app.ui.intervals;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.internal.Intrinsics;

import com.ixlerex.neo.timeintervals.TimeIntervalsActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class DialogActionListener implements Function1 {
    public final int index;
    public final TimeIntervalsActivity activity;

    public DialogActionListener(TimeIntervalsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int index = this.index;
        TimeIntervalsActivity timeIntervalsActivity = this.activity;
        switch (index) {
            case 0:
                Object dialog = obj; // AlertDialogBuilder hands itself to its buttons
                int defaultIndex = TimeIntervalsActivity.DEFAULT_INDEX;
                // Throws NullPointerException naming it if the dialog argument is null, before any
                // save happens.
                Intrinsics.checkNotNullParameter(dialog, "it");
                timeIntervalsActivity.saveTimeIntervals();
                // Unit is returned because Function1 must yield a value; the caller gets nothing
                // useful from it.
                return unit;
            default:
                Object dialog2 = obj;
                int defaultIndex2 = TimeIntervalsActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(dialog2, "it");
                timeIntervalsActivity.finish();
                return unit;
        }
    }
}
