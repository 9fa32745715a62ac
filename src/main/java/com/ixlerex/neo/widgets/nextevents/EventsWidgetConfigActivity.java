package com.ixlerex.neo.widgets.nextevents;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import settings.AppSettings;

import app.widget.config.WidgetConfigActivity;
import app.widget.config.WidgetType;

/**
 * The configuration screen for the {@link EventsWidgetProvider EventsWidgetProvider} AppWidget.
 */
public final class EventsWidgetConfigActivity extends WidgetConfigActivity {

    public final WidgetType widgetType = WidgetType.EVENTS;

    @Override
    public final WidgetType getWidgetType() {
        return widgetType;
    }

    @Override
    public final void saveWidget(int appWidgetId) {
        // Store the context
        final Context context = EventsWidgetConfigActivity.this;
        // It is the responsibility of the configuration activity to update the app widget
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // The widget is drawn first, so the broadcast below arrives after its content exists.
        app.util.AppSettingsKt.updateWidget(context, appWidgetManager, appWidgetId);
        // An explicit intent, so only EventsWidgetProvider receives the WIDGET_CONFIGURED action.
        Intent intent = new Intent(this, EventsWidgetProvider.class);
        intent.setAction("WIDGET_CONFIGURED");
        sendBroadcast(intent);
    }
}
