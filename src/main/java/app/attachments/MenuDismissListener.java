/*
 * Runs when one of AttachmentListFragment's filter popups closes, whether or not an item was
 * chosen. It has the fragment update the event chip (kind 0) or the day chip (other kinds),
 * matching the chip that PopupShowClickListener2 checked when the menu opened.
 */
package app.attachments;

import android.widget.PopupMenu;

public final class MenuDismissListener implements PopupMenu.OnDismissListener {
    public final int kind;
    public final AttachmentListFragment fragment;

    public MenuDismissListener(AttachmentListFragment attachmentListFragment, int i) {
        this.kind = i;
        this.fragment = attachmentListFragment;
    }

    @Override
    public final void onDismiss(PopupMenu popupMenu) {
        AttachmentListFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                fragment.updateEventChip();
                break;
            default:
                fragment.updateDayChip();
                break;
        }
    }
}
