/*
 * Holds a titled group of list items with a derived id. equals and hashCode cover the text, the
 * expanded flag and the items.
 */
package app.cancellations;

import hashing.HashUtils;

import java.util.List;

import app.neo.util.TimetableUtils;

public final class CancellationsGroup {
    public final boolean expandedByDefault;
    public final String text;
    public final List listItems;
    public final long id;

    public CancellationsGroup(String text, List listItems) {
        this.text = text;
        this.expandedByDefault = true;
        this.listItems = listItems;
        // The id keeps only the low 16 bits of the text's hash, sign-extended to long. A hash of
        // 65537 gives id 1 and a hash of 32768 gives -32768, so different texts can share an id.
        this.id = (short) text.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CancellationsGroup)) {
            return false;
        }
        CancellationsGroup other = (CancellationsGroup) obj;
        String str = other.text;
        if (!TimetableUtils.areEqual(this.text, str)) {
            return false;
        }
        if (this.expandedByDefault != other.expandedByDefault) {
            return false;
        }
        return TimetableUtils.areEqual(this.listItems, other.listItems);
    }

    @Override
    public final int hashCode() {
        // Uses the same three fields as equals, so equal groups hash alike.
        return this.listItems.hashCode() + HashUtils.combine(this.expandedByDefault, this.text.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CancellationsGroup(text=");
        sb.append(this.text);
        sb.append(", expandedByDefault=");
        sb.append(this.expandedByDefault);
        sb.append(", listItems=");
        sb.append(this.listItems);
        sb.append(')');
        return sb.toString();
    }
}
