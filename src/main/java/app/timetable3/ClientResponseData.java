/*
 * A dialog-button callback that copies one auto-update checkbox into a timetable flag and saves
 * the timetable. Action 0 writes pubUrlAutoUpdate, action 1 writes subAutoUpdates, and any other
 * action writes syncEnabled. Actions other than 0 also tell the TimetablesActivity to refresh the
 * timetable. The save, and any refresh, happens only when the checkbox differs from the stored
 * flag. It always returns Unit, as a Kotlin Function1 needs.
 */
package app.timetable3;

import android.widget.CheckBox;

import com.ixlerex.neo.timetables.TimetablesActivity;

import app.calendar.db.Timetable;
import app.calendar.ical.CalendarUtils;
import dialogs.AlertDialogBuilder;
import app.neo.util.TimetableUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ClientResponseData implements Function1 {
    public final int action;
    public final CheckBox checkBox;
    public final TimetablesAdapter adapter;
    public final Timetable timetable;

    public ClientResponseData(CheckBox checkBox, Timetable timetable, TimetablesAdapter timetablesAdapter, int action) {
        this.action = action;
        this.checkBox = checkBox;
        this.timetable = timetable;
        this.adapter = timetablesAdapter;
    }

    @Override
    public final Object invoke(Object object) {
        Unit unit = Unit.INSTANCE;
        // The callers in this package use 0 for the published-URL dialog, 1 for the subscription
        // dialog and 2 for the sync dialog; 2 reaches the default branch.
        switch (this.action) {
            case 0: {
                // The argument is the dialog builder that fired the button; it is checked for null
                // but not otherwise used.
                TimetableUtils.checkParameterNotNull((AlertDialogBuilder) object, "it");
                boolean checked = this.checkBox.isChecked();
                // An unchanged checkbox returns early, so pressing Save without a change writes
                // nothing to the repository.
                if (checked == this.timetable.pubUrlAutoUpdate) {
                    return unit;
                }
                this.timetable.pubUrlAutoUpdate = checked;
                // A new event repository is created on the adapter's context for each save; the
                // flag is set on the shared Timetable object first, so the adapter sees the new
                // value before the write.
                CalendarUtils.createEventRepository(this.adapter.context, null).saveTimetable(this.timetable);
                break;
            }
            case 1: {
                TimetableUtils.checkParameterNotNull((AlertDialogBuilder) object, "it");
                boolean checked = this.checkBox.isChecked();
                if (checked == this.timetable.subAutoUpdates) {
                    return unit;
                }
                this.timetable.subAutoUpdates = checked;
                CalendarUtils.createEventRepository(this.adapter.context, null).saveTimetable(this.timetable);
                ((TimetablesActivity) this.adapter.listener).updateTimetable(this.timetable);
                break;
            }
            // Unlike the other two branches, this one does not null-check the argument.
            default: {
                boolean checked = this.checkBox.isChecked();
                if (checked == this.timetable.syncEnabled) {
                    return unit;
                }
                this.timetable.syncEnabled = checked;
                CalendarUtils.createEventRepository(this.adapter.context, null).saveTimetable(this.timetable);
                ((TimetablesActivity) this.adapter.listener).updateTimetable(this.timetable);
                break;
            }
        }
        return unit;
    }
}
