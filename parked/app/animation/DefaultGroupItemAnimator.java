/*
 * Wires a group item animator with one TypedAnimator per kind (add, remove, change and move), each
 * bound back to this owner so durations and finish callbacks route through it.
 */
package app.animation;

import java.util.List;

import r1.f1_2;

public final class DefaultGroupItemAnimator extends GroupItemAnimator {
    public DefaultGroupItemAnimator() {
        // Kind codes follow TypedAnimator's switches, so 3 lands in the default branch that
        // handles removals.
        addAnimator = new TypedAnimator(this, 0);
        removeAnimator = new TypedAnimator(this, 3);
        changeAnimator = new TypedAnimator(this, 1);
        moveAnimator = new TypedAnimator(this, 2);
        if (this.removeAnimator == null || this.addAnimator == null || this.changeAnimator == null) {
            throw new IllegalStateException("setup incomplete");
        }
    }

    @Override
    public final boolean b(f1_2 viewHolder, List list) {
        // True whenever the list has entries; with an empty list the result depends on the flag g
        // and the holder's i().
        return !list.isEmpty() || !g || viewHolder.i();
    }
}
