/*
 * Registers a calendar content observer while the activity is in the foreground and drops it when
 * the activity pauses. Registration happens only when READ_CALENDAR or WRITE_CALENDAR is granted.
 * Subclasses supply onCalendarChanged.
 */
package app.debug;

import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;

import observers.CalendarObserver;

public abstract class CalendarObservingActivity extends BaseTimetableActivity {
    public CalendarObserver calendarObserver;
    public Handler handler;

    public abstract void onCalendarChanged();

    @Override
    public void onPause() {
        super.onPause();
        // The field is cleared after unregistering so that the next onResume registers a fresh
        // observer.
        CalendarObserver calendarObserver = this.calendarObserver;
        if (calendarObserver != null) {
            getContentResolver().unregisterContentObserver(calendarObserver);
        }
        this.calendarObserver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check stops a second registration when onResume runs without a pause in
        // between. A value of 0 from checkSelfPermission means the permission is granted.
        if (this.calendarObserver == null && (ContextCompat.checkSelfPermission(this, "android.permission.READ_CALENDAR") == 0 || ContextCompat.checkSelfPermission(this, "android.permission.WRITE_CALENDAR") == 0)) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            CalendarObserver calendarObserver = new CalendarObserver(this, mainHandler, 2);
            // Passing false as notifyForDescendants means changes reported on URIs below
            // Events.CONTENT_URI do not reach this observer.
            getContentResolver().registerContentObserver(CalendarContract.Events.CONTENT_URI, false, calendarObserver);
            this.calendarObserver = calendarObserver;
        }
    }
}
