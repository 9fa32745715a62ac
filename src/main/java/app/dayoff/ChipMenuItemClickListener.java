/*
 * Applies a timetable choice from the chip's popup menu to the day off being edited. The chosen
 * timetable's uid goes into the edit state's event details, and the chip is relabelled and given
 * that timetable's icon. The timetable list and the label list are read at the same index, so they
 * must stay parallel and match the indices the menu items carry.
 */
package app.dayoff;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.neo.util.TimetableUtils;

import com.google.android.material.chip.Chip;

import app.timetable.sync.TimetableSyncManager;

import java.util.List;

import app.calendar.db.Timetable;

import app.eventform.EventData;

public final class ChipMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final List timetables;
    public final TimetableEditState state;
    public final TimetableSyncManager host;
    public final Chip chip;
    public final List labels;

    public ChipMenuItemClickListener(List timetables, TimetableEditState state, TimetableSyncManager host, Chip chip, List labels) {
        this.timetables = timetables;
        this.state = state;
        this.host = host;
        this.chip = chip;
        this.labels = labels;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Intent timetableIndex = item.getIntent();
        TimetableUtils.checkNotNull(timetableIndex);
        boolean r = false;
        // The menu item carries the position of its timetable
        int index = timetableIndex.getIntExtra("index", 0);
        // An item without an "index" extra falls back to position 0, the first timetable.
        Timetable t = (Timetable) this.timetables.get(index);
        EventData data = this.state.details;
        TimetableUtils.checkNotNull(data);
        String uid = t.uid;
        TimetableUtils.checkParameterNotNull(uid, "<set-?>");
        data.timetableUid = uid;
        Chip timetableS = this.chip;
        TimetableUtils.checkNotNull(timetableS);
        Drawable s = TimetableUtils.timetableIcon((Context) this.host.primary, t);
        if (s != null) {
            timetableS.setCheckedIcon(s);
            r = true;
        }
        // The checked icon is shown only when the timetable has an icon; otherwise the icon is
        // hidden, though any earlier drawable stays set on the chip.
        timetableS.setCheckedIconVisible(r);
        timetableS.setText((CharSequence) this.labels.get(index));
        // Returning true marks the click as handled.
        return true;
    }
}
