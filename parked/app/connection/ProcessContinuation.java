/*
 * Holds the suspended state of ClientRequestData.process, keeping two values and an index between
 * suspensions.
 */
package app.connection;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {

    public Object first;
    public Object second;
    public int index;
    public Object result;
    public int sign;
    public final ClientRequestData wrapper;

    public ProcessContinuation(final ClientRequestData wrapper, final Continuation continuation2) {
        super(continuation2);
        this.wrapper = wrapper;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the top bit of sign, keeping the rest, then re-enters process with null arguments
        // and this object.
        this.sign |= Integer.MIN_VALUE;
        return this.wrapper.process(null, null, this);
    }
}
