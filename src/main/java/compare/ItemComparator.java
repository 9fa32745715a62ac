package compare;

import java.util.Comparator;

import app.cancellations.CancellationItem;

/**
 * Order of the cancelled occurrences (CancellationsFragment passes kind 17): newest first, like
 * the days off list, and by title on the same date.
 */
public final class ItemComparator implements Comparator<CancellationItem> {

    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(CancellationItem first, CancellationItem second) {
        int byDate = Long.compare(second.occurrence, first.occurrence);
        return byDate != 0 ? byDate : String.CASE_INSENSITIVE_ORDER.compare(first.title, second.title);
    }
}
