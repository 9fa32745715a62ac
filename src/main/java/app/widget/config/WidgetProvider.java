/*
 * Base AppWidgetProvider. It passes each update broadcast unchanged to the subclass's
 * updateWidgets after null checks, and removes each deleted widget's settings file when widgets
 * are deleted.
 */
package app.widget.config;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

// Provider class for widgets
public abstract class WidgetProvider extends AppWidgetProvider
{
    public abstract void updateWidgets(final Context context, final AppWidgetManager appWidgetManager, final int[] array);

    public abstract WidgetType getConfigActivity();

    @Override
    public final void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] array) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        // A null argument throws here, before updateWidgets runs.
        Intrinsics.checkNotNullParameter(array, "appWidgetIds");
        this.updateWidgets(context, appWidgetManager, array);
    }
    public final void onDeleted(final Context context, final int[] array) {
        super.onDeleted(context, array);
        // Cleanup is skipped entirely when context or the id array is null. The file names match
        // the widget_prefs_ plus id scheme used by WidgetConfigActivity.
        if (context != null && array!= null) {
            for (int i = 0; i < array.length; ++i) {
                // Preferences are stored per widget id
                context.deleteSharedPreferences("widget_prefs_" + array[i]);
            }
        }
    }
}
