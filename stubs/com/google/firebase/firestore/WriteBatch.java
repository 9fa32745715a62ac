// Stand-in for com.google.firebase.firestore.WriteBatch (firebase-firestore is not served here):
// collects writes and applies them to the local store on commit.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WriteBatch {
    private interface Write {
        void apply() throws FirebaseFirestoreException;
    }

    private final FirebaseFirestore firestore;
    private final List<Write> writes = new ArrayList<>();
    private boolean committed;

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(DocumentReference reference, Object data) {
        return set(reference, data, null);
    }

    public WriteBatch set(DocumentReference reference, Object data, SetOptions options) {
        check(reference);
        Map<String, Object> fields = DocumentReference.toMap(data);
        writes.add(() -> reference.applySet(fields, options));
        return this;
    }

    public WriteBatch update(DocumentReference reference, Map<String, Object> fields) {
        check(reference);
        Map<String, Object> copy = LocalStore.copy(fields);
        writes.add(() -> reference.applyUpdate(copy));
        return this;
    }

    public WriteBatch delete(DocumentReference reference) {
        check(reference);
        writes.add(() -> firestore.store().write(reference.getPath(), null));
        return this;
    }

    public Task<Void> commit() {
        if (committed) throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        committed = true;
        try {
            for (Write write : writes) write.apply();
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    private void check(DocumentReference reference) {
        if (committed) throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        if (reference.getFirestore() != firestore) {
            throw new IllegalArgumentException("Provided document reference is from a different Cloud Firestore instance.");
        }
    }
}
