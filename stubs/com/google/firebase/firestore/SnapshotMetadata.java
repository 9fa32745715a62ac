// Stand-in for com.google.firebase.firestore.SnapshotMetadata (firebase-firestore is not served
// here): the local store has no pending writes and no server, so both flags are false.
package com.google.firebase.firestore;

public final class SnapshotMetadata {
    static final SnapshotMetadata LOCAL = new SnapshotMetadata();

    public boolean hasPendingWrites() {
        return false;
    }

    public boolean isFromCache() {
        return false;
    }
}
