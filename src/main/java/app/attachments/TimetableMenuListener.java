/*
 * Handles a timetable chosen from a popup menu on one of three screens. The kind picks how host is
 * cast: 0 the attachment editor, 1 the event editor, anything else the time-intervals screen. Each
 * entry's intent carries an "index" extra that selects both the Timetable in items and its text in
 * labels, so the two lists must share order and length. Each branch stores the chosen timetable on
 * its screen's model, then updates a chip's icon and label.
 */
package app.attachments;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.google.android.material.chip.Chip;
import com.ixlerex.neo.attachments.NewAttachmentActivity;
import com.ixlerex.neo.database.Event;
import com.ixlerex.neo.events.NewEventActivity;
import com.ixlerex.neo.timeintervals.TimeIntervalsActivity;

import app.actionmode.ActionModeCallbackHolder;
import app.debug.BaseTimetableActivity;
import app.calendar.db.Timetable;
import app.eventform.EventData;
import app.eventform.RepetitionCard;
import app.neo.util.TimetableUtils;
import app.ui.ContentBinding;
import app.ui.EventFormBinding;
import app.ui.intervals.TimeIntervalSet;
import views.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public final class TimetableMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final int kind;
    /**
     * Timetable objects in menu order; position i matches labels position i.
     */
    public final List items;
    public final BaseTimetableActivity host;
    public final List labels;

    /**
     * Fixes kind at 2, which the switch handles in the default branch for the time-intervals
     * screen.
     */
    public TimetableMenuListener(TimeIntervalsActivity host, List items, List labels) {
        this.kind = 2;
        this.host = host;
        this.items = items;
        this.labels = labels;
    }

    /**
     * The kind given here must match the real type of host, or the cast in onMenuItemClick fails.
     */
    public TimetableMenuListener(List items, BaseTimetableActivity host, List labels, int kind) {
        this.kind = kind;
        this.items = items;
        this.host = host;
        this.labels = labels;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int index;
        final List items;
        final List labels;
        final BaseTimetableActivity host;
        Timetable selectedTimetable;
        items = this.items;
        host = this.host;
        labels = this.labels;

        // the position of the chosen timetable travels in the menu item's intent
        switch (kind) {
            case 0:
                NewAttachmentActivity activity = (NewAttachmentActivity) host;
                Intent intent = item.getIntent();
                // A missing extra gives index 0, which selects the first timetable.
                index = intent.getIntExtra("index", 0);
                Timetable timetable = (Timetable) items.get(index);
                Event event = activity.item;
                // Only the calendar id is stored on the item; then the chip icon and label are set
                // and the grade average is reloaded.
                event.setCalendarId(timetable.uid);
                ContentBinding binding = (ContentBinding) activity.mBinding.secondary;
                Chip chipTimetable = binding.chipTimetable;
                TimetableUtils.setChipIcon(activity, chipTimetable, timetable);
                ((ContentBinding) activity.mBinding.secondary).chipTimetable.setText((CharSequence) labels.get(index));
                activity.loadSchoolGradeAverage();
                return true;
            case 1:
                NewEventActivity eventActivity = (NewEventActivity) host;
                Intent eventIntent = item.getIntent();
                int eventIndex = eventIntent.getIntExtra("index", 0);
                Timetable eventTimetable = (Timetable) items.get(eventIndex);
                EventData model = eventActivity.eventModel;
                model.timetableUid = eventTimetable.uid;
                EventFormBinding eventBinding = (EventFormBinding) eventActivity.binding.second;
                Chip eventChip = eventBinding.chipTimetable;
                TimetableUtils.setChipIcon(eventActivity, eventChip, eventTimetable);
                ((EventFormBinding) eventActivity.binding.second).chipTimetable.setText((CharSequence) labels.get(eventIndex));
                model = eventActivity.eventModel;
                // Picking a timetable clears the event's own background color, so the color circle
                // is redrawn afterwards.
                model.backgroundColor = null;
                ViewUtils.hideKeyboard(((EventFormBinding) eventActivity.binding.second).titleInput);
                eventActivity.updateColorCircle();
                ArrayList cards = eventActivity.repetitionCards;

                // Each repetition card is given the new timetable together with true.
                for (RepetitionCard card : (ArrayList<RepetitionCard>) cards) {
                    card.setEventData(eventTimetable, true);
                }

                return true;
            default:
                TimeIntervalsActivity timetableActivity = (TimeIntervalsActivity) host;
                Intent timetableIntent = item.getIntent();
                index = timetableIntent.getIntExtra("index", 0);
                Timetable timetableObj = (Timetable) items.get(index);
                timetableActivity.selectedTimetable = timetableObj;
                // Intervals of the chosen timetable are loaded before the list is set up, so the
                // list reads the fresh set.
                timetableActivity.loadTimeIntervals(timetableObj.uid, true, false);
                timetableActivity.setupRecyclerView();
                TimeIntervalSet timeIntervals = timetableActivity.timeIntervals;
                // The snapshot is taken right after loading, so originalTimeIntervals holds the
                // set as it was loaded.
                timetableActivity.originalTimeIntervals = timeIntervals.copy();
                // On this screen the chip is the second element of the binding's holder, not a
                // named field.
                Chip intervalsChip = (Chip) ((ActionModeCallbackHolder) timetableActivity.mBinding.second).second;
                selectedTimetable = timetableActivity.selectedTimetable;
                TimetableUtils.setChipIcon(timetableActivity, intervalsChip, selectedTimetable);
                ((Chip) ((ActionModeCallbackHolder) timetableActivity.mBinding.second).second).setText((CharSequence) labels.get(index));
                return true;
        }
    }
}
