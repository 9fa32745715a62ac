/*
 * Shows the user's exercises, exams or notes (itemsType 1, 2 or 3) as an expandable, grouped list,
 * with a filter bar for day and event above it. onResume runs onRefresh once after onCreate.
 * onRefresh calls buildItems to query, filter and group the rows, then rebuilds the expandable
 * manager, the wrapped adapters, the chip popup menus and the average-grade box. The filter fields
 * eventTitle, time and dayFilter, the uidsByTitle map and the items data are state shared across
 * methods: buildItems reads the filters, and the chip update methods display them.
 * onActivityResult patches items in place for one inserted, changed or removed row and sends the
 * matching notice to the manager instead of rebuilding, then calls updateEmptyView and
 * updateAverageGrades.
 */
package app.attachments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.protobuf.t1_2;
import com.ixlerex.neo.App;
import com.ixlerex.neo.R;
import com.ixlerex.neo.database.Event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.WeakHashMap;

import kotlin.NoWhenBranchMatchedException;

import kotlin.text.StringsKt;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import helper.DialogHelper;
import select.internal.CursorUtils;
import app.calendar.ical.CalendarUtils;
import app.calendar.db.EventQuery;
import androidx.viewbinding.ViewBindings;
import app.timetable.sync.TimetableSyncManager;
import dates.DateMath;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import androidx.room.util.DBUtil;
import app.adapters.ScheduleHelper;
import app.calendar.Grade;
import app.calendar.GradeAnalyzer;
import app.calendar.RefreshableFragment;
import k1.EventClusterData;
import settings.AppSettings;
import views.ViewUtils;
import la.PurchaseHistoryResponder;
import app.calendar.db.EventRowDao;
import app.calendar.db.Timetable;
import androidx.core.view.ViewCompat;
import n2.FragmentItemListBinding;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.SimpleItemAnimator;
import app.widget.util.AppUtils;
import app.calendar.CalendarBuilder;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;

public final class AttachmentListFragment extends RefreshableFragment {
    /**
     * Grouped rows now on screen. The same object is handed to the adapter in onRefresh, so
     * onActivityResult changes its groups in place instead of replacing the field.
     */
    public EventClusterData items;
    public LinearLayoutManager layoutManager;
    public FragmentItemListBinding binding;
    /**
     * Bundle passed to onCreate. It is kept only until the next onRefresh reads the expandable
     * manager state from it, after which it is cleared.
     */
    public Bundle savedState;
    /**
     * Set in onCreate so that exactly one onResume performs a full refresh.
     */
    public boolean needsReload;
    public Adapter expandableAdapter;
    public AttachmentHeaderAdapter filterHeaderAdapter;
    public RecyclerViewExpandableItemManager expandableManager;
    /**
     * 1 means exercises, 2 exams and 3 notes, as updateEmptyView and buildItems branch on it. Any
     * other value gives a list with no groups and zero resource ids.
     */
    public int itemsType;
    /**
     * Event filter; null means none. Rows match it by exact, case-sensitive equality with their
     * attachment event title.
     */
    public String eventTitle;
    /**
     * Day filter timestamp. Null, or a value of zero or less, leaves buildItems without day
     * bounds.
     */
    public Long time;
    /**
     * Maps an attachment event title to every attachment event uid seen with it. onRefresh adds to
     * it, and buildItems limits rows to the set of the selected title.
     */
    public final HashMap uidsByTitle;
    /**
     * Which label the day chip shows: 0 today, 1 tomorrow, 2 the ARG_TIME date, null the
     * placeholder (see updateDayChip).
     */
    public Integer dayFilter;
    /**
     * Header view holding the chips, the empty message and the delete-filters button. A new one is
     * inflated by every onRefresh, so the chip getters need onRefresh to have run.
     */
    public View filterBar;
    /**
     * Built once with this fragment and passed to every adapter that onRefresh creates.
     */
    public final StateHolder itemListener;
    public static final int INITIAL_VALUE;

    public AttachmentListFragment() {
        // Defaults to exercises until onCreate reads the arguments.
        this.itemsType = 1;
        this.uidsByTitle = new HashMap();
        this.itemListener = new StateHolder(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Handles only request code 1000 with Activity.RESULT_OK (-1) and a data intent. Both the
        // row id and the modification kind must be present before anything changes.
        if(requestCode == 1000 && resultCode == -1 && intent != null) {
            long rowId = intent.getLongExtra("ATTACHMENT_ROW_ID", -1L);
            Serializable serializableExtra = intent.getSerializableExtra("ATTACHMENT_MODIFICATION");
            AttachmentModification modification = serializableExtra instanceof AttachmentModification ? ((AttachmentModification)serializableExtra) : null;
            if(rowId != -1L && modification != null) {
                // Ordinal 0 is handled as an insertion, 1 as a change and 2 as a removal of the
                // row with rowId.
                switch(modification.ordinal()) {
                    case 0: {
                        // Without a manager there is no list to animate, so the whole list is
                        // rebuilt instead.
                        if(this.expandableManager == null) {
                            this.onRefresh();
                            break;
                        }
                        // Re-queries the database, so the new row lands in the group and at the
                        // position that buildItems gives it.
                        EventClusterData newItems = this.buildItems();
                        Pair newPosition = newItems.findPosition(rowId);
                        EventClusterData oldItems = this.items;
                        // A changed group count is taken to mean that the new row opened a new
                        // group. With no old data, every insert counts as a new group.
                        boolean groupAdded = oldItems == null || newItems.getGroupCount() != oldItems.getGroupCount();
                        EventClusterData currentItems = this.items;
                        if(currentItems != null) {
                            // Only the group list is swapped, which keeps the items object the
                            // adapter holds. This must happen before the notices below, so the
                            // adapter already sees the new data when the manager queries it.
                            currentItems.groups = newItems.groups;
                        }
                        // If the new row falls outside the current filters, findPosition gives
                        // null and no insert is announced, although the groups were still
                        // replaced.
                        if(newPosition != null) {
                            if(groupAdded) {
                                RecyclerViewExpandableItemManager manager = this.expandableManager;
                                if(manager != null) {
                                    int groupPosition = ((Number)newPosition.first).intValue();
                                    // The group enters collapsed (the manager's default); expandGroup below reveals its children.
                                    manager.notifyGroupItemInserted(groupPosition);
                                }
                            }
                            else {
                                RecyclerViewExpandableItemManager manager = this.expandableManager;
                                if(manager != null) {
                                    int groupPosition = ((Number)newPosition.first).intValue();
                                    int childPosition = ((Number)newPosition.second).intValue();
                                    manager.notifyChildItemInserted(groupPosition, childPosition);
                                }
                            }
                            // Expands the group holding the new row in both cases, whether the
                            // group was just inserted or already existed.
                            RecyclerViewExpandableItemManager manager = this.expandableManager;
                            if(manager != null) {
                                int groupPosition = ((Number)newPosition.first).intValue();
                                manager.expandGroup(groupPosition);
                            }
                        }
                        // A new row can end the empty state, and a graded exam can change an
                        // average.
                        this.updateEmptyView();
                        this.updateAverageGrades();
                        break;
                    }
                    case 1: {
                        // Ordinal 1 reloads the row from the repository and puts it in the same
                        // group and position. Regrouping by date or done flag happens only on a
                        // full refresh.
                        EventClusterData currentItems = this.items;
                        Pair position = currentItems == null ? null : currentItems.findPosition(rowId);
                        if(position != null) {
                            Event event = AppUtils.getRepository(this.getContext()).getEventByRowId(rowId);
                            EventClusterData itemsToUpdate = this.items;
                            if(itemsToUpdate != null) {
                                int groupPosition = ((Number)position.first).intValue();
                                int childPosition = ((Number)position.second).intValue();
                                ((ItemsState)itemsToUpdate.groups.get(groupPosition)).events.set(childPosition, event);
                            }
                            RecyclerViewExpandableItemManager manager = this.expandableManager;
                            if(manager != null) {
                                // Change animations are switched off in onRefresh, so the row is
                                // simply rebound.
                                manager.notifyChildItemChanged(((Number)position.first).intValue(), ((Number)position.second).intValue());
                            }
                        }
                        this.updateAverageGrades();
                        break;
                    }
                    case 2: {
                        // Ordinal 2 takes the row out of the data before the manager is told, so
                        // the adapter's counts already match the removal notice.
                        EventClusterData currentItems = this.items;
                        Pair position = currentItems == null ? null : currentItems.findPosition(rowId);
                        if(position != null) {
                            EventClusterData itemsToUpdate = this.items;
                            if(itemsToUpdate != null) {
                                int groupPosition = ((Number)position.first).intValue();
                                int childPosition = ((Number)position.second).intValue();
                                ((ItemsState)itemsToUpdate.groups.get(groupPosition)).events.remove(childPosition);
                            }
                            RecyclerViewExpandableItemManager manager = this.expandableManager;
                            if(manager != null) {
                                int groupPosition = ((Number)position.first).intValue();
                                int childPosition = ((Number)position.second).intValue();
                                manager.notifyChildItemRemoved(groupPosition, childPosition);
                            }
                            // A group after the first that has become empty is dropped, as buildItems would.
                            int emptiedGroup = ((Number)position.first).intValue();
                            // Group 0 is never dropped here, because buildItems always creates it
                            // even when it has no rows.
                            if(itemsToUpdate != null && emptiedGroup > 0 && ((ItemsState)itemsToUpdate.groups.get(emptiedGroup)).events.isEmpty()) {
                                itemsToUpdate.groups.remove(emptiedGroup);
                                if(manager != null) {
                                    manager.notifyGroupItemRemoved(emptiedGroup);
                                }
                            }
                        }
                        // Removing the last row can bring back the empty message or the tutorial.
                        this.updateEmptyView();
                        this.updateAverageGrades();
                        break;
                    }
                    default: {
                        // Any enum constant past ordinal 2 ends in this exception.
                        throw new NoWhenBranchMatchedException();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.savedState = bundle;
        Bundle arguments = this.getArguments();
        // With arguments present but no ARG_ITEMS_TYPE key, getInt yields 0, which matches none of
        // the known types.
        this.itemsType = arguments == null ? 1 : arguments.getInt("ARG_ITEMS_TYPE");
        // Makes the next onResume call run a full onRefresh once.
        this.needsReload = true;
        // Filters come from arguments only on first creation. onSaveInstanceState saves only the manager state, so a
        // recreated fragment starts without a day or event filter.
        if(bundle == null) {
            Bundle args = this.getArguments();
            if(args != null) {
                if(args.containsKey("ARG_TIME")) {
                    // A passed time sets the day filter and makes the chip show that date
                    // (dayFilter 2).
                    this.time = args.getLong("ARG_TIME");
                    this.dayFilter = 2;
                }
                if(args.containsKey("ARG_EVENT_TITLE")) {
                    // The event filter starts from the passed title. uidsByTitle is still empty at
                    // this point.
                    this.eventTitle = args.getString("ARG_EVENT_TITLE");
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item in the options menu, so this screen shows none.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);
        // missingId is moved forward before each lookup, so on failure the exception names the
        // first view the layout lacks.
        int missingId = R.id.container_average_grades;
        LinearLayout containerAverageGrades = (LinearLayout)ViewBindings.findChildViewById(view, R.id.container_average_grades);
        if(containerAverageGrades != null) {
            missingId = R.id.list;
            RecyclerView list = (RecyclerView)ViewBindings.findChildViewById(view, R.id.list);
            if(list != null) {
                missingId = R.id.list_average_grades;
                LinearLayout listAverageGrades = (LinearLayout)ViewBindings.findChildViewById(view, R.id.list_average_grades);
                if(listAverageGrades != null) {
                    missingId = R.id.tutorial_attachment;
                    View tutorialView = ViewBindings.findChildViewById(view, R.id.tutorial_attachment);
                    if(tutorialView != null) {
                        t1_2 tutorialBinding = new t1_2(((LinearLayout)tutorialView));
                        LinearLayout root = (LinearLayout)view;
                        this.binding = new FragmentItemListBinding(root, containerAverageGrades, list, listAverageGrades, tutorialBinding, 13);
                        return root;
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override
    public void onDestroyView() {
        // Drops every view-bound object. onRefresh must run again before the list can be shown,
        // because it recreates the manager, the adapters and the layout manager.
        this.binding = null;
        RecyclerViewExpandableItemManager manager = this.expandableManager;
        if(manager != null) {
            // The manager is released before the adapters it wrapped.
            manager.release();
        }
        this.expandableManager = null;
        WrapperAdapterUtils.releaseAll(this.expandableAdapter);
        WrapperAdapterUtils.releaseAll(this.filterHeaderAdapter);
        this.expandableAdapter = null;
        this.filterHeaderAdapter = null;
        this.layoutManager = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume after onCreate refreshes; later resumes keep the current list.
        if(this.needsReload) {
            this.needsReload = false;
            this.onRefresh();
        }
        Activity activity = this.getActivity();
        // The button belongs to the host activity's layout, so without an activity or that view
        // the rest of the method is skipped.
        FloatingActionButton button = activity == null ? null : ((FloatingActionButton)activity.findViewById(R.id.fab_list));
        if(button == null) {
            return;
        }
        Bundle arguments = this.getArguments();
        // The NAV_FROM_EVENTS flag is removed once read, so only the first resume after that
        // navigation shows the button right away. Every other resume posts FabRunnable instead.
        if(arguments != null && arguments.getBoolean("NAV_FROM_EVENTS")) {
            Bundle args = this.getArguments();
            if(args != null) {
                args.remove("NAV_FROM_EVENTS");
            }
            button.show();
        }
        else {
            button.post(new FabRunnable(button, 0));
        }
        // The click listener on the activity's button is set on every resume, replacing any
        // listener set earlier.
        button.setOnClickListener(new AttachmentButtonListener(this, 2));
        // View.findViewById also checks the view itself, so with the same id this resolves to
        // button.
        FloatingActionButton listButton = (FloatingActionButton)button.findViewById(R.id.fab_list);
        Activity hostActivity = this.getActivity();
        BottomNavigationView bottomNav = hostActivity == null ? null : ((BottomNavigationView)hostActivity.findViewById(R.id.bottom_nav));
        // bottomNav is null when the activity is gone or has no such view.
        PurchaseHistoryResponder insetsListener = new PurchaseHistoryResponder(12, button, bottomNav);
        ViewCompat.setOnApplyWindowInsetsListener(listButton, insetsListener);
        listButton.post(new FabRunnable(listButton, 1));
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        RecyclerViewExpandableItemManager manager = this.expandableManager;
        // Nothing is stored before the first list has been built.
        if(manager != null) {
            bundle.putParcelable("SAVED_STATE_EXPANDABLE_ITEM_MANAGER", manager.getSavedState());
        }
    }

    @Override
    public void onRefresh() {
        // items is replaced first, because the adapter below is built from it.
        this.items = this.buildItems();
        Context layoutContext = this.getContext();
        // 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
        this.layoutManager = new LinearLayoutManager(layoutContext, 1, false);
        Bundle state = this.savedState;
        Parcelable parcelable = state == null ? null : state.getParcelable("SAVED_STATE_EXPANDABLE_ITEM_MANAGER");
        // Only the first refresh restores the saved expansion state. Later refreshes pass null, so
        // all groups start collapsed.
        this.savedState = null;
        // The previous manager and wrapped adapter are released before new ones take their place.
        if (this.expandableManager != null) this.expandableManager.release();
        WrapperAdapterUtils.releaseAll(this.expandableAdapter);
        RecyclerViewExpandableItemManager manager = new RecyclerViewExpandableItemManager(parcelable);
        this.expandableManager = manager;
        // New groups start collapsed, also those onActivityResult inserts (it then expands the one holding the new row).
        manager.setDefaultGroupsExpandedState(false);
        Context context = this.getContext();
        EventAttachmentAdapter attachmentAdapter = new EventAttachmentAdapter(context, this.expandableManager, this.items, this.itemListener, this.itemsType);
        RecyclerViewExpandableItemManager currentManager = this.expandableManager;
        // The adapter chain is EventAttachmentAdapter, wrapped by the manager for groups, then
        // AttachmentHeaderAdapter, which adds filterBar as a header row.
        this.expandableAdapter = currentManager == null ? null : currentManager.createWrappedAdapter(attachmentAdapter);
        // A fresh filter bar on every refresh. All chip menus and listeners below are bound to
        // this instance.
        this.filterBar = LayoutInflater.from(this.getContext()).inflate(R.layout.attachments_list_filter_bar, null, false);
        this.filterHeaderAdapter = new AttachmentHeaderAdapter(this.expandableAdapter, this.filterBar);
        SimpleItemAnimator animator = new RefactoredDefaultItemAnimator();
        // With change animations off, notifyChildItemChanged in onActivityResult rebinds the row
        // instead of cross-fading it.
        animator.setSupportsChangeAnimations(false);
        RecyclerView recyclerView = (RecyclerView)this.binding.list;
        recyclerView.setLayoutManager(this.layoutManager);
        recyclerView.setAdapter(this.filterHeaderAdapter);
        recyclerView.setItemAnimator(animator);
        recyclerView.setHasFixedSize(false);
        RecyclerViewExpandableItemManager attachManager = this.expandableManager;
        if(attachManager != null) {
            // Attached after the layout manager and the adapter have been set on the list.
            attachManager.attachRecyclerView((RecyclerView)this.binding.list);
        }
        this.updateEmptyView();
        Context eventContext = this.getContext();
        if(eventContext != null) {
            // Reads every event of the current type without the filters, so the menu offers all
            // titles.
            List events = AppUtils.getRepository(eventContext).getEventsByType(this.itemsType);
            Comparator comparator = String.CASE_INSENSITIVE_ORDER;
            // A case-insensitive TreeSet keeps the menu sorted and merges titles that differ only
            // in case, keeping the spelling seen first.
            TreeSet titles = new TreeSet(comparator);
            for(Event event: (List<Event>)events) {
                // Blank titles are left out of both the menu and uidsByTitle.
                if(!DialogHelper.isNullOrBlank(event.getAttachmentEventTitle())) {
                    titles.add(event.getAttachmentEventTitle());
                    HashMap titleUids = this.uidsByTitle;
                    Set uids = (Set)titleUids.get(event.getAttachmentEventTitle());
                    if(uids == null) {
                        uids = new HashSet();
                    }
                    // Each title collects every uid seen with it. For example, two events titled
                    // Maths with uids a and b give Maths -> {a, b}.
                    uids.add(event.getAttachmentEventUid());
                    titleUids.put(event.getAttachmentEventTitle(), uids);
                }
            }
            // The active filter stays in the menu even if no event carries it any more, so it can
            // still be shown and changed.
            if(!DialogHelper.isNullOrBlank(this.eventTitle)) {
                titles.add(this.eventTitle);
            }
            ArrayList titleList = new ArrayList();
            titleList.addAll(titles);
            // With no titles the chip is disabled, and its menu and listeners are not set.
            this.getEventChip().setEnabled(!titleList.isEmpty());
            if(!titleList.isEmpty()) {
                PopupMenu eventMenu = new PopupMenu(eventContext, this.getEventChip());
                eventMenu.getMenuInflater().inflate(R.menu.menu_empty, eventMenu.getMenu());
                for(Object title: titleList) {
                    eventMenu.getMenu().add(((String)title));
                }
                eventMenu.setOnMenuItemClickListener(new EventMenuItemListener(this, 0));
                eventMenu.setOnDismissListener(new MenuDismissListener(this, 0));
                this.getEventChip().setOnClickListener(new PopupShowClickListener2(this, eventMenu, 0));
                this.getEventChip().setOnCloseIconClickListener(new AttachmentButtonListener(this, 0));
            }
            this.updateEventChip();
        }
        Context dayContext = this.getContext();
        if(dayContext != null) {
            ArrayList days = new ArrayList();
            // The day menu always offers today and tomorrow, plus the ARG_TIME date when that
            // argument exists. These are the labels updateDayChip shows for dayFilter 0, 1 and 2.
            String today = this.getString(R.string.today);
            days.add(today);
            String tomorrow = this.getString(R.string.tomorrow);
            days.add(tomorrow);
            Bundle arguments = this.getArguments();
            if(arguments != null && arguments.containsKey("ARG_TIME")) {
                days.add(CalendarBuilder.formatDate(R.string.date_format_day_month_year, Long.valueOf(this.requireArguments().getLong("ARG_TIME"))));
            }
            PopupMenu dayMenu = new PopupMenu(dayContext, this.getDayChip());
            dayMenu.getMenuInflater().inflate(R.menu.menu_empty, dayMenu.getMenu());
            for(Object day: days) {
                dayMenu.getMenu().add(((String)day));
            }
            dayMenu.setOnMenuItemClickListener(new EventMenuItemListener(this, 1));
            dayMenu.setOnDismissListener(new MenuDismissListener(this, 1));
            this.getDayChip().setOnClickListener(new PopupShowClickListener2(this, dayMenu, 1));
            this.getDayChip().setOnCloseIconClickListener(new AttachmentButtonListener(this, 3));
            this.updateDayChip();
        }
        // Runs last, once the list and chips are in place.
        this.updateAverageGrades();
    }

    public final Chip getDayChip() {
        // Throws a NullPointerException while filterBar is still null, that is, before the first
        // onRefresh. getEventChip below has the same precondition.
        View view = this.filterBar.findViewById(R.id.chip_day);
        return (Chip)view;
    }

    public final Chip getEventChip() {
        View view = this.filterBar.findViewById(R.id.chip_event);
        return (Chip)view;
    }

    public final void updateEmptyView() {
        int emptyText;
        int groupTitle;
        int icon;
        int type = this.itemsType;
        // Picks the empty text, header title and icon for the current type. An unknown type leaves
        // all three at 0.
        if(type == 1) {
            emptyText = R.string.no_exercises_available;
            groupTitle = R.string.exercises;
            icon = R.drawable.ic_assignment_black_24dp;
        }
        else if(type == 2) {
            emptyText = R.string.no_exams_available;
            groupTitle = R.string.exams;
            icon = R.drawable.ic_warning_black_24dp;
        }
        else if(type == 3) {
            emptyText = R.string.no_notes_available;
            groupTitle = R.string.notes;
            icon = R.drawable.ic_attach_file_black_24dp;
        }
        else {
            emptyText = 0;
            groupTitle = 0;
            icon = 0;
        }
        EventClusterData currentItems = this.items;
        // A null items counts as not empty, so no empty-state views appear before the first build.
        boolean isEmpty = currentItems != null && currentItems.isEmpty();
        // The tutorial replaces the list only when nothing exists and no filter is set
        boolean showTutorial = isEmpty && this.eventTitle == null && this.time == null;
        View noAttachmentsBar = this.filterBar;
        if(noAttachmentsBar != null) {
            TextView noAttachments = (TextView)noAttachmentsBar.findViewById(R.id.tv_no_attachments);
            if(noAttachments != null) {
                // The empty message and the delete-filters button appear only when filters are set
                // and remove every row. An exam list filtered by a title with no matching exams
                // shows the no-exams text and the button, while no exams with no filters shows the
                // tutorial.
                ViewUtils.setVisible(noAttachments, isEmpty && !showTutorial);
            }
        }
        View noAttachmentsTextBar = this.filterBar;
        if(noAttachmentsTextBar != null) {
            TextView noAttachments = (TextView)noAttachmentsTextBar.findViewById(R.id.tv_no_attachments);
            if(noAttachments != null) {
                noAttachments.setText(emptyText);
            }
        }
        View deleteFiltersBar = this.filterBar;
        if(deleteFiltersBar != null) {
            TextView deleteFilters = (TextView)deleteFiltersBar.findViewById(R.id.btn_delete_filters);
            if(deleteFilters != null) {
                ViewUtils.setVisible(deleteFilters, isEmpty && !showTutorial);
            }
        }
        View deleteFiltersClickBar = this.filterBar;
        if(deleteFiltersClickBar != null) {
            View deleteFilters = (TextView)deleteFiltersClickBar.findViewById(R.id.btn_delete_filters);
            if(deleteFilters != null) {
                // The listener is set again on each call, replacing the previous one.
                deleteFilters.setOnClickListener(new AttachmentButtonListener(this, 1));
            }
        }
        LinearLayout tutorialRoot = (LinearLayout)((t1_2)this.binding.tutorialAttachment).a;
        // The tutorial and the list are never visible at the same time.
        ViewUtils.setVisible(tutorialRoot, showTutorial);
        ((TextView)((LinearLayout)this.binding.root).findViewById(R.id.tv_attachment)).setText(groupTitle);
        ((ImageView)((LinearLayout)this.binding.root).findViewById(R.id.icon_attachment)).setImageResource(icon);
        RecyclerView recyclerView = (RecyclerView)this.binding.list;
        ViewUtils.setVisible(recyclerView, !showTutorial);
    }

    public final EventClusterData buildItems() {
        Long dayStart;
        Long dayEnd;
        Long selectedTime = this.time;
        // A time of zero or less counts as no day filter, the same as null.
        if(selectedTime == null || ((long)selectedTime) <= 0L) {
            dayStart = null;
            dayEnd = null;
        }
        else {
            dayStart = DateMath.startOfDay(this.time);
            dayEnd = DateMath.endOfDay(this.time);
        }
        String title = this.eventTitle;
        // uids stays null when no title is selected or the title was never recorded in
        // uidsByTitle, for example on the first onRefresh, which calls buildItems before filling
        // the map.
        Set uids = title == null ? null : ((Set)this.uidsByTitle.get(title));
        TimetableSyncManager repository = AppUtils.getRepository(this.getContext());
        int type = this.itemsType;
        String titleFilter = this.eventTitle;
        EventRowDao dao = (EventRowDao)repository.second;
        // Selects only rows of the current type that are not deleted and whose timetable is
        // enabled. The type is bound as a string parameter.
        EventQuery query = new EventQuery(0, "SELECT * FROM events WHERE eventType = ? AND timetableDisabled = 0 AND deleted = 0", String.valueOf(type));
        Iterable allEvents = (List)DBUtil.performBlocking(dao.database, true, false, query);
        ArrayList filtered = new ArrayList();
        for(Object item: allEvents) {
            Event event = (Event)item;
            // Both day bounds are inclusive, and rows without an attachment date pass them. A day
            // filter therefore still keeps undated rows.
            if(dayStart != null && dayStart > 0L && event.getAttachmentDate() != null) {
                Long attachmentDate = event.getAttachmentDate();
                if(attachmentDate < dayStart) {
                    continue;
                }
            }
            if(dayEnd != null && dayEnd > 0L && event.getAttachmentDate() != null) {
                Long attachmentDate = event.getAttachmentDate();
                if(attachmentDate > dayEnd) {
                    continue;
                }
            }
            // A row is skipped if it fails either test: its title must equal the filter exactly,
            // and, when a uid set exists, its uid must be in that set.
            if(!DialogHelper.isNullOrBlank(titleFilter) && !Objects.equals(titleFilter, event.getAttachmentEventTitle())
                    || uids != null && !CollectionsKt.contains(uids, event.getAttachmentEventUid())) {
                continue;
            }
            filtered.add(item);
        }
        // A mutable copy, so the notes branch can sort it in place.
        ArrayList events = (ArrayList) CollectionsKt.toMutableList(filtered);
        EventClusterData clusterData = new EventClusterData(3);
        switch(this.itemsType) {
            case 1: {
                ArrayList done = new ArrayList();
                ArrayList dated = new ArrayList();
                ArrayList withoutDate = new ArrayList();
                for(Event event: (ArrayList<Event>)events) {
                    // A done exercise goes to the done group whatever its date. Otherwise a null
                    // or non-positive date counts as undated.
                    if(Objects.equals(event.getAttachmentExerciseDone(), Boolean.TRUE)) {
                        done.add(event);
                    }
                    else if(event.getAttachmentDate() == null || ((long)event.getAttachmentDate()) <= 0L) {
                        withoutDate.add(event);
                    }
                    else {
                        dated.add(event);
                    }
                }
                ScheduleHelper.sortItems(done, false);
                ScheduleHelper.sortItems(dated, true);
                EventFunction2 selector = new EventFunction2(1);
                CollectionsKt.sortWith(withoutDate, new FunctionComparator(selector, 1));
                // The exercises group is added even when empty, which keeps it at group 0. The
                // undated and done groups appear only when they have rows.
                clusterData.addGroup(R.string.exercises, dated, true);
                if(!withoutDate.isEmpty()) {
                    clusterData.addGroup(R.string.group_without_date, withoutDate, true);
                }
                if(!done.isEmpty()) {
                    clusterData.addGroup(R.string.exercise_group_done_expand, done, false);
                }
                break;
            }
            case 2: {
                ArrayList upcoming = new ArrayList();
                ArrayList withoutDate = new ArrayList();
                ArrayList past = new ArrayList();
                for(Event event: (ArrayList<Event>)events) {
                    if(event.getAttachmentDate() == null || ((long)event.getAttachmentDate()) <= 0L) {
                        withoutDate.add(event);
                    }
                    else if(((long)event.getAttachmentDate()) < System.currentTimeMillis()) {
                        past.add(event);
                    }
                    else {
                        upcoming.add(event);
                    }
                }
                ScheduleHelper.sortItems(upcoming, true);
                ScheduleHelper.sortItems(past, false);
                EventFunction2 selector = new EventFunction2(1);
                CollectionsKt.sortWith(withoutDate, new FunctionComparator(selector, 1));
                // The upcoming group is group 0 and is always present; the undated and past groups
                // follow only when non-empty.
                clusterData.addGroup(R.string.exams, upcoming, true);
                if(!withoutDate.isEmpty()) {
                    clusterData.addGroup(R.string.group_without_date, withoutDate, true);
                }
                if(!past.isEmpty()) {
                    clusterData.addGroup(R.string.exams_group_past_expand, past, false);
                }
                break;
            }
            case 3: {
                // Notes are not split: all filtered rows form the single group, sorted with
                // selector 0.
                EventFunction2 selector = new EventFunction2(0);
                CollectionsKt.sortWith(events, new FunctionComparator(selector, 0));
                clusterData.addGroup(R.string.notes, events, true);
                break;
            }
            default: {
                // An unknown type returns data with no groups.
                return clusterData;
            }
        }
        return clusterData;
    }

    public final void updateAverageGrades() {
        // Averages are shown only for exams.
        if(this.itemsType != 2) {
            return;
        }
        // Without an event filter the box is hidden (8 is View.GONE), since averages are per
        // subject.
        if(this.eventTitle == null) {
            ((LinearLayout)this.binding.containerAverageGrades).setVisibility(8);
            return;
        }
        Context context = this.getContext();
        String title = this.eventTitle;
        ArrayList averages = new ArrayList();
        Iterable timetables = CalendarUtils.createEventRepository(context, null).getTimetables();
        // Sizes the map from the timetable count, with a minimum of 16, so filling it needs no
        // resizing.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(timetables, 10));
        LinkedHashMap timetablesById = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for(Object timetable: timetables) {
            // Keyed by uid, so each exam's calendar id can be matched to its timetable below.
            timetablesById.put(((Timetable)timetable).uid, timetable);
        }
        Iterable exams = AppUtils.getRepository(context).getEventsByType(2);
        ArrayList subjectExams = new ArrayList();
        for(Object exam: exams) {
            // Matches exams on title alone, over all exams of that title; neither the day filter
            // nor uidsByTitle applies here.
            if(Objects.equals(((Event)exam).getAttachmentEventTitle(), title)) {
                subjectExams.add(exam);
            }
        }
        // Pairs of calendar id and weighted grade for every graded exam
        ArrayList weightedGrades = new ArrayList();
        Iterator iterator = subjectExams.iterator();
        while(iterator.hasNext()) {
            Event event = (Event)iterator.next();
            String schoolGrade = event.getAttachmentSchoolGrade();
            // Exams with a null or blank grade are skipped.
            Event gradedEvent = schoolGrade == null || StringsKt.isBlank(schoolGrade) ? null : event;
            String weightText;
            Number weight;
            kotlin.Pair entry;
            // An exam counts only when its weight text parses as a non-negative float. Grade 2
            // with weight 0.5 yields Grade(2, 0.5), while a missing or unparsable weight drops the
            // exam.
            if(gradedEvent != null && (weightText = gradedEvent.getAttachmentSchoolGradeWeight()) != null
                    && (weight = GradeAnalyzer.parseNonNegativeFloat(weightText)) != null) {
                float weightValue = weight.floatValue();
                String calendarId = event.getCalendarId();
                String grade = event.getAttachmentSchoolGrade();
                entry = new kotlin.Pair(calendarId, new Grade(grade, weightValue));
            }
            else {
                entry = null;
            }
            if(entry != null) {
                weightedGrades.add(entry);
            }
        }
        LinkedHashMap gradesByTimetable = new LinkedHashMap();
        for(Object entry: weightedGrades) {
            // Groups the grades by the display name of the timetable found through the calendar
            // id. An exam whose calendar id matches no timetable lands under the null key.
            Timetable timetable = (Timetable)timetablesById.get(((kotlin.Pair)entry).getFirst());
            String timetableName = timetable != null ? timetable.displayName : null;
            Object group = gradesByTimetable.get(timetableName);
            if(group == null) {
                group = new ArrayList();
                gradesByTimetable.put(timetableName, group);
            }
            ((List)group).add(entry);
        }
        for(Map.Entry entry: (Set<Map.Entry>)gradesByTimetable.entrySet()) {
            String timetableName = (String)entry.getKey();
            // The null-key group produces no average.
            if(timetableName != null) {
                Iterable value = (Iterable)entry.getValue();
                ArrayList grades = new ArrayList(CollectionsKt.collectionSizeOrDefault(value, 10));
                for(kotlin.Pair pair: (Iterable<kotlin.Pair>)value) {
                    grades.add((Grade)pair.getSecond());
                }
                // A null result from analyse produces no line.
                String average = GradeAnalyzer.analyse(grades);
                if(average != null) {
                    averages.add(new kotlin.Pair(timetableName, average));
                }
            }
        }
        // The box is hidden when no timetable yields an average.
        if(averages.isEmpty()) {
            ((LinearLayout)this.binding.containerAverageGrades).setVisibility(8);
            return;
        }
        ((LinearLayout)this.binding.listAverageGrades).removeAllViews();
        for(Object item: averages) {
            kotlin.Pair average = (kotlin.Pair)item;
            ViewGroup listAverageGrades = (LinearLayout)this.binding.listAverageGrades;
            // With more than one timetable each line names its timetable; with only one it names
            // just the subject.
            boolean multipleTimetables = averages.size() > 1;
            TextView textView = new TextView(this.getContext());
            // -1 is MATCH_PARENT for both dimensions. The margins are 16 dp on the left, right and
            // bottom.
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, -1);
            params.setMargins(CursorUtils.dpToPx(16.0f), 0, CursorUtils.dpToPx(16.0f), CursorUtils.dpToPx(16.0f));
            textView.setLayoutParams(params);
            String text;
            if(multipleTimetables) {
                String format = this.getString(R.string.average_grade_for_subject_in_timetable);
                text = String.format(format, new Object[]{this.eventTitle, average.getFirst(), average.getSecond()});
            }
            else {
                String format = this.getString(R.string.average_grade_for_subject);
                text = String.format(format, new Object[]{this.eventTitle, average.getSecond()});
            }
            textView.setText(text);
            // Inserting at index 0 reverses the order: with averages for A and then B, B ends up
            // above A.
            listAverageGrades.addView(textView, 0);
        }
        ((LinearLayout)this.binding.containerAverageGrades).setVisibility(0);
    }

    public final void updateDayChip() {
        TextView dayChip = this.getDayChip();
        // The label follows dayFilter: 0 today, 1 tomorrow, 2 the ARG_TIME date, anything else the
        // placeholder with a trailing space. requireArguments throws when there are no arguments,
        // and onCreate sets dayFilter 2 only together with ARG_TIME.
        Integer filter = this.dayFilter;
        dayChip.setText(filter != null && filter.intValue() == 0 ? this.getString(R.string.today)
                : filter != null && filter.intValue() == 1 ? this.getString(R.string.tomorrow)
                : filter != null && filter.intValue() == 2
                ? CalendarBuilder.formatDate(R.string.date_format_day_month_year, Long.valueOf(this.requireArguments().getLong("ARG_TIME")))
                : (this.getString(R.string.select_day) + " "));
        // The checked state and close icon follow time rather than dayFilter, so a set time with a
        // null dayFilter shows the placeholder text on a checked chip.
        this.getDayChip().setChecked(this.time != null);
        this.getDayChip().setCloseIconVisible(this.time != null);
    }

    public final void updateEventChip() {
        TextView eventChip = this.getEventChip();
        String title = this.eventTitle;
        // Shows the selected title, or the placeholder with a trailing space when none is
        // selected.
        eventChip.setText(title == null ? (this.getString(R.string.select_event) + " ") : title);
        this.getEventChip().setChecked(this.eventTitle != null);
        this.getEventChip().setCloseIconVisible(this.eventTitle != null);
    }

    static {
        // Static constant set to 0.
        INITIAL_VALUE = 0;
    }
}
