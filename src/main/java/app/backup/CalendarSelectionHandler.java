/*
 * Handles the result of a multi-choice dialog. It keeps the parsed calendars whose positions are
 * in the selected index array. If exceedsFreeLimit rejects that count, it shows the
 * maximum-timetables dialog. Otherwise it passes TRUE to the callback and launches
 * ImportCalendarsCoroutine on the main dispatcher, storing the returned job on the importer.
 */
package app.backup;

import android.content.Context;

import app.neo.util.TimetableUtils;

import biweekly.ICalendar;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.internal.MainDispatcherLoader;

import kotlin.collections.ArraysKt;

import app.calendar.io.CalendarFileManager;

import dialogs.AlertDialogBuilder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

public final class CalendarSelectionHandler implements Function3 {
    public final CalendarFileManager importer;
    public final Function1 callback;
    public final List calendars;

    public CalendarSelectionHandler(CalendarFileManager importer, ArrayList arrayList, Function1 function1) {
        this.calendars = arrayList;
        this.importer = importer;
        this.callback = function1;
    }

    @Override
    public final Object invoke(Object dialog, Object selection, Object items) {
        AlertDialogBuilder alertDialogBuilder = (AlertDialogBuilder) dialog;
        int[] which = (int[]) selection;
        List list = (List) items;
        TimetableUtils.checkParameterNotNull(alertDialogBuilder, "<unused var>");
        TimetableUtils.checkParameterNotNull(which, "which");
        TimetableUtils.checkParameterNotNull(list, "<unused var>");
        // Collect the calendars whose index was selected.
        ArrayList arrayList = new ArrayList();
        Iterator it = this.calendars.iterator();
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int nextIndex = i + 1;
            // Guards the running index against overflow; it can trip only after more than
            // Integer.MAX_VALUE elements.
            if (i < 0) {
                TimetableUtils.throwIndexOverflow();
                throw null;
            }
            ICalendar iCalendar = (ICalendar) next;
            // Each element's position is looked up in the array. With which = {0, 2} over three
            // calendars, the first and third are kept; indexes past the list's end match nothing.
            if (ArraysKt.contains(which, i)) {
                arrayList.add(next);
            }
            i = nextIndex;
        }
        CalendarFileManager calendarFileManager = this.importer;
        // The count tested is the number of selected calendars, not the number parsed.
        if (TimetableUtils.exceedsFreeLimit((Context) calendarFileManager.context, arrayList.size())) {
            TimetableUtils.showMaxTimetablesDialog((Context) calendarFileManager.context);
        } else {
            Boolean bool = Boolean.TRUE;
            Function1 function1 = this.callback;
            // TRUE goes out before the launch, and ImportCalendarsCoroutine later sends FALSE, so
            // the two calls bracket the import.
            function1.invoke(bool);
            calendarFileManager.job = TimetableUtils.launchAsyncCoroutine(GlobalScope.INSTANCE, MainDispatcherLoader.dispatcher, new ImportCalendarsCoroutine(calendarFileManager, arrayList, function1, null), 2);
        }
        return Unit.INSTANCE;
    }
}
