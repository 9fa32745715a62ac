/*
 * Draws a week's precomputed CanvasElement list onto a canvas. On each draw it sorts the shared
 * list in place, then walks it and renders each element by its kind. It offsets y so that two
 * views can split the content at viewHeight. Elements with an unknown kind are skipped.
 */
package app.timetable2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.neo.util.TimetableUtils;

import select.internal.CursorUtils;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import comparators.ElementComparator;

public final class WeekCanvasView extends View {

	public final WeekDrawData data;
	/**
	 * Chooses which half this view draws: true keeps elements whose top is at most viewHeight in
	 * place, false draws the elements below that line.
	 */
	public final Boolean darkColor;

	public WeekCanvasView(final Context context, WeekDrawData dta, boolean darkColor) {
        super(context);
		this.data = dta;
		this.darkColor = darkColor;

	}

    @Override
    public void draw(Canvas canvas) {
		TimetableUtils.checkParameterNotNull(canvas, "canvas");
        super.draw(canvas);

        WeekDrawData dta = data;
        // With no data, only the view's own background is drawn.
        if (dta != null) {
            ArrayList<CanvasElement> list = dta.canvasElements;
            TimetableUtils.requireNotNullNamed(list, "canvasElements");
            if (list.size() > 1) {
                // The comparator reorders the list held by WeekDrawData itself, so other readers
                // of that list see the sorted order too.
                CollectionsKt.sortWith(list, new ElementComparator(16));
            }

            for (CanvasElement i2 : list) {
				boolean dark = TimetableUtils.areEqual(darkColor, Boolean.TRUE);
				final int i = dta.viewHeight;
				// One view draws the elements down to viewHeight, the other the rest shifted up by it.
				if (dark && i2.top > i || !dark && i2.top <= i) {
					continue;
				}
				// Example: with viewHeight 400, an element at top 450 is drawn by the false view
				// at y 50.
				Integer n = dark ? Integer.valueOf(0) : Integer.valueOf(-i);
				Paint paint = i2.paint;
				switch (i2.kind) {
					case 0:
					case 5:
						// Corners are 2 dp. An element with zero width or zero height is drawn as
						// a line between its two corners instead of an empty rounded rect.
						if (i2.left != i2.right && i2.top != i2.bottom) {
							Float corner = Float.valueOf(CursorUtils.dpToPx(2.0f));
							canvas.drawRoundRect((float) i2.left, ((float) i2.top) + n.intValue(), (float) i2.right, ((float) i2.bottom) + n.intValue(), corner.floatValue(), corner.floatValue(), paint);
						} else {
							canvas.drawLine((float) i2.left, ((float) i2.top) + n.intValue(), (float) i2.right, ((float) i2.bottom) + n.intValue(), paint);
						}
						break;
					case 1:
						Path path = i2.path;
						if (path == null) {
							TimetableUtils.checkNotNull(i2.text);
							canvas.drawText(i2.text, (float) i2.left, ((float) i2.top) + n.intValue(), paint);
						} else {
							TimetableUtils.checkNotNull(i2.text);
							// On a path, the shift is passed as the horizontal offset along the
							// path, and the path itself is not moved vertically.
							canvas.drawTextOnPath(i2.text, path, (float) n.intValue(), 0.0f, paint);
						}
						break;
					case 2:
						Drawable it3 = i2.drawable;
						TimetableUtils.checkNotNull(it3);
						// Bounds are rebuilt from the stored coordinates on every draw, so the
						// shift does not pile up across draws.
						it3.setBounds(i2.left, i2.top + n.intValue(), i2.right, i2.bottom + n.intValue());
						it3.draw(canvas);
						break;
					case 7:
						canvas.drawCircle((float) i2.left, ((float) i2.top) + n.intValue(), (float) i2.radius, paint);
						break;
					case 8:
						canvas.drawLine((float) i2.left, ((float) i2.top) + n.intValue(), (float) i2.right, ((float) i2.bottom) + n.intValue(), paint);
						break;
				}
            }
        }
    }
}
