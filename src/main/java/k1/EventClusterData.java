package k1;

import app.cancellations.CancellationsGroup;
import app.dayoff.DaysOffGroup;
import app.events.EventClustersGroup;
import app.events.EventItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups of an expandable list, in the order added. The kind says which list: 4 the
 * cancellations (CancellationsGroup), 5 the days off (DaysOffGroup), 8 the events
 * (EventClustersGroup); each group has a title and its items.
 */
public final class EventClusterData {
    public final int kind;
    public List groups = new ArrayList();

    public EventClusterData(int kind) {
        this.kind = kind;
    }

    public final void addGroup(String title, List items) {
        switch (kind) {
            case 4:
                groups.add(new CancellationsGroup(title, items));
                return;
            case 5:
                groups.add(new DaysOffGroup(title, items));
                return;
            default:
                groups.add(new EventClustersGroup(title, (ArrayList<EventItem>) items));
        }
    }

    public final boolean isEmpty() {
        return groups.isEmpty();
    }

    public final int getGroupCount() {
        return groups.size();
    }

    public final int getChildCount(int groupPosition) {
        return items(groupPosition).size();
    }

    public final String title(int groupPosition) {
        Object group = groups.get(groupPosition);
        switch (kind) {
            case 4:
                return ((CancellationsGroup) group).text;
            case 5:
                return ((DaysOffGroup) group).text;
            default:
                return ((EventClustersGroup) group).text;
        }
    }

    public final List items(int groupPosition) {
        Object group = groups.get(groupPosition);
        switch (kind) {
            case 4:
                return ((CancellationsGroup) group).listItems;
            case 5:
                return ((DaysOffGroup) group).listItems;
            default:
                return ((EventClustersGroup) group).listItems;
        }
    }

    /** The group's id: its title's hash cut to 16 bits. */
    public final long groupId(int groupPosition) {
        Object group = groups.get(groupPosition);
        switch (kind) {
            case 4:
                return ((CancellationsGroup) group).id;
            case 5:
                return ((DaysOffGroup) group).id;
            default:
                return ((EventClustersGroup) group).key;
        }
    }
}
