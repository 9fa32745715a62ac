package app.attachments;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.neo.util.TimetableUtils;
import com.h6ah4i.android.widget.advrecyclerview.headerfooter.AbstractHeaderFooterWrapperAdapter;

/**
 * Wraps the item adapter and puts the given view above it as a single header. No footer row is produced.
 */
public final class AttachmentHeaderAdapter extends AbstractHeaderFooterWrapperAdapter {
    public final View headerView;

    public AttachmentHeaderAdapter(Adapter adapter, View headerView) {
        this.headerView = headerView;
        setAdapter(adapter);
    }

    @Override // AbstractHeaderFooterWrapperAdapter
    public final int getFooterItemCount() {
        return 0;
    }

    @Override // AbstractHeaderFooterWrapperAdapter
    public final int getHeaderItemCount() {
        return 1;
    }

    @Override // AbstractHeaderFooterWrapperAdapter
    public final void onBindFooterItemViewHolder(ViewHolder holder, int localPosition) {
        HeaderViewHolder header = (HeaderViewHolder) holder;
    }

    @Override // AbstractHeaderFooterWrapperAdapter
    public final void onBindHeaderItemViewHolder(ViewHolder holder, int localPosition) {
        SpacerViewHolder spacer = (SpacerViewHolder) holder;
    }

    @Override // AbstractHeaderFooterWrapperAdapter
    public final ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        TimetableUtils.checkParameterNotNull(parent, "parent");
        return new HeaderViewHolder(parent);
    }

    @Override // AbstractHeaderFooterWrapperAdapter
    public final ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        TimetableUtils.checkParameterNotNull(parent, "parent");
        // -1 is MATCH_PARENT for full width, and -2 is WRAP_CONTENT for height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
        // The same view instance backs every header holder. A view can have only one parent at a
        // time.
        View view = headerView;
        view.setLayoutParams(params);
        return new SpacerViewHolder(view);
    }
}
