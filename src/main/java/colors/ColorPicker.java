package colors;

import android.content.Context;
import android.view.View;

import app.ui.popup.PopupMenuHost;
import app.ui.view.OnSelectListener;

/**
 * The colour popup of the timetable dialog: the same palette popup as the lesson form's
 * (PopupMenuHost), next to the dialog's colour circle.
 */
public final class ColorPicker extends PopupMenuHost {

    public ColorPicker(Context context, View anchor, Integer selectedColor, OnSelectListener listener) {
        super(context, anchor, selectedColor, listener);
    }
}
