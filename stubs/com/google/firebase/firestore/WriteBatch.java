// Stand-in for com.google.firebase.firestore.WriteBatch (firebase-firestore is not served here):
// collects writes and applies them to the local store on commit. b (committed), c (the instance)
// and d (the pending writes) are the obfuscated fields the recovered callers read.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class WriteBatch {
    public interface Write {
        String path();

        void apply() throws FirebaseFirestoreException;
    }

    public final FirebaseFirestore c;
    public final ArrayList<Write> d = new ArrayList<>();
    public boolean b;

    protected WriteBatch(FirebaseFirestore firestore) {
        this.c = firestore;
    }

    public WriteBatch set(DocumentReference reference, Object data) {
        return set(reference, data, null);
    }

    public WriteBatch set(DocumentReference reference, Object data, SetOptions options) {
        check(reference);
        Map<String, Object> fields = DocumentReference.toMap(data);
        d.add(write(reference, () -> reference.applySet(fields, options)));
        return this;
    }

    public WriteBatch update(DocumentReference reference, Map<String, Object> fields) {
        check(reference);
        Map<String, Object> copy = LocalStore.copy(fields);
        d.add(write(reference, () -> reference.applyUpdate(copy)));
        return this;
    }

    public WriteBatch delete(DocumentReference reference) {
        check(reference);
        d.add(write(reference, () -> c.store().write(reference.getPath(), null)));
        return this;
    }

    public Task<Void> commit() {
        if (b) throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        b = true;
        return applyWrites();
    }

    /** Applies the pending writes to the local store, all or nothing (commit's second half). */
    public Task<Void> applyWrites() {
        // all or nothing: a failed write puts back the documents the earlier ones changed
        Map<String, Map<String, Object>> before = new LinkedHashMap<>();
        for (Write write : d) {
            if (!before.containsKey(write.path())) before.put(write.path(), c.store().read(write.path()));
        }
        try {
            for (Write write : d) write.apply();
        } catch (FirebaseFirestoreException e) {
            for (Map.Entry<String, Map<String, Object>> old : before.entrySet()) c.store().write(old.getKey(), old.getValue());
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    private interface Action {
        void apply() throws FirebaseFirestoreException;
    }

    private static Write write(DocumentReference reference, Action action) {
        return new Write() {
            @Override
            public String path() {
                return reference.getPath();
            }

            @Override
            public void apply() throws FirebaseFirestoreException {
                action.apply();
            }
        };
    }

    private void check(DocumentReference reference) {
        if (b) throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        if (reference.getFirestore() != c) {
            throw new IllegalArgumentException("Provided document reference is from a different Cloud Firestore instance.");
        }
    }
}
