package app.core;

import java.util.Comparator;

import app.events.EventItem;

/**
 * Order of the events inside each group of the events list (EventsFragment passes kind 18): by
 * title, ignoring case, so the list reads alphabetically.
 */
public final class EventComparator implements Comparator<EventItem> {

    public final int kind;

    public EventComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(EventItem first, EventItem second) {
        return String.CASE_INSENSITIVE_ORDER.compare(first.title, second.title);
    }
}
