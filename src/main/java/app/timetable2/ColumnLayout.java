/*
 * Mutable record of one column's index range, size and items.
 */
package app.timetable2;

import java.util.ArrayList;

public final class ColumnLayout {
	public int firstIndex, lastIndex;

	public int width;
	public int height;
	public ArrayList items;
}
