/*
 * Callback that pages use to ask their owner for a refresh.
 */
package app.timetable;

public interface Refreshable {
	void refresh();
}
