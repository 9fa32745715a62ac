package app.ui.intervals;

import android.view.View;

import r1.f1_2;

/**
 * Holder for the time-intervals footer. It holds no state of its own.
 */
public final class FooterViewHolder extends f1_2 {
    public FooterViewHolder(View view) {
        super(view);
    }
}
