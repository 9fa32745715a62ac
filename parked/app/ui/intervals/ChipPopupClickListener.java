package app.ui.intervals;

import android.view.View;
import android.widget.PopupMenu;

import app.actionmode.ActionModeCallbackHolder;
import app.timetable.sync.TimetableSyncManager;

import b3.d_2;

import app.neo.util.t_2;

import com.google.android.material.chip.Chip;
import com.ixlerex.neo.R;
import com.ixlerex.neo.timeintervals.TimeIntervalsActivity;

/**
 * Index 0 always checks the chip and opens the popup. Any other index does so only while the chip
 * is enabled.
 */
public final class ChipPopupClickListener implements View.OnClickListener {
    public final int index;
    public final TimeIntervalsActivity activity;
    public final PopupMenu popupMenu;

    public ChipPopupClickListener(TimeIntervalsActivity activity, PopupMenu popupMenu, int index) {
        this.index = index;
        this.activity = activity;
        this.popupMenu = popupMenu;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        PopupMenu popupMenu = this.popupMenu;
        TimeIntervalsActivity timeIntervalsActivity = this.activity;
        switch (index) {
            case 0:
                TimetableSyncManager binding = timeIntervalsActivity.binding;
                // A missing binding ends in an exception, so the popup never opens without it.
                if (binding != null) {
                    ((Chip) ((ActionModeCallbackHolder) binding.secondary).second).setChecked(true);
                } else {
                    t_2.x1("mBinding");
                    throw null;
                }
                popupMenu.show();
                break;
            default:
                TimetableSyncManager currentBinding = timeIntervalsActivity.binding;
                if (currentBinding == null) {
                    t_2.x1("mBinding");
                    throw null;
                }
                // A disabled chip stands for unsaved changes. The user gets an "action not
                // possible" dialog instead of the popup.
                if (((Chip) ((ActionModeCallbackHolder) currentBinding.secondary).second).isEnabled()) {
                    TimetableSyncManager checkedBinding = timeIntervalsActivity.binding;
                    if (checkedBinding == null) {
                        t_2.x1("mBinding");
                        throw null;
                    }
                    ((Chip) ((ActionModeCallbackHolder) checkedBinding.secondary).second).setChecked(true);
                    popupMenu.show();
                } else {
                    // This dialog only informs: it has a single OK button and no action attached.
                    d_2 dialog = new d_2(timeIntervalsActivity);
                    d_2.i(dialog, R.string.action_not_possible, null, 2);
                    d_2.d(dialog, R.string.unsaved_changes, null, null, 6);
                    d_2.g(dialog, android.R.string.ok, null, 6);
                    dialog.b(true);
                    dialog.a(true);
                    dialog.show();
                }
                break;
        }
    }
}
