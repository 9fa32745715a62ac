package app.rows;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * The views of the event row at the top of the event popup (layout popup, eventRow), filled by
 * EventPopupView with the lesson's title, place, teacher, type, time and colour.
 */
public final class EventRowViews {
    public LinearLayout contentEvent;
    public CardView card;
    public TextView locationText;
    public TextView teacherText;
    public TextView timeText;
    public TextView titleText;
    public TextView typeText;
    public View colorView;
}
