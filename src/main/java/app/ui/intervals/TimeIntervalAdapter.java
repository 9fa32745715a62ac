/*
 * Feeds a RecyclerView with editable time-interval rows and lets rows be reordered by dragging.
 * Each row shows the interval's order number, its start and end times formatted for the view's
 * context, and a delete control. Clicks and spinner choices go to listener objects that receive
 * this adapter and the row's interval. The list passed in is not copied, so drags reorder the
 * caller's list in place and its owner sees the new order at once.
 */
package app.ui.intervals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlerex.neo.R;

import app.calendar.io.LabelClickListener;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import intervals.TimeIntervalsCallbacks;

import java.util.List;


import androidx.recyclerview.widget.RecyclerView;

public final class TimeIntervalAdapter extends RecyclerView.Adapter implements DraggableItemAdapter {
    public final List items;
    public final TimeIntervalsCallbacks host;

    public TimeIntervalAdapter(List items, TimeIntervalsCallbacks host) {
        this.items = items;
        this.host = host;
        // Stable ids let the drag library track rows while they move; RecyclerView only accepts
        // this call before an adapter observer is registered, which calling it in the constructor
        // ensures.
        setHasStableIds(true);
    }

    @Override
    public final long getItemId(int position) {
        // Ids come from TimeInterval.id, so two intervals in one list must not share an id or rows
        // will be confused.
        return ((TimeInterval) this.items.get(position)).id;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        IntervalViewHolder holder = (IntervalViewHolder) viewHolder;
    }

    @Override
    public final boolean onFailedToRecycleView(RecyclerView.ViewHolder viewHolder) {
        IntervalViewHolder holder = (IntervalViewHolder) viewHolder;
        // Returning true makes RecyclerView recycle the holder even though it still has transient
        // state.
        return true;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_interval, parent, false);
        IntervalViewHolder intervalViewHolder = new IntervalViewHolder(inflate);
        intervalViewHolder.label = (TextView) inflate.findViewById(R.id.btn_label);
        intervalViewHolder.spinner = (Spinner) inflate.findViewById(R.id.spinner_label);
        intervalViewHolder.startTimeView = (TextView) inflate.findViewById(R.id.btn_time_start);
        intervalViewHolder.endTimeView = (TextView) inflate.findViewById(R.id.btn_time_end);
        intervalViewHolder.deleteView = inflate.findViewById(R.id.iv_delete_interval);
        return intervalViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        IntervalViewHolder holder = (IntervalViewHolder) viewHolder;
        TimeInterval timeInterval = (TimeInterval) this.items.get(position);
        // The label shows the interval's stored order field, not its position, so a move alone
        // does not change the number shown.
        holder.label.setText(String.valueOf(timeInterval.order));

        AdapterView spinner = holder.spinner;
        spinner.setOnItemSelectedListener(null);

        holder.label.setOnClickListener(new LabelClickListener(3, this, holder));

        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, timeInterval));
        TextView textView = holder.startTimeView;
        textView.setText(timeInterval.start.format(textView.getContext()));
        // The three IntervalActionListener instances differ only by the code 0, 1 or 2, marking
        // start time, end time and delete view.
        holder.startTimeView.setOnClickListener(new IntervalActionListener(this, timeInterval, 0));
        TextView textView2 = holder.endTimeView;
        textView2.setText(timeInterval.end.format(textView2.getContext()));
        holder.endTimeView.setOnClickListener(new IntervalActionListener(this, timeInterval, 1));
        holder.deleteView.setOnClickListener(new IntervalActionListener(this, timeInterval, 2));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onMoveItem(int fromPosition, int toPosition) {
        List list = this.items;
        // Example: items [A, B, C] moved from 0 to 2 removes A to get [B, C], then inserts at
        // index 2 giving [B, C, A]. The whole list is then redrawn rather than just the moved
        // range.
        TimeInterval timeInterval = (TimeInterval) list.remove(fromPosition);
        list.add(toPosition, timeInterval);
        notifyDataSetChanged();
    }

    @Override
    public final void onItemDragStarted(int position) {
    }

    @Override
    public final void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
    }

    /** Any row can be picked up (the drag starts on a long press anywhere on it). */
    @Override
    public final boolean onCheckCanStartDrag(RecyclerView.ViewHolder holder, int position, int x, int y) {
        return true;
    }

    /** No range limit: a row can be dropped anywhere in the list. */
    @Override
    public final ItemDraggableRange onGetItemDraggableRange(RecyclerView.ViewHolder holder, int position) {
        return null;
    }

    @Override
    public final boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Every drop target is accepted, matching the unlimited draggable range above.
        return true;
    }
}
