package app.events;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ixlerex.neo.R;

/**
 * The events tab of the main screen: tabs over the events, the days off and the cancellations
 * of a timetable (EventsPagerAdapter). Its arguments go on to the events page.
 */
public final class EventsTabsFragment extends Fragment {
    private static final int[] TAB_TITLES = {R.string.events, R.string.days_off, R.string.cancellations};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pager, container, false);
        ViewPager2 pager = view.findViewById(R.id.pager);
        pager.setAdapter(new EventsPagerAdapter(this, this));
        TabLayout tabs = view.findViewById(R.id.tabs);
        new TabLayoutMediator(tabs, pager, (tab, position) -> tab.setText(TAB_TITLES[position])).attach();
        return view;
    }
}
