/*
 * A click listener whose fixed action code decides what a tap does on the timetables screen. Code
 * 0 opens the dialog for creating a timetable, code 1 starts adding a timetable through the sync
 * manager, and any other code triggers the options menu's import item. The adapter's listener must
 * be a TimetablesActivity, because every branch casts it to one.
 */
package app.timetable3;

import android.view.Menu;
import android.view.View;

import com.ixlerex.neo.R;
import com.ixlerex.neo.timetables.TimetablesActivity;

import app.neo.util.TimetableUtils;
import app.timetable.sync.TimetableSyncManager;
import app.ui.intervals.TimeIntervalsFooterAdapter;

public final class ChildClickHandler implements View.OnClickListener {
    public final int action;
    public final TimeIntervalsFooterAdapter adapter;

    public ChildClickHandler(TimeIntervalsFooterAdapter timeIntervalsFooterAdapter, int action) {
        this.action = action;
        this.adapter = timeIntervalsFooterAdapter;
    }

    @Override
    public final void onClick(View view) {
        // The action is fixed when the handler is built, so one class can serve several footer
        // buttons.
        switch (this.action) {
            case 0: {
                TimetablesActivity timetablesActivity = (TimetablesActivity) this.adapter.listener;
                timetablesActivity.getClass();
                // When the free-limit check with a count of 1 fails, the limit dialog is shown
                // instead of the creation dialog, and nothing is created.
                if (TimetableUtils.exceedsFreeLimit(timetablesActivity, 1)) {
                    TimetableUtils.showMaxTimetablesDialog(timetablesActivity);
                    return;
                }
                new TimetableDialog(timetablesActivity, timetablesActivity).createDialog(null, false, null, null);
                return;
            }
            case 1: {
                TimetablesActivity timetablesActivity = (TimetablesActivity) this.adapter.listener;
                timetablesActivity.getClass();
                // Success and error results come back to the activity through
                // TimetableResultHandler codes 0 and 1.
                new TimetableSyncManager(29).addTimetable(timetablesActivity, true, new TimetableResultHandler(timetablesActivity, 0), new TimetableResultHandler(timetablesActivity, 1));
                return;
            }
            default: {
                Menu menu = ((TimetablesActivity) this.adapter.listener).optionsMenu;
                // If the activity's options menu is null, the tap does nothing.
                if (menu != null) {
                    menu.performIdentifierAction(R.id.menu_import, 0);
                }
                return;
            }
        }
    }
}
