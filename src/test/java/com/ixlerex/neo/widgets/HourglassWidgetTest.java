/*
 * Checks the hourglass widget from its countdown to its dark colour and its tap. A lesson is saved
 * a fixed number of seconds ahead, and the keep-alive service is bound. Placing the widget must
 * store the next change time and a start time, draw the countdown in white and schedule job 2.
 * With the colours package turned on, the config activity's dark switch is saved. A direct run of
 * the repeating job then redraws the text in black. assertTextDrawn compares the widget's bitmap
 * pixel by pixel with text drawn the same way.
 */
package com.ixlerex.neo.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.ImageView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.ixlerex.neo.R;
import com.ixlerex.neo.widgets.hourglass.HourglassRepeatingJob;
import com.ixlerex.neo.widgets.hourglass.HourglassWidgetBackgroundService;
import com.ixlerex.neo.widgets.hourglass.HourglassWidgetConfigActivity;
import com.ixlerex.neo.widgets.hourglass.HourglassWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Hourglass widget: placed as a launcher does, it counts down to the next lesson in the
 * database and schedules its clock job; with the colours package (set paid here, in the test) its
 * config activity saves the dark colour, the job's tick redraws the countdown in black, and a tap
 * opens MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HourglassWidgetTest {

    @Test
    public void placedHourglassCountsDownToTheNextLesson() {
        Application app = RuntimeEnvironment.getApplication();
        // 90 min 55 s ahead: the countdown rounds up to 1h 31min
        long start = (System.currentTimeMillis() / 1000 + 90 * 60 + 55) * 1000;
        // This lesson has no room; only its start time matters to the hourglass.
        WidgetLessons.saveLesson(app, "math", "Math", null, start);
        Intent keepAlive = new Intent(app, HourglassWidgetBackgroundService.class);
        HourglassWidgetBackgroundService service = Robolectric.buildService(HourglassWidgetBackgroundService.class, keepAlive).create().get();
        // Binding to the keep-alive service returns the built instance's binder, so the widget
        // code gets a live connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HourglassWidgetBackgroundService.class), service.onBind(keepAlive));
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(HourglassWidgetProvider.class, R.layout.widget_hourglass);
        // Idling runs the work posted while the widget was placed, so its preferences and image
        // are in place.
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences prefs = app.getSharedPreferences("widget_prefs_" + id, Context.MODE_PRIVATE);
        // The stored next change equals the lesson start exactly, because start was truncated to
        // whole seconds.
        assertEquals(start, prefs.getLong("next_event_change", 0));
        assertTrue(prefs.getLong("PREF_HOURGLASS_START", 0) > 0);
        // The countdown is first drawn white, and the dark setting is not yet on.
        assertTextDrawn(app, widgets, id, Color.WHITE, "1h", "31min");
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Job id 2 belongs to the hourglass clock job, unlike job 0 for events and job 1 for
        // backup.
        assertEquals(HourglassRepeatingJob.class.getName(), scheduler.getPendingJob(2).getService().getClassName());

        // The colours package flag is written to the app's default preference file, named from the
        // package plus "_preferences", so the dark switch can be used.
        app.getSharedPreferences("com.ixlerex.neo_preferences", Context.MODE_PRIVATE).edit().putBoolean("color_package", true).commit();
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        HourglassWidgetConfigActivity config = Robolectric.buildActivity(HourglassWidgetConfigActivity.class, configure).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) config.getSupportFragmentManager().findFragmentById(R.id.content);
        // The click flips the switch from off to on, and it is persisted when done is pressed.
        fragment.<SwitchPreferenceCompat>findPreference("widget_pref_dark_color").performClick();
        shadowOf(config).clickMenuItem(R.id.action_done);
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        assertTrue(prefs.getBoolean("widget_pref_dark_color", false));

        // The job's tick is called directly, with no job parameters, to redraw the widget as the
        // scheduler would.
        Robolectric.buildService(HourglassRepeatingJob.class).create().get().onStartJob(null);
        shadowOf(Looper.getMainLooper()).idle();
        // Same text, now black, so the tick reads the dark preference saved above.
        assertTextDrawn(app, widgets, id, Color.BLACK, "1h", "31min");

        // The hourglass image is the click target that opens MainActivity.
        widgets.getViewFor(id).findViewById(R.id.iv_hourglass).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.ixlerex.neo.MainActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The part right of the glass holds exactly the two lines of text, drawn as the widget draws them. */
    private static void assertTextDrawn(Context context, ShadowAppWidgetManager widgets, int id, int color, String first, String second) {
        // The widget shows its drawing as a bitmap in the hourglass ImageView, and that bitmap is
        // what gets compared.
        ImageView image = widgets.getViewFor(id).findViewById(R.id.iv_hourglass);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The glass image's width marks where the text area begins; pixels left of it are not
        // compared.
        int glassWidth = BitmapFactory.decodeResource(context.getResources(), R.drawable.w_hourglass_glass).getWidth();
        Bitmap expected = Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        // Font, size 72, anti-aliasing and subpixel text must match the widget's paint, because
        // the comparison below is exact for every pixel.
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf"));
        paint.setColor(color);
        paint.setTextSize(72f);
        int half = shown.getHeight() / 2;
        // ascent is negative, so this offset moves the baseline until the text's middle sits on
        // the chosen y.
        float centre = -(paint.descent() + paint.ascent()) / 2f;
        // Worked example: for a bitmap 200 high, half is 100, so the first line is centred at y 50
        // and the second at y 150, each starting 10 px right of the glass.
        new Canvas(expected).drawText(first, glassWidth + 10, half / 2f + centre, paint);
        new Canvas(expected).drawText(second, glassWidth + 10, (half + shown.getHeight()) / 2f + centre, paint);
        int inked = 0;
        // Every pixel from the glass edge to the right border, top to bottom, must be identical to
        // the expected drawing.
        for (int x = glassWidth; x < shown.getWidth(); x++) {
            for (int y = 0; y < shown.getHeight(); y++) {
                assertEquals(expected.getPixel(x, y), shown.getPixel(x, y));
                inked += expected.getPixel(x, y) != 0 ? 1 : 0;
            }
        }
        // At least 101 inked pixels are required, so that two blank bitmaps cannot pass the
        // comparison.
        assertTrue(inked > 100);
    }
}
