package app.calendar;

import app.neo.util.TimetableUtils;

import java.io.File;

/**
 * Coroutine body that only forwards the file and flag to the two-argument callback.
 */
public final class FileCallbackJob extends ne.i_2 implements ue.p_2 {
    public final ue.p_2 callback;
    public final File file;
    public final boolean flag;

    public FileCallbackJob(ue.p_2 function2, File file, boolean z, le.d_2 continuation2) {
        super(2, continuation2);
        this.callback = function2;
        this.file = file;
        this.flag = z;
    }

    @Override
    public final le.d_2 create(Object obj, le.d_2 continuation2) {
        return new FileCallbackJob(this.callback, this.file, this.flag, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FileCallbackJob fileCallbackJob = (FileCallbackJob) create((cf.f0_2) obj, (le.d_2) obj2);
        he.k_2 unit = he.k_2.a;
        fileCallbackJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        me.a_2 coroutineSuspended = me.a_2.COROUTINE_SUSPENDED;
        TimetableUtils.throwOnFailure(obj);
        // The flag is boxed to Boolean for the call, and the callback's return value is discarded.
        this.callback.invoke(this.file, Boolean.valueOf(this.flag));
        return he.k_2.a;
    }
}
