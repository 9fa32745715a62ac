package app.events;

import android.content.Intent;
import android.view.MenuItem;

import android.widget.PopupMenu;

import com.google.android.material.chip.Chip;

import java.util.List;

import app.calendar.db.Timetable;
import app.neo.util.TimetableUtils;

/**
 * Handles a pick from the timetable menu of the events list's filter chip: the list switches to
 * that timetable and the chip shows its name and icon. timetables and names are parallel lists;
 * each menu item carries its position in the "index" extra.
 */
public final class EventChildItem implements PopupMenu.OnMenuItemClickListener {
    public final List<Timetable> timetables;
    public final EventsFragment fragment;
    public final Chip chip;
    public final List<String> names;

    public EventChildItem(List<Timetable> timetables, EventsFragment fragment, Chip chip, List<String> names) {
        this.timetables = timetables;
        this.fragment = fragment;
        this.chip = chip;
        this.names = names;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent intent = item.getIntent();
        int index = intent == null ? 0 : intent.getIntExtra("index", 0);
        Timetable timetable = timetables.get(index);
        fragment.timetableId = timetable.uid;
        chip.setText(names.get(index));
        TimetableUtils.setChipIcon(fragment.getContext(), chip, timetable);
        fragment.onRefresh();
        return true;
    }
}
