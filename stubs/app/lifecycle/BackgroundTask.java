// Stand-in for AndroidUtilCode's start-up preload runnable (not served here; run on the cached pool
// by app/util/AppSettings.kt setApplication): kind 1 loads the system display metrics before their
// first use on the main thread.
package app.lifecycle;

import android.content.res.Resources;

public final class BackgroundTask implements Runnable {
    private final int kind;

    public BackgroundTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1) {
            throw new IllegalArgumentException("Unknown task kind " + kind);
        }
        Resources.getSystem().getDisplayMetrics();
    }
}
