/*
 * Plain RecyclerView holder for the inflated time-interval footer, with no extra state.
 */
package app.ui.intervals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FooterViewHolder extends RecyclerView.ViewHolder {
    public FooterViewHolder(View view) {
        super(view);
    }
}
