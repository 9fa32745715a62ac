/*
 * Sorts item animations into four TypedAnimator queues and starts them in stages. j records a
 * ChangeInfo on the change queue when the two holders differ and queues a move when they are the
 * same; k queues moves, i queues adds and l queues removals. h starts removes at 0, moves and
 * changes after the remove duration, and adds after both stages. e stops one holder in every queue
 * and f stops all of them, and g reports whether any queue is running.
 */
package app.animation;

import n0.t0_2;

import r1.f1_2;
import r1.i1_2;

import app.animation.base.ChangeInfo;

/**
 * Base for an animator that splits work into four TypedAnimator queues: remove, add, change and
 * move.
 */
public abstract class GroupItemAnimator extends i1_2 {
    /**
     * All four queues must be assigned before any override here runs, because every method
     * dereferences them without a null check.
     */
    public TypedAnimator removeAnimator;
    public TypedAnimator addAnimator;
    public TypedAnimator changeAnimator;
    public TypedAnimator moveAnimator;

    @Override
    public final void e(f1_2 viewHolder) {
        t0_2.a(viewHolder.a).b();
        // For each queue the holder is first ended, then cancelled, then dropped from its holders
        // list, so a holder found in several queues is cleared from all of them.
        this.moveAnimator.endAnimation(viewHolder);
        this.changeAnimator.endAnimation(viewHolder);
        this.removeAnimator.endAnimation(viewHolder);
        this.addAnimator.endAnimation(viewHolder);
        this.moveAnimator.cancelHolder(viewHolder);
        this.changeAnimator.cancelHolder(viewHolder);
        this.removeAnimator.cancelHolder(viewHolder);
        this.addAnimator.cancelHolder(viewHolder);
        this.removeAnimator.holders.remove(viewHolder);
        this.addAnimator.holders.remove(viewHolder);
        this.changeAnimator.holders.remove(viewHolder);
        this.moveAnimator.holders.remove(viewHolder);
        // d runs only once no queue reports running after this holder is cleared.
        if (!g()) {
            d();
        }
    }

    @Override
    public final void f() {
        this.moveAnimator.endAnimation(null);
        this.removeAnimator.endAnimation(null);
        this.addAnimator.endAnimation(null);
        this.changeAnimator.endAnimation(null);
        // Cancelling and clearing happen only if something is still running after every queue was
        // ended.
        if (g()) {
            this.moveAnimator.cancelHolder(null);
            this.addAnimator.cancelHolder(null);
            this.changeAnimator.cancelHolder(null);
            this.removeAnimator.cancelHolder(null);
            this.removeAnimator.clearItems();
            this.moveAnimator.clearItems();
            this.addAnimator.clearItems();
            this.changeAnimator.clearItems();
            d();
        }
    }

    @Override
    public final boolean g() {
        // The check short-circuits, so the first running queue in remove, add, change, move order
        // makes the result true.
        return this.removeAnimator.isRunning() || this.addAnimator.isRunning() || this.changeAnimator.isRunning() || this.moveAnimator.isRunning();
    }

    @Override
    public final void h() {
        if (this.removeAnimator.hasQueued() || this.moveAnimator.hasQueued() || this.changeAnimator.hasQueued() || this.addAnimator.hasQueued()) {
            long j;
            long j2;
            // Duration fields are the same ones getDuration reads for each kind.
            DefaultGroupItemAnimator defaultGroupItemAnimator = (DefaultGroupItemAnimator) this;
            // The cast means h needs this to be a DefaultGroupItemAnimator; any other subclass
            // reaching this point throws ClassCastException.
            boolean hasQueued = defaultGroupItemAnimator.removeAnimator.hasQueued();
            boolean hasQueued2 = defaultGroupItemAnimator.moveAnimator.hasQueued();
            boolean hasQueued3 = defaultGroupItemAnimator.changeAnimator.hasQueued();
            boolean hasQueued4 = defaultGroupItemAnimator.addAnimator.hasQueued();
            // j3 is the remove duration when removes are queued, else 0, and moves and changes
            // both wait for it. Example: with removes queued and d=120, j3=120.
            long j3 = hasQueued ? defaultGroupItemAnimator.d : 0;
            long j4 = hasQueued2 ? defaultGroupItemAnimator.e : 0;
            if (hasQueued3) {
                j = defaultGroupItemAnimator.f;
            } else {
                j = 0;
            }
            if (hasQueued) {
                // The second argument of start tells whether an earlier stage is queued, so
                // removes, which run first, pass false.
                defaultGroupItemAnimator.removeAnimator.start(0, false);
            }
            if (hasQueued2) {
                defaultGroupItemAnimator.moveAnimator.start(j3, hasQueued);
            }
            if (hasQueued3) {
                defaultGroupItemAnimator.changeAnimator.start(j3, hasQueued);
            }
            if (hasQueued4) {
                // Adds wait only when another queue has work; otherwise they start at 0.
                if (hasQueued || hasQueued2 || hasQueued3) {
                    // Example: j3=120, j4=250 (moves queued) and j=200 (changes queued) give adds
                    // a delay of 120+250=370.
                    j2 = j3 + Math.max(j4, j);
                } else {
                    j2 = 0;
                }
                defaultGroupItemAnimator.addAnimator.start(j2, hasQueued || hasQueued2 || hasQueued3);
            }
        }
    }

    @Override
    public final void i(f1_2 viewHolder) {
        this.addAnimator.queueAdd(viewHolder);
    }

    @Override
    public final boolean j(f1_2 viewHolder, f1_2 viewHolder2, int i, int i2, int i3, int i4) {
        // The same holder on both sides is a move, not a change.
        if (viewHolder == viewHolder2) {
            return this.moveAnimator.queueMove(viewHolder, i, i2, i3, i4);
        }
        TypedAnimator typedAnimator = this.changeAnimator;
        // These are read before prepareHolder and restored after it, so the old holder keeps its
        // current offset and alpha.
        float translationX = viewHolder.a.getTranslationX();
        float translationY = viewHolder.a.getTranslationY();
        float alpha = viewHolder.a.getAlpha();
        // Both holders go through prepareHolder, and only the old holder's translation and alpha
        // are put back afterwards.
        typedAnimator.prepareHolder(viewHolder);
        viewHolder.a.setTranslationX(translationX);
        viewHolder.a.setTranslationY(translationY);
        viewHolder.a.setAlpha(alpha);
        typedAnimator.prepareHolder(viewHolder2);
        // Places the new holder back at the old position. Example: i=0, i3=100, translationX=10
        // gives -90; the cast truncates.
        viewHolder2.a.setTranslationX(-(int) (i3 - i - translationX));
        viewHolder2.a.setTranslationY(-(int) (i4 - i2 - translationY));
        // The new holder starts fully transparent at the old position.
        viewHolder2.a.setAlpha(0.0f);
        ChangeInfo changeInfo = new ChangeInfo();
        changeInfo.oldHolder = viewHolder;
        changeInfo.newHolder = viewHolder2;
        changeInfo.fromX = i;
        changeInfo.fromY = i2;
        changeInfo.toX = i3;
        changeInfo.toY = i4;
        // The change path always returns true once the ChangeInfo is stored, while the move paths
        // return whatever queueMove returns.
        typedAnimator.items.add(changeInfo);
        return true;
    }

    @Override
    public final boolean k(f1_2 viewHolder, int i, int i2, int i3, int i4) {
        return this.moveAnimator.queueMove(viewHolder, i, i2, i3, i4);
    }

    @Override
    public final void l(f1_2 viewHolder) {
        // Removals go through the remove queue's queueAdd, the same method i uses on the add
        // queue.
        this.removeAnimator.queueAdd(viewHolder);
    }

    @Override
    public final void o() {
    }

    @Override
    public final void p() {
    }

    @Override
    public final void q() {
    }

    @Override
    public final void r() {
    }
}
