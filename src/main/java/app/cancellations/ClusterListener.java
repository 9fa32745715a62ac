package app.cancellations;

/**
 * The owner of an EventClusterAdapter of cancelled occurrences (CancellationsFragment); the row
 * menus refresh it after a change.
 */
public interface ClusterListener {
}
