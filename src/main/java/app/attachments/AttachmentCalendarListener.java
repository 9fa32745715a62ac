/*
 * Handles three parts of the event-linking UI. A month change in the calendar marks that month's
 * event days. Closing the event popup menu re-syncs the event chip. Choosing a menu entry links
 * the first event of the matching cluster, labels the category chip with the entry's title, and
 * applies the cluster's date when one is available.
 */
package app.attachments;

import android.view.MenuItem;

import com.google.android.material.chip.Chip;
import com.ixlerex.neo.attachments.NewAttachmentActivity;
import com.ixlerex.neo.database.Event;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import app.clusters.AttachmentIterator;
import app.dates.AttachmentDateHolder;
import app.ui.ContentBinding;
import ic.CalendarDate;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import androidx.appcompat.widget.PopupMenu;

import java.util.Date;
import java.util.List;
import java.util.TreeMap;

public final class AttachmentCalendarListener implements PopupMenu.OnMenuItemClickListener, PopupMenu.OnDismissListener, OnMonthChangedListener {
    /**
     * Owner whose binding, event clusters and item are read and changed by every callback.
     */
    public final NewAttachmentActivity activity;

    public AttachmentCalendarListener(NewAttachmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMonthChanged(MaterialCalendarView view, CalendarDay date) {
        // Converts the library's day into the app's CalendarDate so markEventDays can mark the
        // newly shown month.
        CalendarDate calendarDate = CalendarDate.fromCalendarDay(date);
        activity.markEventDays(view, calendarDate);
    }

    /**
     * The event chip toggles its checked state when tapped to open the menu; once the menu is
     * gone the chip shows again whether an event is linked.
     */
    @Override
    public final void onDismiss(PopupMenu menu) {
        ((ContentBinding) activity.mBinding.secondary).chipEvent.setChecked(activity.isEventSelected());
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        CharSequence title = item.getTitle();
        // The menu title must be a key in eventClusters whose list has at least one event.
        NewAttachmentActivity activity = this.activity;
        ((ContentBinding) activity.mBinding.secondary).categoryChip.setText(title);
        TreeMap clusters = activity.eventClusters;
        // the menu title is the key of the chosen event cluster
        Event event = (Event) ((List) clusters.get(title)).get(0);
        activity.applyEventLink(event);
        AttachmentIterator calendarEventItem = activity.findEventCluster();
        Date tempDate = null;

        // With no cluster, or no date in its holder, the item's date is left as it was.
        if (calendarEventItem != null) {
            AttachmentDateHolder date = calendarEventItem.getDateHolder();
            Date d = date != null ? (Date) date.value : null;

            if (d != null) {
                Date dateObj = (Date) date.value;
                if (dateObj != null) {
                    boolean pastDate = false;
                    if (dateObj.getTime() < System.currentTimeMillis()) {
                        pastDate = true;
                    }

                    // A date already in the past is swapped for the holder the cluster returns
                    // next, but only if the cluster is selectable.
                    if (pastDate && calendarEventItem.isSelectable()) {
                        date = calendarEventItem.getDateHolder();
                    }
                }
            }

            Date dateObject = null;
            if (date != null) {
                dateObject = (Date) date.value;
            }

            if (dateObject != null) {
                Date dateValue = (Date) date.value;
                if (dateValue != null) {
                    tempDate = dateValue;
                    // The chosen date is applied as epoch milliseconds.
                    activity.applyDate(tempDate.getTime());
                }
            }
        }

        activity.loadSchoolGradeAverage();
        Chip categoryChip = ((ContentBinding) activity.mBinding.secondary).categoryChip;
        // Shows the close icon on the category chip once an event has been linked.
        categoryChip.setCloseIconVisible(true);
        return true;
    }
}
