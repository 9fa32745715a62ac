/*
 * Holds the views of one event row in a RecyclerView so that binding code can use them without
 * searching the row again. The views are looked up once, in the constructor, and each lookup is
 * checked for null. A row layout that lacks any of the seven ids therefore fails when the holder
 * is created, not later when data is bound.
 */
package app.events;

import android.view.View;
import android.widget.TextView;

import app.neo.util.TimetableUtils;

import com.ixlerex.neo.R;

import androidx.recyclerview.widget.RecyclerView;

public final class EventViewHolder extends RecyclerView.ViewHolder {

    public final View backgroundColorView;

    public final TextView locationView;

    public final TextView titleShortView;

    public final TextView teacherView;

    public final View cardView;

    public final TextView titleView;

    /**
     * The item shown by this row is set outside the constructor and stays null until it is
     * assigned.
     */
    public EventItem item;

    public final TextView typeView;

    public EventViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.tv_title);
        // Each lookup is checked before the cast. A matching id on a view that is not a TextView
        // still throws ClassCastException on the cast.
        TimetableUtils.requireNotNullNamed(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_title_short);
        TimetableUtils.requireNotNullNamed(findViewById2, "findViewById(...)");
        this.titleShortView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tv_type);
        TimetableUtils.requireNotNullNamed(findViewById3, "findViewById(...)");
        this.typeView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tv_location);
        TimetableUtils.requireNotNullNamed(findViewById4, "findViewById(...)");
        this.locationView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.tv_teacher);
        TimetableUtils.requireNotNullNamed(findViewById5, "findViewById(...)");
        this.teacherView = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.v_background_color);
        TimetableUtils.requireNotNullNamed(findViewById6, "findViewById(...)");
        // The colour strip and the card are kept as plain Views, so these two need no cast.
        this.backgroundColorView = findViewById6;
        View findViewById7 = view.findViewById(R.id.card);
        TimetableUtils.requireNotNullNamed(findViewById7, "findViewById(...)");
        this.cardView = findViewById7;
    }
}
