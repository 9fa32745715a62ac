/*
 * Shows a toolbar shadow only while the RecyclerView's content can still scroll upward, which
 * means some rows sit above the visible area.
 */
package app.debug;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ShadowRecyclerScrollListener implements View.OnScrollChangeListener {
    public final RecyclerView $recyclerView;
    public final View $shadowView;

    public ShadowRecyclerScrollListener(View view, RecyclerView recyclerView) {
        this.$shadowView = view;
        this.$recyclerView = recyclerView;
    }

    @Override // android.view.View.OnScrollChangeListener
    public final void onScrollChange(View view, int i, int i2, int i3, int i4) {
        // The scroll offsets passed in are ignored. canScrollVertically(-1) is asked instead,
        // because a RecyclerView tracks its scroll position itself.
        Boolean canScrollUp = this.$recyclerView.canScrollVertically(-1);
        View shadowView = this.$shadowView;
        // VISIBLE (0) when content lies above, otherwise INVISIBLE (4), which keeps the shadow's
        // space in the layout.
        shadowView.setVisibility(Intrinsics.areEqual(canScrollUp, Boolean.TRUE) ? 0 : 4);
    }
}
