/*
 * Turns a scheduled job into a broadcast of the subclass's action, limited to this app's package.
 */
package app.widget2;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

public abstract class BroadcastJobService extends JobService {

    public abstract String getBroadcastAction();

    @Override
    public final boolean onStartJob(JobParameters params) {
        sendBroadcast(new Intent(getBroadcastAction()).setPackage(getPackageName()));
        // false tells the scheduler the work is already done, so jobFinished is not needed.
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        return false;
    }
}
