/*
 * Handles a long press on a popup item by selecting its index through the PopupMenuHost, then
 * dismissing the host's popup window.
 */
package app.ui.view;

import android.view.View;
import android.widget.PopupWindow;

import app.ui.popup.PopupMenuHost;

import kotlin.jvm.internal.Intrinsics;

// Long click listener for popup items
public final class PopupLongClickListener implements View.OnLongClickListener {
    public final PopupMenuHost owner;
    public final int index;

    public PopupLongClickListener(final PopupMenuHost owner, final int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final boolean onLongClick(final View view) {
        final PopupMenuHost owner = this.owner;
        owner.selectItem(this.index);
        final PopupWindow popupWindow = (PopupWindow) owner.popupWindow;
        Intrinsics.checkNotNull(popupWindow);
        popupWindow.dismiss();
        // Returning true consumes the long press, so the view does not also deliver a click for
        // it.
        return true;
    }
}
