package dragging;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;

/**
 * Sets up reordering by drag (long press) and, when asked, removing by swipe for a list whose
 * adapter implements the advrecyclerview draggable (and swipeable) item adapter: createHelper wraps
 * the adapter, attachTo hooks the managers to the list once the wrapped adapter is set on it.
 */
public final class DragHelperBuilder {
    public boolean swipeEnabled;
    public boolean dragEnabled;
    private RecyclerViewDragDropManager dragManager;
    private RecyclerViewSwipeManager swipeManager;

    public DragTouchHelper createHelper(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter wrapped = adapter;
        if (dragEnabled) {
            dragManager = new RecyclerViewDragDropManager();
            dragManager.setInitiateOnLongPress(true);
            wrapped = dragManager.createWrappedAdapter(wrapped);
        }
        if (swipeEnabled) {
            swipeManager = new RecyclerViewSwipeManager();
            wrapped = swipeManager.createWrappedAdapter(wrapped);
        }
        return new DragTouchHelper(wrapped);
    }

    public void attachTo(RecyclerView recyclerView) {
        if (swipeManager != null) {
            swipeManager.attachRecyclerView(recyclerView);
        }
        if (dragManager != null) {
            dragManager.attachRecyclerView(recyclerView);
        }
    }
}
