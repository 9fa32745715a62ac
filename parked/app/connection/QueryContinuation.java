/*
 * Holds the suspended state of ClientRequestData.query, keeping the name, block, owner and session
 * between suspensions.
 */
package app.connection;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.jvm.functions.Function1;

public final class QueryContinuation extends ContinuationImpl {

    public EventChildEntry session;
    public String name;
    public ClientRequestData owner;
    public Function1 block;
    public Object result;
    public int sign;
    public final ClientRequestData wrapper;

    public QueryContinuation(final ClientRequestData wrapper, final Continuation continuation2) {
        super(continuation2);
        this.wrapper = wrapper;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the top bit of sign, keeping the rest, then re-enters query with null arguments and
        // this object.
        this.sign |= Integer.MIN_VALUE;
        return this.wrapper.query(null, null, this);
    }
}
