package app.dayview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.timetable2.CellLayout;

/**
 * Posted on a day page's lesson list (CalendarPagerAdapter in day mode) when the day is a day off,
 * so that it runs once the rows are laid out: the day-off layer is given the height of the
 * lessons' rows, so it lies over the cancelled lessons; with no lessons, or rows that run past the
 * bottom of the page, it covers the whole list.
 */
public final class DayOffLayerUpdate implements Runnable {
	public final RecyclerView list;
	public final CellLayout day;
	public final View layer;

	public DayOffLayerUpdate(RecyclerView list, CellLayout day, View layer) {
		this.list = list;
		this.day = day;
		this.layer = layer;
	}

	@Override
	public void run() {
		int height = list.getHeight();
		int rows = list.getChildCount();
		if (day.elements != null && !day.elements.isEmpty() && rows > 0) {
			int rowsBottom = list.getChildAt(rows - 1).getBottom();
			if (rowsBottom < height) {
				height = rowsBottom;
			}
		}
		ViewGroup.LayoutParams params = layer.getLayoutParams();
		params.height = height;
		layer.setLayoutParams(params);
	}
}
