/*
 * Holds the suspended state of EventChildEntryViewHolder.resume between suspensions.
 */
package app.connection;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {

    public EventChildEntryViewHolder owner;
    public Object result;
    public int sign;
    public final EventChildEntryViewHolder wrapper;

    public ResumeContinuation(final EventChildEntryViewHolder wrapper, final Continuation continuation2) {
        super(continuation2);
        this.wrapper = wrapper;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the top bit of sign, keeping the rest, then calls resume again with this object.
        this.sign |= Integer.MIN_VALUE;
        return this.wrapper.resume(this);
    }
}
