// Stand-in for the client holder inside com.google.firebase.firestore.FirebaseFirestore
// (firebase-firestore is not served here). `c` is the started client (null before), `z()` starts
// it, as the recovered callers use them.
package com.google.firebase.firestore;

public final class FirestoreClientProvider {
    private static final LocalStore STORE = new LocalStore();

    public LocalStore c;

    public synchronized void z() {
        ensureConfigured();
    }

    public synchronized LocalStore ensureConfigured() {
        if (c == null) c = STORE;
        return c;
    }
}
