package com.ixlerex.neo.widgets.hourglass;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import app.widget.config.WidgetConfigActivity;
import app.widget.config.WidgetType;

import app.widget.util.AppUtils;

/**
 * The configuration screen for the {@link HourglassWidgetProvider HourglassWidgetProvider} AppWidget.
 */
public final class HourglassWidgetConfigActivity extends WidgetConfigActivity {

    /**
     * Must match the provider's widget type so both refer to the same widget kind.
     */
    public final WidgetType widgetType = WidgetType.HOURGLASS;

    @Override
    public final WidgetType getWidgetType() {
        return widgetType;
    }

    /**
     * Uses the same helper as the provider's periodic update, so the first drawing matches later
     * ones.
     */
    @Override
    public final void saveWidget(int appWidgetId) {
        final Context context = HourglassWidgetConfigActivity.this;
        // It is the responsibility of the configuration activity to update the app widget
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        AppUtils.updateHourglassWidget(context,appWidgetManager,appWidgetId);
    }
}
