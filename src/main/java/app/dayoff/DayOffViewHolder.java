/*
 * Holds the child views of one day-off card, looked up once by id when the holder is created, so
 * binding code can set text, colour and icon without searching the layout again.
 */
package app.dayoff;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlerex.neo.R;

import androidx.recyclerview.widget.RecyclerView;

public final class DayOffViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final TextView shortTitleView;
    public final TextView timeRangeView;
    public final View overflowMenuView;
    public final ImageView airplaneIcon;
    public final View colorView;
    public final View cardView;
    /**
     * The item currently bound to this holder; the constructor does not set it, so it stays null
     * until binding code assigns it.
     */
    public TimetableEditState item;

    public DayOffViewHolder(View view) {
        super(view);

        View findViewById = view.findViewById(R.id.tv_title);
        titleView = (TextView) findViewById;
        findViewById = view.findViewById(R.id.tv_title_short);

        shortTitleView = (TextView) findViewById;
        findViewById = view.findViewById(R.id.tv_time_range);

        timeRangeView = (TextView) findViewById;
        findViewById = view.findViewById(R.id.v_background_color);

        colorView = (View) findViewById;
        findViewById = view.findViewById(R.id.iv_card_overflow_menu);

        overflowMenuView = findViewById;
        findViewById = view.findViewById(R.id.iv_airplane);

        airplaneIcon = (ImageView) findViewById;
        findViewById = view.findViewById(R.id.card);

        cardView = findViewById;
    }
}
