/*
 * Applies the date chosen in a picker to one reminder and redraws that reminder's view.
 */
package app.attachments;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.ixlerex.neo.attachments.NewAttachmentActivity;

import java.util.Calendar;

public final class AttachmentDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final NewAttachmentActivity activity;
    public final View view;
    public final EventKey item;

    public AttachmentDateSetListener(NewAttachmentActivity activity, View view, EventKey item) {
        this.activity = activity;
        this.view = view;
        this.item = item;
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        EventKey item = this.item;
        // keeps the time of day, only the date changes
        calendar.setTimeInMillis(item.time);
        // Fields 1, 2 and 5 are year, month and day of month; the month arrives zero-based from
        // DatePicker and Calendar uses it unchanged.
        calendar.set(1, year);
        calendar.set(2, month);
        calendar.set(5, day);
        item.time = calendar.getTimeInMillis();
        // The reminder's time is updated in place, then its view is rebound so the new date shows.
        NewAttachmentActivity.bindNotificationDate(this.view, item);
    }
}
