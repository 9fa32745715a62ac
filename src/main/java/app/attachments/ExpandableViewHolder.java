package app.attachments;

import android.view.View;
import android.widget.TextView;

import com.ixlerex.neo.attachments.ExpandableItemIndicator;

import adapter.GroupViewHolder;

/**
 * The constructor leaves titleView and indicator null.
 */
public final class ExpandableViewHolder extends GroupViewHolder {
    public TextView titleView;
    public ExpandableItemIndicator indicator;

    public ExpandableViewHolder(View root) {
        super(root);
    }
}
