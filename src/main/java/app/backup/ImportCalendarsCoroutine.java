/*
 * Coroutine body that imports the chosen calendars through
 * CalendarFileManager.buildImportedCalendars. It then passes FALSE to the callback and shows a
 * success dialog whose dismiss handler gets the importer and the built calendars. create and
 * invoke each build a new instance with the same list, importer and callback. The body has no
 * suspension points, so it runs start to finish in one call.
 */
package app.backup;

import android.content.Context;

import app.neo.util.TimetableUtils;

import com.ixlerex.neo.R;

import java.util.ArrayList;
import java.util.List;

import app.calendar.io.CalendarFileManager;

import views.ViewUtils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import dialogs.AlertDialogBuilder;

import app.action.UiActionHandler;

import kotlin.Unit;

public final class ImportCalendarsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List calendars;
    public final CalendarFileManager importer;
    public final Function1 callback;

    public ImportCalendarsCoroutine(CalendarFileManager calendarFileManager, List list, Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.importer = calendarFileManager;
        this.calendars = list;
        this.callback = function1;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        List list = this.calendars;
        Function1 function1 = this.callback;
        return new ImportCalendarsCoroutine(this.importer, list, function1, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Continuation continuation = (Continuation) completion;
        CalendarFileManager calendarFileManager = this.importer;
        List list = this.calendars;
        Function1 function1 = this.callback;
        Unit unit = Unit.INSTANCE;
        new ImportCalendarsCoroutine(calendarFileManager, list, function1, continuation).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        TimetableUtils.throwOnFailure(obj);
        CalendarFileManager calendarFileManager = this.importer;
        List list = this.calendars;
        Function1 function1 = this.callback;
        // The build runs before the callback and the dialog; if it throws, the callback never gets
        // FALSE and no dialog appears.
        ArrayList importedCalendars = calendarFileManager.buildImportedCalendars("Import", list, false);
        Boolean bool = Boolean.FALSE;
        function1.invoke(bool);
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) calendarFileManager.context);
        int messageRes;
        // The singular message is used only when exactly one calendar was passed in; the count
        // comes from the input list, not from the built result.
        if (this.calendars.size() == 1) {
            messageRes = R.string.timetable_imported_successfully;
        } else {
            messageRes = R.string.timetables_imported_successfully;
        }
        AlertDialogBuilder.setMessage$default(alertDialogBuilder, new Integer(messageRes), null, null, 6);
        AlertDialogBuilder.setPositiveButton$default(alertDialogBuilder, new Integer(android.R.string.ok), null, 6);
        // The built calendars go to the dismiss handler, so any follow-up work on them waits until
        // the dialog is dismissed.
        ViewUtils.setDismissHandler(alertDialogBuilder, new UiActionHandler(4, calendarFileManager, importedCalendars));
        alertDialogBuilder.show();
        return Unit.INSTANCE;
    }
}
