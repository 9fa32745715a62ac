package k1;

import android.util.Pair;

import app.attachments.ItemsState;
import app.cancellations.CancellationsGroup;
import app.dayoff.DaysOffGroup;
import app.events.EventClustersGroup;
import app.events.EventItem;

import java.util.ArrayList;
import java.util.List;

import com.ixlerex.neo.database.Event;

/**
 * The groups of an expandable list, in the order added. The kind says which list: 3 the
 * exercises, exams or notes (ItemsState, titled by a string resource), 4 the cancellations
 * (CancellationsGroup), 5 the days off (DaysOffGroup), 8 the events (EventClustersGroup); each
 * group has a title and its items.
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

    /** Adds a group of attachment items (kind 3) titled by a string resource. */
    public final void addGroup(int titleRes, List<Event> events, boolean expandable) {
        ItemsState group = new ItemsState();
        group.titleRes = titleRes;
        group.events = events;
        group.expandable = expandable;
        groups.add(group);
    }

    /**
     * Where the attachment item with this row id is (kind 3): (group position, child position), or
     * null when no group holds it.
     */
    public final Pair<Integer, Integer> findPosition(long rowId) {
        for (int groupPosition = 0; groupPosition < groups.size(); groupPosition++) {
            List<Event> events = ((ItemsState) groups.get(groupPosition)).events;
            for (int childPosition = 0; childPosition < events.size(); childPosition++) {
                Long eventRowId = events.get(childPosition).getEventRowId();
                if (eventRowId != null && eventRowId == rowId) {
                    return new Pair<>(groupPosition, childPosition);
                }
            }
        }
        return null;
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
            case 3:
                return ((ItemsState) group).events;
            case 4:
                return ((CancellationsGroup) group).listItems;
            case 5:
                return ((DaysOffGroup) group).listItems;
            default:
                return ((EventClustersGroup) group).listItems;
        }
    }

    /** The group's id: its title's hash (kind 3: its title resource) cut to 16 bits. */
    public final long groupId(int groupPosition) {
        Object group = groups.get(groupPosition);
        switch (kind) {
            case 3:
                return (short) ((ItemsState) group).titleRes;
            case 4:
                return ((CancellationsGroup) group).id;
            case 5:
                return ((DaysOffGroup) group).id;
            default:
                return ((EventClustersGroup) group).key;
        }
    }
}
