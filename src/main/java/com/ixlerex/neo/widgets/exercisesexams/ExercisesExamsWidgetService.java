/*
 * Gives the widget host its RemoteViews factory: an ExercisesWidgetFactory built from the
 * application context and the intent that bound this service.
 */
package com.ixlerex.neo.widgets.exercisesexams;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViewsService;

import exercises.ExercisesWidgetFactory;

public final class ExercisesExamsWidgetService extends RemoteViewsService {

  @Override
  public final RemoteViewsFactory onGetViewFactory(Intent intent) {
    Context context = getApplicationContext();
    return new ExercisesWidgetFactory(context, intent);
  }
}
