/*
 * Pairs a screen rectangle with the time interval it stands for.
 */
package app.timetable2;

import android.graphics.Rect;

import app.ui.intervals.TimeInterval;

public final class ClickTarget {
	public Rect bounds;
	public TimeInterval event;
}
