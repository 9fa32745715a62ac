// Stand-in for the shrunk build's one animation manager with a kind (advrecyclerview's add,
// remove, move and change managers merged): 0 add, 1 remove, 2 move, anything else change.
package app.itemanim.items;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

public final class TypedAnimator extends ListenerRegistry {
    public final int kind;

    public TypedAnimator(GroupItemAnimator group, int kind) {
        super(group);
        this.kind = kind;
    }

    /** Whether the managers log their dispatches (the managers' debug-log check). */
    public boolean begin() {
        return Log.isLoggable("ARVItemAnimator", Log.DEBUG);
    }

    /** A remove ended: the animator is told that the holder's removal finished. */
    public void restoreChange(RemoveItem item, RecyclerView.ViewHolder holder) {
        if (begin()) {
            Log.d("ARVItemAnimator", "dispatchRemoveFinished(" + holder + ")");
        }
        group.dispatchRemoveFinished(holder);
    }
}
