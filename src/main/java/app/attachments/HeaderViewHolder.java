/*
 * Bare ViewHolder around a given view; AttachmentHeaderAdapter creates it for footer rows.
 */
package app.attachments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class HeaderViewHolder extends ViewHolder {
    public HeaderViewHolder(View view) {
        super(view);
    }
}
