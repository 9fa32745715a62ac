// Stand-in for com.google.firebase.firestore.DocumentReference (firebase-firestore is not served
// here): reads and writes one document of the local store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    /** The document of [key] (a snapshot's reference value). */
    public DocumentReference(docmodel.DocKey key, FirebaseFirestore firestore) {
        this(firestore, key.path.canonicalString());
    }

    public String getId() {
        return Paths.lastSegment(path);
    }

    public String getPath() {
        return path;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    public CollectionReference getParent() {
        return new CollectionReference(firestore, path.substring(0, path.lastIndexOf('/')));
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, Paths.check(path + "/" + collectionPath, true));
    }

    public Task<DocumentSnapshot> get() {
        // The task is already complete with a read of the local store, unlike the library's get(),
        // which by default tries the backend first.
        return Tasks.forResult(snapshot());
    }

    /**
     * The write reaches the local store before this returns, so the task is already complete; the
     * library's task completes only when the backend commits the write.
     */
    public Task<Void> set(Object data) {
        firestore.store().write(path, toMap(data));
        return Tasks.forResult(null);
    }

    public Task<Void> set(Object data, SetOptions options) {
        applySet(data, options);
        return Tasks.forResult(null);
    }

    public Task<Void> update(Map<String, Object> fields) {
        try {
            applyUpdate(fields);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        return update(pairs(field, value, moreFieldsAndValues));
    }

    public Task<Void> delete() {
        firestore.store().write(path, null);
        return Tasks.forResult(null);
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.store().watch(() -> listener.onEvent(snapshot(), null));
    }

    DocumentSnapshot snapshot() {
        return new DocumentSnapshot(this, firestore.store().read(path));
    }

    void applySet(Object data, SetOptions options) {
        Map<String, Object> fields = toMap(data);
        if (options != null && options.isMerge()) {
            Map<String, Object> current = firestore.store().read(path);
            if (current != null) {
                mergeInto(current, fields);
                fields = current;
            }
        }
        firestore.store().write(path, fields);
    }

    void applyUpdate(Map<String, Object> fields) throws FirebaseFirestoreException {
        Map<String, Object> current = firestore.store().read(path);
        if (current == null) {
            throw new FirebaseFirestoreException("No document to update: " + path, FirebaseFirestoreException.Code.NOT_FOUND);
        }
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            setField(current, e.getKey(), e.getValue());
        }
        firestore.store().write(path, current);
    }

    @SuppressWarnings("unchecked")
    private static void mergeInto(Map<String, Object> target, Map<String, Object> fields) {
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            Object old = target.get(e.getKey());
            if (old instanceof Map && e.getValue() instanceof Map) {
                mergeInto((Map<String, Object>) old, (Map<String, Object>) e.getValue());
            } else {
                target.put(e.getKey(), e.getValue());
            }
        }
    }

    /** Sets a dotted field path, creating the maps on the way. */
    @SuppressWarnings("unchecked")
    private static void setField(Map<String, Object> target, String fieldPath, Object value) {
        String[] parts = fieldPath.split("\\.");
        Map<String, Object> map = target;
        for (int k = 0; k < parts.length - 1; k++) {
            Object next = map.get(parts[k]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                map.put(parts[k], next);
            }
            map = (Map<String, Object>) next;
        }
        map.put(parts[parts.length - 1], value);
    }

    static Map<String, Object> pairs(String field, Object value, Object[] more) {
        if (more.length % 2 != 0) {
            throw new IllegalArgumentException("Missing value in call to update(). There must be an even number of arguments that alternate between field names and values");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put(field, value);
        // Every extra field name must be a String here, so a FieldPath among the extra arguments
        // fails the cast, whereas the library accepts FieldPath keys.
        for (int k = 0; k < more.length; k += 2) fields.put((String) more[k], more[k + 1]);
        return fields;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> toMap(Object data) {
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("Only maps of fields are kept by the local store, got " + data);
        }
        return LocalStore.copy((Map<String, Object>) data);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && ((DocumentReference) o).path.equals(path)
                && ((DocumentReference) o).firestore == firestore;
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
