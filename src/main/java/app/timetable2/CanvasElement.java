/*
 * Records one drawing command for the week canvas. Each constructor fixes a kind code that
 * WeekCanvasView switches on: 0 or 5 for a rectangle, 8 for a line, 1 for text, 2 for a drawable
 * and 7 for a circle.
 */
package app.timetable2;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

public final class CanvasElement {
	/**
	 * Each element owns its Paint; constructors copy the caller's settings with set, so later
	 * changes to the caller's Paint leave this element unchanged.
	 */
	public final Paint paint = new Paint();

	public final int left;
	public final int top;
	public final int kind;
	public final int zOrder;

	public Drawable drawable;
	public String text;
	public Path path;
	public int right;
	public int bottom;
	public int radius;

	/**
	 * Bounds are read once here, and the drawable's own bounds are overwritten each time it is
	 * drawn.
	 */
	public CanvasElement(Drawable drawable, int zOrder) {
		this.drawable = drawable;
		kind = 2;
		left = drawable.getBounds().left;
		top = drawable.getBounds().top;
		right = drawable.getBounds().right;
		bottom = drawable.getBounds().bottom;
		this.zOrder = zOrder;

	}

	/**
	 * width and height are stored as right and bottom and are drawn as end coordinates, not sizes.
	 */
	public CanvasElement(int x, int y, int width, int height, Paint paint, boolean line, int zOrder) {
		kind = line ? 8 : 0;
		this.left = x;
		this.top = y;
		this.right = width;
		this.bottom = height;
		this.paint.set(paint);
		this.zOrder = zOrder;

	}

	public CanvasElement(String text, int x, int y, Paint paint, Path path, int zOrder) {
		kind = 1;
		this.left = x;
		this.top= y;
		this.paint.set(paint);
		this.text = text;
		this.path = path;
		this.zOrder = zOrder;

    }
	public CanvasElement(int x, int y, int width, int height, Paint paint) {
		kind = 5;
		zOrder = 0;
		left = x;
		top = y;
		right = width;
		bottom = height;
		this.paint.set(paint);
    }
	/**
	 * left and top hold the circle's centre.
	 */
	public CanvasElement(int x, int y, int radius, Paint paint) {
		kind = 7;
		zOrder = 1;
		left = x;
		top = y;
		this.radius = radius;
		this.paint.set(paint);
	}
}
