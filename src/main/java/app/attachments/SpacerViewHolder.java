/*
 * Bare ViewHolder around the shared view that AttachmentHeaderAdapter creates for its header row.
 */
package app.attachments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SpacerViewHolder extends ViewHolder {
    public SpacerViewHolder(View view) {
        super(view);
    }
}
