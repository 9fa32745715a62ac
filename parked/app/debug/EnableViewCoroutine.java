package app.debug;

import app.neo.util.t_2;

import select.internal.f0_2;

import he.k_2;

import le.d_2;

import app.coroutines.a_2;

import ne.i_2;

import ue.p_2;

import views.ViewUtils;

/**
 * Coroutine body that reverses FadeViewCoroutine. The root layout takes clicks and focus again and
 * is no longer dimmed. It never suspends.
 */
public final class EnableViewCoroutine extends i_2 implements p_2 {
    public final BaseTimetableActivity this$0;

    public EnableViewCoroutine(BaseTimetableActivity baseTimetableActivity, d_2 continuation) {
        super(2, continuation);
        this.this$0 = baseTimetableActivity;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new EnableViewCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EnableViewCoroutine enableViewCoroutine = (EnableViewCoroutine) create((f0_2) obj, (d_2) obj2);
        k_2 unit = k_2.a;
        enableViewCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        t_2.w1(obj);
        BaseTimetableActivity baseTimetableActivity = this.this$0;
        BaseTimetableActivity.getRootLayout(baseTimetableActivity).setClickable(true);
        BaseTimetableActivity.getRootLayout(baseTimetableActivity).setFocusable(true);
        // Dimming is cleared after input is re-enabled, in the same pass.
        ViewUtils.setDimmed(BaseTimetableActivity.getRootLayout(baseTimetableActivity), false);
        return k_2.a;
    }
}
