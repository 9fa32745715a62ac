/*
 * Draws WeekCanvasView into a 200×400 bitmap using native graphics and checks individual pixels.
 * The upper view (true) draws elements from the top of the week, stacking them by zOrder. The
 * lower view (false) draws the same elements shifted up by viewHeight.
 */
package app.timetable2;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeekCanvasViewTest {

  private static Paint fill(int color) {
    Paint paint = new Paint();
    paint.setColor(color);
    return paint;
  }

  private static Bitmap draw(WeekCanvasView view) {
    // A fresh ARGB_8888 bitmap is fully transparent, so an untouched pixel reads as 0.
    Bitmap bitmap = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    return bitmap;
  }

  @Test
  public void upperAndLowerViewsSplitTheWeekAtViewHeightAndDrawByZOrder() {
    Context context = RuntimeEnvironment.getApplication();
    WeekDrawData data = new WeekDrawData();
    data.viewHeight = 300;
    data.canvasElements = new ArrayList<>();
    // a lesson block over its cell background: added first, but higher zOrder
    data.canvasElements.add(new CanvasElement(10, 100, 50, 200, fill(Color.RED), false, 2));
    data.canvasElements.add(new CanvasElement(10, 100, 50, 200, fill(Color.BLUE), false, 1));
    // a block below the split, at 450..500
    data.canvasElements.add(new CanvasElement(60, 450, 100, 500, fill(Color.GREEN), false, 1));

    Bitmap upper = draw(new WeekCanvasView(context, data, true));
    assertEquals(Color.RED, upper.getPixel(30, 150));
    // Point (80, 175) lies within the green block's columns, but the block is below the split, so
    // the upper view leaves that pixel empty.
    assertEquals(0, upper.getPixel(80, 175));

    Bitmap lower = draw(new WeekCanvasView(context, data, false));
    // shifted up by viewHeight: 450..500 is drawn at 150..200
    assertEquals(Color.GREEN, lower.getPixel(80, 175));
    // In the lower view the red and blue block moves to y -200..-100, which is off the bitmap.
    assertEquals(0, lower.getPixel(30, 150));
  }
}
