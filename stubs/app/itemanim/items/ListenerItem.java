// Stand-in for advrecyclerview's ItemAnimationInfo as the shrunk build calls it: one queued item
// animation; onFinished lets go of the holder whose animation ended.
package app.itemanim.items;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ListenerItem {
    public abstract void onFinished(RecyclerView.ViewHolder holder);
}
