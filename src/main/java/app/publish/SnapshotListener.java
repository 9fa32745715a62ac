/*
 * Reacts to a Firestore snapshot event for one synced or subscribed timetable and records the
 * outcome on the stored copy. The method reloads the timetable by uid from a fresh event
 * repository. An error becomes a result code and may prompt the user to log in. On success it
 * derives the snapshot's document changes, imports added and changed documents through
 * importSyncedEvents, and calls onChanged when the import reports a change. Either way it stamps
 * the time and result code into the subscription or sync fields, depending on subbed, and saves
 * the timetable.
 */
package app.publish;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.ixlerex.neo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.backup.BackupActionLambda;
import app.debug.TimetableResultCallback;
import app.calendar.ical.CalendarUtils;
import listeners.FirestoreResultListener;
import logging.ErrorLogger;
import app.timetable.sync.TimetableSyncManager;
import app.calendar.db.Timetable;

public final class SnapshotListener implements ba.l_2 {
    public final Activity activity;
    public final Timetable timetable;
    public final TimetableSyncManager store;
    /**
     * Invoked with the constructor's timetable, not the reloaded copy, whenever an import reports
     * a change.
     */
    public final kotlin.jvm.functions.Function1 onChanged;

    public SnapshotListener(Activity activity, Timetable timetable, TimetableSyncManager timetableStore, TimetableResultCallback timetableResultCallback) {
        this.activity = activity;
        this.timetable = timetable;
        this.store = timetableStore;
        this.onChanged = timetableResultCallback;
    }

    /**
     * Does nothing at all when no stored timetable matches the uid, so events for a timetable that
     * is not stored neither import nor record a result.
     */
    @Override
    public final void a(Object obj, FirebaseFirestoreException exception) {
        final Activity activity = this.activity;
        final TimetableSyncManager syncManager = this.store;
        ba.d0_2 snapshot = (ba.d0_2) obj;
        TimetableSyncManager repository = CalendarUtils.createEventRepository(activity, null);
        final Timetable timetable = this.timetable;
        // The stored copy, not the captured one, supplies subbed, passwords and timestamps, so
        // settings saved since the listener was built are the ones used.
        Timetable storedTimetable = repository.findTimetableByUid(timetable.uid);
        if (storedTimetable != null) {
            boolean subbed = storedTimetable.subbed;
            int resultCode;
            // Codes written below: 1 when no exception came, even with a null snapshot; 6 for any
            // error other than PERMISSION_DENIED; 5 for PERMISSION_DENIED on a subscribed
            // timetable or one whose firebaseUserId equals the current uid; 9 for
            // PERMISSION_DENIED otherwise.
            if (exception != null) {
                ErrorLogger.log("failed to attach firestore listener", exception);
                if (exception.a == ba.s_2.PERMISSION_DENIED) {
                    com.google.firebase.auth.FirebaseUser currentUser = FirebaseAuth.getInstance().f;
                    resultCode = 5;
                    // A missing user compares as a null uid, so a timetable with a stored owner id
                    // counts as foreign whenever nobody is signed in.
                    if (!subbed && !kotlin.jvm.internal.Intrinsics.areEqual(storedTimetable.firebaseUserId, currentUser != null ? currentUser.getUid() : null)) {
                        long currentTimeMillis = System.currentTimeMillis();
                        Long lastTimestamp = storedTimetable.syncLastTimestamp;
                        // The dialog only shows more than 4000 ms after the last sync. With
                        // syncLastTimestamp 2,000 ms ago nothing appears; at 10,000 ms ago it
                        // does. A null timestamp counts as 0, so the gap is the whole epoch time
                        // and the dialog shows. Code 9 is recorded either way.
                        if (currentTimeMillis - (lastTimestamp != null ? lastTimestamp.longValue() : 0L) > TimeUnit.SECONDS.toMillis(4L)) {
                            syncManager.getClass();
                            // The text names the timetable and differs by whether it syncs with
                            // Firebase or is only published.
                            String string = activity.getString(storedTimetable.syncWithFirebase ? R.string.sync_not_logged_in : R.string.publish_not_logged_in, storedTimetable.displayName);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                            com.afollestad.materialdialogs.MaterialDialog dialog = new com.afollestad.materialdialogs.MaterialDialog(activity, com.afollestad.materialdialogs.MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
                            dialog.title(R.string.error, null);
                            dialog.message(null, string, null);
                            dialog.positiveButton(R.string.login, null, new DialogActionHandler(activity, 1));
                            dialog.negativeButton(R.string.cancel, null, null);
                            dialog.cancelable(false);
                            dialog.show();
                        }
                        resultCode = 9;
                    }
                } else {
                    resultCode = 6;
                }
            } else {
                // Subscribed timetables use the subscription password, synced ones the sync
                // password; a null password makes checkNotNull throw later, but only when a
                // snapshot is present.
                String password = subbed ? storedTimetable.subCalendarPassword : storedTimetable.syncFirestoreEventsPassword;
                if (snapshot != null) {
                    boolean includeMetadata = t.h_2.b(2, 1);
                    da.m0_2 viewSnapshot = snapshot.b;
                    if (includeMetadata && viewSnapshot.h) {
                        throw new IllegalArgumentException("To include metadata changes with your document changes, you must also pass MetadataChanges.INCLUDE to addSnapshotListener().");
                    }
                    // Builds and caches the document changes of the view snapshot
                    if (snapshot.d == null || snapshot.e != 1) {
                        // Each entry is a ba.c_2 of (document snapshot, type, old index, new
                        // index). Type 1 gets only a new index, type 3 only an old index and type
                        // 2 both, with -1 filling the missing one.
                        ArrayList changes = new ArrayList();
                        // When the previous document set is empty, every change becomes type 1
                        // with old index -1 and new indexes 0, 1, 2 in list order.
                        boolean firstSnapshot = viewSnapshot.c.a.isEmpty();
                        FirebaseFirestore firestore = snapshot.c;
                        boolean fromCache = viewSnapshot.e;
                        s9.f_2 mutatedKeys = viewSnapshot.f;
                        List documentChanges = viewSnapshot.d;
                        if (firstSnapshot) {
                            int index = 0;
                            ga.g_2 lastDocument = null;
                            for (da.k_2 change : (List<da.k_2>) documentChanges) {
                                ga.g_2 document = change.b;
                                ga.n_2 mutableDocument = (ga.n_2) document;
                                ga.i_2 key = mutableDocument.b;
                                boolean hasPendingWrites = mutatedKeys.a.f(key);
                                ba.c0_2 documentSnapshot = new ba.c0_2(firestore, mutableDocument.b, document, fromCache, hasPendingWrites);
                                ba.t_2.h0("Invalid added event for first snapshot", change.a == da.j_2.ADDED);
                                ba.t_2.h0("Got added events in wrong order", lastDocument == null || viewSnapshot.a.b().compare(lastDocument, document) < 0);
                                changes.add(new ba.c_2(documentSnapshot, 1, -1, index));
                                lastDocument = document;
                                index++;
                            }
                        } else {
                            // Later snapshots start from the previous document set and replace it
                            // change by change, so each index is measured against the set as left
                            // by the earlier changes. METADATA changes are skipped and produce no
                            // entry.
                            Iterator it = documentChanges.iterator();
                            ga.k_2 documents = viewSnapshot.c;
                            while (it.hasNext()) {
                                da.k_2 change = (da.k_2) it.next();
                                if (change.a == da.j_2.METADATA) {
                                    continue;
                                }
                                ga.g_2 document = change.b;
                                ga.n_2 mutableDocument = (ga.n_2) document;
                                ga.i_2 key = mutableDocument.b;
                                boolean hasPendingWrites = mutatedKeys.a.f(key);
                                ba.c0_2 documentSnapshot = new ba.c0_2(firestore, mutableDocument.b, document, fromCache, hasPendingWrites);
                                da.j_2 changeType = change.a;
                                // Ordinal 0 gives type 3, ordinal 1 gives type 1, ordinals 2 and 3
                                // give type 2; any other ordinal throws.
                                int ordinal = changeType.ordinal();
                                int type;
                                if (ordinal != 0) {
                                    if (ordinal != 1) {
                                        if (ordinal != 2 && ordinal != 3) {
                                            throw new IllegalArgumentException("Unknown view change type: " + changeType);
                                        }
                                        type = 2;
                                    } else {
                                        type = 1;
                                    }
                                } else {
                                    type = 3;
                                }
                                int oldIndex;
                                if (type != 1) {
                                    ga.i_2 oldKey = ((ga.n_2) document).b;
                                    ga.g_2 oldDocument = (ga.g_2) documents.a.g(oldKey);
                                    if (oldDocument == null) {
                                        oldIndex = -1;
                                    } else {
                                        oldIndex = documents.b.a.k(oldDocument);
                                    }
                                    ba.t_2.h0("Index for document not found", oldIndex >= 0);
                                    documents = documents.f(oldKey);
                                } else {
                                    oldIndex = -1;
                                }
                                int newIndex;
                                // The new index is read from the rebuilt keyIndex and sortedSet
                                // pair, which also becomes documents for the next change.
                                if (type != 3) {
                                    documents.getClass();
                                    ga.i_2 newKey = ((ga.n_2) document).b;
                                    ga.k_2 withoutDocument = documents.f(newKey);
                                    s9.d_2 keyIndex = withoutDocument.a.l(newKey, document);
                                    s9.f_2 sortedSet = withoutDocument.b.f(document);
                                    documents = new ga.k_2(keyIndex, sortedSet);
                                    ga.g_2 newDocument = (ga.g_2) keyIndex.g(newKey);
                                    if (newDocument == null) {
                                        newIndex = -1;
                                    } else {
                                        newIndex = sortedSet.a.k(newDocument);
                                    }
                                    ba.t_2.h0("Index for document not found", newIndex >= 0);
                                } else {
                                    newIndex = -1;
                                }
                                changes.add(new ba.c_2(documentSnapshot, type, oldIndex, newIndex));
                            }
                        }
                        // Stored unmodifiable with marker 1, so another pass over the same
                        // snapshot object reuses the list instead of rebuilding it.
                        snapshot.d = Collections.unmodifiableList(changes);
                        snapshot.e = 1;
                    }
                    Iterable cachedChanges = snapshot.d;
                    if (cachedChanges != null) {
                        ArrayList relevantChanges = new ArrayList();
                        for (Object item : cachedChanges) {
                            ba.c_2 change = (ba.c_2) item;
                            int type = change.a;
                            // Only type 1 and 2 entries whose change.b.d.a flag is false are
                            // imported; type 3 entries never reach importSyncedEvents.
                            if ((type == 1 || type == 2) && !change.b.d.a) {
                                relevantChanges.add(item);
                            }
                        }
                        ArrayList documentsToImport = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(relevantChanges, 10));
                        for (Object item : relevantChanges) {
                            documentsToImport.add(((ba.c_2) item).b);
                        }
                        kotlin.jvm.internal.Intrinsics.checkNotNull(password);
                        // importSyncedEvents gets the stored copy and the chosen password, and its
                        // Boolean result decides whether onChanged fires.
                        boolean changed = syncManager.importSyncedEvents(activity, storedTimetable, documentsToImport, password, subbed);
                        // A subscribed timetable with nothing to import triggers a read of the
                        // published_timetables document named by subCalendarName, whose result
                        // goes to BackupActionLambda; a null subCalendarName throws at
                        // checkNotNull.
                        if (subbed && documentsToImport.isEmpty()) {
                            String calendarName = storedTimetable.subCalendarName;
                            kotlin.jvm.internal.Intrinsics.checkNotNull(calendarName);
                            BackupActionLambda backupAction = new BackupActionLambda(activity, timetable, storedTimetable, 2);
                            FirebaseFirestore firestore = FirebaseFirestore.b();
                            firestore.i.z();
                            firestore.collection("published_timetables").document(calendarName).get().addOnCompleteListener(new FirestoreResultListener(backupAction, 2));
                        }
                        if (changed) {
                            this.onChanged.invoke(timetable);
                        }
                    }
                }
                resultCode = 1;
            }
            // Subscribed timetables record into the sub download fields and others into the sync
            // fields; syncLastTimestamp written here is what the 4-second check above reads on the
            // next error.
            if (subbed) {
                storedTimetable.subLastDownloadTimestamp = System.currentTimeMillis();
                storedTimetable.subLastDownloadResultCode = resultCode;
            } else {
                storedTimetable.syncLastTimestamp = System.currentTimeMillis();
                storedTimetable.syncLastResultCode = resultCode;
            }
            // Saving happens on every path that found a stored timetable, error paths included.
            CalendarUtils.createEventRepository(activity, null).saveTimetable(storedTimetable);
        }
    }
}
