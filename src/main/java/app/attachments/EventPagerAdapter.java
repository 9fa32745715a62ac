/*
 * Supplies the three pages of the pager in AttachmentsPagerFragment. Positions 0, 1 and 2 create
 * item lists of kinds 1, 2 and 3, filtered by the host's current eventTime and eventTitle values
 * read when the page is created. Each new page is stored in eventsPage, tasksPage or notesPage,
 * and a recreated page replaces the stored reference.
 */
package app.attachments;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.adapters.ScheduleHelper;
import app.neo.util.TimetableUtils;

public final class EventPagerAdapter extends FragmentStateAdapter {
    public AttachmentListFragment eventsPage;
    public AttachmentListFragment tasksPage;
    public AttachmentListFragment notesPage;
    public final AttachmentsPagerFragment fragment;

    /**
     * host supplies the filter values; fragment goes to FragmentStateAdapter, which owns the
     * pages' lifecycles.
     */
    public EventPagerAdapter(AttachmentsPagerFragment host, Fragment fragment) {
        super(fragment);
        TimetableUtils.checkParameterNotNull(fragment, "fragment");
        this.fragment = host;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final Fragment createFragment(int position) {
        AttachmentsPagerFragment host = fragment;
        AttachmentListFragment page;
        if (position != 0) {
            if (position != 1) {
                if (position != 2) {
                    // Any position outside 0 to 2 throws; getItemCount keeps the pager within that
                    // range.
                    throw new IllegalStateException();
                }
                int initialValue = AttachmentListFragment.INITIAL_VALUE;
                // Only the first page passes on navigatedFromEvents; the other two always get
                // FALSE.
                page = ScheduleHelper.newItemsFragment(3, (Long) host.eventTime.getValue(), (String) host.eventTitle.getValue(), Boolean.FALSE);
                notesPage = page;
            } else {
                int initialValue = AttachmentListFragment.INITIAL_VALUE;
                page = ScheduleHelper.newItemsFragment(2, (Long) host.eventTime.getValue(), (String) host.eventTitle.getValue(), Boolean.FALSE);
                tasksPage = page;
            }
        } else {
            int initialValue = AttachmentListFragment.INITIAL_VALUE;
            page = ScheduleHelper.newItemsFragment(1, (Long) host.eventTime.getValue(), (String) host.eventTitle.getValue(), (Boolean) host.navigatedFromEvents.getValue());
            eventsPage = page;
        }
        return page;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return 3;
    }
}
