package app.neo.util;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * Short-named entry points to the same checks and launcher as TimetableUtils, as called by the
 * compiled code.
 */
public final class t_2 {

    private t_2() {
    }

    /** A non-null parameter check. */
    public static void q(Object value, String paramName) {
        TimetableUtils.checkParameterNotNull(value, paramName);
    }

    /** A non-null check of a value the code relies on. */
    public static void n(Object value) {
        TimetableUtils.checkNotNull(value);
    }

    /** A non-null check of an expression's value, named by the expression. */
    public static void p(Object value, String expression) {
        TimetableUtils.requireNotNullNamed(value, expression);
    }

    /** Equality as Kotlin's ==. */
    public static boolean b(Object first, Object second) {
        return TimetableUtils.areEqual(first, second);
    }

    /** Access to a lateinit property that was never set. */
    public static void x1(String propertyName) {
        TimetableUtils.throwUninitialized(propertyName);
    }

    /** Rethrows a failed kotlin.Result. */
    public static void w1(Object result) {
        TimetableUtils.throwOnFailure(result);
    }

    /** Launches block in scope (see TimetableUtils.launch for the last argument). */
    public static Job z0(CoroutineScope scope, CoroutineContext context,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block,
            int defaults) {
        return TimetableUtils.launch(scope, context, block, defaults);
    }
}
