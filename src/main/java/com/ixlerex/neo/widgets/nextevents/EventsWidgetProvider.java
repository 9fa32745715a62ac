package com.ixlerex.neo.widgets.nextevents;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import format.TimeFormat;

import settings.AppSettings;

import app.neo.util.TimetableUtils;

import app.widget.config.WidgetType;

import app.widget2.WidgetProviderBase;

import com.ixlerex.neo.R;

/**
 * App widget provider of the widget that shows the current and next events.
 */
public final class EventsWidgetProvider extends WidgetProviderBase {

    public final WidgetType widgetType = WidgetType.EVENTS;

    @Override
    public final WidgetType getConfigActivity() {
        return widgetType;
    }

    /**
     * An empty id array updates nothing.
     */
    @Override
    public final void updateWidgets(Context context, AppWidgetManager appWidgetManager,
                              int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            app.util.AppSettingsKt.updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public final Class getServiceClass() {
        return EventsWidgetBackgroundService.class;
    }

    /**
     * Id 0 here and 1 in the hourglass provider keep the two providers apart.
     */
    public final int jobId = 0;

    @Override
    public final int getProviderId() {
        return jobId;
    }

    public final String providerName = EventsWidgetProvider.class.getName();

    @Override
    public final String getProviderName() {
        return providerName;
    }

    public final String jobName = EventsRepeatingJob.class.getName();

    @Override
    public final String getJobName() {
        return jobName;
    }

    /**
     * Per-tick update: only the countdown text changes, and the full widget reloads only once its
     * stored next-change time has passed.
     */
    @Override
    public final void updateWidgetsSafely(Context context,
                                       AppWidgetManager appWidgetManager,
                                       int[] appWidgetIds) {
        // A null argument skips all widgets without an error.
        if (context != null && appWidgetManager != null && appWidgetIds != null) {

            // Each widget has its own preferences file "widget_prefs_<id>", e.g. widget_prefs_42
            // for id 42, so settings never mix between instances.
            for (int appWidgetId : appWidgetIds) {
                // Get preferences for the specific widget
                SharedPreferences widgetPrefs = context.getSharedPreferences("widget_prefs_" + appWidgetId, Context.MODE_PRIVATE);

                // Check if the countdown is enabled for this specific widget
                boolean showRemainingTime = widgetPrefs.getBoolean(
                        "widget_pref_show_remaining_time", false);

                if (!showRemainingTime) {
                    // Only update the countdown if it is enabled for this specific widget
                    continue;
                }

                // Get the 'next_event_change' time for this specific widget
                long nextChange = widgetPrefs.getLong("next_event_change", 0);

                // 0 means no change time is stored, so that widget is not reloaded here.
                if (nextChange > 0 && nextChange <= System.currentTimeMillis()) {
                    // Reset only the event change time of this widget
                    widgetPrefs.edit().remove("next_event_change").apply();

                    // Refresh data
                    app.util.AppSettingsKt.updateWidgets(context);

                    // Update the entire widget for the changes
                    app.widget.WidgetDataLoader.loadWidgetData(context, appWidgetId);

                    // Need to read the new nextChange value for the calculation below.
                    nextChange = widgetPrefs.getLong("next_event_change", 0);
                }

                // Countdown update
                long current = System.currentTimeMillis();
                // Calculate remaining minutes (with "ceil" so that e.g. 0:00:30 -> 1 min)
                double diffInSeconds = (nextChange - current) / 1000.0;
                // e.g. 90 s left gives 1.5 and so 2 minutes; a missing (0) or past time gives 0 or
                // less and hides the countdown.
                int totalMinutes = (int) Math.ceil(diffInSeconds / 60.0);

                String timeText;
                boolean isVisible;

                if (totalMinutes > 0) {
                    // e.g. 135 minutes gives h = 2 and m = 15; hours are not capped, so 1500
                    // minutes shows 25 hours.
                    int h = totalMinutes / 60;
                    int m = totalMinutes % 60;
                    timeText = "- " + TimeFormat.formatUnit(h) + ":" + TimeFormat.formatUnit(m);
                    isVisible = true;
                } else {
                    timeText = "";
                    isVisible = false;
                }

                // Partial update (efficient)
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_list);
                // Text and visibility are both set on every tick, so a finished countdown is
                // cleared and hidden, not left stale.
                views.setTextViewText(R.id.tv_countdown, timeText);
                views.setViewVisibility(R.id.tv_countdown, isVisible ? android.view.View.VISIBLE : android.view.View.GONE);

                // A partial update leaves the widget's other views as they are;
                // R.layout.widget_list must contain tv_countdown.
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.tv_countdown);
            }
        }
    }

    /**
     * Returns true once any widget has the countdown enabled; an empty array gives false.
     */
    @Override
    public final boolean anyCountdownEnabled(Context context, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            // Check if the countdown is enabled for this specific widget
            SharedPreferences widgetPrefs = context.getSharedPreferences("widget_prefs_" + appWidgetId, Context.MODE_PRIVATE);
            boolean showRemainingTime = widgetPrefs.getBoolean(
                    "widget_pref_show_remaining_time", false);
            if (showRemainingTime
                    && (widgetType == WidgetType.EVENTS))
            {
                return true;
            }
        }
        return false;
    }
}
