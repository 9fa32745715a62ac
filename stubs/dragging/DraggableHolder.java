// Stand-in for the draggable item holder type of the list library the app carries
// (advrecyclerview's DraggableItemViewHolder; not served here). Its holders keep their state in
// their own HolderState field, so the type only marks them.
package dragging;

public interface DraggableHolder {
}
