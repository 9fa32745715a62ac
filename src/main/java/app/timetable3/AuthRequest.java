/*
 * A RecyclerView row holder that only wraps the given item view.
 */
package app.timetable3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class AuthRequest
extends ViewHolder {
    public AuthRequest(View view) {
        super(view);
    }
}
