// Stand-in for com.google.firebase.firestore.QueryDocumentSnapshot as the snapshot code builds it
// (ba.c0; firebase-firestore is not served here): a document of a view with its metadata `d`.
package ba;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import ga.g_2;
import ga.i_2;
import ga.n_2;

public final class c0_2 extends QueryDocumentSnapshot {
    /** The snapshot's metadata: `a` pending writes, `b` from the cache. */
    public static final class Metadata {
        public final boolean a;
        public final boolean b;

        public Metadata(boolean hasPendingWrites, boolean fromCache) {
            this.a = hasPendingWrites;
            this.b = fromCache;
        }
    }

    public final FirebaseFirestore firestore;
    public final i_2 key;
    public final Metadata d;

    public c0_2(FirebaseFirestore firestore, i_2 key, g_2 document, boolean fromCache, boolean hasPendingWrites) {
        super(((n_2) document).reference, ((n_2) document).data);
        this.firestore = firestore;
        this.key = key;
        this.d = new Metadata(hasPendingWrites, fromCache);
    }
}
