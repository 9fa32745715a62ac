package app.calendar.io;

import android.view.View;

import app.ui.intervals.IntervalViewHolder;

/**
 * Click on the order label of a time-interval row (kind 3; first is the adapter, second the row's
 * IntervalViewHolder): opens the row's order spinner, whose selection sets the order.
 */
public final class LabelClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public LabelClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View view) {
        if (kind != 3) {
            throw new IllegalStateException("No label action of kind " + kind);
        }
        ((IntervalViewHolder) second).spinner.performClick();
    }
}
