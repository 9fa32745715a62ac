package app.coroutines;

import app.neo.util.TimetableUtils;

import continuation.Continuation2;

import suspending.ContinuationImpl;

/**
 * Rethrows when the resumed result is a failure, otherwise returns it unchanged.
 */
public final class UnitCoroutine extends ContinuationImpl {
    public UnitCoroutine(Continuation2 continuation2) {
        super(continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        TimetableUtils.throwOnFailure(obj);
        return obj;
    }
}
