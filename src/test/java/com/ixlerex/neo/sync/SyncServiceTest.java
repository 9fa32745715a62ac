/*
 * Exercises two-way exchange between the app's timetables and a calendar in the Android calendar
 * provider. googleCalendar grants calendar permissions, registers CalendarProvider under the
 * CalendarContract authority, and inserts a calendar and one event with sync-adapter query
 * parameters for a com.google account, keeping the calendar id in a field. The first test imports
 * that calendar through the timetables menu, which is refused until the sync_package preference is
 * true. The second links a local timetable to it from its row, changes a title on each side, and
 * calls the SyncService adapter's onPerformSync directly to carry both changes across. localTitles
 * and calendarTitles read each side back as sorted title lists, so comparisons do not depend on
 * row order.
 */
package com.ixlerex.neo.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static com.ixlerex.neo.account.OnlineTestSupport.dialog;
import static com.ixlerex.neo.account.OnlineTestSupport.idle;
import static com.ixlerex.neo.account.OnlineTestSupport.positive;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.widget.CheckBox;

import app.calendar.db.Timetable;
import app.calendar.ical.CalendarUtils;
import app.timetable.sync.TimetableSyncManager;
import app.widget.util.AppUtils;

import calendarprovider.CalendarProvider;

import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import com.ixlerex.neo.R;
import com.ixlerex.neo.database.Event;
import com.ixlerex.neo.account.OnlineTestSupport;
import com.ixlerex.neo.timetables.TimetablesActivity;
import com.ixlerex.neo.timetables.TimetablesActivityTest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Set by googleCalendar and read afterwards by both tests and calendarTitles; it is 0 until
     * googleCalendar runs.
     */
    private long calendarId;

    /** Chemistry's id in the Google calendar "School" that Google's own sync has put on the device. */
    private long googleCalendar() {
        // Robolectric grants no runtime permissions by default, so both are granted before any
        // calendar is read or written.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Registers the provider under CalendarContract's authority, so content-resolver calls on
        // calendar URIs reach it.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        ContentResolver resolver = app.getContentResolver();
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, "pupil@example.org");
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.google");
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "School");
        calendar.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF039BE5);
        // The insert returns the new row's URI; parseId takes the numeric id from its end.
        calendarId = ContentUris.parseId(resolver.insert(asGoogle(CalendarContract.Calendars.CONTENT_URI), calendar));
        // The event's id is returned so a test can later update that same row.
        return ContentUris.parseId(resolver.insert(asGoogle(CalendarContract.Events.CONTENT_URI),
                googleEvent(calendarId, "Chemistry", "2026-12-01T10:00:00.000Z")));
    }

    @Test
    public void googleCalendarIsImportedFromTheMenuWithTheSyncPackage() {
        googleCalendar();
        TimetablesActivity screen = TimetablesActivityTest.openFromMain();
        TimetablesActivityTest.menu(screen, R.id.action_import_google_calendar);
        // With one calendar on the device, the dialog's single click_container is the calendar to
        // import.
        DialogCustomViewExtKt.getCustomView(dialog()).findViewById(R.id.click_container).performClick();
        idle();
        // Without the sync package the import is refused with this message and no School timetable
        // is created.
        assertEquals(app.getString(R.string.sync_with_extension_only), OnlineTestSupport.message());
        assertNull(TimetablesActivityTest.named(screen, "School"));

        // Committed synchronously so the next menu tap sees the flag.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("sync_package", true).commit();
        TimetablesActivityTest.menu(screen, R.id.action_import_google_calendar);
        DialogCustomViewExtKt.getCustomView(dialog()).findViewById(R.id.click_container).performClick();
        idle();
        // The import now creates a timetable named School holding the calendar's one event.
        assertEquals(List.of("Chemistry"), localTitles(TimetablesActivityTest.named(screen, "School").uid));
    }

    @Test
    public void syncServiceSyncsALinkedCalendarBothWays() {
        long chemistryId = googleCalendar();
        ContentResolver resolver = app.getContentResolver();

        // Saved before the main screen opens, so its row is in the list the test taps below; its
        // uid is what the row, the event and the checks use.
        Timetable linked = new Timetable("uid-school", "Europe/Berlin", "School", 0xFF3F51B5, false, true, true, null, null, 0, false, false, false, false, null, null, null, null, null, false, null, false, null, null, null, null, false, false, null, false, null, null, null, null, null, false, false, null, null, null, null, null, null, null, false, false, null, null, null);
        CalendarUtils.createEventRepository(app, null).saveTimetable(linked);
        Event math = new Event();
        math.setCalendarId(linked.uid);
        math.setUid2445("math");
        math.setTitle("Math");
        math.setDtstart("1765872000000");
        math.setDuration("PT45M");
        math.setEventTimezone("Europe/Berlin");
        // Marked dirty before saving so the event counts as a local change and the first sync has
        // something to send to the calendar.
        AppUtils.Companion.markDirty(math);
        new TimetableSyncManager(app).saveEvent(math);

        // The row's Synchronize › Sync with Google Calendar: the calendar is picked, automatic
        // updates on (the sync package is paid here).
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("sync_package", true).commit();
        TimetablesActivity screen = TimetablesActivityTest.openFromMain();
        // Opens the row's sync section, chooses the calendar item from the popup, then picks the
        // calendar in the following dialog.
        TimetablesActivityTest.tap(screen, linked.uid, R.id.tv_init_sync);
        TimetablesActivityTest.popup(R.id.action_sync_with_google_calendar);
        DialogCustomViewExtKt.getCustomView(dialog()).findViewById(R.id.click_container).performClick();
        idle();
        ((CheckBox) DialogCustomViewExtKt.getCustomView(dialog()).findViewById(R.id.cb_auto_update)).setChecked(true);
        positive();
        // Linking exchanges both ways at once: each side now holds its own event and the other's.
        assertEquals(List.of("Chemistry", "Math"), localTitles(linked.uid));
        assertEquals(List.of("Chemistry", "Math"), calendarTitles(calendarId));

        // sync() below calls the static SyncService.syncAdapter, so the service is created first;
        // onBind with the SyncAdapter action must return a binder.
        SyncService service = Robolectric.buildService(SyncService.class).create().get();
        assertNotNull(service.onBind(new Intent("android.content.SyncAdapter")));
        // Later changes on either side cross over on the next sync.
        ContentValues renamed = googleEvent(calendarId, "Chem", "2026-12-02T10:00:00.000Z");
        // Updated through the sync-adapter URI on the row id kept from googleCalendar.
        resolver.update(ContentUris.withAppendedId(asGoogle(CalendarContract.Events.CONTENT_URI), chemistryId), renamed, null, null);
        // A local edit on the other side, marked dirty as above so the sync sends it.
        Event stored = new TimetableSyncManager(app).findEventByUid("math", linked.uid);
        stored.setTitle("Maths");
        AppUtils.Companion.markDirty(stored);
        new TimetableSyncManager(app).saveEvent(stored);
        // One sync pass has to move both edits.
        sync();
        assertEquals(List.of("Chem", "Maths"), localTitles(linked.uid));
        assertEquals(List.of("Chem", "Maths"), calendarTitles(calendarId));
    }

    private void sync() {
        // The account, authority and a fresh SyncResult passed to the adapter; the provider client
        // is null.
        SyncService.syncAdapter.onPerformSync(new Account("neo", "com.ixlerex.neo"), new Bundle(),
                "com.ixlerex.neo.provider", null, new SyncResult());
    }

    /** Written as Google's own sync adapter writes what it downloads. */
    private static Uri asGoogle(Uri uri) {
        // Adds the three query parameters CalendarContract defines for writes made as a sync
        // adapter for a given account.
        return uri.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "pupil@example.org")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "com.google").build();
    }

    /**
     * Every call uses the same UID_2445, start and duration, so the insert and the later update
     * describe one event; only title and SYNC_DATA5 vary.
     */
    private static ContentValues googleEvent(long calendarId, String title, String updated) {
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.UID_2445, "chem@google.com");
        event.put(CalendarContract.Events.DTSTART, 1765958400000L);
        event.put(CalendarContract.Events.DURATION, "PT45M");
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Europe/Berlin");
        event.put(CalendarContract.Events.SYNC_DATA5, updated);
        return event;
    }

    private List<String> localTitles(String timetableUid) {
        List<String> titles = new ArrayList<>();
        for (Event event : new TimetableSyncManager(app).activeEventsOf(timetableUid)) {
            titles.add(event.getTitle());
        }
        Collections.sort(titles);
        return titles;
    }

    private List<String> calendarTitles(long calendarId) {
        List<String> titles = new ArrayList<>();
        // Only rows with deleted = 0 are counted, so a row kept but flagged deleted is left out.
        try (Cursor cursor = app.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.TITLE}, "calendar_id = ? AND deleted = 0",
                new String[]{String.valueOf(calendarId)}, null)) {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(0));
            }
        }
        // Sorted so the comparison ignores provider row order.
        Collections.sort(titles);
        return titles;
    }
}
