/*
 * Shows the events of one chosen timetable as an expandable list with up to three groups: events,
 * all-day and appointments. A filter bar sits above the list and has a chip for switching
 * timetables. onCreateView inflates the layout, builds the filter bar and picks a timetable, using
 * the id restored from saved state if there is one. The first onResume after onCreate calls
 * onRefresh. onRefresh loads the events, merges matching ones into one item each, sorts them into
 * groups and rebuilds the adapter chain, which is the cluster adapter wrapped by the expandable
 * manager and then by a header adapter holding the filter bar. onDestroyView releases the manager
 * and the wrapped adapter.
 */
package app.events;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import app.attachments.AttachmentHeaderAdapter;
import app.attachments.DeferredActionRunnable;
import app.calendar.RefreshableFragment;
import app.calendar.TimetableSelection;
import app.calendar.db.Timetable;
import app.calendar.ical.CalendarUtils;
import app.cancellations.EventClusterAdapter;
import app.core.EventComparator;
import app.dayoff.ChipClickListener;
import app.neo.util.TimetableUtils;
import app.timetable.sync.TimetableSyncManager;
import app.widget.util.AppUtils;

import k1.EventClusterData;
import collections.ChildClickHandler;
import collections.EventChildEntry;
import kotlin.collections.CollectionsKt;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import androidx.viewbinding.ViewBindings;
import listeners.FragmentClickListener;
import androidx.recyclerview.widget.SimpleItemAnimator;
import kotlin.text.StringsKt;
import views.ViewUtils;

import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlerex.neo.R;
import com.ixlerex.neo.database.Event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Stack;

public final class EventsFragment extends RefreshableFragment implements GroupListener {
    /**
     * The outermost adapter set on the list. It places the filter bar as a header in front of the
     * wrapped group adapter.
     */
    public AttachmentHeaderAdapter adapter;

    /**
     * Tracks which groups are expanded. onRefresh replaces it each time, releasing the old one
     * first, and onDestroyView releases it.
     */
    public RecyclerViewExpandableItemManager itemManager;

    /**
     * The wrapped adapter created by the item manager. It is passed to
     * WrapperAdapterUtils.releaseAll before each rebuild and when the view is destroyed.
     */
    public Adapter subscription;
    public static final int DEFAULT_VALUE = 0;
    /**
     * The bundle from onCreate. onCreateView reads the timetable id from it and the first
     * onRefresh reads the expanded state. onRefresh then sets it to null, so the state is restored
     * only once.
     */
    public Bundle savedState = null;

    /**
     * Holds the root layout and the list. It is null before onCreateView and after onDestroyView,
     * and onRefresh asserts it is non-null.
     */
    public TimetableSyncManager binding = null;
    /**
     * Set in onCreate so that only the first onResume loads data. Later resumes skip the reload
     * until the fragment is created again.
     */
    public boolean needsLoad = false;
    public View filterBarView = null;
    /**
     * The uid of the selected timetable. onRefresh asserts it is non-null, so onCreateView must
     * run before the first refresh.
     */
    public String timetableId = null;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.savedState = bundle;
        this.needsLoad = true;
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        TimetableUtils.checkParameterIsNotNull(menu, "menu");
        TimetableUtils.checkParameterIsNotNull(menuInflater, "inflater");
        // Removes every item already in the menu, so this page shows no options items.
        menu.clear();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        TimetableUtils.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_events, viewGroup, false);
        RecyclerView secondary = (RecyclerView) ViewBindings.findChildViewById(view, R.id.list);
        // findChildViewById returns null when the layout has no list. That case falls through to
        // the exception at the end of the method.
        if (secondary != null) {
            TimetableSyncManager timetableSyncManager = new TimetableSyncManager((FrameLayout) view, secondary, 26);
            this.binding = timetableSyncManager;
            TimetableUtils.requireNotNullNamed(view, "getRoot(...)");
            // Inflated with no parent because the header adapter attaches it to the list later.
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.event_clusters_filter_bar, null, false);
            this.filterBarView = inflate;
            TimetableUtils.checkNotNull(inflate);
            int i = DEFAULT_VALUE;

            // The restored timetable id, or null on a fresh start, is passed in so that the
            // returned default index can point back at the previously chosen timetable.
            TimetableSelection selection = TimetableSyncManager.buildTimetableChoices(
                    getContext(),
                    savedState == null ? null : savedState.getString("SAVED_STATE_TIMETABLE_ID"));
            List<Timetable> timetables = selection.timetables;
            int defaultIndex = selection.defaultIndex;
            List<String> timetableNames = selection.timetableNames;
            // The default entry's uid becomes the timetable that onRefresh loads.
            timetableId = timetables.get(defaultIndex).uid;
            Chip chip = (Chip) inflate.findViewById(R.id.chip_timetable);
            // With exactly one timetable there is nothing to choose, so the chip is hidden (8 is
            // View.GONE).
            if (timetables.size() == 1) {
                chip.setVisibility(8);
            } else {
                if (!timetables.isEmpty()) {
                    PopupMenu popupMenu = new PopupMenu(getContext(), chip);
                    popupMenu.getMenuInflater().inflate(R.menu.menu_empty, popupMenu.getMenu());
                    // Each name becomes a popup item whose intent carries its position under
                    // "index", counted from 0. This lets the click listener map a chosen item back
                    // to its timetable.
                    for (String string : timetableNames) {
                        int i2 = i + 1;
                        if (i < 0) {
                            TimetableUtils.throwIndexOverflow();
                            throw null;
                        }
                        popupMenu.getMenu().add(string).setIntent(new Intent().putExtra("index", i));
                        i = i2;
                    }
                    popupMenu.setOnMenuItemClickListener(new EventChildItem(timetables, this, chip, timetableNames));
                    chip.setOnClickListener(new ChipClickListener(chip, popupMenu, 2));
                    chip.setOnCloseIconClickListener(new ChipClickListener(chip, popupMenu, 3));
                }
                // Both the label and the icon come from the default entry, the same one whose uid
                // was stored above.
                chip.setText(timetableNames.get(defaultIndex));
                TimetableUtils.setChipIcon(getContext(), chip, timetables.get(defaultIndex));
            }
            return view;
        }
        int i3 = R.id.list;
        // A missing list view fails with the resource name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i3)));
    }

    @Override
    public final void onDestroyView() {
        // Clears the view holder reference and releases the manager and the wrapped adapters. A
        // later onRefresh would then fail its non-null check on binding until the view is created
        // again.
        this.binding = null;
        RecyclerViewExpandableItemManager expandableItemManager = this.itemManager;
        if (expandableItemManager != null) {
            expandableItemManager.release();
        }
        WrapperAdapterUtils.releaseAll(this.subscription);
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so the refresh runs only once even if a later
        // resume follows quickly.
        if (this.needsLoad) {
            this.needsLoad = false;
            onRefresh();
        }
        Activity activity = getActivity();
        if (activity != null) {
            FloatingActionButton floatingActionButton = (FloatingActionButton) activity.findViewById(R.id.fab_list);
            if (floatingActionButton != null) {
                BaseBundle arguments = this.getArguments();
                // When arriving from attachments, the flag is removed so that later resumes take
                // the other branch, and the button is shown right away. Otherwise the button
                // action is posted to run later on the UI thread.
                if (arguments != null && arguments.getBoolean("NAV_FROM_ATTACHMENTS")) {
                    Bundle bundle = this.getArguments();
                    if (bundle != null) {
                        bundle.remove("NAV_FROM_ATTACHMENTS");
                    }
                    floatingActionButton.show();
                } else {
                    floatingActionButton.post(new DeferredActionRunnable(floatingActionButton, 2));
                }
                floatingActionButton.setOnClickListener(new FragmentClickListener(this, 8));
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Both keys are written only after a refresh has created the manager. If the instance is
        // saved before that, a restore falls back to the default timetable with no expanded state.
        if (this.itemManager != null) {
            bundle.putParcelable("SAVED_STATE_EXPANDABLE_ITEM_MANAGER", this.itemManager.getSavedState());
            bundle.putString("SAVED_STATE_TIMETABLE_ID", this.timetableId);
        }
    }

    @Override
    public final void onRefresh() {
        TimetableSyncManager repository = AppUtils.getRepository(getContext());
        String str = this.timetableId;
        TimetableUtils.checkNotNull(str);
        // Loads the selected timetable's events. It asserts the id was set by onCreateView.
        List<Event> eventsByTypeInTimetable = repository.getEventsByTypeInTimetable(0, str);
        // The first three lists collect the items for the events, all-day and appointments groups,
        // and the fourth collects the clusters.
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        ArrayList arrayList4 = new ArrayList();
        // Cluster events whose content matches into one list each
        Stack arrayDeque = new Stack();
        arrayDeque.addAll(eventsByTypeInTimetable);
        // Each pass pops the top event and removes from the stack every remaining event whose
        // content matches it, so each event ends up in exactly one cluster. Matching is checked
        // only against the popped event. For example, with the stack A,B,C where only C matches A:
        // pop C, A matches and is removed, and the cluster is C,A; then pop B, and the cluster is
        // just B.
        while (!arrayDeque.isEmpty()) {
            ArrayList arrayList5 = new ArrayList();
            Event event_data = (Event) arrayDeque.pop();
            arrayList5.add(event_data);
            Iterator iterator = arrayDeque.iterator();
            while (iterator.hasNext()) {
                Event event_data2 = (Event) iterator.next();
                if (CalendarUtils.isSameEventContent(event_data, event_data2)) {
                    arrayList5.add(event_data2);
                    iterator.remove();
                }
            }
            arrayList4.add(arrayList5);
        }
        Object obj = null;
        // Maps calendar ids to colours. It is used only for clusters whose first event has no
        // colour of its own.
        LinkedHashMap calendarColors = CalendarUtils.createEventRepository(getContext(), null).getCalendarColors();
        Iterator it = arrayList4.iterator();
        while (it.hasNext()) {
            List list = (List) it.next();
            TimetableUtils.checkNotNull(list);
            if (!list.isEmpty()) {
                // The first event of the cluster supplies the title, the short title, the row id
                // and the colour for the whole item.
                Event event_data3 = (Event) list.get(0);
                EventItem event = new EventItem();
                event.title = "";
                event.titleShort = "";
                event.eventRowId = event_data3.getEventRowId();
                event_data3.getCalendarId();
                String t = event_data3.getTitle();
                if (t == null) {
                    t = "";
                }
                event.title = t;
                // The short title is built from both the event's short title and its full title.
                event.titleShort = CalendarUtils.makeShortTitle(event_data3.getTitleShort(), event_data3.getTitle());
                Integer backgroundColor = event_data3.getBackgroundColor();
                int intValue;
                if (backgroundColor != null) {
                    intValue = backgroundColor;
                } else {
                    Integer calendarColor = (Integer) calendarColors.get(event_data3.getCalendarId());
                    // The colour comes from the event first, then from its calendar, then falls
                    // back to 0.
                    intValue = calendarColor != null ? calendarColor.intValue() : 0;
                }
                event.color = intValue;
                // Gathers every member's location, drops null and blank ones and joins the rest
                // with ", ". For example, "Room 1", null, " ", "Room 2" gives "Room 1, Room 2",
                // and a cluster with no usable location gives "".
                ArrayList arrayList6 = new ArrayList(EventChildEntry.sizeOf(list));
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    arrayList6.add(((Event) it2.next()).getEventLocation());
                }
                ArrayList arrayList7 = new ArrayList();
                for (Object obj2 : arrayList6) {
                    String location = (String) obj2;
                    if (location != null && !StringsKt.isBlank(location)) {
                        arrayList7.add(obj2);
                    }
                }
                event.location = ChildClickHandler.joinToString(
                        ChildClickHandler.toList(arrayList7),
                        ", ",
                        null, null, null, 62);
                // Organizers follow the same steps: null and blank values are dropped and the rest
                // are joined with ", ".
                ArrayList arrayList8 = new ArrayList(EventChildEntry.sizeOf(list));
                Iterator it3 = list.iterator();
                while (it3.hasNext()) {
                    arrayList8.add(((Event) it3.next()).getOrganizer());
                }
                ArrayList arrayList9 = new ArrayList();
                for (Object obj3 : arrayList8) {
                    String organizer = (String) obj3;
                    if (organizer != null && !StringsKt.isBlank(organizer)) {
                        arrayList9.add(obj3);
                    }
                }
                event.organizer = ChildClickHandler.joinToString(
                        ChildClickHandler.toList(arrayList9),
                        ", ",
                        null,
                        null, null, 62);
                // Descriptions follow the same steps. Multiline text is joined with ", " as well.
                ArrayList arrayList10 = new ArrayList(EventChildEntry.sizeOf(list));
                Iterator it4 = list.iterator();
                while (it4.hasNext()) {
                    arrayList10.add(((Event) it4.next()).getDescription());
                }
                ArrayList arrayList11 = new ArrayList();
                for (Object obj4 : arrayList10) {
                    String description = (String) obj4;
                    if (description != null && !StringsKt.isBlank(description)) {
                        arrayList11.add(obj4);
                    }
                }
                event.description = ChildClickHandler.joinToString(
                        ChildClickHandler.toList(arrayList11),
                        ", ",
                        null, null, null, 62);
                // A cluster is an event if any member is neither all-day nor single;
                // otherwise all-day if any member is all-day, else an appointment
                boolean z4 = false;
                boolean z5 = false;
                boolean z6 = false;
                // The loop tracks three flags. z4 records whether any member is all-day, z6
                // becomes true once any member is neither all-day nor missing an rrule, and z6
                // then stays true. For example, a cluster with one all-day member and one member
                // without an rrule leaves z6 false and z4 true, so it goes to all-day. A cluster
                // with one member that has an rrule and is not all-day goes to events.
                for (Event event_data4 : (List<Event>) list) {
                    // An event counts as all-day only when its field equals the string "1".
                    boolean areEqual = TimetableUtils.areEqual("1", event_data4.getAllDay());
                    boolean z7 = event_data4.getRrule() == null;
                    z4 = z4 || areEqual;
                    z5 = z5 || z7;
                    boolean z8 = z6;
                    if (!z6) {
                        if (areEqual || z7) {
                            z8 = false;
                        } else {
                            z8 = true;
                        }
                    }
                    z6 = z8;
                }
                if (z6) {
                    arrayList.add(event);
                } else if (z4) {
                    arrayList2.add(event);
                } else {
                    arrayList3.add(event);
                }
            }
        }
        // Each non-empty list is sorted with the same comparator and added as a group, in the
        // fixed order events, all-day, appointments. An empty list adds no group at all.
        EventComparator comparator = new EventComparator(18);
        EventClusterData eventClustersGroups = new EventClusterData(8);
        if (!arrayList.isEmpty()) {
            CollectionsKt.sortWith(arrayList, comparator);
            String string = getString(R.string.events);
            TimetableUtils.requireNotNullNamed(string, "getString(...)");
            eventClustersGroups.addGroup(string, arrayList);
        }
        if (!arrayList2.isEmpty()) {
            CollectionsKt.sortWith(arrayList2, comparator);
            String string2 = getString(R.string.all_day);
            TimetableUtils.requireNotNullNamed(string2, "getString(...)");
            eventClustersGroups.addGroup(string2, arrayList2);
        }
        if (!arrayList3.isEmpty()) {
            CollectionsKt.sortWith(arrayList3, comparator);
            String string3 = getString(R.string.appointments);
            TimetableUtils.requireNotNullNamed(string3, "getString(...)");
            eventClustersGroups.addGroup(string3, arrayList3);
        }
        Bundle state = this.savedState;
        // The saved expanded state is read once and then cleared. Later refreshes build the
        // manager with no saved state, so all groups start collapsed again.
        Parcelable parcelable = state != null ? state.getParcelable("SAVED_STATE_EXPANDABLE_ITEM_MANAGER") : null;
        this.savedState = null;
        // The previous manager and wrapped adapters are released before new ones are built, so
        // each refresh leaves only one chain attached.
        if (this.itemManager != null) this.itemManager.release();
        WrapperAdapterUtils.releaseAll(this.subscription);
        (this.itemManager = new RecyclerViewExpandableItemManager(parcelable)).setDefaultGroupsExpandedState(false);
        // The cluster adapter receives the groups and this fragment as its GroupListener.
        EventClusterAdapter eventClusterAdapter = new EventClusterAdapter(eventClustersGroups, this);
        RecyclerViewExpandableItemManager expandableItemManager = this.itemManager;
        if (expandableItemManager != null) {
            obj = expandableItemManager.createWrappedAdapter(eventClusterAdapter);
        }
        this.subscription = (Adapter) obj;
        TimetableUtils.checkNotNull(obj);
        View view = this.filterBarView;
        TimetableUtils.checkNotNull(view);
        // The filter bar is placed as the header in front of the wrapped group adapter, which
        // completes the chain set on the list.
        this.adapter = new AttachmentHeaderAdapter(this.subscription, view);
        SimpleItemAnimator defaultItemAnimator = new RefactoredDefaultItemAnimator();
        // Turning off change animations means a changed row is rebound in place instead of
        // cross-fading.
        defaultItemAnimator.setSupportsChangeAnimations(false);
        TimetableSyncManager timetableSyncManager = this.binding;
        TimetableUtils.checkNotNull(timetableSyncManager);
        RecyclerView secondary = (RecyclerView) timetableSyncManager.secondary;
        getContext();
        // A vertical list that is not reversed (1 is VERTICAL).
        secondary.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        TimetableSyncManager timetableSyncManager2 = this.binding;
        TimetableUtils.checkNotNull(timetableSyncManager2);
        ((RecyclerView) timetableSyncManager2.secondary).setAdapter(this.adapter);
        TimetableSyncManager timetableSyncManager3 = this.binding;
        TimetableUtils.checkNotNull(timetableSyncManager3);
        ((RecyclerView) timetableSyncManager3.secondary).setItemAnimator(defaultItemAnimator);
        TimetableSyncManager timetableSyncManager4 = this.binding;
        TimetableUtils.checkNotNull(timetableSyncManager4);
        ((RecyclerView) timetableSyncManager4.secondary).setHasFixedSize(false);
        RecyclerViewExpandableItemManager expandableItemManager2 = this.itemManager;
        if (expandableItemManager2 != null) {
            TimetableSyncManager viewBinding = this.binding;
            TimetableUtils.checkNotNull(viewBinding);
            expandableItemManager2.attachRecyclerView((RecyclerView) viewBinding.secondary);
        }
        View view2 = this.filterBarView;
        TimetableUtils.checkNotNull(view2);
        // The empty view is part of the filter bar header, so it stays visible above the otherwise
        // empty list.
        View findViewById = view2.findViewById(R.id.empty_view);
        TimetableUtils.requireNotNullNamed(findViewById, "findViewById(...)");
        // The empty view shows when no group has any items
        Iterator groupIterator = eventClustersGroups.groups.iterator();
        boolean isEmpty;
        // Groups are added only when they have items, so this finds an empty state exactly when no
        // group was added. For example, a timetable with no events yields no groups, the iterator
        // ends at once, and the empty view is shown.
        while (true) {
            if (!groupIterator.hasNext()) {
                isEmpty = true;
                break;
            }
            if (!((EventClustersGroup) groupIterator.next()).listItems.isEmpty()) {
                isEmpty = false;
                break;
            }
        }
        ViewUtils.setViewVisible(findViewById, isEmpty);
    }
}
