/*
 * Callback run from a dialog that either asks before deleting a day off or deletes an event
 * notification. Action 0 expects a TimetableSyncManager host and a TimetableEditState item, and
 * opens a second confirmation dialog. Any other action expects a NotificationDialog host and an
 * EventNotification item, and acts at once. Both branches act only when the confirmed flag is
 * false; otherwise they just return Unit.
 */
package app.dayoff;

import android.content.Context;

import app.neo.util.TimetableUtils;

import select.internal.CursorUtils;

import com.ixlerex.neo.MainActivity;
import com.ixlerex.neo.R;

import app.timetable.CalendarHost;
import app.timetable.EventPopupView;

import app.timetable.sync.TimetableSyncManager;

import views.ViewUtils;

import app.calendar.db.EventNotification;
import app.calendar.db.ReminderSource;

import toast.ToastUtils;

import app.action.UiActionHandler;

import app.notifications.NotificationDialog;

public final class DeleteConfirmAction implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final int action;
    public final boolean confirmed;
    public final Object host;
    public final Object item;

    public DeleteConfirmAction(int action, Object host, Object item, boolean confirmed) {
        this.action = action;
        this.confirmed = confirmed;
        this.host = host;
        this.item = item;
    }

    @Override
    public final kotlin.Unit invoke(Object arg) {
        kotlin.Unit u = kotlin.Unit.INSTANCE;
        switch (this.action) {
            case 0: {
                TimetableSyncManager ref = (TimetableSyncManager) this.host;
                TimetableEditState state = (TimetableEditState) this.item;
                TimetableUtils.checkParameterNotNull((com.afollestad.materialdialogs.MaterialDialog) arg, "it");
                if (!this.confirmed) {
                    ref.getClass();
                    com.afollestad.materialdialogs.MaterialDialog dial = new com.afollestad.materialdialogs.MaterialDialog((Context) ref.primary, com.afollestad.materialdialogs.MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
                    String contactItem = ((Context) ref.primary).getResources().getString(R.string.delete_item_warning);
                    TimetableUtils.requireNotNullNamed(contactItem, "getString(...)");
                    // The warning string is formatted with the day off's label as its single
                    // argument, so the message names what will be deleted.
                    dial.message(null, androidx.activity.g_2.r(new Object[]{state.label}, 1, contactItem, "format(...)"), null);
                    // Deletion happens only if the user presses the delete button, through the
                    // handler built with code 17.
                    dial.positiveButton(R.string.delete, null, new UiActionHandler(17, ref, state));
                    dial.negativeButton(R.string.cancel, null, null);
                    dial.cancelable(true);
                    dial.show();
                }
                return u;
            }
            default: {
                NotificationDialog notificationDialog = (NotificationDialog) this.host;
                EventNotification notification = (EventNotification) this.item;
                TimetableUtils.checkParameterNotNull(arg, "it");
                if (!this.confirmed) {
                    ReminderSource source = (ReminderSource) ViewUtils.unwrap(notificationDialog.reminderSource);
                    source.getClass();
                    TimetableUtils.checkParameterNotNull(notification, "item");
                    UiActionHandler handler = new UiActionHandler(9, source, notification);
                    // The handler built with code 9 runs against the reminder source's database
                    // before the popup is dismissed and the view refreshed.
                    CursorUtils.execute(source.database, false, true, handler);
                    CalendarHost listener = ((EventPopupView) notificationDialog.popupView).listener;
                    // With no listener, the popup stays as it is and only the toast appears; a
                    // listener that is not a MainActivity fails the cast.
                    if (listener != null) {
                        MainActivity activity = (MainActivity) listener;
                        activity.dismissPopup();
                        activity.refreshIfStale();
                    }
                    ToastUtils.show(R.string.deleted_successfully);
                }
                return u;
            }
        }
    }
}
