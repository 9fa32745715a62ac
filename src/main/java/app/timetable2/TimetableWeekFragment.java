/*
 * Week-mode timetable fragment that reports ViewMode.WEEK, keeps its own week load state, and uses
 * refresh calls to count rapid taps.
 */
package app.timetable2;

import android.content.Intent;

import com.ixlerex.neo.App;
import com.ixlerex.neo.minesweeper.MinesweeperGameActivity;

import app.adapters.TypeAdapter;

import app.timetable.TimetableFragment;
import app.timetable.ViewMode;

import app.state.TimetableLoadState;

public final class TimetableWeekFragment extends TimetableFragment {
	public int clickCount;
	/**
	 * Long.MAX_VALUE marks no recent tap. The elapsed time then comes out negative, so the 500 ms
	 * gap check cannot reset the count.
	 */
	public long lastClickTime = Long.MAX_VALUE;

    public final TimetableLoadState weekViewState = new TimetableLoadState(ViewMode.WEEK);
    @Override
	public ViewMode getViewMode() {
        return ViewMode.WEEK;
    }

    @Override
	public TimetableLoadState getLoadState() {
        return weekViewState;
    }

	// Six quick taps in a row open the minesweeper game.
	@Override
	public void refresh() {
		clickCount++;
		if (System.currentTimeMillis() - lastClickTime > 500) {
			lastClickTime = Long.MAX_VALUE;
			clickCount = 1;
		} else {
			// Taps at 0, 200, 400, 600, 800 and 1000 ms reach count 6 on the last one, which
			// launches the game and resets both counters.
			if (clickCount == 6) {
				clickCount = 0;
				lastClickTime = Long.MAX_VALUE;

				startActivity(new Intent(requireContext(), MinesweeperGameActivity.class));
				App app = App.instance;
				TypeAdapter.getApp().scheduleDelayedAction();
			} else {
				lastClickTime = System.currentTimeMillis();
			}
		}
	}
}
