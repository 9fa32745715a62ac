package app.timetable3;

import android.view.View;

import app.recycler.RecyclerHolder;

/**
 * Adds nothing to RecyclerHolder beyond a distinct holder type.
 */
public final class AuthRequest
extends RecyclerHolder {
    public AuthRequest(View view) {
        super(view);
    }
}
