package com.ixlerex.neo.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixlerex.neo.R;
import com.ixlerex.neo.widgets.exercisesexams.ExercisesExamsWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Job 24, exercises-and-exams widget: placed through AppWidgetManager as a launcher does, its
 * provider draws the list frame (title, empty view) and a tap on the title opens MainActivity;
 * the dark colour chosen in the widget's settings turns the texts black on the next broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class ExercisesExamsWidgetTest {

    @Test
    public void placedWidgetIsDrawnAndOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(ExercisesExamsWidgetProvider.class, R.layout.widget_list);

        View view = widgets.getViewFor(id);
        TextView title = view.findViewById(R.id.tv_widget_title);
        assertEquals(app.getString(R.string.exercises_and_exams), title.getText().toString());
        TextView empty = view.findViewById(R.id.empty_view);
        assertEquals(app.getString(R.string.no_entries_available), empty.getText().toString());

        title.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.ixlerex.neo.MainActivity", started.getComponent().getClassName());

        app.getSharedPreferences("widget_prefs_" + id, Context.MODE_PRIVATE).edit()
                .putBoolean("widget_pref_dark_color", true).commit();
        widgets.getAppWidgetProviderFor(id).onReceive(app, new Intent("WIDGET_CONFIGURED"));
        view = widgets.getViewFor(id);
        assertEquals(0xFF000000, ((TextView) view.findViewById(R.id.tv_widget_title)).getCurrentTextColor());
        assertEquals(0x33ffffff, ((ColorDrawable) view.findViewById(R.id.empty_view).getBackground()).getColor());
    }
}
