/*
 * Wraps a two-argument callback in a coroutine body that, when run, hands it the stored file and
 * boolean flag and then completes with Unit. create copies the captured callback, file and flag
 * into a fresh instance bound to the given continuation. invoke builds that instance and runs
 * invokeSuspend straight away. The body has no suspension point, so the callback runs on whichever
 * thread starts the coroutine.
 */
package app.calendar;

import app.neo.util.TimetableUtils;

import java.io.File;

public final class FileCallbackJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function2 callback;
    public final File file;
    public final boolean flag;

    public FileCallbackJob(kotlin.jvm.functions.Function2 function2, File file, boolean z, kotlin.coroutines.Continuation continuation2) {
        super(2, continuation2);
        this.callback = function2;
        this.file = file;
        this.flag = z;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation2) {
        return new FileCallbackJob(this.callback, this.file, this.flag, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FileCallbackJob fileCallbackJob = (FileCallbackJob) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        fileCallbackJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        TimetableUtils.throwOnFailure(obj);
        // The flag is boxed because the callback is a raw Function2 that takes objects.
        this.callback.invoke(this.file, Boolean.valueOf(this.flag));
        return kotlin.Unit.INSTANCE;
    }
}
