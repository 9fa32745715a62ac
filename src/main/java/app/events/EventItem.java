package app.events;

/**
 * One row of the events list: events of a timetable whose content matches, merged. The first
 * event gives the row id, titles and colour; locations, organizers and descriptions of all of them
 * are joined.
 */
public final class EventItem {
    public long eventRowId;
    public String title = "";
    public String titleShort = "";
    public int color;
    public String location;
    public String organizer;
    public String description;
}
