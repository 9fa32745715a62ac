/*
 * Builds week draw data for pages and stores it in the shared load state's cache by page number. A
 * task builds many pages at once: doInBackground computes the data off the main thread, and
 * onPostExecute writes it into the cache on the main thread and then clears the state's loadTask.
 * getWeek builds one page on demand, reusing the cache. CalendarRunnable cancels a running task
 * and clears the cache when the timetable refreshes.
 */
package app.timetable;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import app.neo.util.TimetableUtils;
import app.util.AppSettingsKt;
import app.state.TimetableLoadState;
import app.timetable2.DayTimetableRenderer;
import app.timetable2.WeekDrawData;
import app.timetable2.WeekViewConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * Builds the week data of the given pages in the background and stores it in the load state.
 */
public final class LoadEventsTask extends AsyncTask {
	public final TimetableLoadState state;
	public final Context context;
	/**
	 * Page numbers to load; because this is a set, each page is built at most once per task.
	 */
	public final Set ids;
	/**
	 * Card size in pixels, handed to DayTimetableRenderer.
	 */
	public final int cardWidth;
	public final int cardHeight;

	@Override
	public final Object doInBackground(Object[] args) {
		Void[] params = (Void[]) args;
		// Results keyed by page number, so onPostExecute can store each result under its page.
		SparseArray sparseArray = new SparseArray();
		for (Number id : (Set<Number>) this.ids) {
			int page = id.intValue();
			TimetableLoadState timetableLoadState = this.state;
			ViewMode viewMode = (ViewMode) timetableLoadState.viewMode;
			Context taskContext = this.context;
			// Each page number is turned back into its start time using the context's first day of
			// the week, as getWeek does.
			WeekDrawData weekDrawData = AppSettingsKt.buildDayList(taskContext, CalendarPagerAdapter.pageToMillis(page, viewMode, TimetableUtils.getFirstDayOfWeek2(taskContext)), (ViewMode) timetableLoadState.viewMode, null);
			// The renderer is built with the data before the data is stored, the same step getWeek
			// takes.
			new DayTimetableRenderer(this.context, weekDrawData, null, this.cardWidth, this.cardHeight);
			sparseArray.put(page, weekDrawData);
		}
		return sparseArray;
	}

	@Override
	public final void onPostExecute(Object obj) {
		SparseArray sparseArray = (SparseArray) obj;
		TimetableLoadState timetableLoadState = this.state;
		timetableLoadState.getClass();
		for (int index = 0; index < sparseArray.size(); index++) {
			int keyAt = sparseArray.keyAt(index);
			WeekDrawData weekDrawData = (WeekDrawData) sparseArray.get(sparseArray.keyAt(index));
			// The cache is written here on the main thread, not in doInBackground.
			timetableLoadState.cache.put(keyAt, weekDrawData);
		}
		// Clearing loadTask marks that no load is running.
		timetableLoadState.loadTask = null;
	}

	/**
	 * The week data of one page: the cached one, or built now as doInBackground builds it and
	 * cached. A day page of CalendarPagerAdapter reads its day from the result's blocks.
	 */
	public static WeekDrawData getWeek(TimetableLoadState state, Context context, int page, int cardWidth, int cardHeight, WeekViewConfig config) {
		// A cache hit returns without building anything.
		WeekDrawData cached = (WeekDrawData) state.cache.get(page);
		if (cached != null) {
			return cached;
		}
		// A miss builds the data on the calling thread and caches it, so the next call for this
		// page is a hit.
		WeekDrawData weekDrawData = AppSettingsKt.buildDayList(context, CalendarPagerAdapter.pageToMillis(page, state.viewMode, TimetableUtils.getFirstDayOfWeek2(context)), state.viewMode, config);
		new DayTimetableRenderer(context, weekDrawData, config, cardWidth, cardHeight);
		state.cache.put(page, weekDrawData);
		return weekDrawData;
	}

	public LoadEventsTask(TimetableLoadState timetableLoadState, Context context, HashSet ids, int cardWidth, int cardHeight) {
		this.state = timetableLoadState;
		this.context = context;
		this.ids = ids;
		this.cardWidth = cardWidth;
		this.cardHeight = cardHeight;
	}
}
