/*
 * Holds one cancelled occurrence of a timetable event. onRefresh in CancellationsFragment fills
 * every field of it.
 */
package app.cancellations;

import com.ixlerex.neo.database.Event;

import app.eventform.EventData;
import app.eventform.SettingsModel;

public final class CancellationItem {
    public String title;
    public String shortTitle;
    public int color;

    public Long occurrence;
    public SettingsModel instance;
    public EventData calendar;
    public Event event;

    public String dateText;
}
