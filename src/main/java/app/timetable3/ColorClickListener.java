/*
 * Opens the color picker popup when the color circle or the color row is tapped. Both mode values
 * take the same path, so mode does not change the behaviour.
 */
package app.timetable3;

import android.view.View;

import app.ui.popup.PopupMenuHost;

public final class ColorClickListener implements View.OnClickListener {
    public final int mode;
    public final PopupMenuHost colorPicker;

    public ColorClickListener(PopupMenuHost colorPicker, int mode) {
        this.mode = mode;
        this.colorPicker = colorPicker;
    }

    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0:
                colorPicker.show();
                return;
            default:
                colorPicker.show();
                return;
        }
    }
}
