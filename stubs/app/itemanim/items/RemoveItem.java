// Stand-in for advrecyclerview's RemoveAnimationInfo: the holder being removed.
package app.itemanim.items;

import androidx.recyclerview.widget.RecyclerView;

public final class RemoveItem extends ListenerItem {
    public RecyclerView.ViewHolder holder;

    public RemoveItem(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFinished(RecyclerView.ViewHolder item) {
        if (holder == item) holder = null;
    }
}
