/*
 * Checks the exercises-and-exams widget from its list contents to its frame, its tap and its dark
 * mode. Three homework entries are saved, one of them marked done. The list factory must drop the
 * done one and order the rest by due time. The provider's frame must show the title and empty
 * text. A tap on the title must start MainActivity. Writing the dark preference and sending the
 * configured broadcast to the provider must redraw the title in black.
 */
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
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.ixlerex.neo.R;
import com.ixlerex.neo.widgets.exercisesexams.ExercisesExamsWidgetProvider;
import com.ixlerex.neo.widgets.exercisesexams.ExercisesExamsWidgetService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Exercises-and-exams widget: placed through AppWidgetManager as a launcher does, its
 * provider draws the list frame (title, empty view), its list shows the open homework saved in the
 * database, and a tap on the title opens MainActivity;
 * the dark colour chosen in the widget's settings turns the texts black on the next broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class ExercisesExamsWidgetTest {

    @Test
    public void placedWidgetIsDrawnAndOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // This entry is due in two days. Saved with 2, it is the row later expected to show the
        // exam icon.
        WidgetLessons.saveHomework(app, "test", "Test", 2, now + 2 * 86_400_000L, false);
        WidgetLessons.saveHomework(app, "ex1", "Exercise 1", 1, now + 86_400_000L, false);
        // Saved with true as the last argument, this entry is expected to be missing from the
        // list, because the count below is 2.
        WidgetLessons.saveHomework(app, "ex0", "Exercise 0", 1, now + 86_400_000L, true);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Placing the widget has the provider draw the list frame now read from getViewFor.
        int id = widgets.createWidget(ExercisesExamsWidgetProvider.class, R.layout.widget_list);

        // The list: open homework only, earliest first, exams with their mark.
        Intent adapter = new Intent(app, ExercisesExamsWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(ExercisesExamsWidgetService.class, adapter).create().get().onGetViewFactory(adapter);
        factory.onCreate();
        // Two rows: the entry saved with true is left out.
        assertEquals(2, factory.getCount());
        // Exercise 1, due in one day, comes before Test, due in two days, so rows are sorted by
        // due time.
        View row = factory.getViewAt(0).apply(app, new FrameLayout(app));
        assertEquals("Exercise 1", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row = factory.getViewAt(1).apply(app, new FrameLayout(app));
        assertEquals("Test", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The exam icon is visible on the entry saved with 2.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_exam).getVisibility());

        View view = widgets.getViewFor(id);
        TextView title = view.findViewById(R.id.tv_widget_title);
        assertEquals(app.getString(R.string.exercises_and_exams), title.getText().toString());
        TextView empty = view.findViewById(R.id.empty_view);
        // The empty view holds the no-entries text, ready for when the list has no rows.
        assertEquals(app.getString(R.string.no_entries_available), empty.getText().toString());

        title.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.ixlerex.neo.MainActivity", started.getComponent().getClassName());

        // commit() writes synchronously, so the provider reads the dark flag when it redraws right
        // after.
        app.getSharedPreferences("widget_prefs_" + id, Context.MODE_PRIVATE).edit()
                .putBoolean("widget_pref_dark_color", true).commit();
        // The configured action is handed straight to the provider's onReceive, which redraws the
        // widget with the new setting.
        widgets.getAppWidgetProviderFor(id).onReceive(app, new Intent("WIDGET_CONFIGURED"));
        view = widgets.getViewFor(id);
        // 0xFF000000 is opaque black for the title text.
        assertEquals(0xFF000000, ((TextView) view.findViewById(R.id.tv_widget_title)).getCurrentTextColor());
        // The empty view's background is translucent white, 0x33ffffff.
        assertEquals(0x33ffffff, ((ColorDrawable) view.findViewById(R.id.empty_view).getBackground()).getColor());
    }
}
