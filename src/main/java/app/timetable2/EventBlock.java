/*
 * Mutable record of one event instance placed in the week: weekday, start and end times with
 * minute values, row, title, flags and rectangle.
 */
package app.timetable2;

import android.graphics.Rect;

import app.calendar.db.EventInstance;

import time.TimeOfDay;

public final class EventBlock {
	public EventInstance subject;
	public int dayOfWeek;

	public TimeOfDay start;
	public int startMinute;

	public TimeOfDay end;
	public int endMinute;

	public int row;

	public String title;

	public boolean pinned;
	public boolean highlighted;

	public Rect rect;

}
