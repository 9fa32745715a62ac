package app.data;

import app.calendar.db.EventInstance;
import app.calendar.db.EventNotification;

/**
 * Which stored reminder belongs to which occurrence of the app database's event instances (the week
 * builder counts the reminders of each shown lesson).
 */
public final class DatabaseProvider {

    private DatabaseProvider() {
    }

    /**
     * A reminder belongs to an occurrence of the event it was set on: a weekly one to every
     * occurrence, a single one only to the occurrence that starts at its time.
     */
    public static boolean matches(EventNotification notification, EventInstance instance) {
        if (notification == null || instance == null || notification.connectedEventUid == null) {
            return false;
        }
        if (!notification.connectedEventUid.equals(instance.eventUid)) {
            return false;
        }
        return notification.repeat || notification.eventOccurrenceStartTime == instance.occurrenceStartTime;
    }
}
