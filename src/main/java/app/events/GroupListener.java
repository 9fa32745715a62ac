package app.events;

/**
 * The owner of an EventClusterAdapter of events (EventsFragment). A click on an event row opens
 * that event in the editor of the owner, who must be an EventsFragment.
 */
public interface GroupListener {
}
