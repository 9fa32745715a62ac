package app.attachments;

import com.ixlerex.neo.database.Event;

import java.util.List;

/**
 * One group of the attachment lists (k1.EventClusterData kind 3): its title's string resource,
 * its items and whether it can be expanded. No field is checked.
 */
public final class ItemsState {
    public int titleRes;
    public boolean expandable;
    public List<Event> events;
}
