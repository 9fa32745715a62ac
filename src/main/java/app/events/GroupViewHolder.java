/*
 * Holds the views of one group header row, the expand indicator and the title text, looked up once
 * at construction. Each lookup is checked for null, so a layout missing either view fails as soon
 * as the holder is created.
 */
package app.events;

import android.view.View;
import android.widget.TextView;

import app.neo.util.TimetableUtils;

import com.ixlerex.neo.R;
import com.ixlerex.neo.attachments.ExpandableItemIndicator;

/**
 * Group row of the events list; its superclass, the list library's expandable holder, is
 * written fully qualified.
 */
public final class GroupViewHolder extends com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder {

    public final ExpandableItemIndicator indicator;

    public final TextView titleView;

    public GroupViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.indicator);
        TimetableUtils.requireNotNullNamed(findViewById, "findViewById(...)");
        this.indicator = (ExpandableItemIndicator) findViewById;
        // The title uses the platform id text1, not an id from the app's own resources.
        View findViewById2 = view.findViewById(android.R.id.text1);
        TimetableUtils.requireNotNullNamed(findViewById2, "findViewById(...)");
        this.titleView = (TextView) findViewById2;
    }
}
