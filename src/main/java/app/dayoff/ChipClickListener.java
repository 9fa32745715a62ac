/*
 * Click handler that checks a chip and then shows the popup menu it was given, so the chip appears
 * selected while the menu's choices are open.
 */
package app.dayoff;

import android.view.View;
import android.widget.PopupMenu;

import com.google.android.material.chip.Chip;

import app.events.EventsFragment;

public final class ChipClickListener implements View.OnClickListener {
    public final int action;
    public final Chip chip;
    public final PopupMenu menu;

    public ChipClickListener(Chip chip, PopupMenu menu, int action) {
        this.action = action;
        this.chip = chip;
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {
        PopupMenu menu = this.menu;
        Chip chip = this.chip;
        // Every action code, including unknown ones, takes the same path: check the chip first,
        // then show the menu.
        switch (this.action) {
            case 0:
                chip.setChecked(true);
                menu.show();
                return;
            case 1:
                chip.setChecked(true);
                menu.show();
                return;
            case 2: {
                int defaultValue = EventsFragment.DEFAULT_VALUE;
                chip.setChecked(true);
                menu.show();
                return;
            }
            default: {
                int defaultValue = EventsFragment.DEFAULT_VALUE;
                chip.setChecked(true);
                menu.show();
                return;
            }
        }
    }
}
