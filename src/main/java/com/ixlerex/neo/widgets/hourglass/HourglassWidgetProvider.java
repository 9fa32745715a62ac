/*
 * Hooks the hourglass widget into WidgetProviderBase by naming the background service, the job
 * class, the provider class and job id 2. Each widget is redrawn through
 * AppUtils.updateHourglassWidget.
 */
package com.ixlerex.neo.widgets.hourglass;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import app.widget.config.WidgetType;

import app.widget.util.AppUtils;

import app.widget2.WidgetProviderBase;

/**
 * App widget provider of the hourglass widget.
 */
public final class HourglassWidgetProvider extends WidgetProviderBase {

    public final WidgetType widgetType = WidgetType.HOURGLASS;

    @Override
    public final WidgetType getConfigActivity() {
        return widgetType;
    }

    /**
     * Each id is drawn on its own, so an empty array does nothing.
     */
    @Override
    public final void updateWidgets(Context context, AppWidgetManager appWidgetManager,
                            int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            AppUtils.updateHourglassWidget(context,appWidgetManager,appWidgetId);
        }
    }

    @Override
    public final Class getServiceClass() {
        return HourglassWidgetBackgroundService.class;
    }

    /**
     * Id 2 here, 0 in the events provider and 1 of the daily backup job (App) keep the jobs apart.
     */
    public final int jobId = 2;

    @Override
    public final int getProviderId() {
        return jobId;
    }

    /**
     * The fully qualified class name, set once per instance and returned by the getter below.
     */
    public final String providerName = HourglassWidgetProvider.class.getName();

    @Override
    public final String getProviderName() {
        return providerName;
    }

    public final String jobName = HourglassRepeatingJob.class.getName();

    @Override
    public final String getJobName() {
        return jobName;
    }

    /**
     * A null argument skips the update instead of making the loop throw.
     */
    @Override
    public final void updateWidgetsSafely(Context context,
                                       AppWidgetManager appWidgetManager,
                                       int[] appWidgetIds) {
        if (context != null && appWidgetManager != null && appWidgetIds != null)
            updateWidgets(context, appWidgetManager,appWidgetIds);
    }

    /**
     * Unlike the events provider, no per-widget preference is read here. Any placed hourglass
     * widget counts, so only an empty id array gives false.
     */
    @Override
    public final boolean anyCountdownEnabled(Context context,
                                         int[] appWidgetIds) {
        // A null array would throw here, since it is not checked as in updateWidgetsSafely.
        return !(appWidgetIds.length == 0);
    }
}
