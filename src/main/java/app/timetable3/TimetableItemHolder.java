package app.timetable3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for the timetables list footer (timetables_list_footer: create, subscribe, more).
 */
public final class TimetableItemHolder extends RecyclerView.ViewHolder {
    public TimetableItemHolder(View view) {
        super(view);
    }
}
