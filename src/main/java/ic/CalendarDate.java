package ic;

import android.os.Parcel;
import android.os.Parcelable;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A calendar day in local time: year, month (0-based, as java.util.Calendar and the date pickers
 * count) and day of the month.
 */
public final class CalendarDate implements Comparable<CalendarDate>, Serializable, Parcelable {

    public final int year;
    public final int month;
    public final int day;

    /** The day of the month again, under the name the date-picker code reads. */
    public final int dayOfMonth;

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.dayOfMonth = day;
    }

    /** The day of the calendar, or null for no calendar. */
    public static CalendarDate fromCalendar(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        return new CalendarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** The day picked in the month calendar (whose months count from 1). */
    public static CalendarDate fromDay(CalendarDay day) {
        return new CalendarDate(day.getYear(), day.getMonth() - 1, day.getDay());
    }

    /** The local day of a point in time (milliseconds since the epoch). */
    public static CalendarDate fromMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return fromCalendar(calendar);
    }

    public static CalendarDate fromTimestamp(long millis) {
        return fromMillis(millis);
    }

    public static CalendarDate of(long millis) {
        return fromMillis(millis);
    }

    public static CalendarDate today() {
        return fromMillis(System.currentTimeMillis());
    }

    /** The date a new form starts with: today. */
    public static CalendarDate defaultValue() {
        return today();
    }

    /** Midnight at the start of the day, local time. */
    public Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, 0, 0, 0);
        return calendar;
    }

    public Date toDate() {
        return toCalendar().getTime();
    }

    public long toMillis() {
        return toCalendar().getTimeInMillis();
    }

    public boolean isAfter(CalendarDate other) {
        return compareTo(other) > 0;
    }

    public boolean isBefore(CalendarDate other) {
        return compareTo(other) < 0;
    }

    @Override
    public int compareTo(CalendarDate other) {
        if (year != other.year) {
            return Integer.compare(year, other.year);
        }
        if (month != other.month) {
            return Integer.compare(month, other.month);
        }
        return Integer.compare(day, other.day);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CalendarDate)) {
            return false;
        }
        CalendarDate other = (CalendarDate) obj;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 12 + month) * 31 + day;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
    }

    // ---- Parcelable: year, month, day ----

    public static final Parcelable.Creator<CalendarDate> CREATOR = new Parcelable.Creator<CalendarDate>() {
        @Override
        public CalendarDate createFromParcel(Parcel source) {
            return new CalendarDate(source.readInt(), source.readInt(), source.readInt());
        }

        @Override
        public CalendarDate[] newArray(int size) {
            return new CalendarDate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
    }

    public static CalendarDate fromCalendarDay(CalendarDay day) {
        return fromDay(day);
    }
}
