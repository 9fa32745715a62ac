/*
 * Runs one posted action, chosen once at construction by kind, against target. run() switches on
 * kind and casts target to the type that kind needs. It then does one short job: a UI, menu,
 * preference, paging, billing, background-job or network-transport step. A target of another type
 * fails at that cast with ClassCastException. The auto-scroll kind (5) reposts this same instance
 * to the target view on every animation frame until scrolling ends. Kinds with no case of their
 * own fall to the default branch, which treats target as a ClientTransport.
 */
package androidx.activity;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import appbar.ToolbarMenuHost;

import autoscroll.AutoScroller;
import autoscroll.ScrollState;

import billing.BillingClientImpl;
import billing.BillingResponses;
import billing.BillingResult;
import billing.ConnectionTimeoutHandler;
import billing.SheetSettleTask;

import clicks.MenuItemClickListener;

import com.google.android.gms.oss.licenses.OssLicensesActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;

import androidx.customview.widget.ViewDragHelper;

import drawables.AnimatingDrawable;

import dropdown.DropDownList;

import installations.InstallationsClient;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.WeakHashMap;

import jobs.FlushJob;
import jobs.SyncJob;

import licenses.LicenseScroller;

import listeners.ReviewListener;

import androidx.appcompat.view.menu.MenuBuilder;

import androidx.preference.EditTextPreferenceDialogFragmentCompat;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceFragmentCompat;

import purchases.PurchaseHistoryResponder;

import realtime.BackoffMetadata;
import realtime.RealtimeClient;

import resources.ActiveResourceTracker;
import resources.TrackedReference;

import review.ReviewFlow;
import review.ReviewState;

import transport.ClientTransport;
import transport.SinkCloser;

import updates.UpdateNotifier;

import n0.ViewTagStore;

/** Runnable that performs one of several posted actions, selected by {@code kind}, on {@code target}. */
public final class i_2 implements Runnable {
    /**
     * Selects the branch of run(); it is fixed for the life of the instance, so every run repeats
     * the same action.
     */
    public final int kind;
    /**
     * The object the action works on; the type it must have depends on kind.
     */
    public final Object target;

    public i_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (kind) {
            case 0: {
                // Only two failures are swallowed here, matched by their full message text: the
                // IllegalStateException raised after onSaveInstanceState, and the
                // NullPointerException from a null FragmentHostCallback. Any other exception, or
                // the same type with other wording, is rethrown.
                try {
                    m_2.w((m_2) obj);
                } catch (IllegalStateException e) {
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                } catch (NullPointerException e) {
                    if (!TextUtils.equals(e.getMessage(),
                            "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e;
                    }
                }
                break;
            }
            case 1: {
                // Rebuilds the menu from scratch through the window callback. If onCreatePanelMenu
                // or onPreparePanel returns false, the menu is cleared again, so no half-built
                // menu is left showing.
                ToolbarMenuHost host = (ToolbarMenuHost) obj;
                Window.Callback callback = host.windowCallback;
                Menu menu = host.getMenu();
                MenuBuilder anchor = menu instanceof MenuBuilder ? (MenuBuilder) menu : null;
                if (anchor != null) {
                    // Item-change dispatch is paused while the menu is cleared and refilled, so
                    // listeners see one change instead of one per item. The finally block resumes
                    // it even when the callback throws, and also after the return inside try.
                    anchor.stopDispatchingItemsChanged();
                }
                try {
                    menu.clear();
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    if (anchor != null) {
                        anchor.startDispatchingItemsChanged();
                    }
                }
            }
            case 2:
                AnimatingDrawable drawable = (AnimatingDrawable) obj;
                drawable.animate(true);
                drawable.invalidateSelf();
                break;
            case 3:
                DropDownList list = (DropDownList) obj;
                // The field is cleared before drawableStateChanged, so the list no longer sees
                // this runnable as pending while its state is refreshed.
                list.resolveHoverRunnable = null;
                list.drawableStateChanged();
                break;
            case 4:
                ((Toolbar) obj).showOverflowMenu();
                break;
            case 5: {
                AutoScroller scroller = (AutoScroller) obj;
                if (scroller.animating) {
                    // On the first frame after a reset, the ramp restarts at the current animation
                    // time. stopTime -1 marks that no ramp-down has begun, and deltaTime becomes
                    // the base for the next elapsed-time step.
                    if (scroller.needsReset) {
                        scroller.needsReset = false;
                        ScrollState state = scroller.state;
                        state.getClass();
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        state.startTime = now;
                        state.stopTime = -1L;
                        state.deltaTime = now;
                        state.stopValue = 0.5f;
                    }
                    ScrollState state2 = scroller.state;
                    // Scrolling goes on while no stop time is set (stopTime <= 0), or while the
                    // rampDownDuration window after stopTime has not passed, and only if
                    // shouldAnimate also agrees. Otherwise animating is cleared and nothing is
                    // reposted, which ends the loop.
                    if ((state2.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= state2.stopTime + ((long) state2.rampDownDuration)) && scroller.shouldAnimate()) {
                        // Once per run, a synthetic ACTION_CANCEL event (action 3) is sent to the
                        // target view, so it drops any touch gesture in progress before the list
                        // starts moving.
                        if (scroller.needsCancel) {
                            scroller.needsCancel = false;
                            long uptime = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(uptime, uptime, 3, 0.0f, 0.0f, 0);
                            scroller.targetView.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        if (state2.deltaTime == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentTime = AnimationUtils.currentAnimationTimeMillis();
                        float value = state2.getValueAt(currentTime);
                        long elapsed = currentTime - state2.deltaTime;
                        state2.deltaTime = currentTime;
                        // The step is the ramp value v passed through 4v - 4v², which peaks at 1
                        // when v = 0.5, times the elapsed milliseconds and deltaY. For example, v
                        // = 0.5, 16 ms and deltaY = 2 give 1 * 16 * 2 = 32 pixels, truncated to
                        // int.
                        int interpolation = (int) (((value * 4.0f) + ((-4.0f) * value * value)) * ((float) elapsed) * state2.deltaY);
                        scroller.listView.scrollListBy(interpolation);
                        View view = scroller.targetView;
                        WeakHashMap viewMap = ViewTagStore.viewMap;
                        // Posting this same instance again makes the scroll a per-frame loop; only
                        // the else branch above stops it.
                        view.postOnAnimation(this);
                    } else {
                        scroller.animating = false;
                    }
                }
                break;
            }
            case 6:
                ((ViewDragHelper) obj).setDragState(0);
                break;
            case 7:
                g_2.throwIfNotNull(obj);
                SystemClock.uptimeMillis();
                throw null;
            case 8:
                androidx.lifecycle.LiveData liveData = (androidx.lifecycle.LiveData) obj;
                // The pending value is swapped for the sentinel NOT_SET while holding liveData.mDataLock. The
                // call to setValue runs after the lock is released.
                synchronized (liveData.mDataLock) {
                    // obj is reused to hold the swapped-out pending value, so the setValue call
                    // below reads the LiveData from this.target again.
                    obj = liveData.mPendingData;
                    liveData.mPendingData = androidx.lifecycle.LiveData.NOT_SET;
                }
                ((androidx.lifecycle.LiveData) this.target).setValue(obj);
                break;
            case 9:
                ((EditTextPreferenceDialogFragmentCompat) obj).scheduleShowSoftInputInner();
                break;
            case 10:
                ViewGroup viewGroup = ((PreferenceFragmentCompat) obj).getListView();
                // The list offers itself as a focus candidate to its parent chain.
                viewGroup.focusableViewAvailable(viewGroup);
                break;
            case 12:
                ((PreferenceGroupAdapter) obj).updatePreferences();
                break;
            case 13:
                ViewPager viewPager = (ViewPager) obj;
                // The pager is set to the idle scroll state (0) before populate lays out its
                // pages.
                viewPager.setScrollState(0);
                viewPager.populate();
                break;
            case 14:
                androidx.viewpager2.adapter.FragmentStateAdapter adapter = (androidx.viewpager2.adapter.FragmentStateAdapter) obj;
                // The grace-period flag is cleared first, so gcFragments runs with the grace
                // period already over.
                adapter.mIsInGracePeriod = false;
                adapter.gcFragments();
                break;
            case 15:
                // On connection timeout, the client state is set to 0, and the failure is logged
                // with codes 24 and 6 and the SERVICE_TIMEOUT result. That same result is then
                // passed to the handler.
                ConnectionTimeoutHandler handler = (ConnectionTimeoutHandler) obj;
                BillingClientImpl billingClientImpl = handler.client;
                billingClientImpl.setConnectionState(0);
                BillingResult result = BillingResponses.SERVICE_TIMEOUT;
                billingClientImpl.logFailure(24, 6, result);
                handler.onResult(result);
                break;
            case 16:
                ((FlushJob) obj).execute();
                break;
            case 17:
                ((SyncJob) obj).execute();
                break;
            case 18:
                com.bumptech.glide.m_2 request = (com.bumptech.glide.m_2) obj;
                request.c.h(request);
                break;
            case 19: {
                ActiveResourceTracker tracker = (ActiveResourceTracker) obj;
                tracker.getClass();
                // Drains the tracker's reference queue for the life of the calling thread.
                // remove() blocks until a tracked reference is enqueued, and each one goes to
                // cleanupReference. The loop has no exit, so this kind ties up whichever thread
                // runs it.
                while (true) {
                    try {
                        tracker.cleanupReference((TrackedReference) tracker.referenceQueue.remove());
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            case 20: {
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj;
                // trySetException succeeds only if the task is not yet complete. The warning is
                // therefore logged only when this timeout, and not a response, finished the task.
                if (taskCompletionSource.trySetException(new IOException("TIMEOUT"))) {
                    Log.w("Rpc", "No response");
                }
                break;
            }
            case 21: {
                LicenseScroller licenseScroller = (LicenseScroller) obj;
                // getLineForOffset and getLineTop turn a character offset into the pixel Y that
                // scrollTo receives.
                int lineForOffset = ((OssLicensesActivity) licenseScroller.activity).R.getLayout().getLineForOffset(((OssLicensesActivity) licenseScroller.activity).S);
                ((OssLicensesActivity) licenseScroller.activity).Q.scrollTo(0, ((OssLicensesActivity) licenseScroller.activity).R.getLayout().getLineTop(lineForOffset));
                break;
            }
            case 22: {
                SheetSettleTask task = (SheetSettleTask) obj;
                task.pending = false;
                ViewDragHelper dragHelper = ((BottomSheetBehavior) task.behavior).M;
                // When the drag helper is absent or done settling, the target state is applied
                // only if the state is 2. While settling continues, the task is handed back to settle.
                if (dragHelper == null || !dragHelper.continueSettling(true)) {
                    BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) task.behavior;
                    if (bottomSheetBehavior.getState() == 2) {
                        bottomSheetBehavior.D(task.targetState);
                    }
                } else {
                    task.settle(task.targetState);
                }
                break;
            }
            case 23:
                View endIconView = ((TextInputLayout) obj).c.u;
                // A click is performed on the end-icon view in code. jumpDrawablesToCurrentState
                // then skips any pressed-state animation its drawables would run.
                endIconView.performClick();
                endIconView.jumpDrawablesToCurrentState();
                break;
            case 24: {
                Iterator iterator = ((FirebaseAuth) obj).d.iterator();
                if (iterator.hasNext()) {
                    g_2.throwIfNotNull(iterator.next());
                    throw null;
                }
                break;
            }
            case 25:
                ReviewFlow flow = (ReviewFlow) obj;
                int defaultState = ReviewFlow.DEFAULT_STATE;
                // Only an active flow is reset to the Initial state with the default listener; an
                // inactive one is left as it is.
                if (flow.isActive()) {
                    flow.transition(ReviewState.Initial, ReviewListener.DEFAULT);
                }
                break;
            case 26:
                RealtimeClient client = (RealtimeClient) obj;
                boolean canRequest;
                // The check and the setting of inProgress happen under one monitor on client, so
                // two runs can't both pass canMakeRequest before either marks a request in
                // progress. The inner synchronized re-enters the same monitor.
                synchronized (client) {
                    canRequest = client.canMakeRequest();
                    if (canRequest) {
                        synchronized (client) {
                            client.inProgress = true;
                        }
                    }
                }
                if (canRequest) {
                    BackoffMetadata metadata = client.metadataStore.getBackoffMetadata();
                    client.clock.getClass();
                    // While the stored backoff end time is still in the future, the request is
                    // deferred through retryLater and nothing is fetched.
                    if (new Date(System.currentTimeMillis()).before(metadata.backoffEndTime)) {
                        client.retryLater();
                    } else {
                        InstallationsClient installationsClient = (InstallationsClient) client.installations;
                        Task idTask = installationsClient.getId();
                        Task tokenTask = installationsClient.getToken();
                        // The installation ID and token are requested together. whenAllComplete
                        // finishes once both tasks finish, whether they succeeded or failed, and
                        // the continuation on client.executor receives both tasks to inspect.
                        Task allComplete = Tasks.whenAllComplete(idTask, tokenTask);
                        Task continuation = allComplete.continueWithTask(client.executor, new MenuItemClickListener(client, idTask, tokenTask, 10));
                        // A second whenAllComplete waits for the continuation to succeed or fail
                        // before the responder runs on the same executor.
                        Tasks.whenAllComplete(continuation).continueWith(client.executor, new PurchaseHistoryResponder(10, client, continuation));
                    }
                }
                break;
            case 27:
                UpdateNotifier notifier = (UpdateNotifier) obj;
                // Nothing is delivered while no listener is registered.
                if (notifier.listener != null) {
                    notifier.notifyValue(notifier.value);
                    break;
                }
                break;
            case 28: {
                Object obj2 = this.target;
                // Flush any buffered data, then close the sink and the socket, reporting each failure separately.
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // A flush happens only when a sink exists and the buffer holds bytes. Each of
                    // the three steps has its own try block, so a failed flush or sink close does
                    // not skip closing the socket.
                    if (((SinkCloser) obj2).sink != null && ((SinkCloser) obj2).buffer.size > 0) {
                        ((SinkCloser) obj2).sink.write(((SinkCloser) obj2).buffer, ((SinkCloser) obj2).buffer.size);
                    }
                } catch (IOException e) {
                    ((ClientTransport) ((SinkCloser) obj2).exceptionHandler).onException(e);
                }
                SinkCloser closer = (SinkCloser) obj2;
                closer.buffer.getClass();
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    if (((SinkCloser) obj2).sink != null) {
                        ((SinkCloser) obj2).sink.close();
                    }
                } catch (IOException e) {
                    ((ClientTransport) closer.exceptionHandler).onException(e);
                }
                try {
                    if (((SinkCloser) obj2).socket != null) {
                        ((SinkCloser) obj2).socket.close();
                    }
                } catch (IOException e) {
                    ((ClientTransport) closer.exceptionHandler).onException(e);
                }
                break;
            }
            default:
                ((ClientTransport) obj).getClass();
                ClientTransport transport = (ClientTransport) obj;
                // The reader task is started on the transport's executor first. Then, under the
                // transport's lock, streamLimit is raised to Integer.MAX_VALUE before
                // startPendingStreams runs, so both changes happen inside one critical section.
                transport.executor.execute(transport.readerTask);
                synchronized (((ClientTransport) this.target).lock) {
                    obj = this.target;
                    ((ClientTransport) obj).streamLimit = Integer.MAX_VALUE;
                    ((ClientTransport) obj).startPendingStreams();
                }
                ((ClientTransport) this.target).getClass();
                break;
        }
    }
}
