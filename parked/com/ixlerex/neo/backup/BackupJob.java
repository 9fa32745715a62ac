package com.ixlerex.neo.backup;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.neo.util.TimetableUtils;

import coroutines.CancellableJob;
import coroutines.CoroutineJob;
import coroutines.DefaultScope;

import app.backup.BackupJobCoroutine;

/**
 * Runs the backup in a coroutine outside the main thread of the job callback.
 */
public final class BackupJob extends JobService {
    public CoroutineJob job;

    @Override
    public final boolean onStartJob(JobParameters param) {
        this.job = TimetableUtils.launchAsyncCoroutine(DefaultScope.INSTANCE, null, new BackupJobCoroutine(this, param, null), 3);
        // True tells the scheduler work continues asynchronously.
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters param) {
        CancellableJob job = this.job;
        if (job != null) {
            job.cancel(null);
        }
        // True asks the scheduler to reschedule the stopped job.
        return true;
    }
}
