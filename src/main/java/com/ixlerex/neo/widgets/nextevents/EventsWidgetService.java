package com.ixlerex.neo.widgets.nextevents;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViewsService;

import app.widget.EventsWidgetFactory;

/**
 * Supplies the factory that builds the events widget's views.
 */
public final class EventsWidgetService extends RemoteViewsService {
  // This service has to be added to the AndroidManifest.xml for the widget to work

  @Override
  public final RemoteViewsFactory onGetViewFactory(Intent intent) {
    // The factory gets the application context, not the service.
    Context context = getApplicationContext();
    return new EventsWidgetFactory(context, intent);
  }
}
