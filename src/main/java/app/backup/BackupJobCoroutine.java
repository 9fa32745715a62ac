/*
 * Coroutine body for the backup job. It lists existing backups and loads all timetables, keeps
 * those with the auto-backup flag that are not subscriptions, and passes each one with the backup
 * list to Backups.deleteBackupIfStale. Then it reports the job finished. The body has no
 * suspension points, so it runs to completion in one call.
 */
package app.backup;

import android.app.job.JobParameters;
import android.content.Context;

import app.neo.util.TimetableUtils;

import app.calendar.ical.CalendarUtils;

import com.ixlerex.neo.backup.BackupJob;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.Continuation;

import app.calendar.db.Timetable;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class BackupJobCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final BackupJob job;

    public final JobParameters parameters;

    public BackupJobCoroutine(BackupJob job, JobParameters parameters, Continuation continuation) {
        super(2, continuation);
        this.job = job;
        this.parameters = parameters;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BackupJobCoroutine(job, parameters, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Continuation continuation = (Continuation) completion;
        BackupJob backupJob = this.job;
        JobParameters jobParameters = this.parameters;
        Unit unit = Unit.INSTANCE;
        // invoke builds a fresh instance bound to the caller's continuation and runs its body
        // directly, returning Unit, not the body's result.
        new BackupJobCoroutine(backupJob, jobParameters, continuation).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        BackupJob backupJob = job;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        TimetableUtils.throwOnFailure(obj);
        Context baseContext = backupJob.getBaseContext();
        TimetableUtils.requireNotNullNamed(baseContext, "getBaseContext(...)");
        // The backups are listed once before the loop, so every per-timetable call below sees the
        // same list.
        List listBackups = Backups.listBackups(baseContext, false);
        Iterable timetables = CalendarUtils.createEventRepository(baseContext, null).getAllTimetables();
        ArrayList arrayList = new ArrayList();
        // Only timetables flagged for auto backup that are not subscriptions.
        for (Object next : timetables) {
            Timetable timetable = (Timetable) next;
            if (Backups.isAutoBackupFlagSet(baseContext, timetable) && !timetable.subbed) {
                arrayList.add(next);
            }
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Timetable timetable2 = (Timetable) it.next();
            Backups.deleteBackupIfStale(baseContext, timetable2, listBackups);
        }
        // false asks the system not to reschedule this run. This line is reached only if nothing
        // above throws.
        backupJob.jobFinished(parameters, false);
        return Unit.INSTANCE;
    }
}
