/*
 * Coroutine body that passes one path to CalendarFileManager.exportCalendars and hands the
 * returned File to the callback. create and invoke each build a new instance with the same
 * importer, path and callback, and the body never suspends.
 */
package app.backup;

import app.calendar.io.CalendarFileManager;

import app.neo.util.TimetableUtils;

import java.io.File;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ImportFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;
    public final CalendarFileManager importer;
    public final String path;

    /**
     * The continuation comes before the callback in this parameter list, so call sites must pass
     * arguments in this order, not in field order.
     */
    public ImportFileCoroutine(CalendarFileManager calendarFileManager, String path, Continuation continuation, Function1 function1) {
        super(2, continuation);
        this.callback = function1;
        this.importer = calendarFileManager;
        this.path = path;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ImportFileCoroutine(this.importer, this.path, continuation, this.callback);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Continuation continuation = (Continuation) completion;
        CalendarFileManager calendarFileManager = this.importer;
        String path = this.path;
        Function1 function1 = this.callback;
        Unit unit = Unit.INSTANCE;
        new ImportFileCoroutine(calendarFileManager, path, continuation, function1).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        TimetableUtils.throwOnFailure(obj);
        // The path is wrapped in a one-element array. The flags and null arguments go to
        // exportCalendars as they are, and its return value goes to the callback unchanged.
        File exportCalendars = this.importer.exportCalendars(new String[]{this.path}, true, true, null, null);
        this.callback.invoke(exportCalendars);
        return Unit.INSTANCE;
    }
}
