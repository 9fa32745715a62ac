/*
 * Click handler for one row of the time-interval list. It is bound to a specific TimeInterval and
 * its adapter. actionId 0 and 1 open the host activity's time picker with the flag true or false.
 * Any other value removes the interval and redraws.
 */
package app.ui.intervals;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.ixlerex.neo.timeintervals.TimeIntervalsActivity;

public final class IntervalActionListener implements View.OnClickListener {
    public final int actionId;
    public final TimeInterval $timeInterval;
    public final TimeIntervalAdapter this$0;

    public IntervalActionListener(TimeIntervalAdapter timeIntervalAdapter, TimeInterval timeInterval, int i) {
        this.actionId = i;
        this.this$0 = timeIntervalAdapter;
        this.$timeInterval = timeInterval;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.actionId;
        TimeInterval timeInterval = this.$timeInterval;
        TimeIntervalAdapter timeIntervalAdapter = this.this$0;
        switch (i) {
            case 0:
                TimeIntervalsActivity timeIntervalsActivity = (TimeIntervalsActivity) timeIntervalAdapter.host;
                // getClass() on a null host throws NullPointerException, so this doubles as a null
                // check before any work starts.
                timeIntervalsActivity.getClass();
                Intrinsics.checkNotNullParameter(timeInterval, "timeInterval");
                timeIntervalsActivity.showTimePicker(timeInterval, true);
                break;
            case 1:
                TimeIntervalsActivity timeIntervalsActivity2 = (TimeIntervalsActivity) timeIntervalAdapter.host;
                timeIntervalsActivity2.getClass();
                Intrinsics.checkNotNullParameter(timeInterval, "timeInterval");
                timeIntervalsActivity2.showTimePicker(timeInterval, false);
                break;
            default:
                TimeIntervalsActivity timeIntervalsActivity3 = (TimeIntervalsActivity) timeIntervalAdapter.host;
                timeIntervalsActivity3.getClass();
                Intrinsics.checkNotNullParameter(timeInterval, "timeInterval");
                TimeIntervalSet timeIntervalSet = timeIntervalsActivity3.timeIntervals;
                Intrinsics.checkNotNull(timeIntervalSet);
                // List.remove uses TimeInterval.equals, which compares id, order, start and end.
                // The first element equal to this one is removed, and refreshViews then redraws
                // the list.
                timeIntervalSet.intervals.remove(timeInterval);
                timeIntervalsActivity3.refreshViews();
                break;
        }
    }
}
