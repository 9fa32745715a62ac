/*
 * Holder for a group header row in the expandable list: the title sits in android.R.id.text1 and
 * an indicator view shows the open or closed state, while the library base class tracks the expand
 * flags.
 */
package app.dayoff;

import android.view.View;
import android.widget.TextView;

import com.ixlerex.neo.R;
import com.ixlerex.neo.attachments.ExpandableItemIndicator;

public final class GroupViewHolder extends com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder {

    public final TextView titleView;

    public final ExpandableItemIndicator indicator;

    public GroupViewHolder(View view) {
        super(view);
        View found = view.findViewById(R.id.indicator);

        indicator = (com.ixlerex.neo.attachments.ExpandableItemIndicator) found;
        found = view.findViewById(android.R.id.text1);

        titleView = (TextView) found;
    }
}
