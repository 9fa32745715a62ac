/*
 * Starts whatever activity the manifest marks as launcher, draws its window into a PNG, writes the
 * visible text of its views to a text file, both under target, and prints that text. The screen
 * size and density come from the Config qualifiers, and native graphics mode lets draw produce
 * real pixels. collectText walks the view tree depth first, in child order, so the text file lists
 * strings from the top of the hierarchy downward.
 */
package com.ixlerex.neo;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Starts the app: the manifest's launcher activity under Robolectric, as on a phone. Run with
 * {@code mvn -B test -Dtest=StartApp}; it leaves a picture of the first screen in
 * target/start-screen.png and the screen's visible text in target/start-screen.txt. (Its name
 * keeps it out of the ordinary test run.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's launcher entry; it is null when no activity declares one,
        // which the assertion turns into a readable failure.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("The manifest names no launcher activity", launch);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the activity through creation to resume; idling the looper afterwards lets
        // posted work such as fragment transactions finish before the window is drawn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        File out = new File("target");
        out.mkdirs();
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // zero, so the view must have been laid out by this point.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream png = new FileOutputStream(new File(out, "start-screen.png"))) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }

        StringBuilder text = new StringBuilder();
        collectText(root, text);
        Files.write(new File(out, "start-screen.txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("Started " + launcher.getName() + "; visible text:\n" + text);
    }

    private static void collectText(View view, StringBuilder text) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextView subclasses and are collected too; empty texts add
        // no line.
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            if (shown != null && shown.length() > 0) {
                text.append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }
}
