// Stand-in for the item state of the list library the app carries (advrecyclerview's
// ExpandableItemState and DraggableItemState, merged into one class; not served here). The list
// manager writes a holder's state flags while binding, the adapter reads them to draw the group
// indicator: bit 4 expanded, bit 8 expandable/changed, the top bit "updated".
package holder;

public final class HolderState {

    /** 5 for a draggable holder's state, 6 for an expandable group holder's state. */
    public final int kind;

    private int flags;

    public HolderState(int kind, Object unused) {
        this.kind = kind;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
}
