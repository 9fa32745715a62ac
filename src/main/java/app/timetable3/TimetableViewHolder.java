/*
 * View holder for a row in a draggable list. It only keeps view references in public fields, and
 * the constructor fills none of them, so each one stays null until code elsewhere assigns it.
 */
package app.timetable3;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

/**
 * Extending the draggable item base class lets the drag-and-drop adapter keep drag state for each
 * row.
 */
public final class TimetableViewHolder extends AbstractDraggableItemViewHolder {
    public TextView titleView;
    public View vOverflowMenu;
    public View colorContainer;
    public View titleContainer;
    public View startContainer;
    public View endContainer;
    public Switch timePeriodSwitch;
    public TextView startLabel;
    public TextView endLabel;
    public View disabledContainer;
    public TextView roomLabel;
    public TextView teacherLabel;
    public View notesContainer;
    public TextView notesLabel;
    public TextView subjectLabel;
    public TextView codeLabel;
    public TextView dayLabel;
    public TextView timeLabel;
    public TextView periodLabel;
    public TextView weekLabel;
    public TextView groupLabel;
    public TextView classLabel;
    public TextView lessonLabel;
    public TextView detailLabel;
    public TextView noteLabel;
    public View actionContainer;
    public TextView actionLabel;
    public TextView shareLabel;
    public TextView publishLabel;
    public TextView syncLabel;
    public TextView deleteLabel;
    public TextView editLabel;
    public View footerContainer;
    public TextView footerLabel;
    public TextView footerSubLabel;
    public TextView footerTimeLabel;
    public TextView footerDateLabel;
    public TextView footerCountLabel;
    public TextView footerStatusLabel;
    public View footerActionContainer;
    public TextView footerActionLabel;

   public TimetableViewHolder(View view) {
      // Only passes the row's root view to the base class; no child views are looked up here.
      super(view);
   }
}
