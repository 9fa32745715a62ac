// Stand-in for AndroidUtilCode's pool factory (not served here; inlined into app/util/AppSettings.kt
// setApplication): the cached pool is the platform's cached thread pool.
package app.lifecycle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PoolExecutor {
    private PoolExecutor() {
    }

    public static ExecutorService createCachedPool() {
        return Executors.newCachedThreadPool();
    }
}
