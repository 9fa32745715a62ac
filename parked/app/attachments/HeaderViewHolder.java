package app.attachments;

import android.view.View;

import app.list.ItemHolder;

public final class HeaderViewHolder extends ItemHolder {
    public HeaderViewHolder(View view) {
        super(view);
    }
}
