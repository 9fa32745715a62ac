/*
 * Handles the visibility switch on a timetable header row by storing the new checked state in the
 * timetable's visible flag and asking the adapter to persist it.
 */
package app.timetable3;

import android.widget.CompoundButton;

import app.calendar.db.Timetable;
import app.neo.util.TimetableUtils;

public final class TimetableCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final TimetablesAdapter adapter;
    public final TimetableViewHolder header;
    public final Timetable timetable;

    public TimetableCheckListener(TimetableViewHolder timetableViewHolder, Timetable timetable, TimetablesAdapter timetablesAdapter) {
        this.header = timetableViewHolder;
        this.timetable = timetable;
        this.adapter = timetablesAdapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        TimetableUtils.checkParameterNotNull(compoundButton, "<unused var>");
        // The listener is detached from the header switch before the write, so later changes to
        // that switch do not reach this listener unless a new one is attached.
        this.header.timePeriodSwitch.setOnCheckedChangeListener(null);
        this.timetable.visible = isChecked;
        this.adapter.persistTimetable(this.timetable);
    }
}
