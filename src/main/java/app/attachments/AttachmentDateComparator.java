/*
 * Orders Event objects by attachment date, using the wrapped comparator on the two dates. Order 0
 * compares first against second. Any other order swaps the arguments, which reverses the result.
 * Both arguments must be Event instances or the cast throws ClassCastException.
 */
package app.attachments;

import com.ixlerex.neo.database.Event;

import java.util.Comparator;


public final class AttachmentDateComparator implements Comparator {
    public final int order;
    public final Comparator comparator;

    public AttachmentDateComparator(Comparator comparator, int order) {
        this.order = order;
        this.comparator = comparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        int order = this.order;
        Comparator comparator = this.comparator;
        switch (order) {
            case 0:
                return comparator.compare(((Event) first).getAttachmentDate(), ((Event) second).getAttachmentDate());
            default:
                return comparator.compare(((Event) second).getAttachmentDate(), ((Event) first).getAttachmentDate());
        }
    }
}
