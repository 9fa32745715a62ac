// Stand-in for firebase-storage's task listener manager (not served here): a(activity, executor,
// listener) attaches a success (or failure) listener to the storage task's result.
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public class ListenerQueue {
    private final o_2 task;
    private final boolean success;

    ListenerQueue(o_2 task, boolean success) {
        this.task = task;
        this.success = success;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void a(Object activity, Executor executor, Object listener) {
        Executor on = executor != null ? executor : TaskExecutors.MAIN_THREAD;
        if (success) {
            task.getTask().addOnSuccessListener(on, (OnSuccessListener) listener);
        } else {
            task.getTask().addOnFailureListener(on, (OnFailureListener) listener);
        }
    }
}
