/*
 * Coroutine body used by BaseTimetableActivity.disableContent that blocks input to the root layout
 * and makes it transparent. The $fade$inlined flag chooses between an instant hide and a 150 ms
 * fade-out. Like the enable coroutine, it never suspends, and it runs wholly on the main
 * dispatcher it is launched with.
 */
package app.debug;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class FadeViewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseTimetableActivity this$0;
    /**
     * This flag is copied into each instance that create makes, so a relaunch keeps the same hide
     * mode.
     */
    public final boolean $fade$inlined;

    public FadeViewCoroutine(BaseTimetableActivity baseTimetableActivity, boolean z, Continuation continuation) {
        super(2, continuation);
        this.this$0 = baseTimetableActivity;
        this.$fade$inlined = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FadeViewCoroutine(this.this$0, this.$fade$inlined, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FadeViewCoroutine fadeViewCoroutine = (FadeViewCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body runs at once and returns Unit, because it has no suspension point.
        fadeViewCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        BaseTimetableActivity baseTimetableActivity = this.this$0;
        // Input is blocked before the visual change, so the root cannot be tapped during the fade.
        BaseTimetableActivity.getRootLayout(baseTimetableActivity).setClickable(false);
        BaseTimetableActivity.getRootLayout(baseTimetableActivity).setFocusable(false);
        View rootLayout = BaseTimetableActivity.getRootLayout(baseTimetableActivity);
        if (rootLayout != null) {
            if (this.$fade$inlined) {
                // Any running view animation is cleared first. The zero-duration alpha animation
                // then leaves the root fully transparent straight away.
                rootLayout.clearAnimation();
                rootLayout.animate().alpha(0.0f).setDuration(0L).start();
            } else {
                // The alpha first jumps to opaque with a zero-duration animation, then goes back
                // to transparent over 150 ms. ViewPropertyAnimator starts a pending animation by
                // itself, so the second call needs no start().
                rootLayout.animate().alpha(1.0f).setDuration(0L).start();
                rootLayout.animate().alpha(0.0f).setDuration(150L);
            }
        }
        return Unit.INSTANCE;
    }
}
