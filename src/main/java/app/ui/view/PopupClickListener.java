/*
 * Handles a tap on a popup item for a PopupMenuHost. It either selects the item at a fixed index
 * or reports an action code to the host's listener. In both cases it then dismisses the host's
 * popup window.
 */
package app.ui.view;

import android.view.View;
import android.widget.PopupWindow;

import app.ui.popup.PopupMenuHost;

import kotlin.jvm.internal.Intrinsics;

// Click listener for popup items
public final class PopupClickListener implements View.OnClickListener {
    public final int action;
    public final PopupMenuHost owner;
    public final int index;
    
    public PopupClickListener(final int action, final PopupMenuHost owner, final int index) {
        this.action = action;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(final View view) {
        final int action = this.action;
        final PopupMenuHost owner = this.owner;
        // Action 0 means select by index, so 0 never reaches the listener. Any other value is
        // passed to onSelect unchanged, and owner.listener must be an OnSelectListener or the cast
        // throws.
        if (action == 0) {
            owner.selectItem(index);
        } else {
            ((OnSelectListener) owner.listener).onSelect(action);
        }
        
        final PopupWindow popupWindow = (PopupWindow) owner.popupWindow;
        // A null popupWindow makes checkNotNull throw after the selection has already been made.
        Intrinsics.checkNotNull(popupWindow);
        popupWindow.dismiss();
    }
}
