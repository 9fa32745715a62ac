/*
 * Menu handler that applies a quick-select template, making visible exactly the enabled timetables
 * the template lists and hiding all others. It reads every timetable from the event repository and
 * changes visibility in memory. Only the rows that changed are written back in one blocking
 * database call, and then MainActivity refreshes its selection and data.
 */
package app.debug;

import android.view.MenuItem;

import app.calendar.db.Timetable;
import app.calendar.db.EventEntityDao;
import app.calendar.db.BatchWriter;
import app.calendar.db.TimetableQuickSelectTemplate;

import com.ixlerex.neo.MainActivity;
import com.ixlerex.neo.R;

import app.calendar.ical.CalendarUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import toast.ToastUtils;

public final class TemplateApplyMenuListener implements MenuItem.OnMenuItemClickListener {
    public final MainActivity activity;
    public final TimetableQuickSelectTemplate template;

    public TemplateApplyMenuListener(MainActivity mainActivity, TimetableQuickSelectTemplate timetableQuickSelectTemplate) {
        this.activity = mainActivity;
        this.template = timetableQuickSelectTemplate;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int stable = MainActivity.$stable;
        MainActivity mainActivity = this.activity;
        TimetableQuickSelectTemplate quickSelectTemplate = this.template;
        ArrayList changedTimetables = new ArrayList<>();
        // The template keeps its timetable uids in one string joined by "_,_". For example,
        // "a_,_b" splits into [a, b].
        List templateIds = kotlin.text.StringsKt.split(quickSelectTemplate.timetableUids, new String[]{"_,_"}, false, 0);
        Iterator iterator = CalendarUtils.createEventRepository(mainActivity, null).getTimetables().iterator();
        // show only the template's timetables; disabled ones can't be shown
        int disabledRequested = 0;
        while (iterator.hasNext()) {
            Timetable timetable = (Timetable) iterator.next();
            // Only real visibility changes are collected, so unchanged rows are not rewritten. For
            // example, with template [a, b], a enabled but hidden, b disabled, and c visible: a is
            // shown, c is hidden, b raises the flag, and two rows are written.
            if (templateIds.contains(timetable.uid)) {
                if (timetable.enabled) {
                    if (!timetable.visible) {
                        timetable.visible = true;
                        changedTimetables.add(timetable);
                    }
                    continue;
                }
                disabledRequested = 1;
                continue;
            }
            if (timetable.visible) {
                timetable.visible = false;
                changedTimetables.add(timetable);
            }
        }
        EventEntityDao timetableDao = (EventEntityDao) CalendarUtils.createEventRepository(mainActivity, null).second;
        BatchWriter updateTask = new BatchWriter(timetableDao, changedTimetables, 1);
        // Room's DBUtil.performBlocking runs the batch write on the calling thread, so the menu
        // click waits until the update is done.
        androidx.room.util.DBUtil.performBlocking(timetableDao.database, false, true, updateTask);
        // One toast is enough, however many disabled timetables the template names.
        if (disabledRequested != 0) {
            ToastUtils.show(R.string.cant_show_disabled_timetable);
        }
        // The selection UI is updated only after the database write has returned, so it reads the
        // new visibility.
        mainActivity.updateTimetableSelection();
        mainActivity.refreshIfStale();
        // Returning true marks the click as consumed.
        return true;
    }
}
