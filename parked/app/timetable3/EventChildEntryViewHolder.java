package app.timetable3;

import android.view.View;

import app.recycler.RecyclerHolder;

/**
 * Adds nothing to RecyclerHolder beyond a distinct holder type.
 */
public final class EventChildEntryViewHolder
extends RecyclerHolder {
    public EventChildEntryViewHolder(View view) {
        super(view);
    }
}
