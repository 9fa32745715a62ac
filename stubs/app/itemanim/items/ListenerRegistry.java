// Stand-in for advrecyclerview's BaseItemAnimationManager as the shrunk build reads it: the
// animator it reports to and the holders whose animations are running.
package app.itemanim.items;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ListenerRegistry {
    public final GroupItemAnimator group;
    public final List<RecyclerView.ViewHolder> pending = new ArrayList<>();

    protected ListenerRegistry(GroupItemAnimator group) {
        this.group = group;
    }
}
