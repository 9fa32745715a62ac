// Stand-in for advrecyclerview's AddAnimationInfo: the holder being added.
package app.itemanim.items;

import androidx.recyclerview.widget.RecyclerView;

public final class AddItem extends ListenerItem {
    public RecyclerView.ViewHolder holder;

    public AddItem(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFinished(RecyclerView.ViewHolder item) {
        if (holder == item) holder = null;
    }
}
