/*
 * Continues an upload once a Task<Void> completes. On success it encrypts each qualifying active
 * event of the timetable, using publicationName as the key, and collects them in one batch under
 * published_timetables or synced_timetables, then documentId, then events. It then records a sync
 * time, bumps a pending counter on App and commits, with the outcome reaching callback through
 * CompletionHandler. On task failure, or if any event fails, callback gets false with documentId.
 */
package app.publish;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ixlerex.neo.App;
import com.ixlerex.neo.database.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.calendar.BlowfishCrypto;
import app.calendar.PendingCounts;
import app.adapters.TypeAdapter;
import handlers.CompletionHandler;
import app.widget.util.AppUtils;
import logging.ErrorLogger;
import app.timetable.sync.TimetableSyncManager;
import app.calendar.db.Timetable;

public final class TimetableUploadListener implements OnCompleteListener<Void> {
    public final TimetableSyncManager store;
    public final Context context;
    public final Timetable timetable;
    public final String publicationName;
    public final String documentId;
    /**
     * When true, only events whose getEventType() is 0 are uploaded: active events of types 0, 0
     * and 2 leave two.
     */
    public final boolean ownEventsOnly;
    /**
     * True targets published_timetables and clears attachment fields before upload; false targets
     * synced_timetables.
     */
    public final boolean publish;
    /**
     * Receives (Boolean, documentId) on every outcome. It gets false on task or event failure,
     * true directly when nothing is to be uploaded, and otherwise hears through CompletionHandler
     * after the commit.
     */
    public final kotlin.jvm.functions.Function2 callback;

    public TimetableUploadListener(TimetableSyncManager timetableStore, Context context, Timetable timetable, String publicationName, String documentId, boolean ownEventsOnly, boolean publish, kotlin.jvm.functions.Function2 callback) {
        this.store = timetableStore;
        this.context = context;
        this.timetable = timetable;
        this.publicationName = publicationName;
        this.documentId = documentId;
        this.ownEventsOnly = ownEventsOnly;
        this.publish = publish;
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        String publicationName = this.publicationName;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "task");
        boolean successful = task.isSuccessful();
        String documentId = this.documentId;
        kotlin.jvm.functions.Function2 callback = this.callback;
        if (successful) {
            // A null documentId throws here, before callback is reached.
            kotlin.jvm.internal.Intrinsics.checkNotNull(documentId);
            TimetableSyncManager syncManager = this.store;
            syncManager.getClass();
            boolean publish = this.publish;
            com.google.firebase.firestore.CollectionReference eventsCollection;
            if (publish) {
                FirebaseFirestore firestore = FirebaseFirestore.b();
                firestore.i.z();
                com.google.firebase.firestore.DocumentReference timetableDocument = firestore.collection("published_timetables").document(documentId);
                eventsCollection = timetableDocument.collection("events");
            } else {
                FirebaseFirestore firestore = FirebaseFirestore.b();
                firestore.i.z();
                com.google.firebase.firestore.DocumentReference timetableDocument = firestore.collection("synced_timetables").document(documentId);
                eventsCollection = timetableDocument.collection("events");
            }
            FirebaseFirestore batchFirestore = eventsCollection.getFirestore();
            batchFirestore.i.z();
            com.bumptech.glide.manager.u_2 batch = new com.bumptech.glide.manager.u_2(batchFirestore);
            Context context = this.context;
            Timetable timetable = this.timetable;
            Iterable activeEvents = AppUtils.getRepository(context).getActiveEventsForTimetable(timetable.uid);
            boolean ownEventsOnly = this.ownEventsOnly;
            ArrayList events = new ArrayList();
            for (Object item : activeEvents) {
                Event event = (Event) item;
                if (!ownEventsOnly || event.getEventType() == 0) {
                    events.add(event);
                }
            }
            boolean nothingWritten = true;
            for (Object item : events) {
                Event event = (Event) item;
                if (publish) {
                    // Clears the exercise-done and school-grade attachments on the Event objects
                    // themselves before they are serialized.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "<this>");
                    event.setAttachmentExerciseDone(null);
                    event.setAttachmentSchoolGrade(null);
                }
                // Each event becomes JSON through the Gson held lazily in syncManager.secondary,
                // then is encrypted with publicationName as the key.
                String serialized = ((com.google.gson.Gson) ((kotlin.Lazy) syncManager.secondary).getValue()).toJson(event);
                try {
                    kotlin.jvm.internal.Intrinsics.checkNotNull(serialized);
                    String encrypted = BlowfishCrypto.encryptString(publicationName, serialized);
                    HashMap map = new HashMap();
                    // Each event document holds 't', a server timestamp, and 'd', the encrypted
                    // JSON, and is addressed by the event's getUid2445() value.
                    map.put("t", com.google.firebase.firestore.FieldValue.serverTimestamp());
                    map.put("d", encrypted);
                    String eventUid = event.getUid2445();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(eventUid);
                    batch.B0(eventsCollection.document(eventUid), map);
                    nothingWritten = false;
                } catch (Exception e) {
                    ErrorLogger.log(null, e);
                    callback.invoke(Boolean.FALSE, documentId);
                    return;
                }
            }
            long currentTimeMillis = System.currentTimeMillis();
            // The recorded time sits 5 seconds ahead of now: at 1,000,000 ms it stores 1,005,000.
            TimetableSyncManager.saveLastSyncTimestamp(context, timetable, TimeUnit.SECONDS.toMillis(5L) + currentTimeMillis, true);
            // nothingWritten stays true only when the filtered list is empty, because any failing
            // event returns above. In that case callback gets true and no commit happens, though
            // the timestamp is already saved.
            if (nothingWritten) {
                callback.invoke(Boolean.TRUE, documentId);
                return;
            }
            kotlin.collections.EmptyList emptyList = kotlin.collections.EmptyList.INSTANCE;
            // Published uploads add the event count to app.scopeMain, created as PendingCounts(0,
            // empty) on first use; synced ones add to app.scopeIo, created as PendingCounts(1,
            // empty). Both then call scheduleDelayedAction.
            if (publish) {
                App appInstance = App.instance;
                App app = TypeAdapter.getApp();
                int size = events.size();
                if (app.scopeMain == null) {
                    app.scopeMain = new PendingCounts(0, emptyList);
                }
                PendingCounts pendingCounts = app.scopeMain;
                kotlin.jvm.internal.Intrinsics.checkNotNull(pendingCounts);
                pendingCounts.addCount(size);
                app.scheduleDelayedAction();
            } else {
                App appInstance = App.instance;
                App app = TypeAdapter.getApp();
                int size = events.size();
                if (app.scopeIo == null) {
                    app.scopeIo = new PendingCounts(1, emptyList);
                }
                PendingCounts pendingCounts = app.scopeIo;
                kotlin.jvm.internal.Intrinsics.checkNotNull(pendingCounts);
                pendingCounts.addCount(size);
                app.scheduleDelayedAction();
            }
            // Commits the write batch; an empty batch completes at once
            if (batch.b) {
                throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
            }
            batch.b = true;
            Task commitTask = !((ArrayList) batch.d).isEmpty() ? (Task) ((FirebaseFirestore) batch.c).a(new a8.b_2(batch, 4)) : Tasks.forResult(null);
            commitTask.addOnCompleteListener(new CompletionHandler(8, callback, documentId));
            return;
        }
        // On a failed task callback hears false before the exception is logged; a null documentId
        // throws first and skips both.
        Boolean failed = Boolean.FALSE;
        kotlin.jvm.internal.Intrinsics.checkNotNull(documentId);
        callback.invoke(failed, documentId);
        Exception exception = task.getException();
        if (exception != null) {
            ErrorLogger.log("failed to upload timetable", exception);
        }
    }
}
