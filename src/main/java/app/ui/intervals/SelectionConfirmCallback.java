/*
 * Reacts to the user picking one entry from a single-choice list dialog, with mode selecting the
 * screen and the meaning of options. Mode 0 expects a TimeIntervalsActivity and a list of
 * Timetable, and copies the intervals of the picked timetable into the set being edited. Any other
 * mode expects a TimetablesActivity and a list of AccountSession, and starts a sync password
 * prompt for the picked account. The second invoke argument is the picked position in options.
 */
package app.ui.intervals;

import app.calendar.db.Timetable;
import app.debug.BaseTimetableActivity;
import app.publish.AccountSession;
import app.timetable.sync.TimetableSyncManager;
import app.timetable3.TimetableResultHandler;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.internal.Intrinsics;

import com.ixlerex.neo.timeintervals.TimeIntervalsActivity;
import com.ixlerex.neo.timetables.TimetablesActivity;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function3;

public final class SelectionConfirmCallback implements Function3 {
    public final int mode;
    public final List options;
    public final BaseTimetableActivity host;

    public SelectionConfirmCallback(BaseTimetableActivity activity, List options, int mode) {
        this.mode = mode;
        this.host = activity;
        this.options = options;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        List list = this.options;
        BaseTimetableActivity baseTimetableActivity = this.host;
        switch (mode) {
            case 0:
                // A host of any other type makes this cast throw ClassCastException.
                TimeIntervalsActivity timeIntervalsActivity = (TimeIntervalsActivity) baseTimetableActivity;
                MaterialDialog dialog = (MaterialDialog) obj;
                int intValue = ((Integer) obj2).intValue();
                CharSequence charSequence = (CharSequence) obj3;
                int defaultIndex = TimeIntervalsActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                Intrinsics.checkNotNullParameter(charSequence, "text");
                Timetable timetable = (Timetable) list.get(intValue);
                // The field is read before the load and again after it; the loaded set only
                // donates its interval list, and the earlier set, with its own uid, eventRowId and
                // calendarId, is put back in the field.
                TimeIntervalSet timeIntervalSet = timeIntervalsActivity.timeIntervals;
                timeIntervalsActivity.loadTimeIntervals(timetable.uid, false, true);
                Intrinsics.checkNotNull(timeIntervalSet);
                TimeIntervalSet timeIntervalSet2 = timeIntervalsActivity.timeIntervals;
                Intrinsics.checkNotNull(timeIntervalSet2);
                // Take over the loaded intervals but keep the current set
                timeIntervalSet.intervals = timeIntervalSet2.intervals;
                timeIntervalsActivity.timeIntervals = timeIntervalSet;
                // Rebuilds the list from the restored set so the copied intervals appear.
                timeIntervalsActivity.setupRecyclerView();
                return unit;
            default:
                TimetablesActivity timetablesActivity = (TimetablesActivity) baseTimetableActivity;
                MaterialDialog dialog2 = (MaterialDialog) obj;
                int intValue2 = ((Integer) obj2).intValue();
                CharSequence charSequence2 = (CharSequence) obj3;
                String[] projection = TimetablesActivity.CALENDAR_PROJECTION;
                Intrinsics.checkNotNullParameter(dialog2, "<unused var>");
                Intrinsics.checkNotNullParameter(charSequence2, "<unused var>");
                AccountSession accountSession = (AccountSession) list.get(intValue2);
                timetablesActivity.getClass();
                // Both result handlers receive the same activity and differ only by their code;
                // the picked AccountSession is passed to the password prompt.
                new TimetableSyncManager(29).promptSyncPassword(timetablesActivity, accountSession, new TimetableResultHandler(timetablesActivity, 18), new TimetableResultHandler(timetablesActivity, 19));
                return unit;
        }
    }
}
