/*
 * Continuation that takes its coroutine context from the parent continuation; resuming it rethrows
 * a failure and returns any other value.
 */
package app.coroutines;

import app.neo.util.TimetableUtils;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UnitCoroutine extends ContinuationImpl {
    public UnitCoroutine(Continuation continuation2) {
        super(continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        TimetableUtils.throwOnFailure(obj);
        return obj;
    }
}
