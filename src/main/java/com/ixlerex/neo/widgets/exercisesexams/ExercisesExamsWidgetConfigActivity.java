package com.ixlerex.neo.widgets.exercisesexams;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import app.neo.util.TimetableUtils;

import app.widget.config.WidgetConfigActivity;
import app.widget.config.WidgetType;

/**
 * The configuration screen for the {@link ExercisesExamsWidgetProvider ExercisesExamsWidgetProvider} AppWidget.
 */
public final class ExercisesExamsWidgetConfigActivity extends WidgetConfigActivity {

    /**
     * Tells the shared configuration screen which widget kind it is setting up.
     */
    public final WidgetType widgetType = WidgetType.EXAMS_AND_EXERCISES;

    @Override
    public final WidgetType getWidgetType() {
        return widgetType;
    }

    /**
     * Draws the newly configured widget once by its id; later refreshes come from the provider's
     * broadcasts.
     */
    @Override
    public final void saveWidget(int appWidgetId) {
        // Store the context
        final Context context = ExercisesExamsWidgetConfigActivity.this;
        // It is the responsibility of the configuration activity to update the app widget
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        TimetableUtils.updateExercisesWidget(context, appWidgetManager, appWidgetId);
    }
}
