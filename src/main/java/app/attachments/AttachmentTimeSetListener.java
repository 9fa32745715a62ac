/*
 * Applies a time picked in a TimePickerDialog to a notification's EventKey in place, then asks
 * NewAttachmentActivity to redraw the view that shows it.
 */
package app.attachments;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import com.ixlerex.neo.attachments.NewAttachmentActivity;

import java.util.Calendar;

public final class AttachmentTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final NewAttachmentActivity activity;
    public final EventKey state;
    public final View view;

    public AttachmentTimeSetListener(NewAttachmentActivity newAttachmentActivity, View view2, EventKey eventKey) {
        this.activity = newAttachmentActivity;
        this.view = view2;
        this.state = eventKey;
    }

    @Override
    public final void onTimeSet(TimePicker view2, int i, int i2) {
        NewAttachmentActivity newAttachmentActivity = this.activity;
        Calendar instance = Calendar.getInstance();
        EventKey eventKey = this.state;
        instance.setTimeInMillis(eventKey.time);
        // Fields 11 and 12 are Calendar.HOUR_OF_DAY and MINUTE. Day, seconds and milliseconds
        // stay, so 09:15:30 on a given day set to 14:05 becomes 14:05:30 on the same day.
        instance.set(11, i);
        instance.set(12, i2);
        eventKey.time = instance.getTimeInMillis();
        newAttachmentActivity.bindNotificationTime(this.view, eventKey);
    }
}
