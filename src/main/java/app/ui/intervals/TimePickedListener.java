/*
 * Applies a time chosen in a TimePickerDialog to either the start or the end of one interval, then
 * refreshes the activity's views. Choosing a start time in a set with more than one interval also
 * replaces the end with the activity's suggestStartTime result for that start.
 */
package app.ui.intervals;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import kotlin.jvm.internal.Intrinsics;

import com.ixlerex.neo.timeintervals.TimeIntervalsActivity;

import time.TimeOfDay;

public final class TimePickedListener implements TimePickerDialog.OnTimeSetListener {
    public final boolean isStart;
    public final TimeInterval interval;
    public final TimeIntervalsActivity activity;

    public TimePickedListener(boolean isStart, TimeInterval interval, TimeIntervalsActivity activity) {
        this.isStart = isStart;
        this.interval = interval;
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        int defaultIndex = TimeIntervalsActivity.DEFAULT_INDEX;
        TimeOfDay timeOfDay = new TimeOfDay(hourOfDay, minute);
        boolean isStart = this.isStart;
        TimeInterval timeInterval = this.interval;
        TimeIntervalsActivity timeIntervalsActivity = this.activity;
        if (isStart) {
            timeInterval.start = timeOfDay;
            TimeIntervalSet timeIntervalSet = timeIntervalsActivity.timeIntervals;
            Intrinsics.checkNotNull(timeIntervalSet);
            // With a single interval the end keeps its old value and only the clamp below can
            // change it.
            if (timeIntervalSet.intervals.size() > 1) {
                TimeOfDay timeOfDay2 = timeInterval.start;
                Intrinsics.checkNotNullExpressionValue(timeOfDay2, "startTime");
                timeInterval.end = timeIntervalsActivity.suggestStartTime(timeOfDay2);
            }
        } else {
            timeInterval.end = timeOfDay;
        }
        timeIntervalsActivity.getClass();
        // Keep the interval from ending before it starts
        if (timeInterval.start.toMinutes() > timeInterval.end.toMinutes()) {
            if (isStart) {
                timeInterval.end = timeInterval.start;
            } else {
                timeInterval.start = timeInterval.end;
            }
        }
        timeIntervalsActivity.refreshViews();
    }
}
