// Stand-in for com.google.firebase.firestore.Query (firebase-firestore is not served here): equality
// filters, ordering and a limit over the documents of one collection of the local store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Object[]> filters;
    private final List<Object[]> orders;
    private final long limit;

    Query(FirebaseFirestore firestore, String collectionPath, List<Object[]> filters, List<Object[]> orders, long limit) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[]{field, normalize(value)});
        return new Query(firestore, collectionPath, more, orders, limit);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<Object[]> more = new ArrayList<>(orders);
        more.add(new Object[]{field, direction});
        return new Query(firestore, collectionPath, filters, more, limit);
    }

    public Query limit(long count) {
        if (count <= 0) throw new IllegalArgumentException("Invalid Query. Query limit (" + count + ") is invalid. Limit must be positive.");
        return new Query(firestore, collectionPath, filters, orders, count);
    }

    /**
     * The task here is already complete when it is returned, as the result is read at once from
     * memory; in Firestore the task completes later, after a server or cache read.
     */
    public Task<QuerySnapshot> get() {
        return Tasks.forResult(new QuerySnapshot(this, run(), null));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        QuerySnapshot[] last = new QuerySnapshot[1];
        return firestore.store().watch(() -> {
            QuerySnapshot snapshot = new ba.d0_2(this, run(), last[0]);
            if (last[0] == null || !snapshot.getDocumentChanges().isEmpty()) {
                last[0] = snapshot;
                listener.onEvent(snapshot, null);
            }
        });
    }

    private List<QueryDocumentSnapshot> run() {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : firestore.store().readCollection(collectionPath)) {
            QueryDocumentSnapshot doc = new QueryDocumentSnapshot(new DocumentReference(firestore, e.getKey()), e.getValue());
            boolean matches = true;
            for (Object[] filter : filters) {
                Object value = doc.get((String) filter[0]);
                // an equality filter only matches documents that hold the field
                if (value == null && filter[1] != null || !Objects.equals(normalize(value), filter[1])) matches = false;
            }
            for (Object[] order : orders) {
                if (doc.get((String) order[0]) == null) matches = false;
            }
            if (matches) result.add(doc);
        }
        Collections.sort(result, comparator());
        return limit > 0 && result.size() > limit ? new ArrayList<>(result.subList(0, (int) limit)) : result;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Comparator<QueryDocumentSnapshot> comparator() {
        return (a, b) -> {
            for (Object[] order : orders) {
                Comparable x = (Comparable) normalize(a.get((String) order[0]));
                Comparable y = (Comparable) normalize(b.get((String) order[0]));
                int c = x instanceof Double || y instanceof Double
                        ? Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue()) : x.compareTo(y);
                if (c != 0) return order[1] == Direction.DESCENDING ? -c : c;
            }
            // ties are ordered by document path, as the server orders them by document id
            return a.getReference().getPath().compareTo(b.getReference().getPath());
        };
    }

    private static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) return ((Number) value).longValue();
        if (value instanceof Float) return ((Float) value).doubleValue();
        return value;
    }
}
