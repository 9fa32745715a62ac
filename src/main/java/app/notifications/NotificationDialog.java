package app.notifications;

import android.content.Context;

import app.calendar.db.ReminderSource;
import app.timetable.EventPopupView;

import com.ixlerex.neo.database.AppDatabase;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The reminder dialog of an event popup: its context, the popup it was opened from (whose
 * listener is closed and refreshed once a reminder is saved or deleted) and the reminder DAO,
 * looked up in the app database on first use.
 */
public final class NotificationDialog {
    public final Context context;
    public final EventPopupView popupView;
    /** The popup under the name the save action reads. */
    public final EventPopupView host;
    public final Lazy<ReminderSource> reminderSource;

    public NotificationDialog(Context context, EventPopupView popupView) {
        this.context = context;
        this.popupView = popupView;
        this.host = popupView;
        this.reminderSource = LazyKt.lazy(() ->
                (ReminderSource) AppDatabase.Companion.getInstance(context).eventNotificationDao());
    }
}
