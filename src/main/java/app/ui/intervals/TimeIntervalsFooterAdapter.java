/*
 * Wraps a RecyclerView adapter with exactly one footer and no header. The constructor picks the
 * footer type from the callback interface passed in: TimeIntervalsCallbacks gives type 0 and
 * TimetableFooterCallbacks gives type 1. Type 0 inflates the add-interval and copy-from-timetable
 * footer, with AddIntervalClickListener handling its clicks. Type 1 inflates the timetables
 * footer, with ChildClickHandler handling its create, subscribe and more buttons. Click listeners
 * are attached only when a listener was given, and showCopyButton controls whether a button is
 * hidden.
 */
package app.ui.intervals;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.headerfooter.AbstractHeaderFooterWrapperAdapter;

import app.timetable3.ChildClickHandler;
import app.timetable3.TimetableFooterCallbacks;
import app.timetable3.TimetableGroupHolder;
import app.timetable3.TimetableItemHolder;

import kotlin.jvm.internal.Intrinsics;

import com.ixlerex.neo.R;

import intervals.TimeIntervalsCallbacks;



public final class TimeIntervalsFooterAdapter extends AbstractHeaderFooterWrapperAdapter {
    // 0: time intervals footer, 1: timetables footer
    public final int footerType;
    /**
     * For type 0, AddIntervalClickListener casts this to TimeIntervalsActivity.
     */
    public final Object listener;
    public final boolean showCopyButton;

    public TimeIntervalsFooterAdapter(RecyclerView.Adapter dragHost, TimetableFooterCallbacks timetableFooterCallbacks, boolean z) {
        this.footerType = 1;
        this.listener = timetableFooterCallbacks;
        this.showCopyButton = z;
        // setAdapter installs the wrapped adapter whose items appear before the footer.
        setAdapter(dragHost);
    }

    public TimeIntervalsFooterAdapter(RecyclerView.Adapter dragHost, TimeIntervalsCallbacks footerActionListener, boolean z) {
        this.footerType = 0;
        // Here setAdapter runs before the fields are assigned, unlike in the other constructor.
        setAdapter(dragHost);
        this.listener = footerActionListener;
        this.showCopyButton = z;
    }

    @Override // AbstractHeaderFooterWrapperAdapter
    public final void onBindFooterItemViewHolder(RecyclerView.ViewHolder viewHolder, int localPosition) {
        switch (this.footerType) {
            case 0:
                return;
            default:
                RecyclerView.ViewHolder holder = (TimetableItemHolder) viewHolder;
                if (!this.showCopyButton) {
                    // In the timetables footer, the subscribe button is hidden (GONE, 8) when
                    // showCopyButton is false. This code never makes it visible again.
                    holder.itemView.findViewById(R.id.btn_subscribe_timetable).setVisibility(8);
                }
                return;
        }
    }

    @Override // AbstractHeaderFooterWrapperAdapter
    public final RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup recyclerView, int viewType) {
        switch (this.footerType) {
            case 0:
                {
                    // attachToRoot is false because RecyclerView attaches the view itself. The
                    // parent is passed only so layout params resolve.
                    View footerView = LayoutInflater.from(recyclerView.getContext())
                            .inflate(R.layout.time_interval_list_footer, recyclerView, false);
                    FooterViewHolder footerViewHolder = new FooterViewHolder(footerView);
                    View addButton = footerView.findViewById(R.id.btn_add_time_interval);
                    View copyButton = footerView.findViewById(R.id.btn_copy_from_timetable);
                    // With a null listener the buttons are still shown but do nothing when
                    // clicked.
                    if (this.listener != null) {
                        // AddIntervalClickListener actionId 0 adds an interval, and 1 opens the
                        // copy dialog.
                        addButton.setOnClickListener(new AddIntervalClickListener(this, 0));
                        copyButton.setOnClickListener(new AddIntervalClickListener(this, 1));
                    }
                    if (!this.showCopyButton) {
                        copyButton.setVisibility(8);
                    }
                    return footerViewHolder;
                }
            default:
                {
                    Intrinsics.checkNotNullParameter(recyclerView, "parent");
                    View footerView = LayoutInflater.from(recyclerView.getContext())
                            .inflate(R.layout.timetables_list_footer, recyclerView, false);
                    Intrinsics.checkNotNull(footerView);
                    TimetableItemHolder timetableItemHolder = new TimetableItemHolder(footerView);
                    if (this.listener != null) {
                        // The ChildClickHandler ids are 0 for create, 1 for subscribe and 2 for
                        // more.
                        footerView.findViewById(R.id.btn_create_timetable).setOnClickListener(new ChildClickHandler(this, 0));
                        footerView.findViewById(R.id.btn_subscribe_timetable).setOnClickListener(new ChildClickHandler(this, 1));
                        footerView.findViewById(R.id.btn_more).setOnClickListener(new ChildClickHandler(this, 2));
                    }
                    return timetableItemHolder;
                }
        }
    }

    @Override // AbstractHeaderFooterWrapperAdapter
    public final RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup recyclerView, int viewType) {
        switch (this.footerType) {
            case 0:
                // Type 0 has no header view. getHeaderItemCount returns 0 for both types.
                return null;
            default:
                Intrinsics.checkNotNullParameter(recyclerView, "parent");
                return new TimetableGroupHolder(recyclerView);
        }
    }

    @Override // AbstractHeaderFooterWrapperAdapter
    public final int getFooterItemCount() {
        // Each wrapper shows exactly one footer, whichever type it is.
        return 1;
    }

    @Override // AbstractHeaderFooterWrapperAdapter
    public final int getHeaderItemCount() {
        return 0;
    }

    @Override // AbstractHeaderFooterWrapperAdapter
    public final void onBindHeaderItemViewHolder(RecyclerView.ViewHolder viewHolder, int localPosition) {
        switch (this.footerType) {
            case 0:
                Intrinsics.checkNotNullParameter(viewHolder, "holder");
                throw null;
            default:
                return;
        }
    }
}
