/*
 * Holds the suspended state of ClientRequestData.execute, keeping its locals in these fields
 * between suspensions.
 */
package app.connection;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import db.room.BooleanValueData;

public final class ExecuteContinuation extends ContinuationImpl {

    public BooleanValueData helper;
    public EventChildEntry session;
    public ClientRequestData owner;
    public Object result;
    public int sign;
    public final ClientRequestData wrapper;

    public ExecuteContinuation(final ClientRequestData wrapper, final Continuation continuation2) {
        super(continuation2);
        this.wrapper = wrapper;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Stores the outcome, sets the top bit of sign while keeping its other bits, and re-enters
        // execute with a null argument and this object.
        this.sign |= Integer.MIN_VALUE;
        return this.wrapper.execute(null, this);
    }
}
