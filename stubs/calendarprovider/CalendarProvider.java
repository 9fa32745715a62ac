// Stand-in for the system calendar provider (authority com.android.calendar, CalendarContract),
// which Robolectric does not have: the calendars, events, extended properties and colours tables
// in an SQLite database, queried, inserted, updated and deleted as CalendarContract describes.
// As the real provider does, a write that is not made as a sync adapter
// (caller_is_syncadapter=true) marks the event dirty, and such a delete only marks it deleted.
// It is registered under CalendarContract.AUTHORITY the way Android registers the system one.
package calendarprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

public class CalendarProvider extends ContentProvider {
    private static final String EVENTS = "Events";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // Data lives in memory and is lost with this instance; the system provider stores it on
        // disk.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE Calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT,"
                + " account_type TEXT, calendar_displayName TEXT, calendar_color INTEGER, name TEXT,"
                + " ownerAccount TEXT, visible INTEGER, sync_events INTEGER, calendar_access_level INTEGER)");
        db.execSQL("CREATE TABLE Events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER,"
                + " uid2445 TEXT, title TEXT, description TEXT, eventLocation TEXT, dtstart INTEGER,"
                + " dtend INTEGER, duration TEXT, rrule TEXT, rdate TEXT, exrule TEXT, exdate TEXT,"
                + " eventTimezone TEXT, allDay INTEGER, eventColor INTEGER, eventColor_index TEXT,"
                + " sync_data1 TEXT, sync_data5 TEXT, dirty INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0,"
                + " hasExtendedProperties INTEGER, customAppPackage TEXT, customAppUri TEXT)");
        db.execSQL("CREATE TABLE ExtendedProperties (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " event_id INTEGER, name TEXT, value TEXT)");
        db.execSQL("CREATE TABLE Colors (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT,"
                + " account_type TEXT, color_type INTEGER, color_index TEXT, color INTEGER)");
        return true;
    }

    private static String table(Uri uri) {
        String path = uri.getPathSegments().get(0);
        switch (path) {
            case "calendars":
                return "Calendars";
            case "events":
                return EVENTS;
            case "extendedproperties":
                return "ExtendedProperties";
            case "colors":
                return "Colors";
            default:
                // Only four tables exist here; attendees, reminders, instances and other
                // CalendarContract URIs throw, though the system provider serves them.
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
    }

    private static boolean asSyncAdapter(Uri uri) {
        return "true".equalsIgnoreCase(uri.getQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER));
    }

    /** A URI naming one row (…/events/7) selects that row only. */
    private static String selection(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        String byId = "_id = " + ContentUris.parseId(uri);
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        ContentValues row = new ContentValues(values);
        // No checks here; the system provider rejects an event lacking dtstart, calendar id or
        // eventTimezone, and a sync-adapter write lacking account_name and account_type.
        if (EVENTS.equals(table) && !asSyncAdapter(uri)) {
            row.put(CalendarContract.Events.DIRTY, 1);
        }
        long id = db.insertOrThrow(table, null, row);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = table(uri);
        ContentValues row = new ContentValues(values);
        row.remove("_id");
        if (EVENTS.equals(table) && !asSyncAdapter(uri)) {
            row.put(CalendarContract.Events.DIRTY, 1);
        }
        return db.update(table, row, selection(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        if (EVENTS.equals(table) && !asSyncAdapter(uri)) {
            ContentValues deleted = new ContentValues();
            deleted.put(CalendarContract.Events.DELETED, 1);
            deleted.put(CalendarContract.Events.DIRTY, 1);
            return db.update(table, deleted, selection(uri, selection), selectionArgs);
        }
        return db.delete(table, selection(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Null for every URI, unlike the system provider, which gives each table a MIME type.
        return null;
    }
}
