/*
 * Coroutine body used by BaseTimetableActivity.enableContent that gives input back to the root
 * layout. It makes the root clickable and focusable again, then clears its dimmed state through
 * ViewUtils. The body has no suspension points, so it finishes in one invokeSuspend call on the
 * dispatcher it was launched on.
 */
package app.debug;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import views.ViewUtils;

public final class EnableViewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseTimetableActivity this$0;

    public EnableViewCoroutine(BaseTimetableActivity baseTimetableActivity, Continuation continuation) {
        // Arity 2 matches the (scope, continuation) pair that the coroutine builder passes to
        // invoke.
        super(2, continuation);
        this.this$0 = baseTimetableActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each launch gets a new instance bound to the same activity, so no state carries over
        // between runs.
        return new EnableViewCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EnableViewCoroutine enableViewCoroutine = (EnableViewCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body runs right away and Unit is returned, because nothing here can suspend.
        enableViewCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the incoming result holds a failure, it is rethrown before any view is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        BaseTimetableActivity baseTimetableActivity = this.this$0;
        BaseTimetableActivity.getRootLayout(baseTimetableActivity).setClickable(true);
        BaseTimetableActivity.getRootLayout(baseTimetableActivity).setFocusable(true);
        // This runs after clickable and focusable are restored, so the view looks active only once
        // it can take input.
        ViewUtils.setDimmed(BaseTimetableActivity.getRootLayout(baseTimetableActivity), false);
        return Unit.INSTANCE;
    }
}
