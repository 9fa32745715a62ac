package app.coroutines;

import app.neo.util.TimetableUtils;

import continuation.Continuation2;
import continuation.CoroutineContext2;

import suspending.SuspendLambda;

/**
 * Resumes by rethrowing a failed result; any other result is returned as is, with no further work.
 */
public final class CompletionCoroutine extends SuspendLambda {
    public CompletionCoroutine(Continuation2 continuation2, CoroutineContext2 coroutineContext2) {
        super(continuation2, coroutineContext2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        TimetableUtils.throwOnFailure(obj);
        return obj;
    }
}
