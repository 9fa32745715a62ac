// Stand-in for firebase-storage's task scheduler under the name the shrinker left (l9.u1_2; storage
// is not served here): `a` is the executor its storage commands (download URL, delete) run on.
package l9;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class u1_2 {
    public static final Executor a = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "storage-commands");
        thread.setDaemon(true);
        return thread;
    });

    private u1_2() {
    }
}
