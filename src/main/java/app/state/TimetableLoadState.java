package app.state;

import android.os.AsyncTask;
import android.util.SparseArray;

import app.timetable.ViewMode;

import java.util.HashSet;
import java.util.Set;

/**
 * What a timetable view has loaded: its view mode, the week data built so far per page (filled by
 * LoadEventsTask on the main thread), the pages still waiting to be built and the load running now.
 * A refresh cancels the load and clears both.
 */
public final class TimetableLoadState {
    public final ViewMode viewMode;
    /** Built week data (WeekDrawData) by page index. */
    public final SparseArray cache = new SparseArray();
    /** Page indexes asked for and not built yet. */
    public final Set<Integer> pendingPages = new HashSet<>();
    /** The LoadEventsTask running now, or null. */
    public AsyncTask loadTask;

    public TimetableLoadState(ViewMode viewMode) {
        this.viewMode = viewMode;
    }
}
