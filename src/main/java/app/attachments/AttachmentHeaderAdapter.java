package app.attachments;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.neo.util.TimetableUtils;
import app.recycler.HeaderFooterAdapter;

/**
 * Wraps the item adapter and appends the given view as a single footer. No header row is produced.
 */
public final class AttachmentHeaderAdapter extends HeaderFooterAdapter {
    public final View headerView;

    public AttachmentHeaderAdapter(Adapter adapter, View headerView) {
        this.headerView = headerView;
        setInnerAdapter(adapter);
    }

    @Override // app.recycler.HeaderFooterAdapter
    public final int getHeaderCount() {
        return 0;
    }

    @Override // app.recycler.HeaderFooterAdapter
    public final int getFooterCount() {
        return 1;
    }

    @Override // app.recycler.HeaderFooterAdapter
    public final void onBindHeader(ViewHolder holder) {
        HeaderViewHolder header = (HeaderViewHolder) holder;
    }

    @Override // app.recycler.HeaderFooterAdapter
    public final void onBindFooter(ViewHolder holder) {
        SpacerViewHolder spacer = (SpacerViewHolder) holder;
    }

    @Override // app.recycler.HeaderFooterAdapter
    public final ViewHolder onCreateHeader(RecyclerView parent) {
        TimetableUtils.checkParameterNotNull(parent, "parent");
        return new HeaderViewHolder(parent);
    }

    @Override // app.recycler.HeaderFooterAdapter
    public final ViewHolder onCreateFooter(RecyclerView parent) {
        TimetableUtils.checkParameterNotNull(parent, "parent");
        // -1 is MATCH_PARENT for full width, and -2 is WRAP_CONTENT for height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
        // The same view instance backs every footer holder. A view can have only one parent at a
        // time.
        View view = headerView;
        view.setLayoutParams(params);
        return new SpacerViewHolder(view);
    }
}
