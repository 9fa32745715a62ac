// Stand-in for com.google.firebase.firestore.DocumentSnapshot (firebase-firestore is not served
// here): the fields of one document of the local store as read at one moment.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    public boolean exists() {
        return data != null;
    }

    public Map<String, Object> getData() {
        return data == null ? null : LocalStore.copy(data);
    }

    public SnapshotMetadata getMetadata() {
        return SnapshotMetadata.LOCAL;
    }

    public boolean contains(String field) {
        // A field stored as null counts as absent here, whereas the library reports it as
        // contained.
        return get(field) != null;
    }

    @SuppressWarnings("unchecked")
    public Object get(String field) {
        Object value = data;
        for (String part : field.split("\\.")) {
            if (!(value instanceof Map)) return null;
            value = ((Map<String, Object>) value).get(part);
        }
        return value;
    }

    public String getString(String field) {
        // A value that is not a String throws ClassCastException here, where the library throws a
        // RuntimeException naming the field.
        return (String) get(field);
    }

    public Boolean getBoolean(String field) {
        return (Boolean) get(field);
    }

    public Long getLong(String field) {
        Number value = (Number) get(field);
        return value == null ? null : value.longValue();
    }

    public Double getDouble(String field) {
        Number value = (Number) get(field);
        return value == null ? null : value.doubleValue();
    }

    public Timestamp getTimestamp(String field) {
        return (Timestamp) get(field);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentSnapshot && ((DocumentSnapshot) o).reference.equals(reference)
                && java.util.Objects.equals(((DocumentSnapshot) o).data, data);
    }

    @Override
    public int hashCode() {
        return reference.hashCode();
    }
}
