/*
 * Continuation for a suspend call, created with an explicit coroutine context; resuming it
 * rethrows a failed result and otherwise passes the value through unchanged.
 */
package app.coroutines;

import app.neo.util.TimetableUtils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CompletionCoroutine extends ContinuationImpl {
    public CompletionCoroutine(Continuation continuation2, CoroutineContext coroutineContext2) {
        super(continuation2, coroutineContext2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        TimetableUtils.throwOnFailure(obj);
        return obj;
    }
}
