package dragging;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.adapter.SimpleWrapperAdapter;

/**
 * The list adapter as DragHelperBuilder wrapped it for dragging and swiping; refresh redraws all
 * rows after the data changed.
 */
public final class DragTouchHelper extends SimpleWrapperAdapter {
    public DragTouchHelper(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
