/*
 * Receives the date picked in a DatePickerDialog, writes it into one end of a date range, then
 * redraws the start and end text views. Action 0 edits a day-off edit state held as CalendarDate
 * values; any other action edits a Timetable's start and end times in milliseconds. The Object
 * fields are cast according to the action, so callers must pair the action with matching state and
 * host types. In both modes the enum's ordinal picks which end is set: 0 is the start and 1 is the
 * end.
 */
package app.dayoff;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.neo.util.TimetableUtils;

import app.timetable.sync.TimetableSyncManager;

import ic.CalendarDate;

import app.timetable3.DateField;
import app.timetable3.TimetableDialog;

import java.util.Calendar;

import kotlin.NoWhenBranchMatchedException;

import app.calendar.db.Timetable;

public final class DatePickedListener implements DatePickerDialog.OnDateSetListener {
    public final int action;
    public final Enum pickerType;
    public final Object state;
    public final Object host;
    public final TextView startView;
    public final TextView endView;

    public DatePickedListener(Enum pickerType, Object state, Object host, TextView startView, TextView endView, int action) {
        this.action = action;
        this.pickerType = pickerType;
        this.state = state;
        this.host = host;
        this.startView = startView;
        this.endView = endView;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int date) {
        switch (this.action) {
            case 0: {
                DateField target_2 = (DateField) this.pickerType;
                TimetableEditState state_1 = (TimetableEditState) this.state;
                TimetableSyncManager ref_1 = (TimetableSyncManager) this.host;
                TextView start_1 = this.startView;
                TextView end_1 = this.endView;
                // The picker's month, which Android counts from zero, is stored as is; the click
                // listener that opens the picker passes CalendarDate.month straight back to it, so
                // both sides use the same count.
                CalendarDate calendar = new CalendarDate(year, month, date);
                // Keep the range valid: the other end follows the picked date when they cross
                switch (target_2.ordinal()) {
                    case 0: {
                        state_1.startDate = calendar;
                        CalendarDate calendarDate_1 = state_1.endDate;
                        TimetableUtils.checkNotNull(calendarDate_1);
                        // Example: the range is 10 to 12 May and the new start is 15 May. Because
                        // 15 May is after 12 May, the end becomes the same CalendarDate instance
                        // as the start, and the range collapses to one day.
                        if (calendar.isAfter(calendarDate_1)) {
                            state_1.endDate = state_1.startDate;
                        }
                        break;
                    }
                    case 1: {
                        state_1.endDate = calendar;
                        CalendarDate calendarDate_2 = state_1.startDate;
                        TimetableUtils.checkNotNull(calendarDate_2);
                        CalendarDate calendarDate_3 = state_1.endDate;
                        TimetableUtils.checkNotNull(calendarDate_3);
                        // Picking an end before the start pulls the start onto the new end, so the
                        // start can never fall after the end.
                        if (calendarDate_2.isAfter(calendarDate_3)) {
                            state_1.startDate = state_1.endDate;
                        }
                        break;
                    }
                    default: {
                        // Only two ordinals are handled; any further enum constant ends here with
                        // an exception.
                        throw new NoWhenBranchMatchedException();
                    }
                }
                ref_1.getClass();
                TimetableSyncManager.bindDates(state_1, start_1, end_1);
                return;
            }
            default: {
                DateField target = (DateField) this.pickerType;
                Timetable timetable = (Timetable) this.state;
                TimetableDialog dialog = (TimetableDialog) this.host;
                TextView start_2 = this.startView;
                TextView end_2 = this.endView;
                int flags_1 = TimetableDialog.MODE_CREATE;
                Calendar calendar_1 = Calendar.getInstance();
                calendar_1.set(year, month, date);
                // Zeroing the time of day makes the stored millis midnight of the picked day, so
                // the start and end compare as whole days.
                TimetableUtils.clearTimeOfDay(calendar_1);
                long timeInMillis = calendar_1.getTimeInMillis();
                switch (target.ordinal()) {
                    case 0: {
                        TimetableUtils.checkNotNull(timetable);
                        Long startTime = timeInMillis;
                        timetable.startTime = startTime;
                        TimetableUtils.checkNotNull(startTime);
                        long longValue_2 = startTime;
                        Long endTime = timetable.endTime;
                        TimetableUtils.checkNotNull(endTime);
                        // This compares unboxed values, so both times must already be set or the
                        // null checks throw.
                        if (longValue_2 > endTime) {
                            timetable.endTime = timetable.startTime;
                        }
                        break;
                    }
                    case 1: {
                        TimetableUtils.checkNotNull(timetable);
                        timetable.endTime = timeInMillis;
                        Long startTime = timetable.startTime;
                        TimetableUtils.checkNotNull(startTime);
                        long longValue_3 = startTime;
                        Long endTime = timetable.endTime;
                        TimetableUtils.checkNotNull(endTime);
                        if (longValue_3 > endTime) {
                            timetable.startTime = timetable.endTime;
                        }
                        break;
                    }
                    default: {
                        throw new NoWhenBranchMatchedException();
                    }
                }
                dialog.getClass();
                // Both views are redrawn because either end may have moved.
                TimetableDialog.bindDates(timetable, start_2, end_2);
                return;
            }
        }
    }
}
