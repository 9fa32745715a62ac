/*
 * Handles clicks on a notification row in NewAttachmentActivity, holding the row view and its
 * EventKey. Kind 0 removes the notification, kind 1 opens a date picker and any other kind opens a
 * time picker, each preset from the key's epoch milliseconds. AttachmentTimeSetListener writes the
 * chosen time back into this same EventKey and redraws the row, so the key is mutable state shared
 * with the picker listeners.
 */
package app.attachments;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;

import com.ixlerex.neo.attachments.NewAttachmentActivity;

import java.util.Calendar;

import ic.CalendarDate;
import app.timetable.sync.TimetableSyncManager;
import app.ui.ContentBinding;
import views.ViewUtils;

public final class DateTimeClickListener implements View.OnClickListener {
    public final int kind;
    public final NewAttachmentActivity activity;
    public final View itemView;
    public final EventKey eventKey;

    public DateTimeClickListener(NewAttachmentActivity newAttachmentActivity, View view, EventKey eventKey, int i) {
        this.kind = i;
        this.activity = newAttachmentActivity;
        this.itemView = view;
        this.eventKey = eventKey;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                NewAttachmentActivity newAttachmentActivity = this.activity;
                View view2 = this.itemView;
                EventKey eventKey = this.eventKey;
                kotlin.jvm.internal.Intrinsics.checkNotNull(view2);
                // A key without an id is dropped from the activity's notifications list; a key
                // with an id stays in the list with selected set to true instead.
                if (eventKey.id == null) {
                    newAttachmentActivity.notifications.remove(eventKey);
                } else {
                    eventKey.selected = true;
                }
                // The row view disappears in both cases; an unset binding throws
                // UninitializedPropertyAccessException instead.
                TimetableSyncManager timetableSyncManager = newAttachmentActivity.binding;
                if (timetableSyncManager != null) {
                    ((ContentBinding) timetableSyncManager.secondary).notificationsLayout.removeView(view2);
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    throw null;
                }
            case 1:
                NewAttachmentActivity newAttachmentActivity2 = this.activity;
                View view3 = this.itemView;
                EventKey eventKey2 = this.eventKey;
                kotlin.jvm.internal.Intrinsics.checkNotNull(view3);
                // The dialog opens on the key's current date, with year, month and day taken
                // unchanged from CalendarDate.fromMillis.
                CalendarDate date = CalendarDate.fromMillis(eventKey2.time);
                new DatePickerDialog(newAttachmentActivity2, new AttachmentDateSetListener(newAttachmentActivity2, view3, eventKey2), date.year, date.month, date.day).show();
                return;
            default:
                NewAttachmentActivity newAttachmentActivity3 = this.activity;
                View view4 = this.itemView;
                EventKey eventKey3 = this.eventKey;
                kotlin.jvm.internal.Intrinsics.checkNotNull(view4);
                long j = eventKey3.time;
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(j);
                // Fields 11 and 12 are HOUR_OF_DAY (0 to 23) and MINUTE, read in the device's
                // default time zone.
                int hour = instance.get(11);
                int minute = instance.get(12);
                // The clock uses 12- or 24-hour style according to ViewUtils.is24HourFormat; the
                // listener receives hours 0 to 23 either way.
                new TimePickerDialog(newAttachmentActivity3, new AttachmentTimeSetListener(newAttachmentActivity3, view4, eventKey3), hour, minute, ViewUtils.is24HourFormat(newAttachmentActivity3)).show();
                return;
        }
    }
}
