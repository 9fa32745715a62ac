/*
 * Immutable value holding a group title, its list items and an expanded-by-default flag that the
 * constructor always sets to true, with equals and hashCode over those three fields.
 */
package app.dayoff;

import hashing.HashUtils;

import java.util.List;
import java.util.Objects;

public final class DaysOffGroup {

    public final String text;
    public final boolean expandedByDefault;
    public final List listItems;
    public final long id;

    public DaysOffGroup(String text, List listItems) {
        this.text = text;
        expandedByDefault = true;
        this.listItems = listItems;
        // id is the title's hash cut to 16 bits and widened back to long, so different titles can
        // share an id; e.g. a hash of 65537 gives id 1.
        id = (short) text.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        else if (other instanceof DaysOffGroup) {
            DaysOffGroup it = (DaysOffGroup) other;
            // id is not compared, but it follows from text, so equal groups still have equal ids.
            if (!Objects.equals(this.text, it.text)) return false;
            else if (this.expandedByDefault != it.expandedByDefault) return false;
            else if (!Objects.equals(this.listItems, it.listItems)) return false;
            else return true;
        }
        else return false;
    }

    @Override
    public int hashCode() {
        int result = text.hashCode() * 31;
        result = HashUtils.combine(expandedByDefault, result, 31);
        return listItems.hashCode() + result;
    }

    @Override
    public String toString() {
        return "DaysOffGroup(text=" + text + ", expandedByDefault=" + expandedByDefault + ", listItems=" + listItems + ")";
    }
}
