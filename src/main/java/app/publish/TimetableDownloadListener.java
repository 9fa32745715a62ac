/*
 * Completes a Firestore query download for a synced or subscribed timetable. On failure it logs,
 * shows an error toast and reports false. On success it stamps the sync time, imports every
 * returned document into the timetable, saves it, and calls onDone. It then reports false to
 * callback and shows a result dialog.
 */
package app.publish;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ixlerex.neo.R;

import java.util.ArrayList;

import app.calendar.ical.CalendarUtils;
import logging.ErrorLogger;
import app.timetable.sync.TimetableSyncManager;
import app.calendar.db.Timetable;

public final class TimetableDownloadListener implements OnCompleteListener<com.google.firebase.firestore.QuerySnapshot> {
    public final kotlin.jvm.functions.Function1 callback;
    public final TimetableSyncManager store;
    public final Context context;
    public final Timetable timetable;
    public final String publicationName;
    public final boolean subscribe;
    public final Boolean autoUpdates;
    public final kotlin.jvm.functions.Function1 onDone;

    public TimetableDownloadListener(kotlin.jvm.functions.Function1 callback, TimetableSyncManager timetableStore, Context context, Timetable timetable, String publicationName, boolean subscribe, Boolean autoUpdates, kotlin.jvm.functions.Function1 onDone) {
        this.callback = callback;
        this.store = timetableStore;
        this.context = context;
        this.timetable = timetable;
        this.publicationName = publicationName;
        this.subscribe = subscribe;
        this.autoUpdates = autoUpdates;
        this.onDone = onDone;
    }

    @Override
    public final void onComplete(Task<com.google.firebase.firestore.QuerySnapshot> task) {
        String publicationName = this.publicationName;
        boolean subscribe = this.subscribe;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "task");
        com.google.firebase.firestore.QuerySnapshot snapshot;
        // A failed task and a successful one with a null result take the same error path.
        if (task.isSuccessful()) {
            snapshot = task.getResult();
        } else {
            snapshot = null;
        }
        kotlin.jvm.functions.Function1 callback = this.callback;
        if (snapshot == null) {
            Exception exception = task.getException();
            if (exception != null) {
                ErrorLogger.log("failed to download firestore timetable", exception);
            }
            toast.ToastUtils.show(R.string.error_occurred);
            // callback gets false here and also on success below, so its argument does not
            // distinguish the two; only onDone marks success.
            callback.invoke(Boolean.FALSE);
            return;
        }
        // Every document of the query is imported, with no filtering by change type.
        ArrayList documents = new ArrayList(snapshot.getDocuments());
        TimetableSyncManager syncManager = this.store;
        syncManager.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        Context context = this.context;
        Timetable timetable = this.timetable;
        TimetableSyncManager.saveLastSyncTimestamp(context, timetable, currentTimeMillis, false);
        // publicationName fills the parameter that SnapshotListener fills with the stored
        // password; the Boolean result is not used here.
        syncManager.importSyncedEvents(context, timetable, documents, publicationName, subscribe);
        CalendarUtils.createEventRepository(context, null).saveTimetable(timetable);
        kotlin.jvm.functions.Function1 onDone = this.onDone;
        onDone.invoke(timetable);
        callback.invoke(Boolean.FALSE);
        com.afollestad.materialdialogs.MaterialDialog dialog = new com.afollestad.materialdialogs.MaterialDialog(context, com.afollestad.materialdialogs.MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
        // Not subscribing gives the sync download text. Subscribing gives the auto-update text
        // only when autoUpdates is exactly TRUE, so null and FALSE both pick the no-auto-updates
        // text.
        dialog.message(!subscribe ? R.string.sync_initialized_download : kotlin.jvm.internal.Intrinsics.areEqual(this.autoUpdates, Boolean.TRUE) ? R.string.subscribed_successfully : R.string.subscribed_successfully_no_auto_updates, null, null);
        dialog.positiveButton(android.R.string.ok, null, null);
        dialog.cancelOnTouchOutside(true);
        dialog.cancelable(true);
        dialog.show();
    }
}
