// Stand-in for the header/footer wrapper adapter of the list library the app carries
// (advrecyclerview's AbstractHeaderFooterWrapperAdapter; not served here). The rows are the
// subclass's headers, then the inner adapter's items, then its footers; the inner adapter's
// change notifications are passed on shifted by the header count.
package app.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.Collections;
import java.util.List;

public abstract class HeaderFooterAdapter extends Adapter<ViewHolder> {

    /** View types of the header and footer rows; the inner adapter's own types are kept as they are. */
    public static final int VIEW_TYPE_HEADER = Integer.MIN_VALUE;
    public static final int VIEW_TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private Adapter innerAdapter;

    private final RecyclerView.AdapterDataObserver innerObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(getHeaderCount() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(getHeaderCount() + positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(getHeaderCount() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(getHeaderCount() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (itemCount != 1) {
                notifyDataSetChanged();
                return;
            }
            notifyItemMoved(getHeaderCount() + fromPosition, getHeaderCount() + toPosition);
        }
    };

    public abstract int getHeaderCount();

    public abstract int getFooterCount();

    public abstract void onBindHeader(ViewHolder holder);

    public abstract void onBindFooter(ViewHolder holder);

    public abstract ViewHolder onCreateHeader(RecyclerView parent);

    public abstract ViewHolder onCreateFooter(RecyclerView parent);

    /** Sets the wrapped adapter; ids are stable when the inner adapter's are. */
    public void setInnerAdapter(Adapter adapter) {
        if (innerAdapter != null) {
            innerAdapter.unregisterAdapterDataObserver(innerObserver);
        }
        innerAdapter = adapter;
        if (!hasObservers()) {
            setHasStableIds(adapter.hasStableIds());
        }
        adapter.registerAdapterDataObserver(innerObserver);
        notifyDataSetChanged();
    }

    private int innerCount() {
        return innerAdapter == null ? 0 : innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + innerCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderCount();
        if (position < headers) {
            return VIEW_TYPE_HEADER;
        }
        int inner = innerCount();
        if (position < headers + inner) {
            return innerAdapter.getItemViewType(position - headers);
        }
        return VIEW_TYPE_FOOTER;
    }

    @Override
    public long getItemId(int position) {
        int headers = getHeaderCount();
        int inner = innerCount();
        if (position >= headers && position < headers + inner) {
            return innerAdapter.getItemId(position - headers);
        }
        // Header and footer rows get ids far below those of the inner adapter's rows.
        if (position < headers) {
            return Long.MIN_VALUE + position;
        }
        return Long.MIN_VALUE / 2 + (position - headers - inner);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return onCreateHeader((RecyclerView) parent);
        }
        if (viewType == VIEW_TYPE_FOOTER) {
            return onCreateFooter((RecyclerView) parent);
        }
        return (ViewHolder) innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        int headers = getHeaderCount();
        if (position < headers) {
            onBindHeader(holder);
        } else if (position < headers + innerCount()) {
            innerAdapter.onBindViewHolder(holder, position - headers, payloads);
        } else {
            onBindFooter(holder);
        }
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        int type = holder.getItemViewType();
        if (type != VIEW_TYPE_HEADER && type != VIEW_TYPE_FOOTER && innerAdapter != null) {
            innerAdapter.onViewRecycled(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (innerAdapter != null) {
            innerAdapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (innerAdapter != null) {
            innerAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
