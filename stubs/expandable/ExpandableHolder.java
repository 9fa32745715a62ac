// Stand-in for the expandable item holder type of the list library the app carries
// (advrecyclerview's ExpandableItemViewHolder; not served here). Its holders keep their state in
// their own HolderState field, so the type only marks them.
package expandable;

public interface ExpandableHolder {
}
