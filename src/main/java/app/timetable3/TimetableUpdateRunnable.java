/*
 * Appends a batch of timetables to the activity's list and reports the inserted range to the
 * RecyclerView adapter. Code 0 first sets activity result 6, then reposts the same batch with code
 * 1 through runOnUiThread, so the list and the adapter change on the UI thread.
 */
package app.timetable3;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlerex.neo.timetables.TimetablesActivity;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import app.neo.util.TimetableUtils;

public final class TimetableUpdateRunnable implements Runnable {
    /** 0 sets the result and reposts itself on the UI thread, any other value inserts the items. */
    public final int action;
    public final TimetablesActivity activity;
    public final List timetables;

    public TimetableUpdateRunnable(TimetablesActivity activity, List timetables, int action) {
        this.action = action;
        this.activity = activity;
        this.timetables = timetables;
    }

    @Override
    public final void run() {
       List timetables = this.timetables;
       TimetablesActivity activity = this.activity;
       switch (action) {
          case 0:
             {
                activity.setResult(6);
                activity.runOnUiThread(new TimetableUpdateRunnable(activity, timetables, 1));
                return;
             }
          default:
             {
                // The list is extended before the scroll and notify calls because both read its
                // new size.
                activity.timetables.addAll(timetables);
                RecyclerView recyclerView = activity.recyclerView;
                TimetableUtils.checkNotNull(recyclerView);
                ArrayList all = activity.timetables;
                recyclerView.smoothScrollToPosition(all.size());

                // For a single item the position is the last index. For example, 4 existing plus 1
                // new gives size 5 and position 4.
                if (timetables.size() == 1) {
                   Adapter adapter = activity.adapter;
                   TimetableUtils.checkNotNull(adapter);
                   int position = all.size() - 1;
                   adapter.notifyItemRangeInserted(position, 1);
                } else {
                   Adapter adapter = activity.adapter;
                   TimetableUtils.checkNotNull(adapter);
                   // For example, 3 existing and 2 new give size 5, so the range starts at 3 and
                   // covers 2 items.
                   adapter.notifyItemRangeInserted(all.size() - timetables.size(), timetables.size());
                }
                return;
             }
       }
    }
}
