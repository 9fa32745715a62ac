/*
 * Coroutine body that imports the first calendar in a file as a new subscribed timetable and
 * reports success. If importFirstCalendar returns a timetable, the job sets its subscription
 * fields and a fixed colour, saves it, passes it to onSaved, then calls onResult with true.
 * Otherwise it only calls onResult with false. create and invoke rebuild the job for each
 * continuation and run the body at once.
 */
package app.calendar;

import android.content.Context;

import app.calendar.db.Timetable;
import app.calendar.io.CalendarFileManager;
import app.calendar.ical.CalendarUtils;
import app.neo.util.TimetableUtils;

import java.io.File;

public final class SaveTimetableJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final CalendarFileManager calendarService;
    public final Context context;
    public final File file;
    public final boolean isMerged;
    public final kotlin.jvm.functions.Function1 onResult;
    public final kotlin.jvm.functions.Function1 onSaved;
    public final String name;
    public final int color;

    public SaveTimetableJob(CalendarFileManager calendarService, File file, boolean z, String name, int i, Context context, kotlin.jvm.functions.Function1 function1, kotlin.jvm.functions.Function1 function12, kotlin.coroutines.Continuation continuation2) {
        super(2, continuation2);
        this.calendarService = calendarService;
        this.file = file;
        this.isMerged = z;
        this.name = name;
        this.color = i;
        this.context = context;
        this.onSaved = function1;
        this.onResult = function12;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation2) {
        return new SaveTimetableJob(this.calendarService, this.file, this.isMerged, this.name, this.color, this.context, this.onSaved, this.onResult, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveTimetableJob saveTimetableJob = (SaveTimetableJob) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        saveTimetableJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        TimetableUtils.throwOnFailure(obj);
        CalendarFileManager calendarFileManager = this.calendarService;
        File file = this.file;
        Timetable timetableImportFirstCalendar = calendarFileManager.importFirstCalendar(file, this.isMerged);
        kotlin.jvm.functions.Function1 function1 = this.onResult;
        if (timetableImportFirstCalendar != null) {
            // Marks the timetable as subscribed with the current download time. The result code is
            // left null here, whereas ImportCalendarJob stamps 1 after a reload.
            timetableImportFirstCalendar.subbed = true;
            timetableImportFirstCalendar.subLastDownloadTimestamp = new Long(System.currentTimeMillis());
            timetableImportFirstCalendar.subLastDownloadResultCode = null;
            // subCalendarUrl receives the name argument and subType the int argument, as given.
            timetableImportFirstCalendar.subCalendarUrl = this.name;
            timetableImportFirstCalendar.subAutoUpdates = false;
            timetableImportFirstCalendar.subType = new Integer(this.color);
            // The same flag drives the merge mode of the import and holiday marking, which
            // ImportCalendarJob later reads to flag imported events as days off.
            timetableImportFirstCalendar.subMarkHolidaysAsFreeDays = this.isMerged;
            // A fixed colour value replaces whatever the import set.
            timetableImportFirstCalendar.calendarColor = new Integer(-3155748);
            // Saved before the callbacks so that onSaved sees the stored state, and onSaved runs
            // before onResult(true).
            CalendarUtils.createEventRepository(this.context, null).update(timetableImportFirstCalendar);
            this.onSaved.invoke(timetableImportFirstCalendar);
            function1.invoke(Boolean.TRUE);
        } else {
            function1.invoke(Boolean.FALSE);
        }
        return kotlin.Unit.INSTANCE;
    }
}
