package intervals;

/**
 * Marks the screen that edits time intervals (TimeIntervalsActivity). The interval list adapter
 * keeps it as its host and the list footer as its listener; both call back into the activity.
 */
public interface TimeIntervalsCallbacks {
}
