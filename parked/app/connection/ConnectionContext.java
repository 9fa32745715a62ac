/*
 * Carries a ClientRequestData inside a coroutine context as one element filed under the shared
 * static Key, so code running in that context can find the wrapper with get(Key); lookup, removal
 * and combining follow CoroutineContext.Element.DefaultImpls.
 */
package app.connection;

import app.neo.util.TimetableUtils;

import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext;

import na.ConnectionElementKey;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function2;

public final class ConnectionContext implements CoroutineContext.Element {

    /**
     * One key instance shared by every ConnectionContext, so adding a second one to a context
     * replaces the first.
     */
    public static final ConnectionElementKey Key = new ConnectionElementKey();
    public final ClientRequestData connectionWrapper;

    public ConnectionContext(ClientRequestData clientRequestData) {
        TimetableUtils.checkParameterNotNull(clientRequestData, "connectionWrapper");

        this.connectionWrapper = clientRequestData;
    }

    @Override
    public final Object fold(Object obj, Function2 function2) {
        // Applies the operation once, to the initial value and this element, because the element
        // is a whole context by itself.
        return function2.invoke(obj, this);
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public final CoroutineContext.Key getKey() {
        return Key;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        TimetableUtils.checkParameterNotNull(context, "context");
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }
}
