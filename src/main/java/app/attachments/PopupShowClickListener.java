package app.attachments;

import android.view.View;
import android.widget.PopupMenu;

import com.ixlerex.neo.attachments.NewAttachmentActivity;

import app.timetable.sync.TimetableSyncManager;
import app.ui.ContentBinding;

/**
 * Opens a popup menu after marking the activity's timetable chip as checked. Both kind values
 * behave the same: chip first, then show().
 */
public final class PopupShowClickListener implements View.OnClickListener {
    /**
     * Both the 0 branch and the default branch run identical steps, so this value does not change
     * the outcome.
     */
    public final int kind;
    public final NewAttachmentActivity activity;
    public final PopupMenu popupMenu;

    public PopupShowClickListener(NewAttachmentActivity activity, PopupMenu popupMenu, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.popupMenu = popupMenu;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                TimetableSyncManager binding = this.activity.mBinding;
                ((ContentBinding) binding.secondary).chipTimetable.setChecked(true);
                this.popupMenu.show();
                break;
            default:
                binding = this.activity.mBinding;
                ((ContentBinding) binding.secondary).chipTimetable.setChecked(true);
                this.popupMenu.show();
                break;
        }
    }
}
