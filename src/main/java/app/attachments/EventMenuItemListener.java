/*
 * Handles picks from AttachmentListFragment's event and day filter popups. The chosen menu title
 * becomes a filter value in the fragment's fields, the matching chip is redrawn and onRefresh is
 * called. Kind 0 serves the event popup and any other kind the day popup.
 */
package app.attachments;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixlerex.neo.R;

import java.util.concurrent.TimeUnit;

import dates.DateMath;

public final class EventMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final int kind;
    public final AttachmentListFragment fragment;

    public EventMenuItemListener(AttachmentListFragment attachmentListFragment, int i) {
        this.kind = i;
        this.fragment = attachmentListFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        AttachmentListFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                fragment.eventTitle = String.valueOf(menuItem.getTitle());
                fragment.updateEventChip();
                fragment.onRefresh();
                return true;
            default:
                String title = String.valueOf(menuItem.getTitle());
                Long time;
                // Titles are matched against localized strings, so menu items must carry exactly
                // the today and tomorrow texts to reach these branches.
                if (kotlin.jvm.internal.Intrinsics.areEqual(title, fragment.getString(R.string.today))) {
                    fragment.dayFilter = 0;
                    time = DateMath.startOfDay(System.currentTimeMillis());
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(title, fragment.getString(R.string.tomorrow))) {
                    fragment.dayFilter = 1;
                    long currentTimeMillis = System.currentTimeMillis();
                    // Start of the day that contains now plus 24 hours.
                    time = DateMath.startOfDay(TimeUnit.DAYS.toMillis(1L) + currentTimeMillis);
                } else if (fragment.getArguments() != null) {
                    fragment.dayFilter = 2;
                    time = fragment.requireArguments().getLong("ARG_TIME");
                } else {
                    time = null;
                    fragment.dayFilter = null;
                }
                fragment.time = time;
                fragment.updateDayChip();
                fragment.onRefresh();
                return true;
        }
    }
}
