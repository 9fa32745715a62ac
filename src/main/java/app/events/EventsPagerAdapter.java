/*
 * Supplies the pages of an events tab pager: events at position 0, days off at 1 and cancellations
 * at 2. createFragment builds a new page for a position and stores it in the matching field, so
 * the host can reach the page instance most recently created there. Only the events page receives
 * the host fragment's arguments.
 */
package app.events;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.calendar.RefreshableFragment;
import app.cancellations.CancellationsFragment;
import app.dayoff.DayOffFragment;
import app.neo.util.TimetableUtils;

public final class EventsPagerAdapter extends FragmentStateAdapter {

    /**
     * Each field is null until the pager first creates its page, and it is overwritten whenever
     * that page is created again.
     */
    public EventsFragment eventsFragment;
    public DayOffFragment dayOffFragment;
    public CancellationsFragment cancellationsFragment;
    public final EventsTabsFragment host;

    public EventsPagerAdapter(EventsTabsFragment host, Fragment fragment) {
        super(fragment);
        TimetableUtils.checkParameterIsNotNull(fragment, "fragment");
        this.host = host;
    }

    @Override
    public final int getItemCount() {
        // The fixed count must match the three positions handled in createFragment.
        return 3;
    }

    @Override
    public final Fragment createFragment(int i) {
        RefreshableFragment page;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    // Any position outside 0..2 throws.
                    throw new IllegalStateException();
                }
                CancellationsFragment cancellations = new CancellationsFragment();
                page = cancellations;
                this.cancellationsFragment = cancellations;
            } else {
                DayOffFragment dayOff = new DayOffFragment();
                page = dayOff;
                this.dayOffFragment = dayOff;
            }
        } else {
            EventsFragment events = new EventsFragment();
            page = events;
            this.eventsFragment = events;
            // The events page receives the host's arguments
            page.setArguments(this.host.getArguments());
        }
        return page;
    }
}
