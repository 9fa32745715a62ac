// Stand-in for com.google.firebase.storage.StorageTask under its obfuscated name o_2
// (firebase-storage is not served here). j: the allowed state changes; l(state): change state if
// allowed; p(): run the task on a background thread; h(): the work; b(): settle the task;
// a(executor, continuation): continueWithTask.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class o_2 {
    static final int CREATED = 1, QUEUED = 2, RUNNING = 4, FAILED = 64, SUCCEEDED = 128;
    public static final HashMap<Integer, HashSet<Integer>> j = new HashMap<>();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    static {
        j.put(CREATED, new HashSet<>(Arrays.asList(QUEUED)));
        j.put(QUEUED, new HashSet<>(Arrays.asList(RUNNING)));
        j.put(RUNNING, new HashSet<>(Arrays.asList(SUCCEEDED, FAILED)));
    }

    private final TaskCompletionSource<Object> source = new TaskCompletionSource<>();
    private int state = CREATED;
    Exception error;
    Object result;

    public synchronized boolean l(int newState) {
        HashSet<Integer> allowed = j.get(state);
        if (allowed == null || !allowed.contains(newState)) return false;
        state = newState;
        return true;
    }

    public void p() {
        WORKER.execute(() -> {
            try {
                h();
            } finally {
                b();
            }
        });
    }

    /** Does the work, leaving `result` or `error`. */
    public void h() {
        if (!l(RUNNING)) return;
        try {
            result = work();
        } catch (Exception e) {
            error = e;
        }
    }

    public void b() {
        if (error == null && l(SUCCEEDED)) {
            source.setResult(result);
        } else if (state == RUNNING && l(FAILED)) {
            source.setException(error);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Task a(Executor executor, Continuation continuation) {
        return source.getTask().continueWithTask(executor != null ? executor : TaskExecutors.MAIN_THREAD, continuation);
    }

    /** The task that settles when the work is done. */
    public Task getTask() {
        return source.getTask();
    }

    abstract Object work() throws Exception;
}
