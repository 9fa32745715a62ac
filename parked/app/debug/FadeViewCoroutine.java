package app.debug;

import android.view.View;

import app.neo.util.t_2;

import select.internal.f0_2;

import he.k_2;

import le.d_2;

import app.coroutines.a_2;

import ne.i_2;

import ue.p_2;

/**
 * Coroutine body that stops the root layout taking clicks or focus and then hides it.
 * $fade$inlined chooses an instant hide or an animated one. It never suspends.
 */
public final class FadeViewCoroutine extends i_2 implements p_2 {
    public final BaseTimetableActivity this$0;
    public final boolean $fade$inlined;

    public FadeViewCoroutine(BaseTimetableActivity baseTimetableActivity, boolean z, d_2 continuation) {
        super(2, continuation);
        this.this$0 = baseTimetableActivity;
        this.$fade$inlined = z;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new FadeViewCoroutine(this.this$0, this.$fade$inlined, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance and runs its body straight through.
        FadeViewCoroutine fadeViewCoroutine = (FadeViewCoroutine) create((f0_2) obj, (d_2) obj2);
        k_2 unit = k_2.a;
        fadeViewCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        t_2.w1(obj);
        BaseTimetableActivity baseTimetableActivity = this.this$0;
        BaseTimetableActivity.getRootLayout(baseTimetableActivity).setClickable(false);
        BaseTimetableActivity.getRootLayout(baseTimetableActivity).setFocusable(false);
        View rootLayout = BaseTimetableActivity.getRootLayout(baseTimetableActivity);
        if (rootLayout != null) {
            // true: jump to transparent at once. false: reset to opaque, then fade out over 150
            // ms.
            if (this.$fade$inlined) {
                // Clearing the running animation keeps an earlier fade from overriding the
                // zero-duration jump.
                rootLayout.clearAnimation();
                rootLayout.animate().alpha(0.0f).setDuration(0L).start();
            } else {
                rootLayout.animate().alpha(1.0f).setDuration(0L).start();
                rootLayout.animate().alpha(0.0f).setDuration(150L);
            }
        }
        return k_2.a;
    }
}
