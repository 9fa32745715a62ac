package collections;

import java.util.Collection;

/**
 * Size hints for lists built from another iterable (EventsFragment's merged event fields).
 */
public final class EventChildEntry {

    private EventChildEntry() {
    }

    /** The size of items if it is a collection, else 10: the initial capacity of a list mapped from it. */
    public static int sizeOf(Iterable<?> items) {
        return items instanceof Collection ? ((Collection<?>) items).size() : 10;
    }
}
