/*
 * Runs after the .ics upload task and reports a failed upload. In that case it sets sync status 12
 * for the timetable and shows an error toast unless silent. Silent or not, it then calls
 * onErrorCallback(false) and logs any exception. In every case it ends by returning the task of a
 * new TaskCompletionSource, which it hands to c_2 together with the stored upload reference.
 */
package app.publish;

import android.content.Context;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.ixlerex.neo.R;

import app.calendar.db.Timetable;
import kotlin.jvm.functions.Function1;
import logging.ErrorLogger;
import app.timetable.sync.TimetableSyncManager;
import toast.ToastUtils;

public final class UploadContinuation implements Continuation {
    public final boolean silent;
    public final TimetableSyncManager repository;
    public final Context context;
    public final Timetable timetable;
    /**
     * IcsFileUploader passes its onBusy callback here, so a failed upload also clears the caller's
     * busy state.
     */
    public final Function1 onErrorCallback;
    public final com.google.firebase.storage.i_2 uploadRef;

    public UploadContinuation(final boolean silent,
                              final TimetableSyncManager repository, final Context context,
                              final Timetable timetable, final Function1 onErrorCallback, final com.google.firebase.storage.i_2 uploadRef) {
        this.silent = silent;
        this.repository = repository;
        this.context = context;
        this.timetable = timetable;
        this.onErrorCallback = onErrorCallback;
        this.uploadRef = uploadRef;
    }

    @Override
    public Object then(Task task) {
        // A successful task skips this block; the code after it runs in both cases.
        if (!task.isSuccessful()) {
            if (!silent) {
                String timetableUid = timetable.uid;
                TimetableSyncManager.updateTimetableSyncStatus(12, context, timetableUid);
                ToastUtils.show(R.string.error_occurred);
            }
            onErrorCallback.invoke(Boolean.FALSE);
            Exception exception = task.getException();
            if (exception != null) {
                String msg = "failed to upload ics";
                ErrorLogger.log(msg, exception);
            }
        }
        // request the download URL of the uploaded file
        com.google.firebase.storage.i_2 ref = this.uploadRef;
        TaskCompletionSource source = new TaskCompletionSource();
        com.google.firebase.storage.c_2 command = new com.google.firebase.storage.c_2(ref, source, 1);
        l9.u1_2.a.execute(command);
        // The returned Task belongs to source, so it finishes only when something sets a result or
        // an exception on source.
        return source.getTask();
    }
}
