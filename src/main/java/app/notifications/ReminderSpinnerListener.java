package app.notifications;

import android.view.View;
import android.widget.AdapterView;

import app.calendar.db.EventNotification;

/**
 * The two spinners of the reminder dialog of a lesson (PopupClickListener 5). Kind 1, the time:
 * the position in notification_time_options sets minutesBefore. Kind 0, the repetition: position 1
 * of notification_repeat_modes makes the reminder repeat, position 0 rings once.
 */
public final class ReminderSpinnerListener implements AdapterView.OnItemSelectedListener {
    /** Minutes before the start, in the order of notification_time_options. */
    private static final int[] MINUTES_BEFORE = {0, 1, 5, 10, 15, 30, 60, 120, 240, 720, 1440, 2880, 10080};

    public final EventNotification notification;
    public final int kind;

    public ReminderSpinnerListener(EventNotification notification, int kind) {
        this.notification = notification;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (kind == 1) {
            notification.minutesBefore = MINUTES_BEFORE[position];
        } else {
            notification.repeat = position == 1;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
