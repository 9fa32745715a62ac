/*
 * Opens a filter popup for AttachmentListFragment: kind 0 checks the event chip and any other kind
 * checks the day chip, before the menu is shown. MenuDismissListener and EventMenuItemListener use
 * the same kind numbering and call the fragment's chip update afterwards.
 */
package app.attachments;

import android.view.View;
import android.widget.PopupMenu;

public final class PopupShowClickListener2 implements View.OnClickListener {
    public final int kind;
    public final PopupMenu popupMenu;
    public final AttachmentListFragment fragment;

    public PopupShowClickListener2(AttachmentListFragment attachmentListFragment, PopupMenu popupMenu, int i) {
        this.kind = i;
        this.popupMenu = popupMenu;
        this.fragment = attachmentListFragment;
    }

    @Override
    public final void onClick(View view) {
        PopupMenu popupMenu = this.popupMenu;
        AttachmentListFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                fragment.getEventChip().setChecked(true);
                popupMenu.show();
                break;
            default:
                fragment.getDayChip().setChecked(true);
                popupMenu.show();
                break;
        }
    }
}
