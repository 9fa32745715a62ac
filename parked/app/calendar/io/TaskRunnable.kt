/*
 * Runs one of many unrelated deferred actions, chosen by the integer kind, with target and payload
 * holding the objects that action works on. Callers build an instance with one of two constructors
 * and hand it to a thread, handler or executor. run() casts target and payload to the types the
 * chosen branch expects and performs one action: showing an overflow popup, stopping an activity
 * reflectively, billing timeouts, Messenger IPC connection and request timeouts, Firebase listener
 * notification, unregistering network callbacks, backoff growth, or draining a worker task queue.
 * Only the default branch reassigns payload, so one instance can run a chain of queued tasks; a
 * kind that does not match the runtime types fails with ClassCastException.
 */
package app.calendar.io

import android.os.IBinder
import android.os.Process
import android.os.RemoteException
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.queue.WorkerTaskQueue
import auth.TokenListenerEntry
import backoff.AtomicBackoff
import backoff.BackoffState
import billing.BillingClientImpl
import billing.BillingResponses
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.bumptech.glide.manager.t_2
import com.google.android.gms.cloudmessaging.zzp
import com.google.android.gms.internal.play_billing.zzco
import com.google.android.gms.internal.play_billing.zze
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.w_2
import compat.ActivityRecreator
import consume.ConsumeListener
import kotlinx.coroutines.handleCoroutineException
import kotlin.coroutines.EmptyCoroutineContext
import download.DownloadTaskItemDiffCallback
import editor.EditorScreen
import executor.ThreadPolicyConfig
import ipc.MessengerWrapper
import menu.PopupController
import messaging.ConnectionTask
import messaging.MessengerIpcClient
import messaging.MessengerRequest
import network.NetworkWatcher
import purchase.MenuItemClickListener
import registry.ListenerRegistry
import registry.RegistryEvent
import select.internal.SessionDispatcher
import select.internal.SessionFrame
import store.PurchaseHistoryResponder
import text.StorageTokens
import ui.dispatch.FrameData
import upload.UploadReporter
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.logging.Level

class TaskRunnable : Runnable {
    /**
     * Selects the branch in run(); kinds 0 and 3 through 25 have their own branches, and every
     * other value, including 1 and 2, falls into the worker queue loop.
     */
    @JvmField
    val kind: Int
    /**
     * Target and payload mean different things for each kind; payload is the only mutable field
     * because the default branch replaces it with each next task.
     */
    @JvmField
    val target: Any?
    @JvmField
    var payload: Any?

    constructor(kind: Int, target: Any?, payload: Any?) {
        // Kind-first constructor; it fills the same three fields as the payload-first one.
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * Same fields in the opposite argument order, so a call site that swaps kind and payload
     * selects the wrong branch or fails a cast.
     */
    constructor(payload: Any?, target: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.target = target
    }

    override fun run() {
        when (this.kind) {
            // The menu callback is told about the mode change before any popup work, and this
            // happens even when the menu view is detached.
            0 -> {
                val holder = this.target as EventChildEntryViewHolder
                val menu = holder.menu
                if (menu != null) {
                    val callback = menu.callback
                    if (callback != null) {
                        callback.onMenuModeChange(menu)
                    }
                }
                // The popup is shown only while the menu view is attached to a window, which is
                // when windowToken is non-null.
                val view = holder.menuView as View?
                if (view != null && view.windowToken != null) {
                    val popup: PopupController = this.payload as PopupPosition
                    // An already showing popup is only recorded, a hidden one is shown and
                    // recorded only if it has an anchor, and without an anchor nothing is
                    // recorded.
                    if (!popup.isShowing()) {
                        if (popup.anchorView != null) {
                            popup.showPopup(0, 0, false, false)
                            holder.overflowPopup = this.payload as PopupPosition
                        }
                    } else {
                        holder.overflowPopup = this.payload as PopupPosition
                    }
                }
                // Cleared on every path, so the holder knows no open request is pending and can
                // post a new one.
                holder.postedOpenRunnable = null
                return
            }
            3 -> {
                // Stops the activity reflectively; prefers the three-argument variant when available.
                try {
                    val method = ActivityRecreator.performStopActivity3Params
                    val token: Any? = this.target
                    if (method != null) {
                        // Target is the activity token and payload is the object the stop method
                        // is invoked on.
                        method.invoke(this.payload, token, false, "AppCompat recreation")
                    } else {
                        ActivityRecreator.performStopActivity2Params.invoke(this.payload, token, false)
                    }
                } catch (e: RuntimeException) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown; other RuntimeExceptions and their subclasses are swallowed without
                    // logging, and any other Throwable is logged.
                    if (e.javaClass == RuntimeException::class.java && e.message != null && e.message!!.startsWith("Unable to stop")) {
                        throw e
                    }
                } catch (th: Throwable) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th)
                }
                return
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                androidx.fragment.app.t0_2.b(4, this.payload as ArrayList<View>)
                return
            }
            5 -> {
                (this.payload as androidx.fragment.app.g_2).c()
                return
            }
            6 -> {
                (this.payload as androidx.fragment.app.f1_2).c()
                return
            }
            7 -> {
                val editText = this.payload as EditText
                editText.requestFocus()
                // A missing input method service surfaces as TypeCastException instead of a
                // NullPointerException on the next call; the flag 1 passed below is
                // InputMethodManager.SHOW_IMPLICIT.
                val systemService = (this.target as EditorScreen).hostContext.getSystemService("input_method")
                if (systemService == null) {
                    throw TypeCastException("null cannot be cast to non-null type android.view.inputmethod.InputMethodManager")
                }
                (systemService as InputMethodManager).showSoftInput(editText, 1)
                return
            }
            8 -> {
                // Reports a timeout to the client, then delivers the same timeout result to the
                // listener, which must also be a MenuItemClickListener or the cast fails.
                val billingClientImpl = this.payload as BillingClientImpl
                val listener = this.target as PurchaseHistoryResponseListener
                val billingResult: BillingResult = BillingResponses.TIMEOUT
                billingClientImpl.reportResult(24, 9, billingResult)
                (listener as MenuItemClickListener).onResult(billingResult, zzco.zzl())
                return
            }
            9 -> {
                // A future that is already done or cancelled is left alone, so the fallback
                // runnable runs only when this call actually cancelled unfinished work.
                val future = this.payload as Future<*>
                if (!future.isDone && !future.isCancelled) {
                    val runnable = this.target as Runnable?
                    future.cancel(true)
                    zze.zzl("BillingClient", "Async task is taking too long, cancel it!")
                    if (runnable != null) {
                        runnable.run()
                    }
                }
                return
            }
            10 -> {
                // Mirrors kind 8 for purchase queries and delivers an empty list; the listener
                // must also be a PurchaseHistoryResponder.
                val billingClientImpl2 = this.payload as BillingClientImpl
                val listener = this.target as PurchasesResponseListener
                val billingResult2: BillingResult = BillingResponses.TIMEOUT
                billingClientImpl2.reportResult(24, 7, billingResult2)
                (listener as PurchaseHistoryResponder).onResponse(billingResult2, ArrayList<Any?>())
                return
            }
            11 -> {
                val billingClientImpl3 = this.payload as BillingClientImpl
                // The result comes from target and is passed on with a null purchase list; when no
                // listener is set, only a log line is written.
                val billingResult3 = this.target as BillingResult?
                if (billingClientImpl3.broadcastManager.purchasesListener != null) {
                    billingClientImpl3.broadcastManager.purchasesListener.onPurchasesUpdated(billingResult3, null)
                } else {
                    zze.zzl("BillingClient", "No valid listener is set in BroadcastManager")
                }
                return
            }
            12 -> {
                val billingClientImpl4 = this.payload as BillingClientImpl
                // This cast only checks the target's type, because the timeout is delivered
                // through the static ConsumeListener.onConsumeTimeout.
                this.target as ConsumeListener
                val billingResult4: BillingResult = BillingResponses.TIMEOUT
                billingClientImpl4.reportResult(24, 3, billingResult4)
                ConsumeListener.onConsumeTimeout(billingResult4)
                return
            }
            13 -> {
                // The value 10 is THREAD_PRIORITY_BACKGROUND, and it applies to the current
                // thread, so it stays in effect for any later work on that thread.
                Process.setThreadPriority(10)
                (this.payload as Runnable).run()
                return
            }
            14 -> {
                val config = this.target as ThreadPolicyConfig
                // The strict mode policy is also set on the current thread and stays in effect
                // after this task ends.
                if (config.penaltyDeathOnNetwork) {
                    StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build())
                }
                try {
                    (this.payload as Runnable).run()
                } catch (th2: Throwable) {
                    // Failures go to the configured handler instead of propagating to the thread.
                    config.uncaughtHandler.handle(th2)
                }
                return
            }
            15 -> {
                val messengerIpcClient = this.payload as MessengerIpcClient
                val binder = this.target as IBinder?
                synchronized(messengerIpcClient) {
                    if (binder == null) {
                        messengerIpcClient.failConnection("Null service connection")
                    } else {
                        try {
                            messengerIpcClient.messenger = MessengerWrapper(binder)
                        } catch (e2: RemoteException) {
                            // A failed wrap leaves state unchanged and schedules no
                            // ConnectionTask.
                            messengerIpcClient.failConnection(e2.message)
                            return
                        }
                        // The ConnectionTask is submitted only after the messenger and state are
                        // set, so it sees the connected client.
                        messengerIpcClient.state = 2
                        (messengerIpcClient.owner.executor as ScheduledExecutorService).execute(ConnectionTask(messengerIpcClient, 1))
                    }
                }
                return
            }
            16 -> {
                val messengerIpcClient2 = this.payload as MessengerIpcClient
                val requestId = (this.target as MessengerRequest).requestId
                synchronized(messengerIpcClient2) {
                    // If the response already arrived, the request is gone from the map and the
                    // timeout does nothing.
                    val messengerRequest = messengerIpcClient2.pendingRequests.get(requestId) as MessengerRequest?
                    if (messengerRequest != null) {
                        // The 31 is only the builder's initial capacity and does not limit the
                        // message.
                        Log.w("MessengerIpcClient", StringBuilder(31).append("Timing out request: ").append(requestId).toString())
                        messengerIpcClient2.pendingRequests.remove(requestId)
                        messengerRequest.fail(zzp("Timed out waiting for response"))
                        // Removing the request before the idle check lets the client unbind when
                        // this was the last pending request.
                        messengerIpcClient2.unbindIfIdle()
                    }
                }
                return
            }
            17 -> {
                (this.payload as VerificationCallbacks).onVerificationFailed(this.target as FirebaseException?)
                return
            }
            18 -> {
                @Suppress("UNCHECKED_CAST")
                for (entry in (this.payload as FirebaseAuth).c as CopyOnWriteArrayList<TokenListenerEntry>) {
                    entry.listener.onIdTokenChanged()
                }
                val iterator = (this.payload as FirebaseAuth).b.iterator()
                if (iterator.hasNext()) {
                    androidx.activity.g_2.x(iterator.next())
                    throw NullPointerException()
                }
                return
            }
            19 -> {
                val reporter = this.payload as UploadReporter
                val task = this.target as w_2
                val authToken = StorageTokens.authToken(task.o)
                val appCheckToken = StorageTokens.appCheckToken(task.p)
                val app = task.k.b.a
                // The app's deleted state is checked before its application context is read for
                // the record call.
                app.checkNotDeleted()
                reporter.record(app.applicationContext, authToken, appCheckToken)
                return
            }
            20 -> {
                // Events are dispatched in list order; the same list is then emptied and removed
                // from pendingBatches, so the batch cannot be delivered a second time.
                val iterator2 = (this.payload as List<*>).iterator()
                while (iterator2.hasNext()) {
                    val event = iterator2.next() as RegistryEvent
                    (this.target as ListenerRegistry).dispatch(event)
                }
                (this.payload as MutableList<*>).clear()
                (this.target as ListenerRegistry).pendingBatches.remove(this.payload as List<*>)
                return
            }
            21 -> {
                (this.target as NetworkWatcher).connectivityManager.unregisterNetworkCallback(this.payload as t_2)
                return
            }
            22 -> {
                (this.target as NetworkWatcher).context.unregisterReceiver(this.payload as DownloadTaskItemDiffCallback)
                return
            }
            23 -> {
                // The backoff doubles, and max keeps the old value when doubling overflows or when
                // the value is negative. For example, 500 becomes 1000, while a value near
                // Long.MAX_VALUE stays unchanged.
                val step = this.payload as BackoffState
                val savedValue = step.savedValue
                val max = Math.max(2L * savedValue, savedValue)
                val backoff = step.backoff
                // The compare-and-set succeeds only if no other thread changed the value since
                // savedValue was read, so concurrent increases do not compound, and only a
                // successful increase is logged.
                if (backoff.value.compareAndSet(savedValue, max)) {
                    val logger = AtomicBackoff.logger
                    val level = Level.WARNING
                    val args = arrayOfNulls<Any>(2)
                    val boxed: Long = max
                    args[0] = backoff.name
                    args[1] = boxed
                    logger.log(level, "Increased {0} to {1}", args)
                }
                return
            }
            24 -> {
                (this.target as SessionDispatcher).handleFrame(this.payload as SessionFrame)
                return
            }
            25 -> {
                (this.payload as SessionDispatcher).handleFrameData(this.target as FrameData)
                return
            }
            else -> {
                // Runs queued tasks, yielding back to the dispatcher after every 16 when it asks for it.
                var count = 0
                var queue: WorkerTaskQueue
                do {
                    try {
                        (this.payload as Runnable).run()
                    } catch (e5: Throwable) {
                        @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class) handleCoroutineException(EmptyCoroutineContext, e5)
                    }
                    queue = this.target as WorkerTaskQueue
                    val next = queue.nextTask() ?: return
                    this.payload = next
                } while (++count < 16 || !queue.dispatcher.isDispatchNeeded())
                queue.dispatcher.dispatch(queue, this)
                return
            }
        }
    }
}
