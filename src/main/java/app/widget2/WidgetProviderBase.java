package app.widget2;

import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.widget.config.WidgetType;
import app.widget.update.WidgetUpdateTask;

/**
 * Base of the widget providers that keep a clock running (next events, hourglass): besides the
 * update broadcasts they take the ticks of their repeating job ("<TYPE>_JOB_CLOCK_TICK") and of
 * their keep-alive service ("<TYPE>_ACTION_CLOCK_TICK") and hand them to updateWidgetsSafely.
 */
public abstract class WidgetProviderBase extends AppWidgetProvider {

    /** The widget kind, the same value the provider's config activity reports. */
    public abstract WidgetType getConfigActivity();

    public abstract void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds);

    public abstract void updateWidgetsSafely(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds);

    public abstract boolean anyCountdownEnabled(Context context, int[] appWidgetIds);

    public abstract Class getServiceClass();

    public abstract int getProviderId();

    public abstract String getProviderName();

    public abstract String getJobName();

    public final String providerClassName() {
        return getProviderName();
    }

    public final Class serviceClass() {
        return getServiceClass();
    }

    public final int jobId() {
        return getProviderId();
    }

    public final String jobServiceClassName() {
        return getJobName();
    }

    /** True while a placed widget needs the clock, which keeps the service and job running. */
    public final boolean hasActiveWidgets(Context context, int[] appWidgetIds) {
        return anyCountdownEnabled(context, appWidgetIds);
    }

    /**
     * Draws the widgets, then starts the keep-alive service and the repeating job while one of
     * them runs a clock (WidgetUpdateTask does nothing otherwise). The application context binds:
     * a receiver's own context may not.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateWidgets(context, appWidgetManager, appWidgetIds);
        new WidgetUpdateTask(this, context.getApplicationContext(), 1).run();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        String type = getConfigActivity().name();
        // The config activity saved the widget's choices (the countdown switch among them).
        if ("WIDGET_CONFIGURED".equals(action)) {
            new WidgetUpdateTask(this, context.getApplicationContext(), 1).run();
        }
        if ((type + "_JOB_CLOCK_TICK").equals(action) || (type + "_ACTION_CLOCK_TICK").equals(action)) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(
                    new ComponentName(context.getPackageName(), getProviderName()));
            updateWidgetsSafely(context, appWidgetManager, appWidgetIds);
        }
    }

    /** Removes the per-widget preference files written by the config activity. */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        for (int appWidgetId : appWidgetIds) {
            context.deleteSharedPreferences("widget_prefs_" + appWidgetId);
        }
    }

    /**
     * The last widget is gone: the keep-alive service is told to stop (the extra its
     * onStartCommand looks for) and the repeating job is cancelled.
     */
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Intent stop = new Intent(context, getServiceClass());
        stop.putExtra("ALL_WIDGETS_DISABLED_BROADCAST_PREFIX_" + getConfigActivity(), true);
        try {
            context.startService(stop);
        } catch (IllegalStateException notAllowedInBackground) {
            context.stopService(stop);
        }
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            scheduler.cancel(getProviderId());
        }
    }
}
