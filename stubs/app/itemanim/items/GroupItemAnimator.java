// Stand-in for the item animator base of the shrunk build's animation managers (advrecyclerview's
// BaseItemAnimator as the holder calls it): the real SimpleItemAnimator dispatches, plus the
// one-argument change finish and the finish-when-done check.
package app.itemanim.items;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

public abstract class GroupItemAnimator extends SimpleItemAnimator {
    /** The call site passes only the holder; it is reported as the old item of the change. */
    public final void dispatchChangeFinished(RecyclerView.ViewHolder holder) {
        dispatchChangeFinished(holder, true);
    }

    /** Fires the all-finished event once nothing runs any more. */
    public final boolean dispatchFinishedWhenDone() {
        if (isRunning()) {
            return false;
        }
        dispatchAnimationsFinished();
        return true;
    }
}
