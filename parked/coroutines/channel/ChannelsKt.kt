/*
 * Groups channel helpers. createChannel maps a capacity code and overflow strategy to a
 * BufferedChannel or LinkedChannel. emitAllImpl drains a channel's iterator into a FlowCollector.
 * findSegmentIndex binary-searches segment ids. invoke routes a block's return, error or
 * suspension through ScopedCoroutine.onResult. withElementContext starts a block under a thread
 * context element and restores it.
 */
package coroutines.channel

import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import select.internal.CursorUtils
import app.calendar.db.EventId
import app.calendar.db.ClosedResult
import coroutines.flow.ContinuationWrapper
import coroutines.flow.FailedCollector
import coroutines.internal.ScopedCoroutine
import coroutines.internal.ThreadContextHelper

@JvmField
val token: ChannelToken = ChannelToken()

/**
 * Creates a channel with the given [capacity] and [onBufferOverflow] strategy.
 */
fun createChannel(
    capacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
): BufferedChannel = when (capacity) {
    // With SUSPEND this is a zero-capacity BufferedChannel; any other strategy gets a one-slot
    // LinkedChannel using that strategy.
    0 -> { // rendezvous
        if (onBufferOverflow == BufferOverflow.SUSPEND)
            BufferedChannel(0, null)
        else
            LinkedChannel(1, onBufferOverflow, null)
    }
    -1 -> { // conflated
        // Conflated rejects any explicit strategy other than SUSPEND, then always keeps one slot
        // and drops the oldest element.
        require(onBufferOverflow == BufferOverflow.SUSPEND) {
            "CONFLATED capacity cannot be used with non-default onBufferOverflow"
        }
        LinkedChannel(1, BufferOverflow.DROP_OLDEST, null)
    }
    Int.MAX_VALUE -> BufferedChannel(Int.MAX_VALUE, null) // unlimited: onBufferOverflow is ignored
    -2 -> if (onBufferOverflow == BufferOverflow.SUSPEND) // buffered with the default capacity
        BufferedChannel(ChannelDefaults.CHANNEL_DEFAULT_CAPACITY, null)
    else
        LinkedChannel(1, onBufferOverflow, null)
    else -> {
        // Any other capacity keeps its value; only the overflow strategy chooses between the two
        // classes.
        if (onBufferOverflow == BufferOverflow.SUSPEND)
            BufferedChannel(capacity, null)
        else
            LinkedChannel(capacity, onBufferOverflow, null)
    }
}

internal fun checkParallelism(parallelism: Int) {
    // Zero or negative levels throw IllegalArgumentException.
    require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
}

/**
 * Emits every element received from [source] to [collector]; when [consume] is set,
 * [source] is cancelled afterwards, also when emitting fails.
 */
public suspend fun emitAllImpl(
    collector: FlowCollector<Any?>,
    source: ChannelHolder,
    consume: Boolean
) {
    // This throw is outside the try, so the source is not cancelled even when consume is set.
    if (collector is FailedCollector) throw collector.error
    try {
        val iterator = source.channel.iterator()
        while (iterator.hasNext()) {
            // hasNext() leaves the element in receiveResult; it is read once and reset, so a
            // missing hasNext() call fails the check instead of re-emitting a stale element.
            val element = iterator.receiveResult
            check(element !== ChannelSegmentHolder.NO_RECEIVE_RESULT) { "`hasNext()` has not been invoked" }
            iterator.receiveResult = ChannelSegmentHolder.NO_RECEIVE_RESULT
            // The closed marker becomes the channel's receive exception, which the catch below
            // treats like any other failure.
            if (element === ChannelSegmentHolder.CHANNEL_CLOSED) {
                throw iterator.channel.receiveException()
            }
            collector.emit(element)
        }
    } catch (e: Throwable) {
        if (consume) {
            // A CancellationException is passed on as is; any other error is wrapped, with the
            // original kept as its cause.
            val cause = e as? CancellationException
                ?: CancellationException("Channel was consumed, consumer had failed").apply { initCause(e) }
            source.cancel(cause)
        }
        throw e
    }
    // Normal completion cancels the source with a null cause.
    if (consume) source.cancel(null)
}

internal fun EventId.findSegmentIndex(id: Int): Int {
    // Searches ids for id + 1 within segments.size entries, returning the match or the insertion
    // point: with ids [2, 5, 9], id 4 returns 1 and id 5 returns 2.
    val p = id + 1
    val n = segments.size
    val copyOf = ids
    var low = 0
    var high = n - 1
    while (low <= high) {
        // ushr keeps the midpoint non-negative even if low + high overflows Int.
        val mid = (low + high).ushr(1) // Compute mid to avoid overflow
        val midVal = copyOf[mid]
        if (midVal<p)
            low = mid + 1
        else if (midVal > p)
            high = mid - 1
        else
            return mid // key found
    }
    return low // key not found
}
/**
 * Runs given [block] in a scope.
 */
fun invoke(instance: ScopedCoroutine, receiver: ScopedCoroutine, block: (Any?, Any?) -> Any?): Any? {
    // A thrown error becomes a ClosedResult, so it passes through onResult like any normal result.
    val res = try {
        block(receiver, instance)
    } catch (t: Throwable) {
        ClosedResult(false, t)
    }
    if (res === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val res1 = instance.onResult(res)
    // NO_RESULT is reported as suspension, a ClosedResult rethrows its cause, and anything else
    // goes through cursorBlob.
    if (res1 === CursorUtils.NO_RESULT) return COROUTINE_SUSPENDED
    if (res1 is ClosedResult) throw res1.cause
    return CursorUtils.cursorBlob(res1)
}

public suspend fun <T> withElementContext(
    context: CoroutineContext,
    oldValue: Any?,
    element: Any?,
    block: suspend (Any?) -> T
): T = suspendCoroutineUninterceptedOrReturn { uCont ->
    val countOrElement = ThreadContextHelper.updateContext(context, element)
    // The finally block restores the context as soon as the block first suspends, returns or
    // throws.
    try {
        block.startCoroutineUninterceptedOrReturn(oldValue, ContinuationWrapper(uCont, context))
    } finally {
        ThreadContextHelper.restoreContext(context, countOrElement)
    }
}
