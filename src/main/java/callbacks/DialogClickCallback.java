package callbacks;

import app.calendar.db.Timetable;
import app.calendar.ical.CalendarUtils;
import app.timetable3.TimetableDialog;
import dialogs.AlertDialogBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The create/update button of the timetable dialog (kind 8): saves the dialog's working copy and
 * reports it to the dialog's callback, as a new timetable when the dialog was opened without one,
 * else as the update of the timetable it was opened with.
 */
public final class DialogClickCallback implements Function1<AlertDialogBuilder, Unit> {
    public final TimetableDialog owner;
    public final int kind;

    public DialogClickCallback(TimetableDialog owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Unit invoke(AlertDialogBuilder dialog) {
        Timetable timetable = owner.currentTimetable;
        Timetable original = owner.originalTimetable;
        CalendarUtils.createEventRepository(owner.context, null).saveTimetable(timetable);
        if (original == null) {
            owner.callback.onTimetableSelected(timetable);
        } else {
            owner.callback.onTimetableUpdated(original, timetable);
        }
        return Unit.INSTANCE;
    }
}
