/*
 * Runs as the platform sync adapter. On each sync request it loads every timetable from the event
 * repository and passes each one to GoogleCalendarSync.syncCalendar in read-write mode, but only
 * if it is enabled, sync-enabled and linked to Google Calendar. Afterwards it notifies event
 * observers once, if at least one timetable qualified.
 */
package app.calendarsync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.provider.CalendarContract;

import java.util.List;

import app.calendar.db.Timetable;

import app.calendar.ical.CalendarUtils;

public final class CalendarSyncAdapter extends AbstractThreadedSyncAdapter {

  public CalendarSyncAdapter(Context context, boolean autoInitialize) {
    super(context, autoInitialize);
  }

  @Override
  public final void onPerformSync(
          Account account,
          Bundle extras,
          String authority,
          ContentProviderClient contentProviderClient,
          SyncResult syncResult) {

    Boolean updated = false;
    // scan all of the calendars that are marked for syncing
    // and synchronize them with google calendar
    List<Timetable> timetables = CalendarUtils.createEventRepository(getContext(), null).getAllTimetables();
    for (Timetable t : timetables) {
      // All three flags must be true; a timetable that has sync enabled but no Google Calendar
      // link is skipped.
      if (t.enabled && t.syncEnabled && t.syncWithGcal) {
        GoogleCalendarSync.syncCalendar(getContext(), Long.valueOf(t.syncCalendarId), t.syncAccount, t, false);
        updated = true;
      }
    }
    // The flag only records that a sync was started, not that data changed. Observers are notified
    // even when syncCalendar returned early, for example after a permission or calendar-not-found
    // status.
    if (updated) {
      // notify observers of the calendar events that a change was made
      getContext().getContentResolver().notifyChange(CalendarContract.Events.CONTENT_URI, null, false);
    }
  }
}
