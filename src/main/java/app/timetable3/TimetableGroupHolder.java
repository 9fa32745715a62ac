package app.timetable3;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for a header of the timetables list, made for the list parent. Its view is a plain,
 * empty row.
 */
public final class TimetableGroupHolder extends RecyclerView.ViewHolder {
    public TimetableGroupHolder(ViewGroup parent) {
        super(new View(parent.getContext()));
    }
}
