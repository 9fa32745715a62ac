package model;

import com.ixlerex.neo.database.Event;

import java.util.ArrayList;

/**
 * What one direction of a Google Calendar sync has to change on its side (GoogleCalendarSync
 * diffInOneDirection): the events to insert, to update and to delete.
 */
public final class AccountBinding {
    public final ArrayList<Event> toInsert = new ArrayList<>();
    public final ArrayList<Event> toUpdate = new ArrayList<>();
    public final ArrayList<Event> toDelete = new ArrayList<>();
}
