// Stand-in for com.google.firebase.firestore.FirebaseFirestore (firebase-firestore is not served
// here): one instance over a local in-memory document store. `b()`, `c`, `h` and `i` are the
// obfuscated members the recovered callers use (getInstance, database id/lock, settings, client).
package com.google.firebase.firestore;

import com.google.firebase.firestore.model.DatabaseId;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    public final DatabaseId c = new DatabaseId("local", "(default)");
    public FirebaseFirestoreSettings h = new FirebaseFirestoreSettings.Builder().build();
    public final FirestoreClientProvider i = new FirestoreClientProvider();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public static FirebaseFirestore b() {
        return getInstance();
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        synchronized (c) {
            if (i.c != null && !h.equals(settings)) {
                throw new IllegalStateException("FirebaseFirestore has already been started and its settings can no longer be changed.");
            }
            h = settings;
        }
    }

    public FirebaseFirestoreSettings getFirestoreSettings() {
        return h;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, Paths.check(collectionPath, true));
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, Paths.check(documentPath, false));
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    LocalStore store() {
        return i.ensureConfigured();
    }

    /** Runs an operation against this instance's client (here the local store behind it). */
    public Object a(kotlin.jvm.functions.Function1<? super FirebaseFirestore, ?> operation) {
        return operation.invoke(this);
    }
}
