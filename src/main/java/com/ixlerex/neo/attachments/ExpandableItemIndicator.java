package com.ixlerex.neo.attachments;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixlerex.neo.R;

/**
 * The expand/collapse mark of a group row in the expandable lists: the mark turns by 180 degrees
 * when the group is expanded.
 */
public final class ExpandableItemIndicator extends FrameLayout {
    private static final long ROTATION_MILLIS = 200;

    private final ImageView mark;

    public ExpandableItemIndicator(Context context) {
        this(context, null);
    }

    public ExpandableItemIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mark = new ImageView(context);
        mark.setImageResource(R.drawable.expand_indicator);
        mark.setScaleType(ImageView.ScaleType.CENTER);
        addView(mark, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** animate: the expanded state has just changed, so the mark turns instead of jumping. */
    public void setState(boolean expanded, boolean animate) {
        float rotation = expanded ? 180f : 0f;
        mark.animate().cancel();
        if (animate) {
            mark.animate().rotation(rotation).setDuration(ROTATION_MILLIS).start();
        } else {
            mark.setRotation(rotation);
        }
    }
}
