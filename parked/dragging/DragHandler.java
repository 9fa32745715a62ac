/*
 * Runs deferred drag steps for an EventChildEntryViewHolder, chosen by message.what: 1 retries
 * drag start with the saved touch event once the long-press delay has passed, 2 asks the owner to
 * block parent interception, and 3 re-measures the popped item and refreshes the drag controller
 * when its size has changed. TouchDispatcher fills pendingEvent and posts message 1, and owner
 * must be assigned before any message arrives because each handled case reads it.
 */
package dragging;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DragHandler extends Handler {
    /**
     * Copy of the last handle press, obtained and swapped out by TouchDispatcher and replayed by
     * message 1.
     */
    public MotionEvent pendingEvent;
    public EventChildEntryViewHolder owner;

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        EventChildEntryViewHolder owner = this.owner;
        switch (what) {
            case 1:
                MotionEvent event = this.pendingEvent;
                // With long press turned off the delayed message is dropped without effect.
                if (owner.longPressEnabled) {
                    owner.checkDragStart(owner.recyclerView, event, false);
                    return;
                }
                return;
            case 2:
                owner.requestDisallowIntercept(true);
                return;
            case 3:
                // popupPosition.position is used as an item id here, so the lookup finds the item
                // even if its adapter position has moved.
                RecyclerView.ViewHolder viewHolder = owner.recyclerView.findViewHolderForItemId(owner.popupPosition.position);
                if (viewHolder != null) {
                    View view = viewHolder.itemView;
                    int width = view.getWidth();
                    int height = view.getHeight();
                    PopupPosition popupPosition = owner.popupPosition;
                    // Only a changed size leads to a rebuild, so equal width and height leave the
                    // controller as it is.
                    if (width != popupPosition.width || height != popupPosition.height) {
                        PopupPosition popupPosition2 = new PopupPosition(popupPosition, viewHolder);
                        owner.popupPosition = popupPosition2;
                        DragController dragController = owner.dragController;

                        if (dragController.enabled) {
                            if (dragController.holder != viewHolder) {
                                dragController.clearHolder();
                                dragController.holder = viewHolder;
                            }

                            dragController.offset = dragController.computeOffset(view, dragController.axis);
                            dragController.popup = popupPosition2;
                            dragController.setAnimating(true);
                        }
                    }
                }
        }
    }
}
