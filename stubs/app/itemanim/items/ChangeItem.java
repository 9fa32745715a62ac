// Stand-in for advrecyclerview's ChangeAnimationInfo: the old and new holders of a change.
package app.itemanim.items;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Unlike advrecyclerview's ChangeAnimationInfo, it holds no fromX, fromY, toX or toY coordinates.
 */
public final class ChangeItem extends ListenerItem {
    public RecyclerView.ViewHolder oldHolder;
    public RecyclerView.ViewHolder newHolder;

    public ChangeItem(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder) {
        this.oldHolder = oldHolder;
        this.newHolder = newHolder;
    }

    @Override
    public void onFinished(RecyclerView.ViewHolder item) {
        if (oldHolder == item) oldHolder = null;
        if (newHolder == item) newHolder = null;
    }
}
