/*
 * Mutable bundle of what one week page needs to draw: grid geometry, time range, display flags,
 * cell layouts and the CanvasElement list. viewHeight is both the split line between the two
 * WeekCanvasViews and the amount ScrollRestoreListener subtracts from scrollTarget.
 */
package app.timetable2;

import android.graphics.Rect;

import java.util.ArrayList;

import time.TimeOfDay;

public final class WeekDrawData {
	public int scrollTarget;
	public long toTime;
	public boolean showTitles;
	public boolean isLandscape;
	public boolean hasGradient;
	public boolean showNow;

	public boolean showGrid;

	public int viewHeight;
	public Rect scrollRect;
	public Rect headerRect;
	public Rect bodyRect;
	public int columnWidth;
	public int hourHeight;
	public int scrollOffset;
	public ArrayList<CellLayout> blocks;
	public ArrayList<CanvasElement> canvasElements;

	public ArrayList lines;
	public TimeOfDay dayStart;
	public TimeOfDay dayEnd;

	public TimeOfDay now;
	public long fromTime;
	public boolean isDarkMode;
}
