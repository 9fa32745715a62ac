package app.dayview;

import android.content.Context;
import android.widget.FrameLayout;

import app.timetable.Refreshable;

/**
 * One page of the timetable pager in day mode. CalendarPagerAdapter inflates dayview_page into it
 * and fills it; a tap on the day header reaches the listener (the TimetableFragment) to add an
 * event on that day.
 */
public final class DayOfWeekCardView extends FrameLayout {
    /** The fragment that shows the pager; set by the adapter before the page is filled. */
    public Refreshable listener;

    public DayOfWeekCardView(Context context) {
        super(context);
    }
}
