package app.calendar.db;

import java.util.Objects;

/**
 * Row of the eventPushCounts table: the running total (cumulatedValue) of pushes of one type at a
 * moment. Rows order by timestamp, so a sorted set of them answers "the last count before t".
 */
public final class EventPushCount implements Comparable<EventPushCount> {
    public final Long id;
    public final long timestamp;
    public final int cumulatedValue;
    public final int type;

    public EventPushCount(Long id, long timestamp, int cumulatedValue, int type) {
        this.id = id;
        this.timestamp = timestamp;
        this.cumulatedValue = cumulatedValue;
        this.type = type;
    }

    @Override
    public int compareTo(EventPushCount other) {
        return Long.compare(timestamp, other.timestamp);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventPushCount)) {
            return false;
        }
        EventPushCount other = (EventPushCount) obj;
        return Objects.equals(id, other.id) && timestamp == other.timestamp && cumulatedValue == other.cumulatedValue && type == other.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, timestamp, cumulatedValue, type);
    }

    @Override
    public String toString() {
        return "EventPushCount(id=" + id + ", timestamp=" + timestamp + ", cumulatedValue=" + cumulatedValue + ", type=" + type + ")";
    }
}
