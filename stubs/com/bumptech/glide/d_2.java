// Stand-in for the class the shrinker left as com.bumptech.glide.d (no Glide class; written from
// its callers): static helpers merged there, the app's remote-config look-ups and two argument
// checks. r() the Remote Config instance, m() refreshes it, o()/p() the publication/sync push
// limits per time frame, c(message, condition) checks an argument, e(value, message) a non-null.
package com.bumptech.glide;

import androidx.core.util.Preconditions;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class d_2 {
    private d_2() {
    }

    public static FirebaseRemoteConfig r() {
        return FirebaseRemoteConfig.getInstance();
    }

    public static void m() {
        r().fetchAndActivate();
    }

    /** Whether this app version is below the one Remote Config requires for device sync. */
    public static boolean n() {
        return app.cache.AppTime.appVersionCode() < r().getLong("FIRESTORE_SYNC_MIN_APP_VERSION");
    }

    public static long o() {
        return r().getLong("FIRESTORE_PUB_PUSH_LIMIT_IN_TIME_FRAME");
    }

    public static long p() {
        return r().getLong("FIRESTORE_SYNC_PUSH_LIMIT_IN_TIME_FRAME");
    }

    public static void c(String message, boolean condition) {
        Preconditions.checkArgument(condition, message);
    }

    public static <T> T e(T value, String message) {
        return Preconditions.checkNotNull(value, message);
    }
}
