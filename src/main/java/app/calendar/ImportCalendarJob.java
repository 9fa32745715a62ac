/*
 * Coroutine body that reloads a calendar file into an existing timetable and reports the outcome.
 * It parses the file and takes the first calendar. Each VEvent becomes an Event tagged with the
 * timetable uid, and the events are upserted, giving true, false, or null when no calendar exists.
 * Afterwards it calls onLoading with false and clears the shared account field. It then reloads
 * the timetable by uid, optionally shows a message, stamps download time and result code 1, saves
 * it, and passes it to onResult.
 */
package app.calendar;

import android.content.Context;

import app.adapters.ScheduleHelper;
import app.calendar.db.Timetable;
import app.calendar.io.CalendarFileManager;
import app.calendar.ical.CalendarUtils;
import app.neo.util.TimetableUtils;
import subscription.AccountBinding;
import app.widget.util.AppUtils;

import biweekly.ICalendar;

import com.ixlerex.neo.R;
import com.ixlerex.neo.database.Event;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ImportCalendarJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final CalendarFileManager calendarService;
    public final File file;
    public final kotlin.jvm.functions.Function1 onLoading;
    public final kotlin.jvm.functions.Function1 onResult;
    public final boolean silent;
    public final Context context;
    public final Timetable timetable;
    public final AccountBinding state;

    /**
     * Constructor parameter order differs from field order, and create must pass arguments in this
     * constructor order.
     */
    public ImportCalendarJob(CalendarFileManager calendarService, File file, Timetable timetable, kotlin.jvm.functions.Function1 function1, AccountBinding state, Context context, boolean z, kotlin.jvm.functions.Function1 function12, kotlin.coroutines.Continuation continuation2) {
        super(2, continuation2);
        this.calendarService = calendarService;
        this.file = file;
        this.timetable = timetable;
        this.onLoading = function1;
        this.state = state;
        this.context = context;
        this.silent = z;
        this.onResult = function12;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation2) {
        return new ImportCalendarJob(this.calendarService, this.file, this.timetable, this.onLoading, this.state, this.context, this.silent, this.onResult, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ImportCalendarJob importCalendarJob = (ImportCalendarJob) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        importCalendarJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Boolean bool;
        Boolean bool2 = Boolean.FALSE;
        TimetableUtils.throwOnFailure(obj);
        CalendarFileManager calendarFileManager = this.calendarService;
        File file = this.file;
        Timetable originalTimetable = this.timetable;
        // Calling getClass throws NullPointerException early if the manager is null.
        calendarFileManager.getClass();
        TimetableUtils.checkParameterNotNull(file, "file");
        TimetableUtils.checkParameterNotNull(originalTimetable, "timetable");
        // A null or empty parse result both yield no calendar. Only the first calendar is
        // imported; any later ones are ignored.
        ArrayList arrayListParseCalendars = CalendarFileManager.parseCalendars(file);
        ICalendar iCalendar = arrayListParseCalendars != null ? (ICalendar) kotlin.collections.CollectionsKt.firstOrNull(arrayListParseCalendars) : null;
        if (iCalendar == null) {
            bool = null;
        } else {
            ArrayList arrayList = new ArrayList();
            List events = iCalendar.getEvents();
            Iterator it = events.iterator();
            while (it.hasNext()) {
                // Events the converter cannot build return null and are skipped.
                Event eventCreateEventFromICal = TimetableUtils.createEventFromICal((biweekly.component.VEvent) it.next(), originalTimetable.uid);
                if (eventCreateEventFromICal != null) {
                    eventCreateEventFromICal.setDebugSyncSource("Url");
                    // When the timetable has holiday marking enabled, every imported event is
                    // flagged as a day off.
                    if (originalTimetable.subMarkHolidaysAsFreeDays) {
                        eventCreateEventFromICal.setDayOff(Boolean.TRUE);
                    }
                    arrayList.add(eventCreateEventFromICal);
                }
            }
            // true selects the calendar_updated message and false selects
            // calendar_already_up_to_date below.
            bool = AppUtils.getRepository((Context) calendarFileManager.context).upsertNewer(arrayList, true);
        }
        // Runs after the import whatever its outcome, including when no calendar was found.
        this.onLoading.invoke(bool2);
        this.state.account = null;
        Context context = this.context;
        // Re-reads the timetable from storage instead of updating the passed instance. If it is no
        // longer found, no message, stamp or onResult happens.
        Timetable timetableFindByUid = CalendarUtils.createEventRepository(context, null).findByUid(originalTimetable.uid);
        if (timetableFindByUid != null) {
            // silent suppresses only the dialog; the timestamp and save below still run.
            if (!this.silent) {
                if (bool != null) {
                    ScheduleHelper.showMessageDialog(context, bool.booleanValue() ? R.string.calendar_updated : R.string.calendar_already_up_to_date);
                } else {
                    ScheduleHelper.showMessageDialog(context, R.string.no_calendar_data_found);
                }
            }
            // Result code 1 is stamped even when bool is null, i.e. when the file held no calendar
            // data.
            timetableFindByUid.subLastDownloadTimestamp = new Long(System.currentTimeMillis());
            timetableFindByUid.subLastDownloadResultCode = new Integer(1);
            CalendarUtils.createEventRepository(context, null).update(timetableFindByUid);
            this.onResult.invoke(timetableFindByUid);
        }
        return kotlin.Unit.INSTANCE;
    }
}
