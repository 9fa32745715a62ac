// Stand-in for com.google.firebase.firestore.FirebaseFirestoreSettings (firebase-firestore is not
// served here). The local store keeps everything in memory; the flag is kept as it is set.
package com.google.firebase.firestore;

public final class FirebaseFirestoreSettings {
    private final boolean persistenceEnabled;

    FirebaseFirestoreSettings(boolean persistenceEnabled) {
        this.persistenceEnabled = persistenceEnabled;
    }

    public boolean isPersistenceEnabled() {
        return persistenceEnabled;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FirebaseFirestoreSettings
                && ((FirebaseFirestoreSettings) o).persistenceEnabled == persistenceEnabled;
    }

    @Override
    public int hashCode() {
        return persistenceEnabled ? 1 : 0;
    }

    public static final class Builder {
        private boolean persistenceEnabled = true;

        public Builder setPersistenceEnabled(boolean enabled) {
            persistenceEnabled = enabled;
            return this;
        }

        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings(persistenceEnabled);
        }
    }
}
