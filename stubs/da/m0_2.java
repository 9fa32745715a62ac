// Stand-in for com.google.firebase.firestore.core.ViewSnapshot (da.m0; firebase-firestore is not
// served here): the query's order (`a`), the documents before the change (`c`), the document changes
// (`d`), whether it comes from the cache (`e`), the keys with pending writes (`f`) and whether
// metadata-only changes are left out (`h`).
package da;

import ga.g_2;

import java.util.Comparator;
import java.util.List;

import s9.f_2;

public final class m0_2 {
    /** The view's query as far as the snapshot code needs it: its document order. */
    public static final class Order {
        private final Comparator<g_2> comparator;

        public Order(Comparator<g_2> comparator) {
            this.comparator = comparator;
        }

        public Comparator<g_2> b() {
            return comparator;
        }
    }

    public final Order a;
    public final ga.k_2 c;
    public final List<k_2> d;
    public final boolean e;
    public final f_2 f;
    public final boolean h;

    public m0_2(Order order, ga.k_2 oldDocuments, List<k_2> changes, boolean fromCache, f_2 mutatedKeys,
            boolean excludesMetadataChanges) {
        this.a = order;
        this.c = oldDocuments;
        this.d = changes;
        this.e = fromCache;
        this.f = mutatedKeys;
        this.h = excludesMetadataChanges;
    }
}
