/*
 * Holds the expand indicator and title text of one group header in the expandable list.
 */
package app.cancellations;

import android.view.View;
import android.widget.TextView;

import com.ixlerex.neo.R;
import com.ixlerex.neo.attachments.ExpandableItemIndicator;

import app.neo.util.TimetableUtils;

public final class GroupViewHolder extends com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder {
    public final ExpandableItemIndicator indicator;
    public final TextView titleView;

    public GroupViewHolder(View view) {
        // The title comes from the platform's text1 id, not an app id. Both lookups fail at
        // creation if the layout lacks them.
        super(view);
        View viewRequireViewById = view.findViewById(R.id.indicator);
        TimetableUtils.requireNotNullNamed(viewRequireViewById, "findViewById(...)");
        this.indicator = (ExpandableItemIndicator) viewRequireViewById;
        View viewRequireViewById2 = view.findViewById(android.R.id.text1);
        TimetableUtils.requireNotNullNamed(viewRequireViewById2, "findViewById(...)");
        this.titleView = (TextView) viewRequireViewById2;
    }
}
