package app.attachments;

import android.view.View;

import app.list.ItemHolder;

public final class SpacerViewHolder extends ItemHolder {
    public SpacerViewHolder(View view) {
        super(view);
    }
}
