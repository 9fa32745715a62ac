/*
 * Pager modes: each page shows either one day or one week.
 */
package app.timetable;

public enum ViewMode {
	DAY,
	WEEK
}
