/*
 * Shows the user's day-off events as a collapsible list grouped by timetable. Each refresh reads
 * the matching events from the Room database on the calling thread and turns each one into an item
 * through ScheduleHelper. It then groups the items by calendar id, names each group after its
 * timetable, and rebuilds the expandable RecyclerView adapter from scratch. Expand/collapse state
 * is written in onSaveInstanceState and read back only by the first refresh after onCreate. When
 * no group is built, a tutorial view is shown, and so is a download button if holiday sources
 * exist and Play services are available.
 */
package app.dayoff;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ScheduleHelper;
import app.cancellations.EventClusterAdapter;
import app.calendar.RefreshableFragment;
import app.calendar.ical.CalendarUtils;
import app.widget.util.AppUtils;

import androidx.room.util.DBUtil;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlerex.neo.database.Event;

import app.timetable.sync.TimetableSyncManager;
import app.calendar.db.EventCursorReader;
import app.calendar.db.EventRowDao;
import app.calendar.db.Timetable;

import k1.EventClusterData;

import androidx.recyclerview.widget.SimpleItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import androidx.room.RoomDatabase;

import views.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class DayOffFragment extends RefreshableFragment  implements DayOffHost, Refreshable {

    public static final int DEFAULT_VALUE = 0;

// Variables
    public RecyclerView.Adapter adapter;
    /**
     * Bundle received in onCreate; onRefresh reads the expandable-list state from it once and then
     * sets it to null.
     */
    public Bundle savedState;
    public RecyclerViewExpandableItemManager expandableItemManager;
    /**
     * Set in onCreate so the first onResume triggers a refresh; later resumes keep the list as it
     * is.
     */
    public boolean needsLoad;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedState = savedInstanceState;
        needsLoad = true;
        this.setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes any items already in the menu, so no option entries show while this fragment is
        // in front.
        menu.clear();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        return inflater.inflate(com.ixlerex.neo.R.layout.fragment_day_off, root, false);
    }

    @Override
    public final void onDestroyView() {
        // Releases the expandable manager and the wrapped adapter chain tied to the view being
        // destroyed; onRefresh does the same before building new ones.
        if (expandableItemManager != null) expandableItemManager.release();
        WrapperAdapterUtils.releaseAll(adapter);
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only the first resume after onCreate loads data here; needsLoad is cleared first so the
        // refresh runs once.
        if (needsLoad) {
            needsLoad = false;
            this.onRefresh();
        }
        Activity activity = this.getActivity();
        if (activity != null) {
            // The FAB belongs to the activity layout, so it may be absent; both null checks skip
            // the setup rather than fail.
            FloatingActionButton fab = (FloatingActionButton) activity.findViewById(com.ixlerex.neo.R.id.fab_list);
            if (fab != null) {
                fab.show();
                fab.setOnClickListener(new TimetableNavClickListener(this, 1));
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        if (expandableItemManager != null) {
            // Stored under the key that onRefresh reads back from savedState to restore which
            // groups were open.
            Parcelable eimSavedState = expandableItemManager.getSavedState();
            bundle.putParcelable("SAVED_STATE_EXPANDABLE_ITEM_MANAGER", eimSavedState);
        }
    }


    @Override
    public final void onRefresh() {
        ArrayList items = new ArrayList();
        // Loads the active day-off events, newest first
        EventRowDao dao = (EventRowDao) com.ixlerex.neo.database.AppDatabase.Companion.getInstance(requireContext()).eventDao();
        EventCursorReader reader = new EventCursorReader(
                "SELECT * FROM events WHERE eventType = 0 AND timetableDisabled = 0 AND deleted = 0 AND dayOff = 1 ORDER BY dtstart DESC",
                2);
        RoomDatabase database = dao.database;
        // Runs the reader on the current thread and blocks until it returns the event rows, so the
        // UI waits for the query.
        List entries = (List) DBUtil.performBlocking(database, true, false, reader);
        for (Object entry : entries) {
            Event event = (Event) entry;
            TimetableSyncManager repository = CalendarUtils.createEventRepository(this.getContext(), null);
            LinkedHashMap timetableMap = repository.getCalendarColors();
            // Each event gets an item built with the timetable colour map; events for which
            // buildEventItem returns null are dropped.
            TimetableEditState item = ScheduleHelper.buildEventItem(requireContext(), event, timetableMap);
            if (item != null) items.add(item);
        }
        // Groups the items by calendar id
        LinkedHashMap itemsByCalendar = new LinkedHashMap();
        for (Object element : items) {
            Event event = ((TimetableEditState) element).event;
            String id = event != null ? event.getCalendarId() : null;
            // Events without a calendar id share the empty-string key. The LinkedHashMap keeps
            // keys in first-seen order, so with newest-first rows A(cal 2), B(cal 1), C(cal 2) the
            // groups come out as 2:[A,C] then 1:[B].
            String key = id != null ? id : "";
            Object value = itemsByCalendar.get(key);
            if (value == null) {
                value = new ArrayList();
                itemsByCalendar.put(key, value);
            }
            ((List) value).add(element);
        }
        Iterator iterator = itemsByCalendar.keySet().iterator();
        EventClusterData eventClusters = new EventClusterData(5);
        while (iterator.hasNext()) {
            String calendarId = (String) iterator.next();
            List diaryEntries = (List) itemsByCalendar.get(calendarId);
            TimetableSyncManager repository = CalendarUtils.createEventRepository(this.getContext(), null);
            Timetable timetable = repository.getTimetable(calendarId);
            // Groups whose calendar id resolves to no timetable are left out, so their events do
            // not appear in the list.
            if (timetable != null) {
                eventClusters.addGroup(timetable.displayName, diaryEntries);
            }
        }
        // The saved state is consumed once; clearing it stops later refreshes from reapplying old
        // expansion state over what the user has changed since.
        Parcelable eimSavedState = savedState != null ? savedState.getParcelable("SAVED_STATE_EXPANDABLE_ITEM_MANAGER"): null;
        savedState = null;
        // The previous manager and adapter chain are released before replacements are made, so no
        // old wrapper stays attached.
        if (expandableItemManager != null) expandableItemManager.release();
        WrapperAdapterUtils.releaseAll(adapter);
        expandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);
        // New groups start collapsed unless the restored state says otherwise.
        expandableItemManager.setDefaultGroupsExpandedState(false);
        RecyclerView recyclerView = null;
        SimpleItemAnimator animator = new RefactoredDefaultItemAnimator();
        // Change animations are turned off so rebinding an item does not cross-fade.
        animator.setSupportsChangeAnimations(false);

        // If the view does not exist yet, the list is not wired up, but the groups and the manager
        // are still rebuilt.
        if (getView() != null) {
            recyclerView = getView().findViewById(com.ixlerex.neo.R.id.list);
        }
        if (recyclerView != null) {

            final Context wrapper = recyclerView.getContext();
            LinearLayoutManager layoutManager = new LinearLayoutManager(wrapper, RecyclerView.VERTICAL, false);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(animator);

            recyclerView.setHasFixedSize(false);

            if (expandableItemManager != null) {
                expandableItemManager.attachRecyclerView(recyclerView);
            }

            EventClusterAdapter clusterAdapter = new EventClusterAdapter(eventClusters, this);
            RecyclerView.Adapter wrappedAdapter = null;
            if (expandableItemManager != null) {
                // The wrapper adds expand/collapse handling around EventClusterAdapter, which gets
                // the fragment as its host.
                wrappedAdapter = expandableItemManager.createWrappedAdapter(clusterAdapter);
            }
            adapter = wrappedAdapter;
            recyclerView.setAdapter(adapter);
        }

        if (getView() != null) {
            View view = getView() != null ? getView().findViewById(com.ixlerex.neo.R.id.tutorial_day_off) : null;
            // The tutorial is visible only when no group was built.
            if (view != null) ViewUtils.setVisible(view, eventClusters.isEmpty());
        }

        if (getView() != null) {
            TextView bDownload = (TextView) getView().findViewById(com.ixlerex.neo.R.id.tv_download_holidays);
            if (bDownload != null) {
                String[] publicUrls = bDownload.getResources().getStringArray(com.ixlerex.neo.R.array.public_holiday_urls);
                // True when the array has at least one entry; XOR with true negates the emptiness
                // test.
                boolean containsPublic = (publicUrls.length == 0) ^ true;
                String[] schoolUrls = bDownload.getResources().getStringArray(com.ixlerex.neo.R.array.school_holiday_urls);
                boolean containsSchool = (schoolUrls.length == 0) ^ true;
                // The button appears only with an empty list, at least one non-empty URL array and
                // Play services available; e.g. 2 public URLs, 0 school URLs, services present and
                // no groups give visible = true.
                boolean visible = (eventClusters.isEmpty()) && (containsPublic || containsSchool) && ScheduleHelper.checkPlayServices(bDownload.getContext());
                ViewUtils.setVisible(bDownload, visible);
                if (visible) {
                    bDownload.setOnClickListener(new TimetableNavClickListener(this, 0));
                    String label;
                    // The label follows which arrays are non-empty; in the example above only
                    // containsPublic is true, so the public-holidays text is used. The final
                    // throwing branch cannot run here because visible already needs one of the two
                    // flags.
                    if (containsSchool && containsPublic) label = getString(com.ixlerex.neo.R.string.download_public_and_school_holidays);
                    else if (containsPublic) label = getString(com.ixlerex.neo.R.string.download_public_holidays);
                    else if (containsSchool) label = getString(com.ixlerex.neo.R.string.download_school_holidays);
                    else throw new IllegalStateException();
                    bDownload.setText(label + " ★");
                }
            }
        }
    }
}
