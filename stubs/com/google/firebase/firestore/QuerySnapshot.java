// Stand-in for com.google.firebase.firestore.QuerySnapshot (firebase-firestore is not served here):
// the documents of a query and the changes since the listener's previous result.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    private final Query query;
    private final List<QueryDocumentSnapshot> documents;
    private final List<DocumentChange> changes;

    protected QuerySnapshot(Query query, List<QueryDocumentSnapshot> documents, QuerySnapshot previous) {
        this.query = query;
        this.documents = Collections.unmodifiableList(documents);
        this.changes = diff(previous == null ? Collections.emptyList() : previous.documents, documents);
    }

    private static List<DocumentChange> diff(List<QueryDocumentSnapshot> before, List<QueryDocumentSnapshot> after) {
        List<DocumentChange> changes = new ArrayList<>();
        List<QueryDocumentSnapshot> current = new ArrayList<>(before);
        for (QueryDocumentSnapshot old : before) {
            if (indexOf(after, old) < 0) {
                int index = indexOf(current, old);
                current.remove(index);
                changes.add(new DocumentChange(old, DocumentChange.Type.REMOVED, index, -1));
            }
        }
        for (int k = 0; k < after.size(); k++) {
            QueryDocumentSnapshot doc = after.get(k);
            int oldIndex = indexOf(current, doc);
            if (oldIndex < 0) {
                current.add(k, doc);
                changes.add(new DocumentChange(doc, DocumentChange.Type.ADDED, -1, k));
            } else if (!current.get(oldIndex).equals(doc) || oldIndex != k) {
                current.remove(oldIndex);
                current.add(k, doc);
                changes.add(new DocumentChange(doc, DocumentChange.Type.MODIFIED, oldIndex, k));
            }
        }
        return changes;
    }

    private static int indexOf(List<QueryDocumentSnapshot> list, DocumentSnapshot doc) {
        for (int k = 0; k < list.size(); k++) {
            if (list.get(k).getReference().equals(doc.getReference())) return k;
        }
        return -1;
    }

    public Query getQuery() {
        return query;
    }

    public List<DocumentSnapshot> getDocuments() {
        return new ArrayList<>(documents);
    }

    public List<DocumentChange> getDocumentChanges() {
        return changes;
    }

    /**
     * The metadata here never changes, with both flags false, while Firestore's metadata reports
     * whether a snapshot came from cache or has pending writes.
     */
    public SnapshotMetadata getMetadata() {
        return SnapshotMetadata.LOCAL;
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    public int size() {
        return documents.size();
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return documents.iterator();
    }
}
