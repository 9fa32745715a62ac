package handlers;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.functions.Function2;

import logging.ErrorLogger;

/**
 * Reports the end of an upload's batch commit to its callback: whether it succeeded and the
 * document the upload belongs to; a failure's exception is logged.
 */
public final class CompletionHandler implements OnCompleteListener {
    public final int kind;
    public final Function2 callback;
    public final String documentId;

    public CompletionHandler(int kind, Function2 callback, String documentId) {
        this.kind = kind;
        this.callback = callback;
        this.documentId = documentId;
    }

    @Override
    public void onComplete(Task task) {
        callback.invoke(task.isSuccessful(), documentId);
        Exception exception = task.getException();
        if (exception != null) {
            ErrorLogger.log("failed to upload timetable", exception);
        }
    }
}
