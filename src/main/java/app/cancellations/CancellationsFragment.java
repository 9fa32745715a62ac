/*
 * Shows cancelled timetable occurrences in an expandable RecyclerView, grouped by calendar.
 * onRefresh reads events that have a non-empty exdate and turns each hidden period into a
 * CancellationItem. It sorts the items, buckets them by calendar id and gives the named groups to
 * an EventClusterAdapter wrapped by a new expandable item manager. The manager and the wrapped
 * adapter are replaced on every refresh and released when the view is destroyed. The Bundle saved
 * in onCreate restores expansion state only on the first rebuild.
 */
package app.cancellations;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;

import app.calendar.ical.CalendarUtils;

import k1.EventClusterData;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlerex.neo.R;
import com.ixlerex.neo.database.Event;

import compare.ItemComparator;

import app.calendar.CalendarBuilder;

import app.calendar.db.EventCursorReader;
import app.calendar.db.EventRowDao;
import com.ixlerex.neo.database.AppDatabase;
import app.calendar.db.Timetable;

import select.internal.CursorUtils;

import app.eventform.EventData;
import app.eventform.SettingsModel;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import app.calendar.RefreshableFragment;

import biweekly.component.VEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

import views.ViewUtils;

import app.dayoff.Refreshable;

import app.widget.util.AppUtils;

import app.neo.util.TimetableUtils;

public final class CancellationsFragment extends RefreshableFragment implements ClusterListener, Refreshable {
    public static final int INDEX;
    /**
     * Set in onCreate so the first onResume builds the list.
     */
    public boolean needsReload;
    public RecyclerViewExpandableItemManager expandableManager;
    /**
     * Consumed and cleared by the first onRefresh.
     */
    public Bundle savedState;
    /**
     * Holds the wrapped adapter so it can be released before the next one replaces it or the view
     * goes away.
     */
    public Adapter adapter;

    static {
        INDEX = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        needsReload = true;
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        TimetableUtils.checkParameterNotNull(menu, "menu");
        TimetableUtils.checkParameterNotNull(menuInflater, "inflater");
        // Removes any items already in the menu, so this screen shows none.
        menu.clear();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        TimetableUtils.checkParameterNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_cancellations, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        // Releases the manager and the wrapped adapter before the superclass tears down the view
        // they are bound to.
        RecyclerViewExpandableItemManager expandableManager = this.expandableManager;
        if (expandableManager != null) {
            expandableManager.release();
        }
        WrapperAdapterUtils.releaseAll(adapter);
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (needsReload) {
            // Cleared before refreshing, so only the first resume after creation triggers a
            // reload.
            needsReload = false;
            onRefresh();
        }
        Activity activity = getActivity();
        if (activity != null) {
            View findViewById = activity.findViewById(R.id.fab_list);
            FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById;
            if (floatingActionButton != null) {
                // Hides the activity's list button on this screen. A missing button or a detached
                // activity is skipped without error.
                floatingActionButton.hide();
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        RecyclerViewExpandableItemManager expandableManager = this.expandableManager;
        if (expandableManager != null) {
            // Must use the same key that onRefresh reads. When no manager exists yet, nothing is
            // stored.
            bundle.putParcelable("SAVED_STATE_EXPANDABLE_ITEM_MANAGER", expandableManager.getSavedState());
        }
    }

    @Override
    public final void onRefresh() {
        Adapter expandableAdapter;
        ArrayList items = new ArrayList<>();
        EventRowDao eventRowDao = (EventRowDao) AppDatabase.Companion.getInstance(requireContext()).eventDao();
        eventRowDao.getClass();
        // Selects events with eventType 0 that are neither timetable-disabled nor deleted and have
        // a non-empty exdate.
        EventCursorReader query = new EventCursorReader("SELECT * FROM events WHERE eventType = 0 AND timetableDisabled = 0 AND deleted = 0 AND exdate NOT NULL AND exdate != \"\"",
                5);
        List events = (List) CursorUtils.run(eventRowDao.database, true, false, query);
        Context context = getContext();
        // Calendar colours are fetched once, before the loop, and serve as a fallback for events
        // that have no colour of their own.
        LinkedHashMap calendarColors = CalendarUtils.createEventRepository(context, null).getCalendarColors();
        Iterator it = events.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Event event = (Event) it.next();
            Context context2 = requireContext();
            ArrayList eventItems = new ArrayList<>();
            VEvent ical = CalendarUtils.eventToIcal(event);
            SettingsModel timetableSettings = TimetableUtils.parseTimetable(ical, TimetableUtils.getFirstDayOfWeek2(context2));
            String rootToolCode = event.getCalendarId();
            TimetableUtils.checkNotNull(rootToolCode);
            EventData dataModel = TimetableUtils.createDataModelFromICal(ical, rootToolCode);
            // Events whose iCal form yields no timetable settings or no data model add no items.
            // Otherwise each hidden period becomes one item. An event with three hidden periods
            // gives three items that share the same event, settings and data model.
            if (!(timetableSettings == null || dataModel == null)) {
                for (Long l : (List<Long>) timetableSettings.hiddenPeriods) {
                    CancellationItem cancellationItem = new CancellationItem();
                    cancellationItem.title = "";
                    cancellationItem.shortTitle = "";
                    String title = event.getTitle();
                    if (title == null) {
                        title = "";
                    }
                    cancellationItem.title = title;
                    cancellationItem.shortTitle = CalendarUtils.makeShortTitle(event.getTitleShort(), event.getTitle());
                    Integer backgroundColor = event.getBackgroundColor();
                    int intValue = backgroundColor == null ? 0 : backgroundColor;
                    // Colour falls back in order: the event's own colour, then its calendar's
                    // colour, then 0.
                    if (backgroundColor == null) {
                        String calendarId = event.getCalendarId();
                        TimetableUtils.checkNotNull(calendarId);
                        Integer num = (Integer) calendarColors.get(calendarId);
                        intValue = num == null ? 0 : num;
                    }
                    cancellationItem.color = intValue;
                    cancellationItem.event = event;
                    cancellationItem.instance = timetableSettings;
                    cancellationItem.calendar = dataModel;
                    cancellationItem.occurrence = l;
                    // The date text is formatted from the same occurrence value stored in the
                    // item.
                    cancellationItem.dateText = CalendarBuilder.formatDate(R.string.date_format_day_month_year, l);
                    eventItems.add(cancellationItem);
                }
            }
            items.addAll(eventItems);
        }
        // Sorting happens before grouping. Because LinkedHashMap keeps insertion order, each group
        // stays sorted and the groups appear in the order of their first sorted item.
        CollectionsKt.sortWith(items, new ItemComparator(17));

        EventClusterData eventClusterData = new EventClusterData(4);
        LinkedHashMap<String, List<CancellationItem>> linkedHashMap = new LinkedHashMap<>();
        for (Object obj : items) {
            Event event2 = ((CancellationItem) obj).event;
            String rootToolCode = event2 == null ? null : event2.getCalendarId();
            // An item with no event or calendar id is grouped under the empty key.
            String md5 = rootToolCode == null ? "" : rootToolCode;
            List<CancellationItem> list = linkedHashMap.get(md5);
            if (list == null) {
                list = new ArrayList<>();
                linkedHashMap.put(md5, list);
            }
            list.add((CancellationItem) obj);
        }

        for (String key : linkedHashMap.keySet()) {
            List<CancellationItem> groupItems = linkedHashMap.get(key);
            Context context3 = getContext();
            // A group whose calendar cannot be found is dropped, and its items are not shown. A
            // repository is created for each group.
            Timetable calendar = CalendarUtils.createEventRepository(context3, null).findTimetable(key);
            if (calendar != null) {
                TimetableUtils.checkNotNull(groupItems);
                String str = calendar.displayName;
                eventClusterData.addGroup(str == null ? "" : str, groupItems);
            }
        }
        Parcelable savedManagerState = null;
        // The saved parcel is used once. Nulling savedState makes later refreshes start with a
        // fresh expansion state.
        if (savedState != null) {
            savedManagerState = this.savedState.getParcelable("SAVED_STATE_EXPANDABLE_ITEM_MANAGER");
        }
        savedState = null;
        // The previous manager and adapter are released before replacement so they let go of the
        // RecyclerView they were attached to.
        if (expandableManager != null) expandableManager.release();
        WrapperAdapterUtils.releaseAll(adapter);
        RecyclerViewExpandableItemManager newManager = new RecyclerViewExpandableItemManager(savedManagerState);

        expandableManager = newManager;
        // Groups start collapsed unless the restored state says otherwise.
        newManager.setDefaultGroupsExpandedState(false);
        RefactoredDefaultItemAnimator itemAnimator = new RefactoredDefaultItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        RecyclerView recyclerViewFindViewById = null;
        // Without a view, the list wiring and the tutorial toggle below are skipped.
        if (getView() != null) {
            recyclerViewFindViewById = getView().findViewById(R.id.list);
        }

        if (recyclerViewFindViewById != null) {
            RecyclerView recyclerView = recyclerViewFindViewById;
            recyclerView.getContext();
            // Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
            recyclerView.setItemAnimator(itemAnimator);
            recyclerView.setHasFixedSize(false);
            RecyclerViewExpandableItemManager currentManager = expandableManager;
            if (currentManager != null) {
                currentManager.attachRecyclerView(recyclerView);
            }
            EventClusterAdapter clusterAdapter = new EventClusterAdapter(eventClusterData, this);
            RecyclerViewExpandableItemManager wrappingManager = expandableManager;
            if (wrappingManager == null) {
                expandableAdapter = null;
            } else {
                // The RecyclerView gets the wrapped adapter, not clusterAdapter itself. Expansion
                // is handled by the wrapper.
                expandableAdapter = wrappingManager.createWrappedAdapter(clusterAdapter);
            }
            adapter = expandableAdapter;
            recyclerView.setAdapter(expandableAdapter);
        }

        if (getView() != null) {
            View findViewById = getView().findViewById(R.id.tutorial_cancellation);
            if (findViewById != null) {
                // The tutorial view is visible only when no group was added.
                ViewUtils.setVisible(findViewById, eventClusterData.isEmpty());
            }
        }
    }
}
