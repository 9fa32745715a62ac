package com.ixlerex.neo;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.attachments.AttachmentsPagerFragment;
import app.backup.BackupActionLambda;
import app.calendar.RefreshableFragment;
import app.calendar.db.EventCursorReader;
import app.calendar.db.Timetable;
import app.calendar.db.TimetableQuickSelectTemplate;
import app.calendar.db.TimetableTemplateDeleteDao;
import app.debug.DebugMenuClickListener;
import app.debug.TemplateApplyMenuListener;
import app.debug.ViewRefreshRunnable;
import app.eventform.EditMode;
import app.events.EventsTabsFragment;
import app.timetable.CalendarHost;
import app.timetable.EventPopupView;
import app.timetable.TimetableFragment;
import app.timetable2.CellLayout;
import app.timetable2.EventBlock;
import app.timetable2.TimetableWeekFragment;
import app.widget.util.AppUtils;

import androidx.activity.e_2;

import com.ixlerex.neo.attachments.NewAttachmentActivity;
import com.ixlerex.neo.databinding.ActivityMainBinding;
import com.ixlerex.neo.events.NewEventActivity;

import app.calendar.ical.CalendarUtils;
import dialogs.AlertDialogBuilder;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Ref;
import select.internal.CursorUtils;
import settings.AppSettings;
import settings.SettingsFragment;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The launcher. A bottom navigation switches between the week timetable (with the date header),
 * the events tabs (events, days off, cancellations), the attachment tabs (exercises, exams,
 * notes) and the management tab. The toolbar menu jumps to today (17 quick taps open the debug
 * menu) and holds the timetable quick-select templates. Hosts the week view's event popup.
 */
public final class MainActivity extends AppCompatActivity implements CalendarHost {
    public static final int $stable = 8;
    public static final int DEFAULT_VALUE = 0;

    public ActivityMainBinding binding;
    /** A posted refresh that has not run yet (ViewRefreshRunnable 0 clears it when it runs). */
    public Runnable refreshHandler;

    private PopupWindow popupWindow;
    private Menu optionsMenu;
    /** The quick-select entries and their templates. */
    private final Map<MenuItem, TimetableQuickSelectTemplate> templateItems = new LinkedHashMap<>();
    private final Ref.LongRef debugFirstClickTime = new Ref.LongRef();
    private final Ref.IntRef debugClickCount = new Ref.IntRef();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        binding.fabList.hide();
        binding.bottomNavigation.post(new ViewRefreshRunnable(this, 1));
        binding.bottomNavigation.setOnItemSelectedListener(item -> {
            showTab(item.getItemId());
            return true;
        });
        // Re-tapping the week tab counts towards the minesweeper easter egg.
        binding.bottomNavigation.setOnItemReselectedListener(item -> {
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
            if (current instanceof TimetableWeekFragment) {
                ((TimetableWeekFragment) current).refresh();
            }
        });
        if (savedInstanceState == null) {
            showTab(R.id.nav_week);
        } else {
            setHeaderVisible(binding.bottomNavigation.getSelectedItemId() == R.id.nav_week);
        }
    }

    public final ActivityMainBinding getBinding() {
        return binding;
    }

    private void showTab(int itemId) {
        Fragment fragment;
        if (itemId == R.id.nav_events) {
            fragment = new EventsTabsFragment();
        } else if (itemId == R.id.nav_attachments) {
            fragment = new AttachmentsPagerFragment();
        } else if (itemId == R.id.nav_management) {
            fragment = new SettingsFragment();
        } else {
            fragment = new TimetableWeekFragment();
        }
        MenuItem item = binding.bottomNavigation.getMenu().findItem(itemId);
        setTitle(item != null ? item.getTitle() : getString(R.string.app_name));
        refreshIfStale(fragment);
        setHeaderVisible(itemId == R.id.nav_week);
    }

    private void setHeaderVisible(boolean visible) {
        binding.header.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
        if (optionsMenu != null) {
            optionsMenu.setGroupVisible(R.id.group_week, visible);
        }
    }

    /** Shows the given fragment in the container, in place of the current one. */
    public final void refreshIfStale(Fragment fragment) {
        dismissPopup();
        // The list fragments show the button again when they resume.
        binding.fabList.hide();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Refreshes the shown fragment, or the shown page of a tabbed one (the attachments and events
     * tabs). One whose view is not created yet loads its data when it is shown, so only a resumed
     * one is refreshed here.
     */
    public final void refreshIfStale() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
        if (current != null) {
            refreshTree(current);
        }
    }

    /** Refreshes every shown list of events (the week and the events tabs) after the events changed. */
    public final void refreshEvents() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            refreshTree(fragment);
        }
    }

    private static void refreshTree(Fragment fragment) {
        if (fragment instanceof RefreshableFragment && fragment.isResumed()) {
            ((RefreshableFragment) fragment).onRefresh();
        }
        if (fragment.isAdded()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                refreshTree(child);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        optionsMenu = menu;
        menu.findItem(R.id.action_today).setOnMenuItemClickListener(
                new DebugMenuClickListener(debugFirstClickTime, debugClickCount, this));
        menu.setGroupVisible(R.id.group_week, binding.bottomNavigation.getSelectedItemId() == R.id.nav_week);
        populateQuickSelectMenu();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_today) {
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
            if (current instanceof TimetableFragment) {
                ((TimetableFragment) current).jumpToToday();
            }
            return true;
        }
        if (item.getItemId() == R.id.action_quick_select && !item.hasSubMenu()) {
            // The quick select (★) comes with the feature package.
            Intent intent = new Intent(this, com.ixlerex.neo.extensions.ExtensionsActivity.class);
            intent.putExtra("EXTRA_EXTENSION", 2);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the quick-select submenu: one entry per saved template, which shows only its
     * timetables, and a Delete submenu that removes a template after asking. Without the feature
     * package the item stays a plain one that offers the package.
     */
    public final void populateQuickSelectMenu() {
        if (optionsMenu == null) {
            return;
        }
        MenuItem old = optionsMenu.findItem(R.id.action_quick_select);
        int order = old.getOrder();
        CharSequence title = old.getTitle();
        if (!AppSettings.isFeaturePackageOwned(false)) {
            // The quick select (★) comes with the feature package; the plain item offers it.
            return;
        }
        TimetableTemplateDeleteDao dao = (TimetableTemplateDeleteDao) AppUtils.getDao(this);
        List<TimetableQuickSelectTemplate> templates = (List<TimetableQuickSelectTemplate>) CursorUtils.query(
                dao.database, true, false,
                new EventCursorReader("SELECT * FROM timetableQuickSelectTemplates", 18));
        optionsMenu.removeItem(R.id.action_quick_select);
        SubMenu subMenu = optionsMenu.addSubMenu(Menu.NONE, R.id.action_quick_select, order, title);
        subMenu.getItem().setVisible(!templates.isEmpty());
        templateItems.clear();
        for (TimetableQuickSelectTemplate template : templates) {
            MenuItem item = subMenu.add(template.label).setCheckable(true);
            item.setOnMenuItemClickListener(new TemplateApplyMenuListener(this, template));
            templateItems.put(item, template);
        }
        updateTimetableSelection();
        if (templates.isEmpty()) {
            return;
        }
        SubMenu deleteMenu = subMenu.addSubMenu(R.string.delete);
        for (TimetableQuickSelectTemplate template : templates) {
            deleteMenu.add(template.label).setOnMenuItemClickListener(item -> {
                AlertDialogBuilder dialog = new AlertDialogBuilder(this);
                dialog.message(null, getString(R.string.delete_item_warning, template.label), null);
                // Deletes the template, then rebuilds this menu (e_2 kind 5).
                dialog.positiveButton(R.string.delete, null,
                        new BackupActionLambda(this, template, new e_2(this, 5), 3));
                dialog.negativeButton(R.string.cancel, null, null);
                dialog.show();
                return true;
            });
        }
    }

    /**
     * After the visible timetables changed: the quick-select template that shows exactly the
     * visible timetables is marked.
     */
    public final void updateTimetableSelection() {
        if (templateItems.isEmpty()) {
            return;
        }
        Set<String> visible = new HashSet<>();
        for (Object row : CalendarUtils.createEventRepository(this, null).getTimetables()) {
            Timetable timetable = (Timetable) row;
            if (timetable.visible) {
                visible.add(timetable.uid);
            }
        }
        for (Map.Entry<MenuItem, TimetableQuickSelectTemplate> entry : templateItems.entrySet()) {
            Set<String> uids = new HashSet<>(StringsKt.split(entry.getValue().timetableUids,
                    new String[]{"_,_"}, false, 0));
            entry.getKey().setChecked(uids.equals(visible));
        }
    }

    /** Online publishing and syncing are switched off by Remote Config. */
    public final void showFirestoreDisabledDialog() {
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        dialog.title(R.string.error_server_maintenance, null);
        dialog.message(R.string.sharing_disabled, null, null);
        dialog.positiveButton(R.string.close, null, null);
        dialog.show();
    }

    /**
     * Shows the popup of a lesson (block) or of a day (cell). With neither, as after a tap on an
     * empty spot, only the open popup is closed.
     */
    public final void showEventPopup(EventBlock block, CellLayout day) {
        dismissPopup();
        if (block == null && day == null) {
            return;
        }
        EventPopupView view = new EventPopupView(this, this, block, day);
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(() -> {
            if (popupWindow == popup) {
                popupWindow = null;
            }
        });
        popupWindow = popup;
        popup.showAtLocation(binding.container, Gravity.CENTER, 0, 0);
    }

    public final void dismissPopup() {
        PopupWindow popup = popupWindow;
        popupWindow = null;
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * A tap on a day's header (week view) or day card (day view): the popup of that day, with its
     * exercises, exams and notes and the day off.
     */
    public final void addEvent(EventBlock block, CellLayout cell) {
        showEventPopup(block, cell);
    }

    public final void openEventEditor(long eventRowId, EditMode editMode, long occurrenceStartTime) {
        dismissPopup();
        Intent intent = new Intent(this, NewEventActivity.class);
        intent.putExtra("EXTRA_EVENT_ID", eventRowId);
        if (editMode != null) {
            intent.putExtra("EXTRA_EDIT_MODE", editMode);
        }
        intent.putExtra("EXTRA_CLICKED_EVENT_INSTANCE_START_TIME", occurrenceStartTime);
        startActivity(intent);
    }

    /**
     * Opens the attachment tabs on the list of the given type (1 exercises, 2 exams, 3 notes),
     * limited to the lesson or day of the popup.
     */
    public final void openAttachments(int itemsType, EventBlock block, CellLayout day) {
        dismissPopup();
        Bundle args = new Bundle();
        args.putInt("ARG_ITEMS_TYPE", itemsType);
        if (block != null) {
            args.putLong("ARG_TIME", block.subject.occurrenceStartTime);
            args.putString("ARG_EVENT_TITLE", block.title);
        } else if (day != null) {
            args.putLong("ARG_TIME", day.timetable.toMillis());
        }
        args.putBoolean("NAV_FROM_EVENTS", true);
        AttachmentsPagerFragment fragment = new AttachmentsPagerFragment();
        fragment.setArguments(args);
        binding.bottomNavigation.getMenu().findItem(R.id.nav_attachments).setChecked(true);
        setTitle(R.string.homework);
        refreshIfStale(fragment);
        setHeaderVisible(false);
    }

    /** A new exercise (1), exam (2) or note (3) for the lesson or day of the popup. */
    public final void openNewAttachment(int itemType, EventBlock block, CellLayout day) {
        dismissPopup();
        Intent intent = new Intent(this, NewAttachmentActivity.class);
        intent.putExtra("EXTRA_ITEM_TYPE", itemType);
        if (block != null) {
            intent.putExtra("EXTRA_EVENT_ROW_ID", block.subject.eventRowId);
            intent.putExtra("EXTRA_EVENT_TIME", block.subject.occurrenceStartTime);
        } else if (day != null) {
            intent.putExtra("EXTRA_EVENT_TIME", day.timetable.toMillis());
        }
        startActivity(intent);
    }

    /** Back from another screen (an editor, the timetables): the shown lists are refreshed once. */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (refreshHandler == null) {
            refreshHandler = new ViewRefreshRunnable(this, 0);
            binding.getRoot().post(refreshHandler);
        }
    }

    @Override
    protected void onDestroy() {
        dismissPopup();
        if (refreshHandler != null) {
            binding.getRoot().removeCallbacks(refreshHandler);
            refreshHandler = null;
        }
        super.onDestroy();
    }

    private final app.publish.FirestoreListeners firestoreListeners = new app.publish.FirestoreListeners();

    /** While shown, subscribed and synced timetables take the changes made on other devices. */
    @Override
    protected void onStart() {
        super.onStart();
        firestoreListeners.attach(this);
    }

    @Override
    protected void onStop() {
        firestoreListeners.detach();
        super.onStop();
    }
}
