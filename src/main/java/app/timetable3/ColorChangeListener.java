/*
 * Stores a color chosen in the timetable dialog's picker on the dialog's working copy, then
 * repaints the preview circle inside the same dialog view so it matches.
 */
package app.timetable3;

import android.view.View;

import com.ixlerex.neo.R;
import com.ixlerex.neo.colorpicker.ColorCircle;

import app.calendar.db.Timetable;
import app.ui.view.OnSelectListener;
import app.neo.util.TimetableUtils;

public final class ColorChangeListener implements OnSelectListener {
    public final TimetableDialog owner;
    public final View dialogView;

    public ColorChangeListener(TimetableDialog owner, View dialogView) {
        this.owner = owner;
        this.dialogView = dialogView;
    }

    @Override
    public final void onSelect(int color) {
        Timetable timetable = owner.currentTimetable;
        // createDialog sets currentTimetable before it builds this listener, so a working copy
        // exists by the time a color arrives.
        TimetableUtils.checkNotNull(timetable);
        timetable.calendarColor = color;
        ColorCircle.setColor((ColorCircle) dialogView.findViewById(R.id.color_circle), color);
    }
}
