/*
 * Edits a timetable's list of time intervals and stores them as an event of type 4 whose
 * description encodes every interval. onCreate builds the view binding by hand and either restores
 * the interval set or loads it. It then fills the timetable chip and sets up a list that can be
 * reordered by dragging. On first creation it stores a copy of the set as originalTimeIntervals.
 * Save and exit compare against that copy: an unchanged set just finishes, while a changed one is
 * written on save or triggers a discard prompt on exit. Both sets are parceled in
 * onSaveInstanceState, so edits and the baseline survive recreation.
 */
package com.ixlerex.neo.timeintervals;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.activity.g_2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actionmode.ActionModeCallbackHolder;
import app.debug.BaseTimetableActivity;
import app.timetable.sync.TimetableSyncManager;
import app.calendar.ical.CalendarUtils;
import app.widget.util.AppUtils;
import app.calendar.db.Timetable;
import dialogs.AlertDialogBuilder;
import dragging.DragHelperBuilder;
import dragging.DragTouchHelper;
import helper.DialogHelper;
import app.ui.intervals.ChipPopupClickListener;
import app.ui.intervals.DialogActionListener;
import app.ui.intervals.TimeInterval;
import app.ui.intervals.TimeIntervalAdapter;
import app.ui.intervals.TimeIntervalSet;
import intervals.TimeIntervalsCallbacks;
import app.ui.intervals.TimeIntervalsFooterAdapter;
import app.ui.intervals.TimePickedListener;
import app.attachments.TimetableMenuListener;
import app.calendar.TimetableSelection;
import time.TimeOfDay;
import toast.ToastUtils;
import views.ViewUtils;
import app.neo.util.TimetableUtils;

import com.google.android.material.chip.Chip;
import com.ixlerex.neo.R;
import com.ixlerex.neo.database.Event;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class TimeIntervalsActivity extends BaseTimetableActivity implements TimeIntervalsCallbacks {
   public static final int DEFAULT_INDEX = 0;
   /**
    * Holds the root layout and the content binding; the timetable chip is reached as second.second
    * of this object.
    */
   public TimetableSyncManager mBinding;
   public TimeIntervalSet timeIntervals;
   /**
    * The baseline taken on first creation; Objects.equals against it decides whether anything was
    * edited.
    */
   public TimeIntervalSet originalTimeIntervals;
   /**
    * The timetable choices from buildTimetableChoices; shouldShowCopyButton also reads this list
    * and treats null as no choices.
    */
   public List timetables;
   public Timetable selectedTimetable;
   public DragTouchHelper itemTouchHelper;

   /**
    * Counts how often each interval length, in minutes, occurs, then adds the most common length
    * to the given time. For example, lengths 45, 45 and 60 with a time of 08:00 (480) give 480 +
    * 45 = 525, which is 08:45.
    */
   public final TimeOfDay suggestStartTime(TimeOfDay time) {
      int startMinutes = time.toMinutes();
      SparseIntArray durationCounts = new SparseIntArray();
      TimeIntervalSet intervalSet = this.timeIntervals;
      Iterator iterator = ((Iterable)intervalSet.intervals).iterator();

      while(iterator.hasNext()) {
         TimeInterval interval = (TimeInterval)iterator.next();
         int duration = interval.end.toMinutes() - interval.start.toMinutes();
         // SparseIntArray.get returns 0 for a missing key, so the first occurrence of a length
         // stores 1. An interval whose end is before its start is counted with a negative length.
         durationCounts.put(duration, durationCounts.get(duration) + 1);
      }

      // Most frequent interval length, added to the given time and clamped to the day.
      int maxCount = 0;
      int suggestedMinutes = 0;
      int key = 0;
      int size = durationCounts.size();

      // SparseIntArray keeps its keys in ascending order and only a strictly larger count replaces
      // the winner, so on a tie the shorter length wins. With no intervals the loop never runs and
      // the given time comes back unchanged.
      for(int index = 0; index < size; ++index) {
         key = durationCounts.keyAt(index);
         int count = durationCounts.get(key);
         if (count > maxCount) {
            suggestedMinutes = key;
            maxCount = count;
         }
      }

      suggestedMinutes += startMinutes;
      // 1439 is 23:59 counted in minutes from midnight; for example, 23:30 (1410) plus 60 gives
      // 1470, which is cut to 1439.
      if (suggestedMinutes > 1439) {
         suggestedMinutes = 1439;
      } else if (suggestedMinutes < 0) {
         suggestedMinutes = 0;
      }

      return new TimeOfDay(suggestedMinutes);
   }

   /**
    * Needs timeIntervals and timetables to be set already, because the adapter is built over the
    * set's interval list and the footer adapter receives the copy-button flag. Dragging is on and
    * swiping is off.
    */
   public final void setupRecyclerView() {
      RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.recycler_view);
      DragHelperBuilder dragHelperBuilder = new DragHelperBuilder();
      dragHelperBuilder.swipeEnabled = false;
      dragHelperBuilder.dragEnabled = true;
      recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
      TimeIntervalSet intervalSet = this.timeIntervals;
      TimeIntervalAdapter adapter = new TimeIntervalAdapter(intervalSet.intervals, this);
      this.itemTouchHelper = dragHelperBuilder.createHelper(adapter);
      recyclerView.setAdapter(new TimeIntervalsFooterAdapter(this.itemTouchHelper, this, this.shouldShowCopyButton()));
      dragHelperBuilder.attachTo(recyclerView);
   }

   /**
    * True only when there are fewer than two intervals and more than one timetable: one interval
    * with three timetables gives true, while two intervals always give false.
    */
   public final boolean shouldShowCopyButton() {
      TimeIntervalSet intervalSet = this.timeIntervals;
      List list = intervalSet.intervals;
      if (list.size() < 2) {
         list = this.timetables;
         if (list != null && list.size() > 1) {
            return true;
         }
      }

      return false;
   }

   /**
    * Starts from a default set, then looks for a type-4 event to fill it. When neither flag is
    * set, the first match wins in this order: an event id extra, then the timetable uid extra,
    * then the default timetable if calendarId is null. A non-null calendarId in that branch skips
    * the lookup entirely. Either flag instead looks up the preferred event for calendarId
    * directly.
    */
   public final void loadTimeIntervals(String calendarId, boolean forTimetable, boolean keepEmpty) {
      this.timeIntervals = TimeIntervalSet.createDefault();
      Event event;
      if (!forTimetable && !keepEmpty) {
         if (this.getIntent() != null && this.getIntent().getLongExtra("EXTRA_EVENT_ID", -1L) != -1L) {
            event = AppUtils.getRepository(this).findEvent(this.getIntent().getLongExtra("EXTRA_EVENT_ID", -1L));
         } else if (this.getIntent() != null && !DialogHelper.isNullOrEmpty(this.getIntent().getStringExtra("EXTRA_TIMETALBE_UID"))) {
            event = AppUtils.getRepository(this).preferredTypeFourEvent(this.getIntent().getStringExtra("EXTRA_TIMETALBE_UID"), false, null);
            // The extra is removed once used, so later loads in this activity fall through to the
            // remaining cases.
            this.getIntent().removeExtra("EXTRA_TIMETALBE_UID");
         } else if (calendarId == null) {
            Timetable defaultTimetable = CalendarUtils.createEventRepository(this, null).defaultTimetable();
            if (defaultTimetable != null) {
               calendarId = defaultTimetable.uid;
            } else {
               calendarId = null;
            }

            event = AppUtils.getRepository(this).preferredTypeFourEvent(calendarId, false, null);
         } else {
            event = null;
         }
      } else {
         event = AppUtils.getRepository(this).preferredTypeFourEvent(calendarId, false, null);
      }

      // A found event fills the set. Otherwise, unless keepEmpty is set, one default interval is
      // added and the set is tied to calendarId or else the default timetable's uid. With
      // keepEmpty and no event, the set stays exactly as createDefault built it.
      if (event != null) {
         TimeIntervalSet intervalSet = this.timeIntervals;
         intervalSet.loadFromEvent(event);
      } else if (!keepEmpty) {
         TimeIntervalSet intervalSet = this.timeIntervals;
         intervalSet.intervals.add(TimeInterval.createDefault());
         if (calendarId == null) {
            Timetable defaultTimetable = CalendarUtils.createEventRepository(this, null).defaultTimetable();
            calendarId = defaultTimetable != null ? defaultTimetable.uid : null;
         }

         TimeIntervalSet currentSet = this.timeIntervals;
         currentSet.calendarId = calendarId;
      }

   }

   /**
    * Disables the timetable chip on every refresh, recomputes the copy button's visibility from
    * the current interval count and timetable list, and has the drag helper refresh the list.
    */
   public final void refreshViews() {
      TimetableSyncManager binding = this.mBinding;
      ((Chip)((ActionModeCallbackHolder) binding.second).second).setEnabled(false);
      View copyButton = this.findViewById(R.id.btn_copy_from_timetable);
      if (copyButton != null) {
         ViewUtils.setViewVisibility(copyButton, this.shouldShowCopyButton());
      }

      DragTouchHelper helper = this.itemTouchHelper;
      if (helper != null) {
         helper.refresh();
      }
   }

   /**
    * When nothing changed, nothing is written. Otherwise a new type-4 event takes the set's row id
    * and uid, and the intervals are written into its description as order_start_end entries joined
    * by "__", each time formatted by TimeIntervalSet.formatTime.
    */
   public final void saveTimeIntervals() {
      if (Objects.equals(this.timeIntervals, this.originalTimeIntervals)) {
         this.finish();
         return;
      }

      Event event = new Event();
      AppUtils.markDirty(event);
      CalendarUtils.setDefaultTimes(event);
      event.setEventType(4);
      TimeIntervalSet intervalSet = this.timeIntervals;
      event.setEventRowId(intervalSet.eventRowId);
      intervalSet = this.timeIntervals;
      event.setUid2445(intervalSet.uid);
      intervalSet = this.timeIntervals;
      String description = "";
      Iterator iterator = ((Iterable)intervalSet.intervals).iterator();

      while(iterator.hasNext()) {
         TimeInterval interval = (TimeInterval)iterator.next();
         String entry = String.valueOf(interval.order) + "_" + TimeIntervalSet.formatTime(interval.start) + "_" + TimeIntervalSet.formatTime(interval.end);
         // The separator goes in only once the accumulated text is non-empty, so two intervals
         // give one "__" between them and none at either end.
         if (!DialogHelper.isEmpty(description)) {
            description = description + "__";
         }

         description = description + entry;
      }

      event.setDescription(description);
      event.setTitle(this.getResources().getString(R.string.time_intervals));
      intervalSet = this.timeIntervals;
      event.setCalendarId(intervalSet.calendarId);
      AppUtils.getRepository(this).saveEvent(event);
      ToastUtils.show(R.string.time_intervals_saved);
      this.finish();
   }

   /**
    * Opens the time picker set to the interval's start or end time according to isStartTime,
    * following the device's 12/24-hour setting. The picked time goes to TimePickedListener with
    * the same interval and flag.
    */
   public final void showTimePicker(final TimeInterval interval, final boolean isStartTime) {
      (new TimePickerDialog(this, new TimePickedListener(isStartTime, interval, this), isStartTime ? interval.start.hour : interval.end.hour, isStartTime ? interval.start.minute : interval.end.minute, ViewUtils.is24HourFormat(this))).show();
   }

   /**
    * Uses the same equality test as save. When the set has changed, a dialog offers save
    * (DialogActionListener mode 0) or discard (mode 1). Cancelling the dialog dismisses it and
    * leaves the activity open.
    */
   public final void confirmDiscardAndExit() {
      boolean unchanged = Objects.equals(this.timeIntervals, this.originalTimeIntervals);

      if (unchanged) {
         this.finish();
      } else {
         AlertDialogBuilder dialog = new AlertDialogBuilder(this);
         AlertDialogBuilder.setMessage(dialog, R.string.discard_changes_warning, null, null, 6);
         AlertDialogBuilder.setPositiveButton(dialog, R.string.save, new DialogActionListener(this, 0), 2);
         AlertDialogBuilder.setNegativeButton(dialog, R.string.discard_changes, new DialogActionListener(this, 1), 2);
         dialog.setCancelable(true);
         dialog.setCanceledOnTouchOutside(true);
         dialog.show();
      }

   }

   @Override
   public final void onBackPressed() {
      // Back goes through the change check instead of finishing straight away.
      this.confirmDiscardAndExit();
   }

   @Override
   public final void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The binding is built by hand: each required view is looked up, and a NullPointerException
      // naming the missing resource is thrown if it is absent.
      View root = this.getLayoutInflater().inflate(R.layout.activity_time_intervals, null, false);
      View content = DialogHelper.findChildView(root, R.id.includeContentTimeIntervals);
      if (content == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.includeContentTimeIntervals)));
      } else {
         Chip chip = (Chip)DialogHelper.findChildView(content, R.id.chip_timetable);
         if (chip == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(content.getResources().getResourceName(R.id.chip_timetable)));
         } else {
            LinearLayout contentLayout = (LinearLayout)content;
            RecyclerView recyclerView = (RecyclerView)DialogHelper.findChildView(content, R.id.recycler_view);
            if (recyclerView == null) {
               throw new NullPointerException("Missing required view with ID: ".concat(content.getResources().getResourceName(R.id.recycler_view)));
            } else {
               // The chip is stored as the second view of this holder, which is how later code
               // reaches it through mBinding.second.
               ActionModeCallbackHolder contentBinding = new ActionModeCallbackHolder(contentLayout, chip, contentLayout, recyclerView, 25);
               TimetableSyncManager binding = new TimetableSyncManager((CoordinatorLayout)root, contentBinding, 25);
               this.mBinding = binding;
               CoordinatorLayout rootLayout = binding.rootLayout();
               ViewUtils.setContentView(this, rootLayout);
               Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
               this.setSupportActionBar(toolbar);
               ActionBar actionBar = this.getSupportActionBar();
               if (actionBar != null) {
                  actionBar.setDisplayHomeAsUpEnabled(true);
               }

               // Recreation restores both sets from the bundle; a first creation loads from the
               // timetable uid extra with both flags off.
               if (savedInstanceState != null) {
                  this.timeIntervals = (TimeIntervalSet)savedInstanceState.getParcelable("KEY_TIME_INTERVALS");
                  this.originalTimeIntervals = (TimeIntervalSet)savedInstanceState.getParcelable("KEY_TIME_INTERVALS_ORIG");
               } else {
                  this.loadTimeIntervals(this.getIntent().getStringExtra("EXTRA_TIMETALBE_UID"), false, false);
               }

               boolean isFirstCreate = savedInstanceState == null;

               TimeIntervalSet intervalSet = this.timeIntervals;
               // The choices are built around the set's calendarId, and defaultIndex marks the
               // entry to show first.
               TimetableSelection selection = TimetableSyncManager.buildTimetableChoices(this, intervalSet.calendarId);
               List timetableList = selection.timetables;
               int defaultIndex = selection.defaultIndex;
               this.timetables = timetableList;
               // With exactly one timetable the chip is set to GONE (8) and selectedTimetable
               // stays unset.
               if (timetableList.size() == 1) {
                  ((Chip)((ActionModeCallbackHolder)this.mBinding.second).second).setVisibility(8);
               } else {
                  List timetableNames = selection.timetableNames;
                  // After recreation the chip is disabled and gets no popup. On first creation,
                  // each popup item carries its position as the "index" extra for
                  // TimetableMenuListener.
                  if (!isFirstCreate) {
                     ((Chip)((ActionModeCallbackHolder)this.mBinding.second).second).setEnabled(false);
                  } else if (!timetableList.isEmpty()) {
                     Chip timetableChip = (Chip)((ActionModeCallbackHolder)this.mBinding.second).second;
                     PopupMenu popupMenu = new PopupMenu(this, timetableChip);
                     popupMenu.getMenuInflater().inflate(R.menu.menu_empty, popupMenu.getMenu());
                     int index = 0;

                     for(Iterator iterator = timetableNames.iterator(); iterator.hasNext(); ++index) {
                        String name = (String)iterator.next();
                        popupMenu.getMenu().add(name).setIntent((new Intent()).putExtra("index", index));
                     }

                     popupMenu.setOnMenuItemClickListener(new TimetableMenuListener(this, timetableList, timetableNames));
                     ((Chip)((ActionModeCallbackHolder)this.mBinding.second).second).setOnClickListener(new ChipPopupClickListener(this, popupMenu, 0));
                     ((Chip)((ActionModeCallbackHolder)this.mBinding.second).second).setOnCloseIconClickListener(new ChipPopupClickListener(this, popupMenu, 1));
                  }

                  ((Chip)((ActionModeCallbackHolder)this.mBinding.second).second).setText((CharSequence)timetableNames.get(defaultIndex));
                  // The default choice supplies the chip's text and icon and becomes
                  // selectedTimetable.
                  this.selectedTimetable = (Timetable)timetableList.get(defaultIndex);
                  Chip selectedChip = (Chip)((ActionModeCallbackHolder)this.mBinding.second).second;
                  Timetable timetable = this.selectedTimetable;
                  TimetableUtils.setChipIcon(this, selectedChip, timetable);
               }

               this.setupRecyclerView();
               // The baseline is copied only on first creation; after recreation the restored
               // original is kept, so edits made before recreation still count as changes.
               if (savedInstanceState == null) {
                  intervalSet = this.timeIntervals;
                  this.originalTimeIntervals = intervalSet.copy();
               }

            }
         }
      }
   }

   @Override
   public final boolean onCreateOptionsMenu(@NonNull Menu menu) {
      this.getMenuInflater().inflate(R.menu.save_only, menu);
      return true;
   }

   @Override
   public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
      int itemId = item.getItemId();
      if (itemId != android.R.id.home) {
         // Save consumes the item. Up runs the discard check and then still reaches the superclass
         // handler.
         if (itemId == R.id.action_save) {
            this.saveTimeIntervals();
            return true;
         }
      } else {
         this.confirmDiscardAndExit();
      }

      return super.onOptionsItemSelected(item);
   }

   @Override
   public final void onSaveInstanceState(@NonNull Bundle outState) {
      // Saving both the edited set and the baseline lets the change check work after a restore.
      outState.putParcelable("KEY_TIME_INTERVALS", this.timeIntervals);
      outState.putParcelable("KEY_TIME_INTERVALS_ORIG", this.originalTimeIntervals);
      super.onSaveInstanceState(outState);
   }
}
