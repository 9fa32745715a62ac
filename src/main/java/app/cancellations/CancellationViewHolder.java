/*
 * Holds the six child views of one cancellation row, looked up once when the holder is created.
 */
package app.cancellations;

import android.view.View;
import android.widget.TextView;

import com.ixlerex.neo.R;

import androidx.recyclerview.widget.RecyclerView;

import app.neo.util.TimetableUtils;

public final class CancellationViewHolder extends RecyclerView.ViewHolder {
    public final View backgroundColorView;
    public final View overflowMenuView;
    public final TextView shortTitleView;
    public final TextView titleView;
    public final TextView cancelDateView;
    public final View cardView;

    public CancellationViewHolder(View view) {
        // Each lookup goes through requireNotNullNamed before its cast. A row layout that lacks
        // any of these ids therefore fails here, at creation, and not later while binding.
        super(view);
        View viewRequireViewById = view.findViewById(R.id.tv_title);
        TimetableUtils.requireNotNullNamed(viewRequireViewById, "findViewById(...)");
        this.titleView = (TextView) viewRequireViewById;
        View viewRequireViewById2 = view.findViewById(R.id.tv_title_short);
        TimetableUtils.requireNotNullNamed(viewRequireViewById2, "findViewById(...)");
        this.shortTitleView = (TextView) viewRequireViewById2;
        View viewRequireViewById3 = view.findViewById(R.id.tv_cancel_date);
        TimetableUtils.requireNotNullNamed(viewRequireViewById3, "findViewById(...)");
        this.cancelDateView = (TextView) viewRequireViewById3;
        View viewRequireViewById4 = view.findViewById(R.id.v_background_color);
        TimetableUtils.requireNotNullNamed(viewRequireViewById4, "findViewById(...)");
        this.backgroundColorView = viewRequireViewById4;
        View viewRequireViewById5 = view.findViewById(R.id.iv_card_overflow_menu);
        TimetableUtils.requireNotNullNamed(viewRequireViewById5, "findViewById(...)");
        this.overflowMenuView = viewRequireViewById5;
        View viewRequireViewById6 = view.findViewById(R.id.card);
        TimetableUtils.requireNotNullNamed(viewRequireViewById6, "findViewById(...)");
        this.cardView = viewRequireViewById6;
    }
}
