package com.ixlerex.neo.widgets.exercisesexams;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.neo.util.TimetableUtils;

import app.widget.config.WidgetProvider;
import app.widget.config.WidgetType;

/**
 * Implementation of App Widget functionality.
 */
public final class ExercisesExamsWidgetProvider extends WidgetProvider {

    /**
     * The widget kind, the same value its config activity reports.
     */
    @Override
    public final WidgetType getConfigActivity() {
        return WidgetType.EXAMS_AND_EXERCISES;
    }

    /**
     * Any action, not only widget updates, leads to a full redraw.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Every received broadcast refreshes all widgets of this provider
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Ids are looked up here rather than read from the intent, so broadcasts without widget
        // ids still reach every instance.
        final int[] appWidgetIds = appWidgetManager.getAppWidgetIds(
                new ComponentName(context.getPackageName(), ExercisesExamsWidgetProvider.class.getName()));
        updateWidgets(context, appWidgetManager, appWidgetIds);
    }

    /**
     * An empty id array updates nothing.
     */
    @Override
    public final void updateWidgets(Context context, AppWidgetManager appWidgetManager,
                              int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            TimetableUtils.updateExercisesWidget(context, appWidgetManager, appWidgetId);
        }
    }
}
