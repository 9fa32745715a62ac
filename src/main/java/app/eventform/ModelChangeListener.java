/*
 * Forwards timetable updates to a RepetitionCard: onTimetableUpdated passes the new timetable to
 * setEventData with true, and selection events are ignored.
 */
package app.eventform;

import app.calendar.db.Timetable;
import app.timetable3.TimetableCallback;

public final class ModelChangeListener implements TimetableCallback {
    public final RepetitionCard owner;

    public ModelChangeListener(RepetitionCard repetitionCard) {
        this.owner = repetitionCard;
    }

    @Override
    public final void onTimetableSelected(Timetable timetable) {
    }

    @Override
    public final void onTimetableUpdated(Timetable timetable, Timetable newTimetable) {
        this.owner.setEventData(newTimetable, true);
    }
}
