/*
 * Runs the backup as a JobService whose work is a coroutine on GlobalScope, keeping its Job so
 * that a stop request can cancel it.
 */
package com.ixlerex.neo.backup;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.neo.util.TimetableUtils;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;


import app.backup.BackupJobCoroutine;

public final class BackupJob extends JobService {
    public Job job;

    @Override
    public final boolean onStartJob(JobParameters param) {
        // Returning true tells the JobScheduler that the work continues on the launched coroutine
        // after this method returns.
        this.job = TimetableUtils.launchAsyncCoroutine(GlobalScope.INSTANCE, null, new BackupJobCoroutine(this, param, null), 3);
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters param) {
        Job job = this.job;
        if (job != null) {
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        // Returning true asks the JobScheduler to reschedule the job after it has been stopped.
        return true;
    }
}
