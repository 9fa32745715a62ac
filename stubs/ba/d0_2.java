// Stand-in for com.google.firebase.firestore.QuerySnapshot as the listener code reads it (ba.d0;
// firebase-firestore is not served here): besides the plain snapshot it carries the view snapshot
// `b` of the local store's change, the instance `c`, and the document changes the listener caches
// in `d` (with their metadata mode `e`).
package ba;

import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import da.j_2;
import da.m0_2;

import ga.g_2;
import ga.i_2;
import ga.n_2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import s9.d_2;
import s9.f_2;

public final class d0_2 extends QuerySnapshot {
    public final m0_2 b;
    public final FirebaseFirestore c;
    public List d;
    public int e;

    public d0_2(Query query, List<QueryDocumentSnapshot> documents, QuerySnapshot previous) {
        super(query, documents, previous);
        this.c = FirebaseFirestore.b();
        List<DocumentSnapshotKey> order = new ArrayList<>();
        for (QueryDocumentSnapshot document : documents) {
            order.add(new DocumentSnapshotKey(document));
        }
        List<DocumentSnapshotKey> before = new ArrayList<>();
        if (previous != null) {
            for (Object document : previous.getDocuments()) {
                before.add(new DocumentSnapshotKey((QueryDocumentSnapshot) document));
            }
        }
        // The view's order: the query's result order, documents that left it after the others.
        Comparator<g_2> comparator = Comparator.comparingInt(document -> rank(((n_2) document).b, order, before));
        d_2 keyIndex = new d_2<i_2, g_2>(i_2::compareTo);
        f_2 sorted = new f_2<g_2>(comparator);
        for (DocumentSnapshotKey document : before) {
            n_2 model = document.model();
            keyIndex = keyIndex.l(model.b, model);
            sorted = sorted.f(model);
        }
        List<da.k_2> changes = new ArrayList<>();
        for (DocumentChange change : getDocumentChanges()) {
            j_2 type = change.getType() == DocumentChange.Type.ADDED ? j_2.ADDED
                    : change.getType() == DocumentChange.Type.REMOVED ? j_2.REMOVED : j_2.MODIFIED;
            changes.add(new da.k_2(type, new DocumentSnapshotKey(change.getDocument()).model()));
        }
        this.b = new m0_2(new m0_2.Order(comparator), new ga.k_2(keyIndex, sorted), changes, false,
                new f_2<i_2>(i_2::compareTo), true);
    }

    private static int rank(i_2 key, List<DocumentSnapshotKey> order, List<DocumentSnapshotKey> before) {
        for (int k = 0; k < order.size(); k++) {
            if (order.get(k).key.equals(key)) return k;
        }
        for (int k = 0; k < before.size(); k++) {
            if (before.get(k).key.equals(key)) return order.size() + k;
        }
        return Integer.MAX_VALUE;
    }

    /** A query document with its model key. */
    private static final class DocumentSnapshotKey {
        final QueryDocumentSnapshot snapshot;
        final i_2 key;

        DocumentSnapshotKey(QueryDocumentSnapshot snapshot) {
            this.snapshot = snapshot;
            this.key = new i_2(snapshot.getReference().getPath());
        }

        n_2 model() {
            return new n_2(snapshot.getReference(), snapshot.getData());
        }
    }
}
