package comparators;

import java.util.Comparator;

import app.timetable2.CanvasElement;

/**
 * Draw order of the week canvas's elements: ascending zOrder, so an element with a higher zOrder
 * is drawn later and paints over the lower ones. The int is the comparator kind its caller
 * passes (WeekCanvasView passes 16, the only kind used); elements of the same zOrder keep their
 * order, since the caller's sort is stable.
 */
public final class ElementComparator implements Comparator<CanvasElement> {

	public final int kind;

	public ElementComparator(int kind) {
		this.kind = kind;
	}

	@Override
	public int compare(CanvasElement first, CanvasElement second) {
		return Integer.compare(first.zOrder, second.zOrder);
	}
}
