/*
 * Holds an id and a start and end time, with equality, hashing and text built from all three
 * fields. equals treats two null ids as equal. hashCode chains the fields with 31, so for id null,
 * start 5 and end 7 it gives ((0·31) + 5)·31 + 7 = 162.
 */
package app.calendar.db;

public final class EventInstanceRange {
    public final Long id;
    public final long startTime;
    public final long endTime;

    public EventInstanceRange(Long id, long startTime, long endTime) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventInstanceRange)) {
            return false;
        }
        EventInstanceRange eventInstanceRange = (EventInstanceRange) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.id, eventInstanceRange.id) && this.startTime == eventInstanceRange.startTime && this.endTime == eventInstanceRange.endTime;
    }

    @Override
    public final int hashCode() {
        Long id = this.id;
        int hashCode = (id == null ? 0 : id.hashCode()) * 31;
        int hashCode2 = (Long.hashCode(this.startTime) + hashCode) * 31;
        return Long.hashCode(this.endTime) + hashCode2;
    }

    @Override
    public final String toString() {
        return "EventInstanceRange(id=" + this.id + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ")";
    }
}
