// Stand-ins for kotlinx.coroutines internals (CancellableContinuationImpl, its Active and
// CompletedContinuation states, Delay and DefaultDelay), which are internal in the served library.
// Only app/calendar/ical/CalendarUtils.kt (getDelay, getOrCreateCancellable) uses them.
package coroutineinternals

import kotlinx.coroutines.DisposableHandle
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** The state of a continuation that is neither resumed nor cancelled. */
object Active {
    override fun toString(): String = "Active"
}

/** The state of a continuation resumed with [result]; [idempotentResume] is the token of an idempotent resume. */
class CompletedContinuation(@JvmField val result: Any?, @JvmField val idempotentResume: Any? = null)

/** A dispatcher that can resume a continuation after a delay. */
interface Delay {
    fun scheduleResumeAfterDelay(timeMillis: Long, continuation: Continuation<Unit>)
}

/** The delay used when the dispatcher of a context is no [Delay]: resumes on a shared timer thread. */
object DefaultDelay : Delay {
    private val timer = java.util.concurrent.Executors.newSingleThreadScheduledExecutor { runnable ->
        Thread(runnable, "DefaultDelay").apply { isDaemon = true }
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: Continuation<Unit>) {
        timer.schedule({ continuation.resumeWith(Result.success(Unit)) }, timeMillis, java.util.concurrent.TimeUnit.MILLISECONDS)
    }
}

/** A continuation that resumes [delegate] once; [resumeMode] 1 is cancellable, 2 reusable. */
class CancellableContinuationImpl<in T>(@JvmField val resumeMode: Int, @JvmField val delegate: Continuation<T>) : Continuation<T> {
    @Volatile
    @JvmField
    var _state: Any? = Active

    @Volatile
    @JvmField
    var _decisionAndIndex: Int = 536870911

    @JvmField
    var parentHandle: DisposableHandle? = null

    override val context: CoroutineContext
        get() = delegate.context

    override fun resumeWith(result: Result<T>) {
        if (stateUpdater.compareAndSet(this, Active, CompletedContinuation(result.getOrNull()))) {
            delegate.resumeWith(result)
        }
    }

    /** Disposes the handle on the parent job, so this continuation is no longer cancelled with it. */
    fun detachChild() {
        val handle = parentHandle ?: return
        handle.dispose()
        parentHandle = null
    }

    companion object {
        @JvmField
        val stateUpdater: AtomicReferenceFieldUpdater<CancellableContinuationImpl<*>, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(CancellableContinuationImpl::class.java, Any::class.java, "_state")

        @JvmField
        val decisionAndIndexUpdater: AtomicIntegerFieldUpdater<CancellableContinuationImpl<*>> =
            AtomicIntegerFieldUpdater.newUpdater(CancellableContinuationImpl::class.java, "_decisionAndIndex")
    }
}
