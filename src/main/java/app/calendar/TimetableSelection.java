/*
 * Holds a list of timetables, a list of names and a default index, with equality, hashing and
 * toString over all three.
 */
package app.calendar;

import app.neo.util.TimetableUtils;

import java.util.List;

public final class TimetableSelection {
    /**
     * No constructor sets these fields, so the lists start null and defaultIndex starts at 0.
     */
    public int defaultIndex;
    public List timetableNames;
    public List timetables;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimetableSelection)) {
            return false;
        }
        TimetableSelection timetableSelection = (TimetableSelection) obj;
        return TimetableUtils.areEqual(this.timetables, timetableSelection.timetables) && TimetableUtils.areEqual(this.timetableNames, timetableSelection.timetableNames) && this.defaultIndex == timetableSelection.defaultIndex;
    }

    public final int hashCode() {
        // Calls hashCode on both lists directly, so both must be assigned before an instance is
        // hashed or put in a hash-based collection.
        return Integer.hashCode(this.defaultIndex) + ((this.timetableNames.hashCode() + (this.timetables.hashCode() * 31)) * 31);
    }

    public final String toString() {
        List list = this.timetables;
        List list2 = this.timetableNames;
        int i = this.defaultIndex;
        StringBuilder sb = new StringBuilder("TimetableSelection(timetables=");
        sb.append(list);
        sb.append(", timetableNames=");
        sb.append(list2);
        sb.append(", defaultIndex=");
        sb.append(i);
        sb.append(")");
        return sb.toString();
    }
}
