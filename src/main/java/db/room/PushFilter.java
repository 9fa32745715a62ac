package db.room;

import app.calendar.db.EventPushCount;

import kotlin.jvm.functions.Function1;

/**
 * Filters of the push counts, chosen by kind. Kind 9 (PendingCounts.pruneOldItems) matches the
 * counts ordered before the given one, the newest count before the time window, which stays as
 * the base of the window's delta.
 */
public final class PushFilter implements Function1<Object, Boolean> {
    public final Object reference;
    public final int kind;

    public PushFilter(Object reference, int kind) {
        this.reference = reference;
        this.kind = kind;
    }

    @Override
    public Boolean invoke(Object item) {
        switch (kind) {
            case 9:
                return ((EventPushCount) item).compareTo((EventPushCount) reference) < 0;
            default:
                throw new IllegalStateException("No push filter of kind " + kind);
        }
    }
}
