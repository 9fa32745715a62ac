// Stand-in for AndroidUtilCode's thread pool registry (not served here; inlined into
// app/util/AppSettings.kt setApplication): pools by pool type, then by thread priority.
package app.lifecycle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class ThreadPools {
    public static final Map<Integer, Map<Integer, ExecutorService>> poolsByType = new HashMap<>();

    private ThreadPools() {
    }
}
