/*
 * Reacts to the time period switch in the timetable dialog: it shows or hides the date container,
 * clears or fills the working copy's start and end times, then redraws both date labels. Turning
 * the switch off drops both times. Turning it on keeps an existing period and otherwise derives
 * one, either from the preset bounds given to createDialog or, when there are none, from the
 * current week. Every change goes to owner.currentTimetable.
 */
package app.timetable3;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import dates.DateMath;
import app.calendar.db.Timetable;
import app.neo.util.TimetableUtils;

import java.util.Calendar;

public final class TimePeriodToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final View container;
    public final TimetableDialog owner;
    public final Long presetStart;
    public final Long presetEnd;
    public final TextView startView;
    public final TextView endView;

    public TimePeriodToggleListener(View container, TimetableDialog owner, Long presetStart, Long presetEnd,
            TextView startView, TextView endView) {
        this.container = container;
        this.owner = owner;
        this.presetStart = presetStart;
        this.presetEnd = presetEnd;
        this.startView = startView;
        this.endView = endView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean hasTimePeriod) {
        TimetableUtils.checkParameterIsNotNull(button, "<unused var>");
        // 0 and 8 are View.VISIBLE and View.GONE, so the hidden container takes up no space.
        int visibility = hasTimePeriod ? 0 : 8;
        container.setVisibility(visibility);
        TimetableDialog owner = this.owner;
        if (!hasTimePeriod) {
            Timetable timetable = owner.currentTimetable;
            TimetableUtils.checkNotNull(timetable);
            // Nulling both times makes hasTimePeriod false, so turning the switch back on derives
            // a fresh period.
            timetable.startTime = null;
            Timetable timetable1 = owner.currentTimetable;
            TimetableUtils.checkNotNull(timetable1);
            timetable1.endTime = null;
        } else if (!TimetableDialog.hasTimePeriod(owner.currentTimetable)) {
            // No period yet: derive one from the presets or from the current week
            DateMath dateMath = new DateMath();
            Long start = presetStart;
            Long end = presetEnd;
            long startTime;
            long endTime;
            // Both presets are used as they are only when they form a forward range. For example,
            // 1000 and 5000 give start 1000 and end 5000, but 5000 and 1000 fall through, and the
            // start branch below then uses 5000 and ignores the end.
            if (start != null && end != null && start < end) {
                startTime = start;
                endTime = end;
            } else {
                // With only one preset, the other bound is the DateMath calendar's time shifted by
                // one year, or the preset's when the preset lies past that time (a start after it,
                // an end before it), so the period never runs backwards.
                Calendar calendar = dateMath.calendar;
                if (start != null) {
                    startTime = start;
                    calendar.setTimeInMillis(Math.max(start, calendar.getTimeInMillis()));
                    // field 1 is Calendar.YEAR
                    dateMath.calendar.add(1, 1);
                    endTime = calendar.getTimeInMillis();
                } else if (end != null) {
                    endTime = end;
                    calendar.setTimeInMillis(Math.min(end, calendar.getTimeInMillis()));
                    calendar.add(1, -1);
                    startTime = calendar.getTimeInMillis();
                } else {
                    // With no presets, the start is weekStart of the reset calendar. The calendar
                    // then moves one year ahead (field 1), and after setToEnd, weekEnd gives the
                    // end. Both calls use the first day of week read from the dialog's context.
                    dateMath.reset();
                    Context context = owner.context;
                    startTime = dateMath.weekStart(TimetableUtils.getFirstDayOfWeek2(context));
                    dateMath.calendar.add(1, 1);
                    dateMath.setToEnd();
                    endTime = dateMath.weekEnd(TimetableUtils.getFirstDayOfWeek2(context));
                }
            }
            Timetable timetable = owner.currentTimetable;
            TimetableUtils.checkNotNull(timetable);
            // Both bounds are written together, so this branch never leaves the copy holding only
            // one of them.
            timetable.startTime = startTime;
            Timetable timetable1 = owner.currentTimetable;
            TimetableUtils.checkNotNull(timetable1);
            timetable1.endTime = endTime;
        }

        Timetable current = owner.currentTimetable;
        TimetableUtils.checkNotNull(current);
        TextView startView = this.startView;
        TimetableUtils.checkNotNull(startView);
        TextView endView = this.endView;
        TimetableUtils.checkNotNull(endView);
        // bindDates only writes non-null times, so after the switch is turned off the hidden
        // labels keep their previous text.
        TimetableDialog.bindDates(current, startView, endView);
    }
}
