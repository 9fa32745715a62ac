package app.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.GridLayout;
import android.widget.PopupWindow;

import com.ixlerex.neo.colorpicker.ColorCircle;

import app.ui.view.ColorPalette;
import app.ui.view.OnSelectListener;
import app.ui.view.PopupClickListener;
import app.ui.view.PopupLongClickListener;
import select.internal.CursorUtils;

/**
 * Colour popup shown next to a colour circle: one ColorCircle per palette colour, the current
 * colour checked. A tap hands the colour to listener (PopupClickListener with the colour as its
 * action); a long press selects the item by its index.
 */
public class PopupMenuHost {
    public final Context context;
    public final View anchor;
    public final Integer selectedColor;
    public final OnSelectListener listener;
    public PopupWindow popupWindow;

    public PopupMenuHost(Context context, View anchor, Integer selectedColor, OnSelectListener listener) {
        this.context = context;
        this.anchor = anchor;
        this.selectedColor = selectedColor;
        this.listener = listener;
    }

    public final void show() {
        int[] colors = ColorPalette.palette;
        int size = CursorUtils.dpToPx(36.0f);
        int margin = CursorUtils.dpToPx(6.0f);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(5);
        grid.setPadding(margin, margin, margin, margin);
        grid.setBackgroundResource(android.R.drawable.dialog_holo_light_frame);
        for (int index = 0; index < colors.length; index++) {
            int color = colors[index];
            ColorCircle circle = new ColorCircle(context, null);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            circle.setLayoutParams(params);
            circle.updateCircle(color, null, selectedColor != null && selectedColor == color);
            circle.setOnClickListener(new PopupClickListener(color, this, index));
            circle.setOnLongClickListener(new PopupLongClickListener(this, index));
            grid.addView(circle);
        }
        // -2 is WRAP_CONTENT; outside touches and back dismiss the popup.
        PopupWindow window = new PopupWindow(grid, -2, -2);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.showAsDropDown(anchor);
        popupWindow = window;
    }

    /**
     * Picks the palette colour at index, as a tap on it does.
     */
    public final void selectItem(int index) {
        listener.onSelect(ColorPalette.palette[index]);
    }

    /** A dialog button of the popup other than the extensions one: the popup closes. */
    public final void onDialogAction() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
