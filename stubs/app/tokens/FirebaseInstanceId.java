// Stand-in for firebase-iid's FirebaseInstanceId as the shrunk build reads its internals (the real
// class keeps them private): j the shared token store, b the owning app, c its metadata.
package app.tokens;

import com.google.firebase.FirebaseApp;

import time.duration.AppOptions;

public final class FirebaseInstanceId {
    public static TokenStore j;
    public final AppOptions b;
    public final InstanceMetadata c;

    public FirebaseInstanceId(FirebaseApp app) {
        synchronized (FirebaseInstanceId.class) {
            if (j == null) {
                j = new TokenStore(app.getApplicationContext());
            }
        }
        this.b = new AppOptions(app);
        this.c = new InstanceMetadata(app.getApplicationContext());
    }
}
