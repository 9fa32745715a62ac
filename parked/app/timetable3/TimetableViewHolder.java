package app.timetable3;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

/**
 * Holds the views of one timetable row. The constructor only passes the view to the superclass, so
 * every field stays null until it is set from outside.
 */
public final class TimetableViewHolder extends AbstractDraggableItemViewHolder {
    public TextView titleText;
    public View colorView;
    public View menuButton;
    public View editButton;
    public View deleteButton;
    public View shareButton;
    public Switch timePeriodSwitch;
    public TextView periodStartText;
    public TextView periodEndText;
    public View periodContainer;
    public TextView eventCountText;
    public TextView defaultText;
    /**
     * The sync, publish-as-file, publish-as-URL and subscription groups each have their own
     * container view.
     */
    public View syncContainer;
    public TextView syncTitleText;
    public TextView syncAccountText;
    public TextView syncCalendarText;
    public TextView syncLastUpdateText;
    public TextView syncStatusText;
    public TextView firestoreTitleText;
    public TextView firestoreStatusText;
    public TextView firestoreLastUpdateText;
    public TextView gcalTitleText;
    public TextView gcalStatusText;
    public TextView gcalLastUpdateText;
    public TextView syncDescriptionText;
    public View publishFileContainer;
    public TextView publishFileTitleText;
    public TextView publishFileNameText;
    public TextView publishFileStartText;
    public TextView publishFileUpdateText;
    public TextView publishFileStatusText;
    public TextView publishFileModeText;
    public View publishUrlContainer;
    public TextView publishUrlTitleText;
    public TextView publishUrlText;
    public TextView publishUrlStartText;
    public TextView publishUrlUpdateText;
    public TextView publishUrlStatusText;
    public TextView publishUrlAutoUpdateText;
    public View subscriptionContainer;
    public TextView subscriptionText;

   public TimetableViewHolder(View view) {
      super(view);
   }
}
