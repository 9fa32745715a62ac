/*
 * Holds the views of one event row in an expandable list, each looked up once by id in the
 * constructor so binding can reach them without repeated searches. The color view and its border,
 * the title, description, date and grade texts, the symbol, the exercise-done box and button, and
 * the containers for pictures and recordings are all fixed for the holder's life. Only the event
 * field is not set here; it stays null until assigned.
 */
package app.attachments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.ixlerex.neo.R;
import com.ixlerex.neo.attachments.CustomCheckBox;
import com.ixlerex.neo.database.Event;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

public final class EventViewHolder extends AbstractExpandableItemViewHolder {
    public final View backgroundColorView;
    public final View backgroundColorBorderView;
    public final TextView eventTitleView;
    public final TextView titleView;
    public final TextView descriptionView;
    public final TextView dateView;
    public final TextView schoolGradeView;
    public final ImageView symbolImage;
    public final CustomCheckBox exerciseDoneCheckBox;
    public final View schoolGradeContainer;
    public final View exerciseDoneContainer;
    public final TextView exerciseDoneButton;
    public final FlexboxLayout picturesContainer;
    public final LinearLayout recordingsContainer;
    public final View cardView;
    /**
     * Not final and not set by the constructor, so it is null until a binder assigns the row's
     * event.
     */
    public Event event;

    public EventViewHolder(View root) {
        super(root);

        // Each lookup assumes the inflated layout contains this id with the matching widget type;
        // the casts below fail otherwise.
        View colorView = root.findViewById(R.id.v_background_color);
        backgroundColorView = colorView;
        View border = root.findViewById(R.id.v_background_color_border);
        backgroundColorBorderView = border;
        View title = root.findViewById(R.id.tv_event_title);
        eventTitleView = (TextView) title;
        View main = root.findViewById(R.id.tv_title);
        titleView = (TextView) main;
        View desc = root.findViewById(R.id.tv_description);
        descriptionView = (TextView) desc;
        View date = root.findViewById(R.id.tv_date);
        dateView = (TextView) date;
        View grade = root.findViewById(R.id.tv_school_grade);
        schoolGradeView = (TextView) grade;
        View symbol = root.findViewById(R.id.iv_item_symbol);
        symbolImage = (ImageView) symbol;
        View exerciseCb = root.findViewById(R.id.cb_exercise_done);
        exerciseDoneCheckBox = (CustomCheckBox) exerciseCb;
        View gradeContainer = root.findViewById(R.id.container_school_grade);
        schoolGradeContainer = gradeContainer;
        View exerciseContainer = root.findViewById(R.id.container_exercise_done);
        exerciseDoneContainer = exerciseContainer;
        View exerciseBtn = root.findViewById(R.id.tv_btn_exercise_done);
        exerciseDoneButton = (TextView) exerciseBtn;
        // Pictures go into a wrapping flexbox, while recordings stack in a linear layout.
        View picsContainer = root.findViewById(R.id.container_pictures);
        picturesContainer = (FlexboxLayout) picsContainer;
        View recsContainer = root.findViewById(R.id.container_recordings);
        recordingsContainer = (LinearLayout) recsContainer;
        View card = root.findViewById(R.id.card);
        cardView = card;
    }
}
