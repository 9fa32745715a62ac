/*
 * Row holder for one time interval in a draggable list; its five view fields start null and are
 * filled by TimeIntervalAdapter.onCreateViewHolder right after construction.
 */
package app.ui.intervals;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

public final class IntervalViewHolder extends AbstractDraggableItemViewHolder {
    public TextView label;
    public TextView startTimeView;
    public TextView endTimeView;
    public Spinner spinner;
    public View deleteView;

    public IntervalViewHolder(View itemView) {
        super(itemView);
    }
}
