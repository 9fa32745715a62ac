/*
 * Holds the suspended state of ClientRequestData.fetchData, keeping its locals in these fields
 * between suspensions.
 */
package app.connection;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchDataContinuation extends ContinuationImpl {

    public boolean flag;
    public ClientRequestData owner;
    public EventChildEntry session;
    public Object result;
    public int sign;
    public final ClientRequestData wrapper;

    public FetchDataContinuation(final ClientRequestData wrapper, final Continuation continuation2) {
        super(continuation2);
        this.wrapper = wrapper;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the top bit of sign, keeping the rest, then re-enters fetchData with false and this
        // object.
        this.sign |= Integer.MIN_VALUE;
        return this.wrapper.fetchData(false, this);
    }
}
