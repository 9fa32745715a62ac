package app.timetable2;

import app.timetable.Refreshable;

/**
 * Holds the screen a column's event spinner reports to: the timetable fragment (as Refreshable)
 * that opens the event picked in it.
 */
public final class TimetableHolder {
    public Refreshable refreshable;

    public TimetableHolder(Refreshable refreshable) {
        this.refreshable = refreshable;
    }
}
