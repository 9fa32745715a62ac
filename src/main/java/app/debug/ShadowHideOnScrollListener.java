/*
 * Shows a toolbar shadow only while a scrolling view is scrolled down from its top.
 */
package app.debug;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ShadowHideOnScrollListener implements View.OnScrollChangeListener {
    public final View view;

    public ShadowHideOnScrollListener(View view) {
        this.view = view;
    }

    @Override // android.view.View.OnScrollChangeListener
    public final void onScrollChange(View view, int i, int i2, int i3, int i4) {
        // i2 is the new scrollY. For example, 0 hides the shadow and 12 shows it.
        Boolean scrolled = i2 > 0;
        View shadowView = this.view;
        // The value 4 is INVISIBLE, which keeps the shadow's layout space, and 0 is VISIBLE.
        shadowView.setVisibility(!Intrinsics.areEqual(scrolled, Boolean.TRUE) ? 4 : 0);
    }
}
