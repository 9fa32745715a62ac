/*
 * Opens a platform date picker set to the start date or the end date of the dialog's working
 * timetable. The picked date goes to a DatePickedListener, which receives the field to change, the
 * working copy, the dialog and both date labels. The two branches differ only in which time they
 * read and which DateField they pass.
 */
package app.timetable3;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import ic.CalendarDate;
import app.dayoff.DatePickedListener;
import app.calendar.db.Timetable;
import app.neo.util.TimetableUtils;

public final class DatePickerClickListener implements View.OnClickListener {
    /** 0 edits the start date, any other value the end date. */
    public final int mode;
    public final TimetableDialog owner;
    public final TextView startView;
    public final TextView endView;

    public DatePickerClickListener(TimetableDialog owner, TextView startView, TextView endView, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.startView = startView;
        this.endView = endView;
    }

    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0:
                {
                    // The start label sits in the time period container, which is visible only
                    // while both times are set, so start is expected to be non-null here.
                    Timetable current = owner.currentTimetable;
                    TimetableUtils.checkNotNull(current);
                    Long start = current.startTime;
                    TimetableUtils.checkNotNull(start);
                    // Splits the stored timestamp into year, month and day, which become the
                    // picker's initial selection.
                    CalendarDate startDate = CalendarDate.fromTimestamp(start);
                    Timetable timetable = owner.currentTimetable;
                    DateField field = DateField.DATE_START;
                    int year = startDate.year;
                    int month = startDate.month;
                    int day = startDate.day;
                    TimetableUtils.checkNotNull(startView);
                    TextView endView = this.endView;
                    TimetableUtils.checkNotNull(endView);
                    // Both labels are handed over in the same order in both branches, and the
                    // final argument to DatePickedListener is 1 in each.
                    DatePickerDialog picker = new DatePickerDialog(owner.context,
                            new DatePickedListener(field, timetable, owner, startView, endView, 1), year, month, day);
                    picker.show();
                    return;
                }
            default:
                {
                    // Mirrors the start branch, but reads endTime and targets DateField.DATE_END.
                    Timetable current = owner.currentTimetable;
                    TimetableUtils.checkNotNull(current);
                    Long end = current.endTime;
                    TimetableUtils.checkNotNull(end);
                    CalendarDate endDate = CalendarDate.fromTimestamp(end);
                    Timetable timetable = owner.currentTimetable;
                    DateField field = DateField.DATE_END;
                    int year = endDate.year;
                    int month = endDate.month;
                    int day = endDate.day;
                    TimetableUtils.checkNotNull(startView);
                    TextView endView = this.endView;
                    TimetableUtils.checkNotNull(endView);
                    DatePickerDialog picker = new DatePickerDialog(owner.context,
                            new DatePickedListener(field, timetable, owner, startView, endView, 1), year, month, day);
                    picker.show();
                    return;
                }
        }
    }
}
