/*
 * Checks that the clock jobs follow the placed widgets while the backup job, id 1, stays put. The
 * backup job is pending before any widget exists. An events widget without its countdown adds no
 * job. Once the keep-alive service is bound, placing an hourglass adds job 2. Sending the disabled
 * broadcast to the hourglass provider must cancel job 2 and leave job 1. It must also start the
 * keep-alive service with a stop flag.
 */
package com.ixlerex.neo.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixlerex.neo.R;
import com.ixlerex.neo.backup.BackupJob;
import com.ixlerex.neo.widgets.hourglass.HourglassWidgetBackgroundService;
import com.ixlerex.neo.widgets.hourglass.HourglassWidgetProvider;
import com.ixlerex.neo.widgets.nextevents.EventsWidgetProvider;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The clock jobs follow the widgets: an events widget without its countdown schedules none, a
 * placed hourglass schedules its own beside the app's daily backup job, and removing the last
 * hourglass cancels only its own job and tells its keep-alive service to stop.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetClockJobTest {

    @Test
    public void clockJobRunsWhileAClockWidgetIsPlaced() {
        Application app = RuntimeEnvironment.getApplication();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Job id 1 is the backup job, and it is already pending before any widget is placed.
        assertEquals(BackupJob.class.getName(), scheduler.getPendingJob(1).getService().getClassName());
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

        widgets.createWidget(EventsWidgetProvider.class, R.layout.widget_list);
        // Only the backup job is pending, so an events widget without its countdown schedules no
        // clock job.
        assertEquals(1, scheduler.getAllPendingJobs().size());

        Intent keepAlive = new Intent(app, HourglassWidgetBackgroundService.class);
        // The keep-alive service must be bindable before the hourglass is placed, since placing it
        // is followed by its job appearing.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HourglassWidgetBackgroundService.class),
                Robolectric.buildService(HourglassWidgetBackgroundService.class, keepAlive).create().get().onBind(keepAlive));
        int id = widgets.createWidget(HourglassWidgetProvider.class, R.layout.widget_hourglass);
        // Idling runs the work posted by placing the hourglass, after which job 2 must exist.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(scheduler.getPendingJob(2));

        // The disabled action is what the system sends when the last widget of a provider is
        // removed; here it goes straight to onReceive.
        widgets.getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertNull(scheduler.getPendingJob(2));
        // Cancelling is limited to the hourglass job; the backup job must survive.
        assertNotNull(scheduler.getPendingJob(1));
        List<Intent> started = shadowOf(app).getAllStartedServices();
        // The last started service is taken as the stop request, so nothing may start another
        // service after the disabled handling.
        Intent stop = started.get(started.size() - 1);
        assertEquals(HourglassWidgetBackgroundService.class.getName(), stop.getComponent().getClassName());
        assertTrue(stop.getBooleanExtra("ALL_WIDGETS_DISABLED_BROADCAST_PREFIX_HOURGLASS", false));
    }
}
