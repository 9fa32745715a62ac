/*
 * Runs one of two refresh steps on the timetable fragment, picked by actionId. Action 0 tells the
 * pager's adapter that its data changed, which rebuilds every page because CalendarPagerAdapter
 * returns POSITION_NONE. Any other action, as posted by RefreshTimerTask, drops the loaded data
 * and then posts action 0 to the pager, so the pages are rebuilt from an empty cache.
 */
package app.timetable;

import android.os.AsyncTask;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ixlerex.neo.databinding.FragmentTimetableViewBinding;
import app.neo.util.TimetableUtils;
import androidx.viewpager.widget.PagerAdapter;
import app.state.TimetableLoadState;

import java.util.Set;

public final class CalendarRunnable implements Runnable {
	public final int actionId;
	public final TimetableFragment calendarFragment;

	public CalendarRunnable(TimetableFragment timetableFragment, int actionId) {
		this.actionId = actionId;
		this.calendarFragment = timetableFragment;
	}

	@Override
	public final void run() {
		int action = this.actionId;
		TimetableFragment timetableFragment = this.calendarFragment;
		switch (action) {
			case 0:
				FragmentTimetableViewBinding actionModeCallbackHolder = timetableFragment.getBinding();
				TimetableUtils.checkNotNull(actionModeCallbackHolder);
				ViewPager viewPager = (ViewPager) actionModeCallbackHolder.viewpager;
				if (viewPager != null) {
					PagerAdapter adapter = viewPager.getAdapter();
					if (adapter != null) {
						// Tells the pager (under the adapter's lock) and the other observers.
						adapter.notifyDataSetChanged();
					}
				}
				break;
			default:
				int defaultKind = RefreshTimerTask.DEFAULT_KIND;
				int initialPage = TimetableFragment.INITIAL_PAGE;
				TimetableLoadState loadState = timetableFragment.getLoadState();
				AsyncTask asyncTask = (LoadEventsTask) loadState.loadTask;
				// A running load is cancelled and forgotten so it cannot write old results into
				// the cleared cache, since a cancelled AsyncTask does not call onPostExecute.
				if (asyncTask != null) {
					asyncTask.cancel(true);
					loadState.loadTask = null;
				}
				// Both the cached week data and the pending pages are cleared, so every page is
				// loaded again.
				loadState.cache.clear();
				((Set) loadState.pendingPages).clear();
				FragmentTimetableViewBinding actionModeCallbackHolder2 = timetableFragment.getBinding();
				TimetableUtils.checkNotNull(actionModeCallbackHolder2);
				View viewPager2 = (ViewPager) actionModeCallbackHolder2.viewpager;
				if (viewPager2 != null) {
					// The rebuild is posted instead of run here, so it happens on a later pass of
					// the pager's message queue after this reset.
					viewPager2.post(new CalendarRunnable(timetableFragment, 0));
					break;
				}
				break;
		}
	}
}
