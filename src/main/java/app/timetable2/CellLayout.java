/*
 * Mutable record for one event cell in the week grid: its block, time range, start and end
 * coordinates, margins, column and bounds.
 */
package app.timetable2;

import android.graphics.Rect;

import java.util.ArrayList;

import ic.CalendarDate;
import time.TimeOfDay;

public final class CellLayout {
	public EventBlock block;
	public CalendarDate timetable;

	public boolean selected;

	public TimeOfDay startTime, endTime;
	public int startX, startY;
	public int endX, endY;
	public int leftMargin, rightMargin;
	public int index;
	public ColumnLayout column;
	public ArrayList overlaps;
	public ArrayList<EventBlock> elements;
	public Rect bounds;
}
