package app.ui.intervals;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;
import java.util.Random;

import logging.ErrorLogger;

import app.parcel.BooleanOptionData;

import time.TimeOfDay;

/**
 * Parcelable, cloneable value for one time interval: an id, an order, and start and end times of
 * day. equals and hashCode both cover all four fields. copy relies on a shallow clone, so a copy
 * shares its TimeOfDay instances with the original.
 */
public final class TimeInterval implements Parcelable, Cloneable {
    /**
     * The parcel reader is the BooleanOptionData creator built with 21. It has to read the fields
     * in the same order writeToParcel writes them.
     */
    public static final Parcelable.Creator<TimeInterval> CREATOR = new BooleanOptionData(21);
    public long id;
    public int order;
    public TimeOfDay start;
    public TimeOfDay end;

    public static TimeInterval createDefault() {
        TimeOfDay timeOfDay = new TimeOfDay(8, 0);
        TimeOfDay timeOfDay2 = new TimeOfDay(9, 0);
        // The id is a random long. Two intervals made here will almost surely have different ids,
        // so they compare unequal even when their times match.
        long randomId = new Random().nextLong();
        TimeInterval timeInterval = new TimeInterval();
        timeInterval.id = randomId;
        timeInterval.order = 1;
        timeInterval.start = timeOfDay;
        timeInterval.end = timeOfDay2;
        return timeInterval;
    }

    @Override // java.lang.Object
    public final Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly. start and end are the same TimeOfDay objects in
        // both copies.
        return super.clone();
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TimeInterval.class != obj.getClass()) {
            return false;
        }
        TimeInterval timeInterval = (TimeInterval) obj;
        return this.id == timeInterval.id && this.order == timeInterval.order && Objects.equals(this.start, timeInterval.start) && Objects.equals(this.end, timeInterval.end);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Objects.hash(Long.valueOf(this.id), Integer.valueOf(this.order), this.start, this.end);
    }

    public final TimeInterval copy() {
        try {
            return (TimeInterval) clone();
        } catch (CloneNotSupportedException e) {
            ErrorLogger.log(null, e);
            // This fallback gives a fresh 8:00–9:00 interval with a new random id, not a copy of
            // this one.
            return createDefault();
        }
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Write order is id, order, start, end. Changing it breaks reading parcels written
        // earlier.
        parcel.writeLong(this.id);
        parcel.writeInt(this.order);
        parcel.writeParcelable(this.start, i);
        parcel.writeParcelable(this.end, i);
    }
}
