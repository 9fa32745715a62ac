/*
 * Handles a click that should open a popup menu on the time-intervals screen, choosing its
 * behaviour from the index given at construction. Both branches reach the Chip held at
 * mBinding.second.second of the TimeIntervalsActivity. Index 0 checks that chip and shows the menu
 * without further tests. Any other index first requires the chip to be enabled, and otherwise
 * shows an informational dialog instead of the menu. mBinding must already be set when the click
 * arrives.
 */
package app.ui.intervals;

import android.view.View;
import android.widget.PopupMenu;

import app.actionmode.ActionModeCallbackHolder;
import app.timetable.sync.TimetableSyncManager;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.chip.Chip;
import com.ixlerex.neo.R;
import com.ixlerex.neo.timeintervals.TimeIntervalsActivity;

public final class ChipPopupClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 skips the enabled test, every other value applies it.
     */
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
                TimetableSyncManager binding = timeIntervalsActivity.mBinding;
                if (binding != null) {
                    ((Chip) ((ActionModeCallbackHolder) binding.second).second).setChecked(true);
                } else {
                    // Kotlin's helper always throws UninitializedPropertyAccessException naming
                    // the field, so the throw below is never reached; it only ends the branch for
                    // the compiler's flow rules.
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    throw null;
                }
                popupMenu.show();
                break;
            default:
                TimetableSyncManager currentBinding = timeIntervalsActivity.mBinding;
                if (currentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    throw null;
                }
                // A disabled chip blocks the menu, so the user gets a dialog with the
                // unsaved_changes message and one OK button, dismissable by back or by a touch
                // outside it.
                if (((Chip) ((ActionModeCallbackHolder) currentBinding.second).second).isEnabled()) {
                    TimetableSyncManager checkedBinding = timeIntervalsActivity.mBinding;
                    if (checkedBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        throw null;
                    }
                    ((Chip) ((ActionModeCallbackHolder) checkedBinding.second).second).setChecked(true);
                    popupMenu.show();
                } else {
                    MaterialDialog dialog = new MaterialDialog(timeIntervalsActivity, MaterialDialog.getDEFAULT_BEHAVIOR());
                    dialog.title(R.string.action_not_possible, null);
                    dialog.message(R.string.unsaved_changes, null, null);
                    dialog.positiveButton(android.R.string.ok, null, null);
                    dialog.cancelable(true);
                    dialog.cancelOnTouchOutside(true);
                    dialog.show();
                }
                break;
        }
    }
}
