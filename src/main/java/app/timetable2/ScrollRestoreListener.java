/*
 * Restores a week page's scroll position once, just before the page is next drawn. It looks up the
 * SavedScrollState stored under the page's weekKey and uses it if it is recent; otherwise it
 * scrolls to the week's own target position.
 */
package app.timetable2;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import app.neo.util.TimetableUtils;

import java.util.concurrent.TimeUnit;

import databinding.FragmentItemListBinding;

public final class ScrollRestoreListener implements ViewTreeObserver.OnPreDrawListener {
	public final WeekPageView fragment;
	public final WeekDrawData weekData;

	public ScrollRestoreListener(WeekPageView fragment, WeekDrawData weekData) {
		super();
		this.fragment = fragment;
		this.weekData = weekData;
	}
    @Override
    public boolean onPreDraw() {
		WeekPageView fragment = this.fragment;
        FragmentItemListBinding binding = fragment.binding;
		// The binding must exist here. The listener then unregisters itself, so the restore runs
		// only on the first pre-draw pass.
		TimetableUtils.checkNotNull(binding);
		((ScrollView) binding.scrollView).getViewTreeObserver().removeOnPreDrawListener(this);

		SavedScrollState scrollStates = (SavedScrollState) WeekPageView.getScrollStates(fragment).get(fragment.weekKey);
		// A saved position older than a minute is ignored.
		if (scrollStates != null && System.currentTimeMillis() - scrollStates.timestamp >= TimeUnit.MINUTES.toMillis(1)) {
			// A state saved exactly 60000 ms ago already counts as stale, because the test uses
			// >=.
			scrollStates = null;
		}
		if (scrollStates != null) {
            FragmentItemListBinding binding2 = fragment.binding;
            TimetableUtils.checkNotNull(binding2);
            ((ScrollView) binding2.scrollView).setScrollY(scrollStates.scrollPosition);
        } else {
            // Fallback example: scrollTarget 1500 and viewHeight 400 give scrollY 1100.
            FragmentItemListBinding binding3 = fragment.binding;
            TimetableUtils.checkNotNull(binding3);
            ((ScrollView) binding3.scrollView).setScrollY(weekData.scrollTarget - weekData.viewHeight);
        }

        // Returning false cancels this drawing pass, so nothing is drawn at the old scroll
        // position.
        return false;
    }
}
