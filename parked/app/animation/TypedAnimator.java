/*
 * Queues and finishes per-item view animations of a single kind for an owning GroupItemAnimator.
 * queueAdd and queueMove prepare the holder, put its view in the starting state and append a
 * record to the inherited items list. endItemAnimation later matches a record by holder, restores
 * the view through resetView, notifies the owner and dispatches the finish event. The kind field
 * selects every switch, so records stored must be of the class that kind expects or the casts
 * fail.
 */
package app.animation;

import android.view.View;

import r1.f1_2;
import r1.l0_2;

import app.animation.base.AttachmentAdapter;
import app.animation.base.ChangeInfo;
import app.animation.base.EventChildItem;
import app.animation.base.EventChildViewHolder;
import app.animation.base.ListenerItem;
import app.animation.base.ListenerRegistry;

public final class TypedAnimator extends ListenerRegistry {
    // 0 = add, 1 = change, 2 = move, anything else = remove
    public final int kind;

    /**
     * The owner goes to the registry, which keeps it as owner for getDuration and the finish
     * paths; kind never changes afterwards.
     */
    public TypedAnimator(GroupItemAnimator defaultGroupItemAnimator, int i) {
        super(defaultGroupItemAnimator);
        this.kind = i;
    }

    /**
     * Picks one of the owner's four duration fields by kind: c for add, f for change, e for move,
     * d for any other value.
     */
    public final long getDuration() {
        l0_2 defaultGroupItemAnimator = this.owner;
        switch (kind) {
                case 0:
                return defaultGroupItemAnimator.c;
                case 1:
                return defaultGroupItemAnimator.f;
                case 2:
                return defaultGroupItemAnimator.e;
                default:
                return defaultGroupItemAnimator.d;
        }
    }

    /**
     * Puts the view back at rest for this kind: opaque for add and remove, untranslated for move,
     * and both for change. A record of the wrong class for the kind throws ClassCastException.
     */
    public final void resetView(ListenerItem listenerItem, f1_2 viewHolder) {
        switch (kind) {
                case 0: {
                EventChildItem eventChildItem = (EventChildItem) listenerItem;
                viewHolder.a.setAlpha(1.0f);
                return;
                }
                case 1: {
                ChangeInfo changeInfo = (ChangeInfo) listenerItem;
                View view = viewHolder.a;
                view.setAlpha(1.0f);
                view.setTranslationX(0.0f);
                view.setTranslationY(0.0f);
                return;
                }
                case 2: {
                EventChildViewHolder eventChildViewHolder = (EventChildViewHolder) listenerItem;
                viewHolder.a.setTranslationY(0.0f);
                viewHolder.a.setTranslationX(0.0f);
                return;
                }
            default: {
                AttachmentAdapter attachmentAdapter = (AttachmentAdapter) listenerItem;
                viewHolder.a.setAlpha(1.0f);
                return;
            }
        }
    }

    /**
     * The start point is the view's current translation plus the given from coordinates, truncated
     * to int, and the delta runs to (i3, i4). Example: translationX 5, i 10, i3 40 gives fromX 15
     * and deltaX 25, so the view is set to translationX -25 and can animate back to 0.
     */
    public final boolean queueMove(f1_2 viewHolder, int i, int i2, int i3, int i4) {
        View view = viewHolder.a;
        int fromX = (int) (view.getTranslationX() + ((float) i));
        int fromY = (int) (viewHolder.a.getTranslationY() + ((float) i2));
        prepareHolder(viewHolder);
        int deltaX = i3 - fromX;
        int deltaY = i4 - fromY;
        EventChildViewHolder eventChildViewHolder = new EventChildViewHolder(viewHolder, fromX, fromY, i3, i4);
        // With no displacement there is nothing to animate, so the move is finished on the spot
        // through the owner's n, and false tells the caller nothing was queued.
        if (deltaX == 0 && deltaY == 0) {
            cancelPending();
            ((GroupItemAnimator) owner).n(viewHolder);
            eventChildViewHolder.dispatchFinished(eventChildViewHolder.holder);
            return false;
        }
        // Each axis is offset only when its delta is non-zero, so an axis that does not move keeps
        // its current translation.
        if (deltaX != 0) {
            view.setTranslationX((float) (-deltaX));
        }
        if (deltaY != 0) {
            view.setTranslationY((float) (-deltaY));
        }
        // Only moves with a real delta are recorded for endItemAnimation to find.
        this.items.add(eventChildViewHolder);
        return true;
    }

    /**
     * Kind 0 starts the view at alpha 0 so an add can fade in; every other kind queues an
     * AttachmentAdapter record and leaves the view as prepareHolder left it.
     */
    public final void queueAdd(f1_2 viewHolder) {
        switch (kind) {
                case 0:
                prepareHolder(viewHolder);
                viewHolder.a.setAlpha(0.0f);
                EventChildItem eventChildItem = new EventChildItem();
                eventChildItem.holder = viewHolder;
                this.items.add(eventChildItem);
                return;
            default:
                prepareHolder(viewHolder);
                AttachmentAdapter attachmentAdapter = new AttachmentAdapter();
                attachmentAdapter.holder = viewHolder;
                this.items.add(attachmentAdapter);
                return;
        }
    }

    /**
     * Used by the change branch once per non-null holder, old first and then new, ending with the
     * owner's p and then c on the given holder.
     */
    public final void finishChange(ChangeInfo changeInfo, f1_2 viewHolder) {
        cancelPending();
        f1_2 viewHolder2 = changeInfo.oldHolder;
        GroupItemAnimator defaultGroupItemAnimator = (GroupItemAnimator) this.owner;
        defaultGroupItemAnimator.p();
        defaultGroupItemAnimator.c(viewHolder);
    }

    /**
     * Ends the animation in listenerItem when it concerns viewHolder, or any holder when
     * viewHolder is null. For add, move and remove records the result is true when the record
     * matched; for change records it is true only when both holder slots are null.
     */
    @Override
    public final boolean endItemAnimation(ListenerItem listenerItem, f1_2 viewHolder) {
        boolean z = false;
        f1_2 viewHolder2;
        switch (kind) {
                case 0:
                EventChildItem eventChildItem = (EventChildItem) listenerItem;
                viewHolder2 = eventChildItem.holder;
                // Matching is by identity: the record must have a holder, and a non-null filter
                // must be that same instance.
                if (viewHolder2 != null && (viewHolder == null || viewHolder2 == viewHolder)) {
                    // The view is reset first, so it is already at rest when the owner hook and
                    // the finish dispatch run.
                    resetView(eventChildItem, eventChildItem.holder);
                    viewHolder2 = eventChildItem.holder;
                    cancelPending();
                    ((GroupItemAnimator) this.owner).m(viewHolder2);
                    eventChildItem.dispatchFinished(eventChildItem.holder);
                    z = true;
                }
                return z;
                case 1:
                ChangeInfo changeInfo = (ChangeInfo) listenerItem;
                viewHolder2 = changeInfo.oldHolder;
                // Old and new holders go through the same filter separately, so a call naming one
                // holder finishes only that side of the change.
                if (!(viewHolder2 == null || (viewHolder != null && viewHolder2 != viewHolder))) {
                    resetView(changeInfo, changeInfo.oldHolder);
                    finishChange(changeInfo, changeInfo.oldHolder);
                    changeInfo.dispatchFinished(changeInfo.oldHolder);
                }
                viewHolder2 = changeInfo.newHolder;
                if (!(viewHolder2 == null || (viewHolder != null && viewHolder2 != viewHolder))) {
                    resetView(changeInfo, changeInfo.newHolder);
                    finishChange(changeInfo, changeInfo.newHolder);
                    changeInfo.dispatchFinished(changeInfo.newHolder);
                }
                if (changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                    z = true;
                }
                return z;
                case 2:
                EventChildViewHolder eventChildViewHolder = (EventChildViewHolder) listenerItem;
                viewHolder2 = eventChildViewHolder.holder;
                if (viewHolder2 != null && (viewHolder == null || viewHolder2 == viewHolder)) {
                    resetView(eventChildViewHolder, eventChildViewHolder.holder);
                    viewHolder2 = eventChildViewHolder.holder;
                    cancelPending();
                    ((GroupItemAnimator) this.owner).n(viewHolder2);
                    eventChildViewHolder.dispatchFinished(eventChildViewHolder.holder);
                    z = true;
                }
                return z;
            default:
                AttachmentAdapter attachmentAdapter = (AttachmentAdapter) listenerItem;
                viewHolder2 = attachmentAdapter.holder;
                if (viewHolder2 != null && (viewHolder == null || viewHolder2 == viewHolder)) {
                    resetView(attachmentAdapter, attachmentAdapter.holder);
                    viewHolder2 = attachmentAdapter.holder;
                    cancelPending();
                    GroupItemAnimator defaultGroupItemAnimator = (GroupItemAnimator) this.owner;
                    // Removals finish through the owner's r and then c, just as finishChange uses
                    // p and then c.
                    defaultGroupItemAnimator.r();
                    defaultGroupItemAnimator.c(viewHolder2);
                    attachmentAdapter.dispatchFinished(attachmentAdapter.holder);
                    z = true;
                }
                return z;
        }
    }
}
