// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (firebase-crashlytics is not
// served here): with collection enabled, an uncaught exception is reported to the local log
// before the previous handler gets it; disabled, nothing is reported.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;

    private volatile boolean enabled;
    private boolean installed;

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) instance = new FirebaseCrashlytics();
        return instance;
    }

    public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled && !installed) {
            installed = true;
            Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
                if (this.enabled) Log.e("FirebaseCrashlytics", "Uncaught exception in thread " + thread.getName(), error);
                if (previous != null) previous.uncaughtException(thread, error);
            });
        }
    }
}
