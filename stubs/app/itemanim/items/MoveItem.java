// Stand-in for advrecyclerview's MoveAnimationInfo: the holder being moved and its start and end.
package app.itemanim.items;

import androidx.recyclerview.widget.RecyclerView;

public final class MoveItem extends ListenerItem {
    public RecyclerView.ViewHolder holder;
    public final int fromX;
    public final int fromY;
    public final int toX;
    public final int toY;

    public MoveItem(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        this.holder = holder;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }

    @Override
    public void onFinished(RecyclerView.ViewHolder item) {
        if (holder == item) holder = null;
    }
}
