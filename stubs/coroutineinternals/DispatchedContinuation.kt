// Stand-in for kotlinx.coroutines.internal.DispatchedContinuation and its REUSABLE_CLAIMED marker
// (internal in the served library): a continuation resumed through a dispatcher, holding the
// reusable cancellable continuation that app/calendar/ical/CalendarUtils.kt claims.
package coroutineinternals

import kotlinx.coroutines.CoroutineDispatcher
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** Marks the reusable continuation of a [DispatchedContinuation] as taken. */
@JvmField
val REUSABLE_CLAIMED: Any = object {
    override fun toString(): String = "REUSABLE_CLAIMED"
}

class DispatchedContinuation<in T>(
    @JvmField val dispatcher: CoroutineDispatcher,
    @JvmField val continuation: Continuation<T>
) : Continuation<T> {
    @Volatile
    @JvmField
    var _reusableCancellableContinuation: Any? = null

    override val context: CoroutineContext
        get() = continuation.context

    override fun resumeWith(result: Result<T>) {
        dispatcher.dispatch(context, Runnable { continuation.resumeWith(result) })
    }

    companion object {
        @JvmField
        val reusableContinuationUpdater: AtomicReferenceFieldUpdater<DispatchedContinuation<*>, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(DispatchedContinuation::class.java, Any::class.java, "_reusableCancellableContinuation")
    }
}
