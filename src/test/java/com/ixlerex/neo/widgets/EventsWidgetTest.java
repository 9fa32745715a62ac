/*
 * Drives the next-events widget through its whole life: it is placed, configured with the
 * countdown on, read back through its list adapter and tapped. A lesson is saved first, and the
 * keep-alive service is bound to a real binder. Battery-optimisation exemption is granted before
 * the widget exists. The config activity's done item must leave a result, the countdown preference
 * and a pending clock job. The adapter factory, built for the same widget id, is expected to show
 * that lesson as its single row.
 */
package com.ixlerex.neo.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.ixlerex.neo.R;
import com.ixlerex.neo.widgets.nextevents.EventsRepeatingJob;
import com.ixlerex.neo.widgets.nextevents.EventsWidgetBackgroundService;
import com.ixlerex.neo.widgets.nextevents.EventsWidgetConfigActivity;
import com.ixlerex.neo.widgets.nextevents.EventsWidgetProvider;
import com.ixlerex.neo.widgets.nextevents.EventsWidgetService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Next-events widget: placed as a launcher does, configured (countdown on) through its
 * config activity, it starts its clock job and lists the coming lesson from the database; a tap on
 * its title opens MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsWidgetTest {

    @Test
    public void configuredWidgetListsTheNextLessonAndOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // The lesson starts 30 minutes from now, so it is still the coming one. "Room 4" is the
        // text later expected at the end of the row's info line.
        WidgetLessons.saveLesson(app, "math", "Math", "Room 4", System.currentTimeMillis() + 30 * 60_000L);
        Intent keepAlive = new Intent(app, EventsWidgetBackgroundService.class);
        EventsWidgetBackgroundService service = Robolectric.buildService(EventsWidgetBackgroundService.class, keepAlive).create().get();
        // Binding to the keep-alive service returns the binder of the instance built above, so
        // code that binds to it gets a working connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, EventsWidgetBackgroundService.class), service.onBind(keepAlive));
        // The package is marked as exempt from battery optimisation, so any exemption check in the
        // widget code passes.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget calls the provider's update as a launcher would and returns the new widget
        // id.
        int id = widgets.createWidget(EventsWidgetProvider.class, R.layout.widget_list);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // setup() takes the activity through create, start and resume, with the configure intent
        // carrying the widget id.
        EventsWidgetConfigActivity config = Robolectric.buildActivity(EventsWidgetConfigActivity.class, configure).setup().get();
        shadowOf(config).clickMenuItem(R.id.action_done);
        // Work posted by the done action runs here, before its effects are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(config.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        assertEquals(id, shadowOf(config).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        // The lookup defaults to false, so true proves the config activity wrote the countdown
        // flag into this widget's own preference file.
        assertTrue(app.getSharedPreferences("widget_prefs_" + id, Context.MODE_PRIVATE).getBoolean("widget_pref_show_remaining_time", false));
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Job id 0 is the events clock job; it is pending only because the countdown was switched
        // on.
        JobInfo job = scheduler.getPendingJob(0);
        assertEquals(EventsRepeatingJob.class.getName(), job.getService().getClassName());

        Intent adapter = new Intent(app, EventsWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // The factory is created the way the list view would request it, for this widget id, and
        // onCreate loads its rows.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(EventsWidgetService.class, adapter).create().get().onGetViewFactory(adapter);
        factory.onCreate();
        assertEquals(1, factory.getCount());
        RemoteViews row = factory.getViewAt(0);
        // The row's RemoteViews are inflated into a throwaway parent so that their text views can
        // be read.
        View item = row.apply(app, new FrameLayout(app));
        assertEquals("Math", ((TextView) item.findViewById(R.id.tv_title)).getText().toString());
        // Only the end is checked: the info text ends with a two-space bar separator and the room,
        // while the part before it is not fixed by this test.
        assertTrue(((TextView) item.findViewById(R.id.tv_info)).getText().toString().endsWith("  |  Room 4"));

        // The title's click handler is fired, and the next started activity must be MainActivity.
        widgets.getViewFor(id).findViewById(R.id.tv_widget_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.ixlerex.neo.MainActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
