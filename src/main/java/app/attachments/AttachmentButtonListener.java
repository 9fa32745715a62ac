/*
 * Handles clicks on AttachmentListFragment's filter and add buttons. Each filter kind edits the
 * fragment's eventTitle, time and dayFilter fields, has the fragment redraw the affected chip and
 * then calls onRefresh; kind 2 instead starts NewAttachmentActivity.
 */
package app.attachments;

import android.content.Intent;
import android.view.View;

import com.ixlerex.neo.attachments.NewAttachmentActivity;

import views.ViewUtils;

public final class AttachmentButtonListener implements View.OnClickListener {
    public final int kind;
    public final AttachmentListFragment fragment;

    public AttachmentButtonListener(AttachmentListFragment attachmentListFragment, int i) {
        this.kind = i;
        this.fragment = attachmentListFragment;
    }

    @Override
    public final void onClick(View view) {
        AttachmentListFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                fragment.eventTitle = null;
                fragment.updateEventChip();
                fragment.onRefresh();
                return;
            case 1:
                // Clears both filters, but only the chips whose filter was actually set get
                // highlighted. The day filter counts as set when time is non-null, and dayFilter
                // is cleared together with it.
                if (fragment.time != null) {
                    fragment.time = null;
                    fragment.dayFilter = null;
                    fragment.updateDayChip();
                    ViewUtils.highlight(fragment.getDayChip());
                }
                if (fragment.eventTitle != null) {
                    fragment.eventTitle = null;
                    fragment.updateEventChip();
                    ViewUtils.highlight(fragment.getEventChip());
                }
                fragment.onRefresh();
                return;
            case 2:
                Intent intent = new Intent(fragment.getContext(), NewAttachmentActivity.class);
                intent.putExtra("EXTRA_ITEM_TYPE", fragment.itemsType);
                // The fragment's item type travels as EXTRA_ITEM_TYPE, and request code 1000
                // identifies this launch when the result comes back.
                fragment.startActivityForResult(intent, 1000);
                return;
            default:
                // Clears only the day filter; the event title is kept.
                fragment.dayFilter = null;
                fragment.time = null;
                fragment.updateDayChip();
                fragment.onRefresh();
                return;
        }
    }
}
