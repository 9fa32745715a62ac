/*
 * Adapts EventClusterData to the expandable RecyclerView adapter of the advrecyclerview library:
 * counts, ids, titles and items all come from the data, and data.kind picks the holder classes,
 * the item casts and the click actions. Creation and binding must agree on kind, because each bind
 * casts the holder it was given to the class that its create method made for that kind. Clicks go
 * to ActionClickListener instances built anew on each bind.
 */
package app.cancellations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import app.dayoff.DayOffViewHolder;
import app.dayoff.TimetableEditState;
import app.events.EventItem;
import app.events.EventViewHolder;
import app.ui.click.ActionClickListener;

import com.ixlerex.neo.R;

import k1.EventClusterData;

/**
 * The expandable list of the events tabs: groups (timetables, or Events / All day / Appointments)
 * with their rows. The data's kind picks the rows: 8 events (a tap opens the event), 5 days off
 * (a tap opens the day-off dialog, the menu edits or deletes), 4 cancellations (the menu restores
 * or deletes). listener is the fragment that shows the list.
 */
public final class EventClusterAdapter
        extends AbstractExpandableItemAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder> {
    public final EventClusterData data;
    public final Object listener;

    public EventClusterAdapter(EventClusterData data, Object listener) {
        this.data = data;
        this.listener = listener;
        // Ids from getGroupId and getChildId stay with their row across refreshes.
        setHasStableIds(true);
    }

    @Override
    public int getGroupCount() {
        return data.getGroupCount();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return data.getChildCount(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return data.groupId(groupPosition);
    }

    /** The row's event id (events), or the hash of its title and date, cut to 28 bits. */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The group's item list holds CancellationItem for kind 4, TimetableEditState for kind 5
        // and EventItem otherwise; any other type here fails the cast below.
        Object item = data.items(groupPosition).get(childPosition);
        int hash;
        switch (data.kind) {
            case 4: {
                CancellationItem cancellation = (CancellationItem) item;
                // Title and occurrence are joined as text, so the id changes whenever either of
                // them does.
                hash = (cancellation.title + cancellation.occurrence).hashCode();
                break;
            }
            case 5: {
                TimetableEditState dayOff = (TimetableEditState) item;
                hash = (dayOff.label + dayOff.title).hashCode();
                break;
            }
            default:
                // Long.hashCode folds the two halves together (high XOR low 32 bits), so a row id
                // of 5 gives 5.
                hash = Long.hashCode(((EventItem) item).eventRowId);
        }
        // The int is shifted left, then arithmetically right by 4, keeping the low 28 bits with
        // bit 27 spread as the sign: 0x10000005 gives 5, 0x08000000 gives -134217728, so ids lie
        // in -2^27 to 2^27-1.
        return hash << 4 >> 4;
    }

    /** A tap on any group row expands or collapses it; groups start collapsed. */
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder, int groupPosition, int x, int y,
            boolean expand) {
        return holder instanceof AbstractExpandableItemViewHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // All kinds share the group layout; only the holder class that wraps it differs.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_group_item, parent, false);
        switch (data.kind) {
            case 4:
                return new GroupViewHolder(view);
            case 5:
                return new app.dayoff.GroupViewHolder(view);
            default:
                return new app.events.GroupViewHolder(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (data.kind) {
            case 4:
                return new CancellationViewHolder(inflater.inflate(R.layout.list_item_cancellation, parent, false));
            case 5:
                return new DayOffViewHolder(inflater.inflate(R.layout.list_item_day_off, parent, false));
            default:
                return new EventViewHolder(inflater.inflate(R.layout.list_item_event, parent, false));
        }
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int viewType) {
        // Makes the group row take taps, so a tap can expand or collapse it.
        holder.itemView.setClickable(true);
        String title = data.title(groupPosition);
        // The cast throws ClassCastException for any group holder that does not extend
        // AbstractExpandableItemViewHolder.
        int flags = ((AbstractExpandableItemViewHolder) holder).getExpandStateFlags();
        // The indicator is set only when the state was updated (top bit): bit 4 expanded, bit 8
        // changed just now (then it turns with animation).
        boolean updated = (flags & Integer.MIN_VALUE) != 0;
        boolean expanded = (flags & 4) != 0;
        boolean changed = (flags & 8) != 0;
        switch (data.kind) {
            case 4: {
                GroupViewHolder group = (GroupViewHolder) holder;
                group.titleView.setText(title);
                if (updated) group.indicator.setState(expanded, changed);
                break;
            }
            case 5: {
                app.dayoff.GroupViewHolder group = (app.dayoff.GroupViewHolder) holder;
                group.titleView.setText(title);
                if (updated) group.indicator.setState(expanded, changed);
                break;
            }
            default: {
                app.events.GroupViewHolder group = (app.events.GroupViewHolder) holder;
                group.titleView.setText(title);
                if (updated) group.indicator.setState(expanded, changed);
            }
        }
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition,
            int viewType) {
        Object item = data.items(groupPosition).get(childPosition);
        switch (data.kind) {
            case 4: {
                CancellationViewHolder row = (CancellationViewHolder) holder;
                CancellationItem cancellation = (CancellationItem) item;
                row.titleView.setText(cancellation.title);
                row.shortTitleView.setText(cancellation.shortTitle);
                row.cancelDateView.setText(cancellation.dateText);
                row.backgroundColorView.setBackgroundColor(cancellation.color);
                // A new listener on each bind carries this row's cancellation, so a recycled row's
                // menu acts on the item it now shows.
                row.overflowMenuView.setOnClickListener(new ActionClickListener(8, this, cancellation));
                break;
            }
            case 5: {
                DayOffViewHolder row = (DayOffViewHolder) holder;
                TimetableEditState dayOff = (TimetableEditState) item;
                // The holder keeps its day off, so code that holds only the holder can find the
                // item it shows.
                row.item = dayOff;
                row.titleView.setText(dayOff.label);
                // The day off's notes fill the short-title view, and its title the time-range
                // view.
                row.shortTitleView.setText(dayOff.notes);
                row.timeRangeView.setText(dayOff.title);
                // buildEventItem keeps the row colour in weekday.
                row.colorView.setBackgroundColor(dayOff.weekday);
                row.overflowMenuView.setOnClickListener(new ActionClickListener(9, this, dayOff));
                // Kind 10 is given the holder and then the adapter, the reverse order of kinds 8
                // and 9, rather than the item itself.
                row.cardView.setOnClickListener(new ActionClickListener(10, row, this));
                break;
            }
            default: {
                EventViewHolder row = (EventViewHolder) holder;
                EventItem event = (EventItem) item;
                // Kept on the holder; the card listener below is given the holder, not the event.
                row.item = event;
                row.titleView.setText(event.title);
                row.titleShortView.setText(event.titleShort);
                // Location, organizer and description each show only when not blank; otherwise
                // their view is removed from the layout.
                showIfGiven(row.locationView, event.location);
                showIfGiven(row.teacherView, event.organizer);
                showIfGiven(row.typeView, event.description);
                row.backgroundColorView.setBackgroundColor(event.color);
                row.cardView.setOnClickListener(new ActionClickListener(11, this, row));
            }
        }
    }

    private static void showIfGiven(TextView view, String text) {
        // Blank counts as missing: "  " hides the view. The text is cleared too, so a recycled row
        // keeps no earlier value.
        boolean given = text != null && !text.trim().isEmpty();
        view.setText(given ? text : "");
        view.setVisibility(given ? View.VISIBLE : View.GONE);
    }
}
