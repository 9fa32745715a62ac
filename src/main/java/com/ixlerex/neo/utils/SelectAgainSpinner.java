package com.ixlerex.neo.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that reports a selection even when the chosen position is already selected, so picking
 * the same item again still reaches the listener.
 */
public class SelectAgainSpinner extends AppCompatSpinner {

    public SelectAgainSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyle is accepted for inflation but is not passed to the base class.
     */
    public SelectAgainSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    @Override
    public final void setSelection(int position, boolean animate) {
        // Must be read before super.setSelection, which changes the selected position.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (sameSelected && getOnItemSelectedListener() != null) {
            // Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually now
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }

    @Override
    public void setSelection(int position) {
        // Must be read before super.setSelection, which changes the selected position.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        if (sameSelected && getOnItemSelectedListener() != null) {
            // Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually now
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
