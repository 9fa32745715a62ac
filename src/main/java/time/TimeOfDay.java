package time;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Locale;

import views.ViewUtils;

/** A time of day to the minute (00:00 to 23:59), as lessons and time intervals use it. */
public final class TimeOfDay implements Parcelable, Comparable<TimeOfDay> {

    public static final Parcelable.Creator<TimeOfDay> CREATOR = new Parcelable.Creator<TimeOfDay>() {
        @Override
        public TimeOfDay createFromParcel(Parcel parcel) {
            int hour = parcel.readInt();
            return new TimeOfDay(hour, parcel.readInt());
        }

        @Override
        public TimeOfDay[] newArray(int size) {
            return new TimeOfDay[size];
        }
    };

    public int hour;
    public int minute;

    public TimeOfDay(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    /** From minutes since midnight: 605 is 10:05. */
    public TimeOfDay(int minutesOfDay) {
        this(minutesOfDay / 60, minutesOfDay % 60);
    }

    /** The local time of day of a point in time (milliseconds since the epoch). */
    public TimeOfDay(long timestampMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestampMillis);
        this.hour = calendar.get(Calendar.HOUR_OF_DAY);
        this.minute = calendar.get(Calendar.MINUTE);
    }

    /** Minutes since midnight. */
    public int toMinutes() {
        return hour * 60 + minute;
    }

    public int minutes() {
        return toMinutes();
    }

    /** Minutes since midnight as the user's clock shows them, e.g. "08:30" or "08:30 AM". */
    public static String formatMinutes(Context context, int minutesOfDay) {
        return ViewUtils.formatTime(minutesOfDay / 60, minutesOfDay % 60,
                ViewUtils.is24HourFormat(context), true);
    }

    /** This time as the user's clock shows it. */
    public String format(Context context) {
        return formatMinutes(context, toMinutes());
    }

    @Override
    public int compareTo(TimeOfDay other) {
        return Integer.compare(toMinutes(), other.toMinutes());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimeOfDay)) {
            return false;
        }
        TimeOfDay other = (TimeOfDay) obj;
        return hour == other.hour && minute == other.minute;
    }

    @Override
    public int hashCode() {
        return hour * 31 + minute;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(hour);
        parcel.writeInt(minute);
    }
}
