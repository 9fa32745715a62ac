/*
 * Plain mutable holder of drag-session fields with no methods, so each field keeps whatever value
 * was last assigned to it.
 */
package dragging;

import androidx.recyclerview.widget.RecyclerView;

public final class DragState
{
	public RecyclerView recyclerView;
	public PopupPosition callback;
	public RecyclerView.ViewHolder selectedHolder;
	public int selectedType;
	public int selectedId;
	public int startX;
	public int lastX;
	public int startY;
	public boolean canDrag;
	public ItemRange range;
	public ItemRange outerRange;
	public boolean active;
}
