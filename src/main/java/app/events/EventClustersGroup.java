/*
 * Holds one titled group of event list items for an expandable list, plus a small numeric key
 * derived from the title. Equality and hashing both use only the title, the expanded flag and the
 * item list; the key takes part in neither.
 */
package app.events;

import app.neo.util.TimetableUtils;

import hashing.HashUtils;

import java.util.ArrayList;
import java.util.List;

public final class EventClustersGroup {
    public final String text;

    public final boolean expandedByDefault;

    public final List<EventItem> listItems;
    public final long key;

    public EventClustersGroup(String str, ArrayList<EventItem> list) {
        this.text = str;
        // This constructor always sets the group to expanded, so the flag can only differ between
        // two instances built some other way.
        this.expandedByDefault = true;
        this.listItems = list;
        // The title's hash is narrowed to short, so the key lies in -32768..32767 and different
        // titles can share a key. A null title throws here.
        this.key = (short) str.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        // Returns true at once for the same reference; otherwise the other object must be of this
        // type and match on all three fields.
        if (this != obj) {
            if (!(obj instanceof EventClustersGroup)) {
                return false;
            }
            EventClustersGroup eventClustersGroups = (EventClustersGroup) obj;
            if (!TimetableUtils.areEqual(this.text, eventClustersGroups.text)) {
                return false;
            }
            if (!(this.expandedByDefault == eventClustersGroups.expandedByDefault)) {
                return false;
            }
            if (!TimetableUtils.areEqual(this.listItems, eventClustersGroups.listItems)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the title hash, the expanded flag and the list hash. These are the fields equals
        // compares, so equal groups get equal hashes.
        int hashCode = this.text.hashCode() * 31;
        boolean combine = this.expandedByDefault;
        return HashUtils.combine(combine, hashCode, 31) + this.listItems.hashCode();
    }

    @Override
    public final String toString() {
        return "EventClustersGroup(text=" + this.text + ", expandedByDefault=" + this.expandedByDefault + ", listItems=" + this.listItems + ")";
    }
}
