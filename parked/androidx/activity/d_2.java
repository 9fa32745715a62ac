/*
 * Each run() casts target to the type its code expects, performs one short action and returns.
 * Codes 22 and 24 always throw instead of returning. Code 17 builds a new instance with the same
 * code and schedules it, so one run queues the next and forms a repeating backfill loop. Codes
 * with no case, such as 3, 4 and 11, fall to the default branch. The branches share no state
 * beyond the two final fields.
 */
package androidx.activity;

import androidx.lifecycle.ProcessLifecycleOwner;

import async.AsyncQueue;
import async.AsyncUtils;
import async.TimerId;
import auth.User;
import batch.MutationBatch;
import app.calendar.CalendarBuilder;
import app.cache.AppTime;
import app.calendar.PendingCounts;
import control.Controller;
import app.calendar.db.EventCursorReader;
import app.calendar.db.NotificationDaoImpl;
import app.debug.CalendarObservingActivity;
import androidx.customview.widget.ViewDragHelper;
import execution.TaskQueue;
import host.HostReference;
import icons.DropdownDelegate;
import icons.IconDelegate;
import select.internal.CursorUtils;
import listeners.ConsumeListener;
import logging.ErrorLogger;
import metadata.KeysMapHolder;
import migration.DataMigration;
import pages.RefreshableFragment;
import platform.PlatformInfo;
import progress.ProgressHolder;
import purchases.PurchaseHistoryResponder;
import queue.BatchQueue;
import refresh.Refresher;
import remote.ConnectionMonitor;
import remote.RemoteStream;
import remote.StreamState;
import remote.StreamTask;
import scheduling.BackfillScheduler;
import screen.ScreenFragment;
import scroll.ScrollBinding;
import session.SessionWriter;
import settle.SettleTask;
import storage.CollectionParams;
import storage.CollectionResult;
import storage.DocumentIndexer;
import storage.DocumentsView;
import storage.GarbageCollector;
import storage.MutationQueue;
import storage.OverlayBuilder;
import storage.OverlayCache;
import storage.RowCollector;
import storage.SqlStore;
import store.KeyValueMap;
import store.MetadataStore;
import stream.StreamCallback;
import tasks.TaggedTask;
import timers.DelayedTask;
import app.ui.ContentBinding;
import app.neo.util.TimetableUtils;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlerex.neo.App;
import com.ixlerex.neo.attachments.NewAttachmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

/* Runs one of several deferred actions on the target, chosen by taskType. */
public final class d_2 implements Runnable {
    /**
     * Selects the branch in run(). Codes 3, 4 and 11 have no case and, like any other unmatched
     * value, take the default branch.
     */
    public final int taskType;
    /**
     * Cast to a different type in each branch, so pairing it with the wrong code fails with
     * ClassCastException only when run() executes, not at construction.
     */
    public final Object target;

    /**
     * Takes target first and the code second, the reverse of the field order. Case 17 relies on
     * this order when it builds its successor.
     */
    public d_2(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            case 0:
                ((ComponentActivity) this.target).invalidateOptionsMenu();
                return;
            case 1:
                l_2 eventClusterHelper = (l_2) this.target;
                // The stored runnable runs at most once: a null field returns early, and after a
                // run the field is cleared, so a later dispatch of this code does nothing. If the
                // runnable throws, the field is left set.
                Runnable runnable = eventClusterHelper.b;
                if (runnable == null) {
                    return;
                }
                runnable.run();
                eventClusterHelper.b = null;
                return;
            case 2:
                o_2 requestObject = (o_2) this.target;
                o_2.b(requestObject);
                return;
            case 5:
                ProcessLifecycleOwner owner = (ProcessLifecycleOwner) this.target;
                ProcessLifecycleOwner sharedOwner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
                TimetableUtils.checkParameterNotNull(owner, "this$0");
                // Pause is dispatched only when b is zero. Stop below requires c, which this
                // branch sets, so stop can follow a pause from this run or from an earlier one.
                if (owner.b == 0) {
                    owner.c = true;
                    owner.f.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
                }
                // Stop needs both a zero a and a set c. d is set only after the stop event has
                // been dispatched.
                if (owner.a == 0 && owner.c) {
                    owner.f.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP);
                    owner.d = true;
                    return;
                }
                return;
            case 6:
                ProgressHolder progressHolder = (ProgressHolder) this.target;
                // showTime is reset together with hiding both views. 8 is View.GONE, so neither
                // view keeps its layout space.
                progressHolder.showTime = 0L;
                progressHolder.progressView.setVisibility(8);
                progressHolder.overlayView.setVisibility(8);
                return;
            case 7:
                ((ScreenFragment) ((HostReference) this.target).host).contentView.setVisibility(0);
                return;
            case 8:
                RefreshableFragment refreshableFragment = (RefreshableFragment) this.target;
                int flags = RefreshableFragment.flags;
                refreshableFragment.refresh();
                return;
            case 9:
                Controller controller = (Controller) this.target;
                // The work is not done here. It is wrapped as a TaggedTask with code 11 and
                // queued, so it runs in the queue's order.
                TaggedTask refreshTask = new TaggedTask(controller, 11);
                ((TaskQueue) controller.taskQueue).enqueue(refreshTask);
                return;
            case 10:
                ((CarouselLayoutManager) this.target).B0();
                return;
            case 12:
                SettleTask settleTask = (SettleTask) this.target;
                // posted is cleared before anything else, so it is already false both when
                // settle() is called again and when this run ends without work.
                settleTask.posted = false;
                ViewDragHelper dragHelper = ((SideSheetBehavior) settleTask.behavior).i;
                // While the drag helper is still settling, settle() is called again with the same
                // target state. Otherwise s() is applied only when the state is 2.
                boolean settling = dragHelper != null && dragHelper.continueSettling(true);
                if (settling) {
                    settleTask.settle(settleTask.targetState);
                    return;
                }
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settleTask.behavior;
                if (sideSheetBehavior.getState() == 2) {
                    sideSheetBehavior.s(settleTask.targetState);
                    return;
                }
                return;
            case 13:
                ((IconDelegate) this.target).animateIcon(true);
                return;
            case 14:
                DropdownDelegate dropdownDelegate = (DropdownDelegate) this.target;
                // The popup state is read once and used for both the icon and the stored flag, so
                // the two cannot disagree.
                boolean isShowing = dropdownDelegate.textView.isPopupShowing();
                dropdownDelegate.updateIcon(isShowing);
                dropdownDelegate.popupShown = isShowing;
                return;
            case 15:
                ((TextInputLayout) this.target).d.requestLayout();
                return;
            case 16:
                KeysMapHolder keysHolder = (KeysMapHolder) this.target;
                Object pending = keysHolder.pendingWrite;
                ((AtomicReference) pending).set(null);
                Map keys = null;
                synchronized (keysHolder) {
                    // Only a marked reference has changes to write. The entries are copied into an
                    // unmodifiable map under the map's own lock. The mark is then cleared while
                    // the same map stays referenced, so a later run with no new mark writes
                    // nothing.
                    if (((AtomicMarkableReference) keysHolder.keysRef).isMarked()) {
                        KeyValueMap keyValueMap = (KeyValueMap) ((AtomicMarkableReference) keysHolder.keysRef).getReference();
                        synchronized (keyValueMap) {
                            keys = Collections.unmodifiableMap(new HashMap(keyValueMap.entries));
                        }
                        AtomicMarkableReference atomicMarkableReference = (AtomicMarkableReference) keysHolder.keysRef;
                        atomicMarkableReference.set((KeyValueMap) atomicMarkableReference.getReference(), false);
                    }
                }
                // keys stays null when nothing was marked. The store write runs outside both locks
                // and uses the copy, not the live entries.
                if (keys != null) {
                    SessionWriter sessionWriter = (SessionWriter) keysHolder.writer;
                    ((MetadataStore) sessionWriter.store).writeKeys((String) sessionWriter.sessionId, keys, keysHolder.internal);
                }
                return;
            case 17:
                BackfillScheduler backfillScheduler = (BackfillScheduler) this.target;
                DocumentIndexer documentIndexer = (DocumentIndexer) backfillScheduler.indexer;
                TaggedTask backfillTask = new TaggedTask(documentIndexer, 27);
                Object[] objArr = new Object[1];
                // The backfill runs as one named transaction, and its Integer result is the
                // document count logged below.
                objArr[0] = Integer.valueOf(((Integer) documentIndexer.persistence.runTransaction("Backfill Indexes", backfillTask)).intValue());
                AppTime.log(0x1, "IndexBackfiller", "Documents written: %s", objArr);
                // Schedules a new instance of this code after DocumentIndexer.delayMs and keeps
                // the handle in task, so each run queues the next. If the transaction throws, this
                // line is not reached and the loop stops.
                backfillScheduler.task = ((AsyncQueue) backfillScheduler.queue).schedule(TimerId.INDEX_BACKFILL, DocumentIndexer.delayMs, new d_2(backfillScheduler, 17));
                return;
            case 18:
                androidx.emoji2.text.p_2 collectionTask = (androidx.emoji2.text.p_2) this.target;
                GarbageCollector garbageCollector = (GarbageCollector) collectionTask.c;
                CollectionParams collectionParams = (CollectionParams) collectionTask.e;
                PurchaseHistoryResponder collectTask = new PurchaseHistoryResponder(5, garbageCollector, collectionParams);
                // Collection runs as one named transaction on the collector's persistence.
                CollectionResult collectionResult = (CollectionResult) garbageCollector.persistence.runTransaction("Collect garbage", collectTask);
                collectionTask.a = true;
                collectionTask.h();
                return;
            case 19:
                DataMigration dataMigration = (DataMigration) this.target;
                // A single-element array is passed to the row callback as an out-value. It starts
                // false, so unless the callback sets it the migration body is skipped.
                final Boolean[] boolArr = {Boolean.FALSE};
                ((SqlStore) dataMigration.store).query("SELECT migration_name FROM data_migrations").forEach(new RowCollector(boolArr, 3));
                if (boolArr[0]) {
                    HashSet hashSet = new HashSet();
                    ((SqlStore) dataMigration.store).query("SELECT DISTINCT uid FROM mutation_queues").forEach(new RowCollector(hashSet, 4));
                    DocumentsView localDocumentsView = ((SqlStore) dataMigration.store).documentsView;
                    Iterator it = hashSet.iterator();
                    while (it.hasNext()) {
                        User user = new User((String) it.next());
                        SqlStore sqlStore = (SqlStore) dataMigration.store;
                        MutationQueue mutationQueue = sqlStore.queueFor(user, sqlStore.indexFor(user));
                        HashSet hashSet2 = new HashSet();
                        // Keys from all of the user's batches are merged into one set, so a
                        // document touched by several batches is fetched and built only once.
                        Iterator batches = ((ArrayList) ((BatchQueue) mutationQueue).getBatches()).iterator();
                        while (batches.hasNext()) {
                            hashSet2.addAll(((MutationBatch) batches.next()).getKeys());
                        }
                        OverlayCache overlayCache = ((SqlStore) dataMigration.store).overlaysFor(user);
                        OverlayBuilder overlayBuilder = new OverlayBuilder(localDocumentsView, mutationQueue, overlayCache, ((SqlStore) dataMigration.store).indexFor(user));
                        // Overlays are built from the current local documents for exactly those
                        // keys, using that user's queue, overlay cache and index.
                        overlayBuilder.build(localDocumentsView.getDocuments(hashSet2));
                    }
                    ((SqlStore) dataMigration.store).execute("DELETE FROM data_migrations WHERE migration_name = ?", "BUILD_OVERLAYS");
                    return;
                }
                return;
            case 20:
                StreamCallback streamCallback = (StreamCallback) this.target;
                RemoteStream openedStream = (RemoteStream) streamCallback.stream;
                String simpleName = openedStream.getClass().getSimpleName();
                Object[] logArgs = new Object[1];
                // The identity hash, printed in hex by %x, tells stream instances apart in the
                // log.
                logArgs[0] = Integer.valueOf(System.identityHashCode(openedStream));
                AppTime.log(0x1, simpleName, "(%x) Stream is open", logArgs);
                RemoteStream remoteStream = (RemoteStream) streamCallback.stream;
                remoteStream.state = StreamState.Open;
                // Backoff is reset on each successful open, right after the state becomes Open.
                remoteStream.backoff.reset();
                // An existing idle timer is left as it is, so a repeated open never schedules a
                // second one.
                if (remoteStream.idleTimer == null) {
                    StreamTask idleTask = new StreamTask(remoteStream, 1);
                    remoteStream.idleTimer = remoteStream.queue.schedule(remoteStream.timerId, RemoteStream.idleTimeoutMs, idleTask);
                    return;
                }
                return;
            case 21:
                ConnectionMonitor connectionMonitor = (ConnectionMonitor) this.target;
                // The timer field is cleared before the assertion and the state change, so the
                // monitor no longer holds this handle.
                connectionMonitor.timer = null;
                TimetableUtils.assertTrue("Timer should be canceled if we transitioned to a different state.", connectionMonitor.state == 1);
                // The ten seconds in the message is a literal and does not come from any timer
                // delay shown here.
                String format = String.format(Locale.ENGLISH, "Backend didn't respond within %d seconds\n", Integer.valueOf(10));
                connectionMonitor.report(format);
                connectionMonitor.setState(3);
                return;
            case 22:
                Throwable failure = (Throwable) this.target;
                // This case never returns. A memory error is rethrown as a new OutOfMemoryError
                // with the original as its cause, so it stays an Error. Every other Throwable is
                // wrapped in a RuntimeException.
                if (failure instanceof OutOfMemoryError) {
                    OutOfMemoryError outOfMemoryError = new OutOfMemoryError("Firestore (25.1.4) ran out of memory. Check your queries to make sure they are not loading an excessive amount of data.");
                    outOfMemoryError.initCause(failure);
                    throw outOfMemoryError;
                }
                throw new RuntimeException("Internal error in Cloud Firestore (25.1.4).", failure);
            case 23:
                DelayedTask delayedTask = (DelayedTask) this.target;
                ((AsyncQueue) delayedTask.queue).checkOnQueue();
                if (((ScheduledFuture) delayedTask.future) != null) {
                    delayedTask.markComplete();
                    ((Runnable) delayedTask.task).run();
                    return;
                }
                return;
            case 24:
                RuntimeException pendingException = (RuntimeException) this.target;
                ConsumeListener consumeListener = AsyncUtils.callback;
                // Rethrows the stored exception unchanged on whichever thread runs this Runnable.
                throw pendingException;
            case 25:
                Refresher refresher = (Refresher) this.target;
                Object lock = Refresher.lock;
                refresher.refresh(false);
                return;
            case 26:
                com.google.firebase.storage.o_2 storageTask = (com.google.firebase.storage.o_2) this.target;
                HashMap hashMap = com.google.firebase.storage.o_2.j;
                try {
                    // b() runs after h() whether h() returns or throws.
                    storageTask.h();
                    return;
                } finally {
                    storageTask.b();
                }
            case 27:
                {
                    final App cached = (App) target;
                    App app_instance = App.instance;

                    // Every row of eventPushCounts is deleted through the DAO's database before
                    // any scope is pushed.
                    NotificationDaoImpl nd = (NotificationDaoImpl) CalendarBuilder.getDao(cached);
                    EventCursorReader seq = new EventCursorReader("DELETE FROM eventPushCounts", 12);
                    CursorUtils.execute(nd.database, false, true, seq);

                    PendingCounts scope;
                    // Each scope is pushed only if it is non-null. A null scope is skipped, and
                    // the other one is still pushed.
                    if ((scope = cached.scopeMain) != null) {
                        scope.push(cached);
                    }
                    PendingCounts scope_22;
                    if ((scope_22 = cached.scopeIo) != null) {
                        scope_22.push(cached);
                    }
                    return;
                }
            case 28:
                CalendarObservingActivity observingActivity = (CalendarObservingActivity) this.target;
                int level = PlatformInfo.level;
                // Reload is skipped once the activity is finishing or destroyed, so it never runs
                // on an activity being torn down.
                if (!observingActivity.isFinishing() && !observingActivity.isDestroyed()) {
                    ArrayList entries = ErrorLogger.entries;
                    observingActivity.reload();
                }
                return;
            default:
                // Reached by codes 3, 4, 11 and any other unmatched code. Each of them must carry
                // an activity with a binding.
                ContentBinding contentBinding = ((NewAttachmentActivity) this.target).mBinding;
                // A null binding always ends in a throw and never reaches the scroll call.
                if (contentBinding == null) {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
                ((ScrollBinding) contentBinding.secondary).scrollView.fullScroll(130);
                return;
        }
    }
}
