package app.connection;

import app.neo.util.TimetableUtils;

import views.ViewUtils;

import le.ContextKey;
import le.CoroutineContext;
import le.CoroutineContext2;

import na.ConnectionElementKey;

import app.calendar.CalendarBuilder;

import ue.Function2;

/**
 * Coroutine context element carrying the ClientRequestData, so code running in this context can
 * look it up by Key.
 */
public final class ConnectionContext implements CoroutineContext {

    /**
     * Shared by all instances. getKey always returns this one object.
     */
    public static final ConnectionElementKey Key = new ConnectionElementKey();
    public final ClientRequestData connectionWrapper;

    public ConnectionContext(ClientRequestData clientRequestData) {
        TimetableUtils.checkParameterNotNull(clientRequestData, "connectionWrapper");

        this.connectionWrapper = clientRequestData;
    }

    @Override
    public final Object fold(Object obj, Function2 function2) {
        // As a single element, fold applies the operation once, to the initial value and this
        // element.
        return function2.invoke(obj, this);
    }

    @Override
    public final CoroutineContext get(ContextKey key) {
        return CalendarBuilder.getElementByKey(this, key);
    }

    @Override
    public final ContextKey getKey() {
        return Key;
    }

    @Override
    public final CoroutineContext2 minusKey(ContextKey key) {
        return CalendarBuilder.minusElementKey(this, key);
    }

    @Override
    public final CoroutineContext2 plus(CoroutineContext2 context) {
        TimetableUtils.checkParameterNotNull(context, "context");
        return ViewUtils.plusContext(this, context);
    }
}
