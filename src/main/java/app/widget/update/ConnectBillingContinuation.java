/*
 * Coroutine body that asks a BillingManager's client to start connecting, with a
 * BillingSetupListener at index 1 so that a successful setup leads to a purchase query. It returns
 * Unit straight away without suspending; the connection result arrives later on the listener.
 */
package app.widget.update;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.neo.util.TimetableUtils;

public final class ConnectBillingContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BillingManager manager;

    public ConnectBillingContinuation(BillingManager billingManager, Continuation continuation) {
        super(2, continuation);
        manager = billingManager;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConnectBillingContinuation(manager, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation builds a fresh instance for the given continuation and runs its body
        // once with Unit as the resume value.
        return ((ConnectBillingContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        TimetableUtils.throwOnFailure(obj);
        BillingManager billingManager = manager;
        billingManager.billingClient.startConnection(new BillingSetupListener(billingManager, 1));
        return Unit.INSTANCE;
    }
}
