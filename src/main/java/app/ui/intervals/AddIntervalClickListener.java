/*
 * Click handler for the two buttons in the time-interval footer. actionId 0 appends a new
 * interval, and actionId 1 opens a dialog for copying intervals from another timetable. The new
 * interval's start is the previous interval's end plus a typical gap, clamped to the minutes of
 * one day, and its end comes from the activity. Both branches act through the
 * TimeIntervalsActivity held as the footer adapter's listener, and the add branch finishes by
 * asking the activity to redraw.
 */
package app.ui.intervals;

import android.util.SparseIntArray;
import android.view.View;

import app.calendar.db.Timetable;
import intervals.TimeIntervalsCallbacks;

import kotlin.jvm.internal.Intrinsics;

import com.ixlerex.neo.R;
import com.ixlerex.neo.timeintervals.TimeIntervalsActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import time.TimeOfDay;

public final class AddIntervalClickListener implements View.OnClickListener {
    public final int actionId;
    public final TimeIntervalsFooterAdapter this$0;

    public AddIntervalClickListener(TimeIntervalsFooterAdapter timeIntervalsFooterAdapter, int i) {
        this.actionId = i;
        this.this$0 = timeIntervalsFooterAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.actionId;
        TimeIntervalsFooterAdapter timeIntervalsFooterAdapter = this.this$0;
        switch (i) {
            case 0:
                TimeIntervalsActivity timeIntervalsActivity = (TimeIntervalsActivity) (TimeIntervalsCallbacks) timeIntervalsFooterAdapter.listener;
                TimeIntervalSet timeIntervalSet = timeIntervalsActivity.timeIntervals;
                Intrinsics.checkNotNull(timeIntervalSet);
                // The list holds at most 30 intervals. A click at the limit does nothing.
                if (timeIntervalSet.intervals.size() < 30) {
                    // With an empty list, this default from 8:00 to 9:00 with order 1 is appended
                    // unchanged.
                    TimeInterval newInterval = TimeInterval.createDefault();
                    TimeIntervalSet timeIntervalSet2 = timeIntervalsActivity.timeIntervals;
                    Intrinsics.checkNotNull(timeIntervalSet2);
                    TimeInterval timeInterval = null;
                    if (timeIntervalSet2.intervals.size() > 0) {
                        TimeIntervalSet timeIntervalSet3 = timeIntervalsActivity.timeIntervals;
                        Intrinsics.checkNotNull(timeIntervalSet3);
                        List list = timeIntervalSet3.intervals;
                        TimeIntervalSet timeIntervalSet4 = timeIntervalsActivity.timeIntervals;
                        Intrinsics.checkNotNull(timeIntervalSet4);
                        timeInterval = (TimeInterval) list.get(timeIntervalSet4.intervals.size() - 1);
                    }
                    if (timeInterval != null) {
                        // The new interval goes after the current last one in list order.
                        newInterval.order = timeInterval.order + 1;
                        int minutes = timeInterval.end.toMinutes();
                        TimeIntervalSet timeIntervalSet5 = timeIntervalsActivity.timeIntervals;
                        Intrinsics.checkNotNull(timeIntervalSet5);
                        int gap;
                        if (timeIntervalSet5.intervals.size() > 1) {
                            // use the most common gap between consecutive intervals
                            SparseIntArray gapCounts = new SparseIntArray();
                            TimeIntervalSet timeIntervalSet6 = timeIntervalsActivity.timeIntervals;
                            Intrinsics.checkNotNull(timeIntervalSet6);
                            int size = timeIntervalSet6.intervals.size() - 1;
                            // Each gap is the absolute minutes from interval i's end to interval
                            // i+1's start. For example, 8:00–8:45, 8:55–9:40 and 9:50–10:35 give
                            // two gaps of 10.
                            for (int i2 = 0; i2 < size; i2++) {
                                TimeIntervalSet timeIntervalSet7 = timeIntervalsActivity.timeIntervals;
                                Intrinsics.checkNotNull(timeIntervalSet7);
                                TimeInterval timeInterval2 = (TimeInterval) timeIntervalSet7.intervals.get(i2);
                                TimeIntervalSet timeIntervalSet8 = timeIntervalsActivity.timeIntervals;
                                Intrinsics.checkNotNull(timeIntervalSet8);
                                int distance = Math.abs(((TimeInterval) timeIntervalSet8.intervals.get(i2 + 1)).start.toMinutes() - timeInterval2.end.toMinutes());
                                gapCounts.put(distance, gapCounts.get(distance) + 1);
                            }
                            int size2 = gapCounts.size();
                            gap = 0;
                            int bestCount = 0;
                            // SparseIntArray keeps its keys in ascending order, and the test uses
                            // a strict >. On a tie, the smallest gap wins: counts {10:1, 20:1}
                            // give 10.
                            for (int i4 = 0; i4 < size2; i4++) {
                                int key = gapCounts.keyAt(i4);
                                int count = gapCounts.get(key);
                                if (count > bestCount) {
                                    gap = key;
                                    bestCount = count;
                                }
                            }
                        } else {
                            // With a single interval, the gap is one hour. For example, 8:00–9:00
                            // gives a new start of 10:00.
                            gap = 60;
                        }
                        int i6 = minutes + gap;
                        // Minutes of the day are clamped to 0–1439, so the start never passes
                        // 23:59. For example, a last end of 23:30 plus 60 gives 1439.
                        if (i6 > 1439) {
                            i6 = 1439;
                        } else if (i6 < 0) {
                            i6 = 0;
                        }
                        TimeOfDay timeOfDay = new TimeOfDay(i6);
                        newInterval.start = timeOfDay;
                        // The end is whatever suggestStartTime returns for the new start.
                        newInterval.end = timeIntervalsActivity.suggestStartTime(timeOfDay);
                    }
                    TimeIntervalSet timeIntervalSet9 = timeIntervalsActivity.timeIntervals;
                    Intrinsics.checkNotNull(timeIntervalSet9);
                    // The interval is appended to the list first, and refreshViews then redraws
                    // from it.
                    timeIntervalSet9.intervals.add(newInterval);
                    timeIntervalsActivity.refreshViews();
                }
                break;
            default:
                TimeIntervalsActivity timeIntervalsActivity2 = (TimeIntervalsActivity) (TimeIntervalsCallbacks) timeIntervalsFooterAdapter.listener;
                Iterable iterable = timeIntervalsActivity2.timetables;
                // Nothing happens while the activity's timetables are null.
                if (iterable != null) {
                    ArrayList arrayList = new ArrayList();
                    for (Object obj : iterable) {
                        String uid = ((Timetable) obj).uid;
                        Timetable selectedTimetable = timeIntervalsActivity2.selectedTimetable;
                        // This drops the timetable being edited by uid. When no timetable is
                        // selected, the comparison is with null, so only timetables whose uid is
                        // null are dropped.
                        if (!Intrinsics.areEqual(uid, selectedTimetable != null ? selectedTimetable.uid : null)) {
                            arrayList.add(obj);
                        }
                    }
                    ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        String str = ((Timetable) it.next()).displayName;
                        if (str == null) {
                            // A null displayName becomes an empty row label, so the names list
                            // stays index-aligned with arrayList.
                            str = "";
                        }
                        arrayList2.add(str);
                    }
                    com.afollestad.materialdialogs.MaterialDialog dialog = new com.afollestad.materialdialogs.MaterialDialog(timeIntervalsActivity2, com.afollestad.materialdialogs.MaterialDialog.getDEFAULT_BEHAVIOR());
                    dialog.title(R.string.copy_from_other_timetable, null);
                    // The filtered list goes to the callback together with the names, so a chosen
                    // index maps back to its timetable. Passing true to waitForPositiveButton
                    // means the choice is delivered only when the positive button is pressed.
                    com.afollestad.materialdialogs.list.DialogListExtKt.listItems(dialog, null, arrayList2, null, true, new SelectionConfirmCallback(timeIntervalsActivity2, arrayList, 0));
                    dialog.show();
                }
                break;
        }
    }
}
