/*
 * Holds a group row of an expandable list; titleView and indicator are not set by the constructor
 * and stay null until assigned.
 */
package app.attachments;

import android.view.View;
import android.widget.TextView;

import com.ixlerex.neo.attachments.ExpandableItemIndicator;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

public final class ExpandableViewHolder extends AbstractExpandableItemViewHolder {
    public TextView titleView;
    public ExpandableItemIndicator indicator;

    public ExpandableViewHolder(View root) {
        super(root);
    }
}
