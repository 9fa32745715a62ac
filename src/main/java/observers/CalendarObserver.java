package observers;

import android.database.ContentObserver;
import android.os.Handler;

import app.debug.CalendarObservingActivity;

/**
 * Content observer of the device calendar's events, by {@code kind}. 2: tells the observing
 * activity that the calendar changed, on the handler it was made with (the main thread), unless
 * the activity is already finishing or destroyed.
 */
public final class CalendarObserver extends ContentObserver {
    public final CalendarObservingActivity activity;
    public final int kind;

    public CalendarObserver(CalendarObservingActivity activity, Handler handler, int kind) {
        super(handler);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChange(boolean selfChange) {
        switch (kind) {
            case 2:
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.onCalendarChanged();
                }
                return;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
