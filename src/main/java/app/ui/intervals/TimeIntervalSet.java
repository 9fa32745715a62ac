/*
 * Holds one editable set of time intervals together with the calendar event it was read from, and
 * converts it to and from the event form. loadFromEvent parses the event description into
 * TimeInterval objects with parseTime, and formatTime writes the same hour-minute shape. copy
 * gives a deep copy for editing, while Parcelable support passes the set between components.
 */
package app.ui.intervals;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlerex.neo.database.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.parcel.BooleanOptionData;

import time.TimeOfDay;

import views.ViewUtils;

import helper.DialogHelper;

import biweekly.property.Uid;

import logging.ErrorLogger;

public final class TimeIntervalSet implements Parcelable, Cloneable {
    public Long eventRowId;
    public String uid;

    public String calendarId;
    public List intervals;

    /**
     * The creator must read fields back in the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<TimeIntervalSet> CREATOR = new BooleanOptionData(22);

    public static TimeIntervalSet createDefault() {
        TimeIntervalSet timeIntervalSet = new TimeIntervalSet();
        // A new set gets a random UID; eventRowId and calendarId stay null until loadFromEvent
        // fills them.
        timeIntervalSet.uid = Uid.random().getValue();
        timeIntervalSet.intervals = new ArrayList();
        return timeIntervalSet;
    }

    public final TimeIntervalSet copy() {
        TimeIntervalSet result;
        try {
            // super.clone is shallow, so the intervals list is replaced with a new list of
            // per-interval copies, and edits to the copy then leave the original untouched.
            // intervals must be non-null here, or the loop throws NullPointerException.
            result = (TimeIntervalSet) super.clone();
            result.intervals = new ArrayList();
            for (TimeInterval interval : (List<TimeInterval>) this.intervals) {
                result.intervals.add(interval.copy());
            }
        } catch (CloneNotSupportedException e) {
            ErrorLogger.logException(null, e);
            // Fallback: a fresh default set with a new uid and no intervals.
            result = createDefault();
        }

        return result;
    }

    // The description holds intervals as "order_start_end" joined by "__", times as "hour-minute".
    public final void loadFromEvent(Event event) {
        // Null events and events whose type is not 4 leave the set unchanged; a blank description
        // keeps the previous intervals list.
        if (event != null && event.getEventType() == 4) {
            this.eventRowId = event.getEventRowId();
            this.uid = event.getUid2445();
            this.calendarId = event.getCalendarId();
            if (!DialogHelper.isBlank(event.getDescription())) {
                String[] descriptionParts = event.getDescription().split("__");
                this.intervals = new ArrayList();
                for (String part : descriptionParts) {
                    String[] timeParts = part.split("_");
                    // Segments without exactly three parts, with a non-numeric order or with an
                    // invalid time are skipped silently. Example: "1_08-00_08-45__2_08-50_09-35"
                    // yields orders 1 and 2 with 08:00 to 08:45 and 08:50 to 09:35.
                    if (timeParts.length == 3) {
                        TimeInterval timeInterval = TimeInterval.createDefault();

                        try {
                            timeInterval.order = Integer.valueOf(timeParts[0]);
                        } catch (NumberFormatException unused) {
                            continue;
                        }

                        TimeOfDay parsedStartTime = parseTime(timeParts[1]);
                        timeInterval.start = parsedStartTime;
                        TimeOfDay parsedEndTime = parseTime(timeParts[2]);
                        timeInterval.end = parsedEndTime;
                        if (timeInterval.start != null && timeInterval.end != null) {
                            this.intervals.add(timeInterval);
                        }
                    }
                }
            }
        }
    }

    public static TimeOfDay parseTime(String text) {
        // Example: "08-45" gives hour 8, minute 45; "24-00", "8-60" or "8" give null.
        String[] parts = text.split("-");
        if (parts.length != 2) {
            return null;
        } else {
            int hour;
            int minute;
            try {
                hour = Integer.valueOf(parts[0]).intValue();
                minute = Integer.valueOf(parts[1]).intValue();
                if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
                    return null;
                }
            } catch (NumberFormatException e) {
                return null;
            }

            return new TimeOfDay(hour, minute);
        }
    }

    public static String formatTime(TimeOfDay time) {
        StringBuilder builder = new StringBuilder();
        builder.append(ViewUtils.padTwoDigits(time.hour));
        builder.append("-");
        builder.append(ViewUtils.padTwoDigits(time.minute));
        return builder.toString();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Shallow: the clone shares the same intervals list; use copy for an independent one.
        return super.clone();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = true;
        if (this == other) {
            return true;
        } else if (other != null && TimeIntervalSet.class == other.getClass()) {
            TimeIntervalSet otherSet = (TimeIntervalSet) other;
            // All four fields must match; intervals are compared by List.equals, so element order
            // and TimeInterval.equals decide.
            if (!Objects.equals(this.eventRowId, otherSet.eventRowId) || !Objects.equals(this.uid, otherSet.uid) || !Objects.equals(this.calendarId, otherSet.calendarId) || !Objects.equals(this.intervals, otherSet.intervals)) {
                result = false;
            }

            return result;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.eventRowId, this.uid, this.calendarId, this.intervals);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // writeValue is used for the Long so a null eventRowId survives the round trip.
        parcel.writeValue(this.eventRowId);
        parcel.writeString(this.uid);
        parcel.writeString(this.calendarId);
        parcel.writeTypedList(this.intervals);
    }
}
