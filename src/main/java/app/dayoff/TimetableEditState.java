package app.dayoff;

import com.ixlerex.neo.database.Event;

import ic.CalendarDate;

import app.eventform.EventData;
import app.eventform.SettingsModel;

/**
 * Mutable day off form state. label and notes start empty. Dates start null, and the date pickers
 * and save require both to be set.
 */
public final class TimetableEditState {
    public EventData details;
    public String label = "";
    public String notes = "";
    public CalendarDate startDate;
    public CalendarDate endDate;
    public SettingsModel schedule;
    /** Row id of the day off's event; the dialog's working copy carries it over (TimetableSyncManager.showDayOffDialog). */
    public Long id;
    public Event event;
    public String title;
    public int weekday;
}
