package app.attachments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ixlerex.neo.R;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The attachments tab of the main screen: tabs over the exercises, exams and notes
 * (EventPagerAdapter). Arguments (all optional): ARG_ITEMS_TYPE 1/2/3 opens that tab, ARG_TIME and
 * ARG_EVENT_TITLE limit the lists to one lesson, NAV_FROM_EVENTS marks the way from the week view.
 */
public final class AttachmentsPagerFragment extends Fragment {
    /** The tab shown without ARG_ITEMS_TYPE: exercises. */
    public static final int DEFAULT_TAB = 0;
    private static final int[] TAB_TITLES = {R.string.exercises, R.string.exams, R.string.notes};

    public final Lazy itemsType = LazyKt.lazy(new FragmentArgumentProvider(this, 0));
    public final Lazy eventTime = LazyKt.lazy(new FragmentArgumentProvider(this, 1));
    public final Lazy eventTitle = LazyKt.lazy(new FragmentArgumentProvider(this, 2));
    public final Lazy navigatedFromEvents = LazyKt.lazy(new FragmentArgumentProvider(this, 3));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pager, container, false);
        ViewPager2 pager = view.findViewById(R.id.pager);
        pager.setAdapter(new EventPagerAdapter(this, this));
        TabLayout tabs = view.findViewById(R.id.tabs);
        new TabLayoutMediator(tabs, pager, (tab, position) -> tab.setText(TAB_TITLES[position])).attach();
        Integer type = (Integer) itemsType.getValue();
        if (savedInstanceState == null) {
            // Items types 1, 2 and 3 are the tabs 0, 1 and 2.
            pager.setCurrentItem(type != null && type >= 1 && type <= 3 ? type - 1 : DEFAULT_TAB, false);
        }
        return view;
    }
}
