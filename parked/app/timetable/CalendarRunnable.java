package app.timetable;

import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.actionmode.ActionModeCallbackHolder;
import app.neo.util.TimetableUtils;
import app.pager.BasePagerAdapter;
import app.state.TimetableLoadState;

import java.util.Set;

public final class CalendarRunnable implements Runnable {
	public final int actionId;
	public final TimetableFragment calendarFragment;

	public CalendarRunnable(TimetableFragment timetableFragment, int actionId) {
		this.actionId = actionId;
		this.calendarFragment = timetableFragment;
	}

	/**
	 * Action 0 notifies the adapter so its pages are rebuilt. Any other action drops cached weeks
	 * and pending pages, then posts action 0 to the pager.
	 */
	@Override
	public final void run() {
		int action = this.actionId;
		TimetableFragment timetableFragment = this.calendarFragment;
		switch (action) {
			case 0:
				ActionModeCallbackHolder actionModeCallbackHolder = timetableFragment.binding;
				TimetableUtils.checkNotNull(actionModeCallbackHolder);
				ViewPager viewPager = (ViewPager) actionModeCallbackHolder.fourth;
				if (viewPager != null) {
					BasePagerAdapter adapter = viewPager.getAdapter();
					if (adapter != null) {
						// The observer is read under the adapter's lock.
						synchronized (adapter) {
							DataSetObserver dataSetObserver = adapter.observer;
							if (dataSetObserver != null) {
								dataSetObserver.onChanged();
							}
						}
						adapter.observable.notifyChanged();
					}
				}
				break;
			default:
				int defaultKind = RefreshTimerTask.DEFAULT_KIND;
				int initialPage = TimetableFragment.INITIAL_PAGE;
				TimetableLoadState loadState = timetableFragment.getLoadState();
				AsyncTask asyncTask = (LoadEventsTask) loadState.loadTask;
				if (asyncTask != null) {
					// Cancelling keeps the stale result from refilling the cache, because
					// onPostExecute is skipped for cancelled tasks.
					asyncTask.cancel(true);
					loadState.loadTask = null;
				}
				loadState.cache.clear();
				((Set) loadState.pendingPages).clear();
				ActionModeCallbackHolder actionModeCallbackHolder2 = timetableFragment.binding;
				TimetableUtils.checkNotNull(actionModeCallbackHolder2);
				View viewPager2 = (ViewPager) actionModeCallbackHolder2.fourth;
				if (viewPager2 != null) {
					// Deferred to a later message, and skipped when the pager is gone.
					viewPager2.post(new CalendarRunnable(timetableFragment, 0));
					break;
				}
				break;
		}
	}
}
