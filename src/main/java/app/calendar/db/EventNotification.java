package app.calendar.db;

import java.util.Objects;

/**
 * Row of the eventNotifications table: a reminder minutesBefore minutes ahead of one occurrence of
 * an event, or of every weekly occurrence when repeat is set. id is null until the row is stored.
 */
public final class EventNotification {
    public final Long id;
    public final String calendarId;
    public final String connectedEventUid;
    public boolean repeat; // set by the reminder dialog's spinner (ReminderSpinnerListener)
    public int minutesBefore; // set by the reminder dialog's spinner (ReminderSpinnerListener)
    public final long eventOccurrenceStartTime;

    public EventNotification(Long id, String calendarId, String connectedEventUid, boolean repeat, int minutesBefore, long eventOccurrenceStartTime) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(calendarId, "calendarId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connectedEventUid, "connectedEventUid");
        this.id = id;
        this.calendarId = calendarId;
        this.connectedEventUid = connectedEventUid;
        this.repeat = repeat;
        this.minutesBefore = minutesBefore;
        this.eventOccurrenceStartTime = eventOccurrenceStartTime;
    }

    /** Kotlin callers name repeat weekly: a repeating reminder comes back every week. */
    public boolean getWeekly() {
        return repeat;
    }

    /** Kotlin callers name the uid of the reminded event eventId. */
    public String getEventId() {
        return connectedEventUid;
    }

    /** Kotlin callers name the start of the reminded occurrence time. */
    public long getTime() {
        return eventOccurrenceStartTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventNotification)) {
            return false;
        }
        EventNotification other = (EventNotification) obj;
        return Objects.equals(id, other.id) && calendarId.equals(other.calendarId) && connectedEventUid.equals(other.connectedEventUid) && repeat == other.repeat && minutesBefore == other.minutesBefore && eventOccurrenceStartTime == other.eventOccurrenceStartTime;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, calendarId, connectedEventUid, repeat, minutesBefore, eventOccurrenceStartTime);
    }

    @Override
    public String toString() {
        return "EventNotification(id=" + id + ", calendarId=" + calendarId + ", connectedEventUid=" + connectedEventUid + ", repeat=" + repeat + ", minutesBefore=" + minutesBefore + ", eventOccurrenceStartTime=" + eventOccurrenceStartTime + ")";
    }
}
