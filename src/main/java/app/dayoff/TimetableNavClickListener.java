/*
 * Click handler on the day-off fragment: action 0 opens the timetables screen to download
 * holidays, and any other action opens the new day-off dialog for today.
 */
package app.dayoff;

import android.content.Intent;
import android.view.View;

import com.ixlerex.neo.timetables.TimetablesActivity;

import app.timetable.sync.TimetableSyncManager;

import ic.CalendarDate;

public final class TimetableNavClickListener implements View.OnClickListener {
    public final int action;
    public final DayOffFragment fragment;

    public TimetableNavClickListener(DayOffFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DayOffFragment ref = this.fragment;
        switch (this.action) {
            case 0: {
                int flags = DayOffFragment.DEFAULT_VALUE;
                ref.getClass();
                Intent timetables = new Intent(ref.getContext(), TimetablesActivity.class);
                timetables.putExtra("ARG_DOWNLOAD_HOLIDAYS", true);
                // The screen is started from the activity, so the result with request code 1001
                // goes to the activity's onActivityResult, not the fragment's.
                ref.requireActivity().startActivityForResult(timetables, 1001);
                return;
            }
            default: {
                int flags = DayOffFragment.DEFAULT_VALUE;
                // A fresh TimetableSyncManager is built on each click from the fragment's context
                // and the fragment itself.
                new TimetableSyncManager(ref.requireContext(), ref).showNewDayOffDialog(CalendarDate.today());
                return;
            }
        }
    }
}
