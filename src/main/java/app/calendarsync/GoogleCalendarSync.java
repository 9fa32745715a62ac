/*
 * Performs a two-way sync between the app's local event table and one Android Calendar Provider
 * calendar. The provider events and the local events are each loaded into a map keyed by UID. Each
 * map is then diffed against the other, giving insert, update and delete lists for each side, with
 * dirty flags and lastModified values deciding conflicts. syncCalendar drives the order: status in
 * progress, load both maps, diff, write local changes, clear dirty flags, write provider changes,
 * then status ok. The Timetable's status fields and the events' dirty flags carry state from one
 * sync to the next.
 */
package app.calendarsync;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.ixlerex.neo.App;
import com.ixlerex.neo.database.Event;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import app.adapters.TypeAdapter;

import color.ColorMapper;

import androidx.core.content.ContextCompat;

import app.widget.util.AppUtils;

import app.calendar.db.BatchWriteAction;
import app.calendar.db.EventQuery;
import app.calendar.db.EventRowDao;
import app.calendar.db.EventLoader2;
import app.calendar.db.Timetable;

import androidx.room.util.DBUtil;

import app.calendar.ical.CalendarUtils;

import logging.ErrorLogger;

import model.AccountBinding;

import app.timetable.sync.TimetableSyncManager;

import text.StringUtils;

import app.neo.util.TimetableUtils;

import app.backup.SyncTrigger;

public abstract class GoogleCalendarSync {

  /**
   * loadExternalEvents reads these columns by name through getColumnIndex, so their order here
   * does not matter. SYNC_DATA5 is expected to hold the ISO-style last-modified text that is
   * parsed there.
   */
  public static final String[] eventProjection = {
          CalendarContract.Events._ID,
          CalendarContract.Events.UID_2445,
          CalendarContract.Events.CALENDAR_ID,
          CalendarContract.Events.TITLE,
          CalendarContract.Events.DESCRIPTION,
          CalendarContract.Events.EVENT_LOCATION,
          CalendarContract.Events.DTSTART,
          CalendarContract.Events.DTEND,
          CalendarContract.Events.RRULE,
          CalendarContract.Events.RDATE,
          CalendarContract.Events.EXRULE,
          CalendarContract.Events.EXDATE,
          CalendarContract.Events.EVENT_TIMEZONE,
          CalendarContract.Events.ALL_DAY,
          CalendarContract.Events.EVENT_COLOR,
          CalendarContract.Events.EVENT_COLOR_KEY,
          CalendarContract.Events.SYNC_DATA1, // fallback UID
          CalendarContract.Events.SYNC_DATA5, // last modified
          CalendarContract.Events.DIRTY,
          CalendarContract.Events.DELETED,
          CalendarContract.Events.DURATION
  };

  /**
   * Property rows are linked to events through EVENT_ID, which loadExternalEvents compares as a
   * string with each event's _ID.
   */
  public static final String[] extendedPropertyProjection = {
          CalendarContract.ExtendedProperties.EVENT_ID,
          CalendarContract.ExtendedProperties.NAME,
          CalendarContract.ExtendedProperties.VALUE};

  /**
   * Used only by applyExternalChanges to map event colour values to the account's colour keys.
   * Only COLOR_KEY and COLOR are read from it.
   */
  public static final String[] accountProjection = {
          CalendarContract.Colors.ACCOUNT_NAME,
          CalendarContract.Colors.ACCOUNT_TYPE,
          CalendarContract.Colors.COLOR_KEY,
          CalendarContract.Colors.COLOR,
          CalendarContract.Colors.COLOR_TYPE
  };

  /**
   * The method is static synchronized, so concurrent calls, even for different timetables, run one
   * at a time. Status codes written here are 2 (in progress), 4 (permission denied), 13 (calendar
   * not found) and 1 (ok).
   */
  public static synchronized void syncCalendar(
          Context context,
          Long externalCalId,
          String accountName,
          Timetable timetable,
          boolean readOnly) {
    ArrayList logBuffer = ErrorLogger.buffer;
    ErrorLogger.log("sync params: calId=" + externalCalId +
            " accountName=" + accountName +
            " accountType=com.google" + // we always use com.google
            " timetable=" + timetable +
            " readOnly=" + readOnly);

    // The timetable uid is the local calendarId: it selects local rows, and it is stamped on every
    // event loaded from the provider.
    String calendarId = timetable.uid;
    setSyncStatus(context, timetable, 2); // in progress

    // firstSyncDone is set only when setSyncStatus receives code 1. Any sync that stops early
    // therefore runs in init mode again next time.
    boolean firstSync = !timetable.firstSyncDone;
    ErrorLogger.log("initMode="+firstSync);

    // in init mode, clean up the local events before loading them
    if (firstSync) {
      // updateDirtyFlags selects only rows that are already dirty, so passing true leaves the
      // flags as they were. Its effect here is to purge rows flagged deleted before the local map
      // is loaded.
      updateDirtyFlags(context, calendarId, true);
    }

    // check permissions
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
      setSyncStatus(context, timetable, 4); // permission denied
      return;
    }

    // load events from google calendar
    HashMap<String, Event> externalMap = loadExternalEvents(context, externalCalId, calendarId);
    // loadExternalEvents returns null only when the provider query gives no cursor. An empty
    // calendar gives an empty map and the sync continues.
    if (externalMap == null) {
      setSyncStatus(context, timetable, 13); // calendar not found
      return;
    }

    // load events from the local database
    final HashMap<String, Event> internalMap = loadInternalEvents(context, calendarId);
    if (internalMap == null) {
      // No final status is written on this path, so the timetable keeps code 2 and no timestamp.
      return;
    }

    // compare
    AccountBinding eventsToModifyLocally = diffInOneDirection(true, internalMap, externalMap, firstSync);
    // Arguments are swapped: local events are checked against provider events, and the result
    // lists provider changes.
    AccountBinding eventsToModifyExternally = diffInOneDirection(false, externalMap, internalMap, firstSync);

    // detect events deleted externally
    if (!firstSync) {
      // Skipped on the first sync because init mode queues unmatched local events for insertion
      // into the provider, and they must not also be deleted. Provider events dropped by
      // loadExternalEvents' final filter count as missing here too.
      ArrayList<Event> deletedEvents = findExternallyDeleted(internalMap, externalMap);
      ((List<Event>) eventsToModifyLocally.toDelete).addAll(deletedEvents);
    }

    // if data is modified locally, run the sync action on the timetable
    if (!((List<Event>) eventsToModifyLocally.toDelete).isEmpty() || !((List<Event>) eventsToModifyLocally.toUpdate).isEmpty()) {
      // This is invoked before applyLocalChanges writes anything, and only when something will be
      // deleted or updated locally; pure inserts do not trigger it.
      app.backup.Backups.handleTimetableAction(context, timetable, SyncTrigger.SYNC);
    }

    // write changes to local database
    applyLocalChanges(context, eventsToModifyLocally);

    // mark all events as not dirty anymore
    updateDirtyFlags(context, calendarId, false);

    // write changes back to external calendar
    if (!readOnly) {
      // readOnly only suppresses writes to the provider; local changes and the status update still
      // happen.
      applyExternalChanges(context, eventsToModifyExternally, externalCalId, accountName);
    }
    setSyncStatus(context, timetable, 1); // ok
  }

  public static HashMap<String, Event> loadExternalEvents(
          Context context,
          Long externalCalId,
          String calendarId) {
    ArrayList logBuffer = ErrorLogger.buffer;
    HashMap<String, Event> externalMap = new HashMap<>();
    ContentResolver cr = context.getContentResolver();

    // load external events
    Cursor cursor = cr.query(
            CalendarContract.Events.CONTENT_URI,
            eventProjection,
            "("+CalendarContract.Events.CALENDAR_ID+" = ?)", // and eventType?
            new String[]{String.valueOf(externalCalId)}, null);
    if (cursor == null) {
      return null; // nothing there
    }
    ErrorLogger.log("event rows = "+cursor.getCount());
    HashMap<String, Event> externalEventIdMap = new HashMap<>();
    while (cursor.moveToNext()) {
      // Every column is read as a string, so numeric columns such as DTSTART and ALL_DAY arrive as
      // decimal text.
      String rowId = cursor.getString(cursor.getColumnIndex(CalendarContract.Events._ID));
      String uid2445 = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.UID_2445));
      if (StringUtils.isNullOrEmpty(uid2445)) {
        // fall back to SYNC_DATA1 when UID_2445 is empty
        uid2445 = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.SYNC_DATA1));
      }
      String lastModified = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.SYNC_DATA5));
      String deleted = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DELETED));
      String title = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
      String description = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
      String location = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_LOCATION));
      String dtstart = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DTSTART));
      String dtend = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DTEND));
      String duration = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DURATION));
      String rrule = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.RRULE));
      String rdate = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.RDATE));
      String eventTimezone = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_TIMEZONE));
      String allDay = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.ALL_DAY));
      String colorStr = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_COLOR));
      String exrule = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EXRULE));
      String exdate = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EXDATE));
      // The random placeholder keeps such rows apart in the id map, but the final filter drops any
      // UID containing this marker. Events with no UID in either column are therefore never
      // synced.
      if (StringUtils.isNullOrEmpty(uid2445)) {
        uid2445 = "UID_MISSING_" + new Random().nextInt();
      }
      ErrorLogger.log("read external event " + title + " with rowId " + rowId+" eventColor="+colorStr);
      Event event = new Event();
      event.setCalendarId(calendarId); // set the local app id of the event here
      event.setUid2445(uid2445);
      event.setTitle(title);
      event.setDescription(description);
      event.setEventLocation(location);
      event.setAllDay(allDay);
      event.setDuration(duration);
      event.setDtstart(dtstart);
      event.setDtend(dtend);
      event.setRrule(rrule);
      event.setRdate(rdate);
      event.setEventTimezone(eventTimezone);
      event.setExdate(exdate);
      event.setExrule(exrule);
      // Because every provider event is dirty, the first diff examines all of them even outside
      // init mode. The second diff always takes its both-changed branches, so the decision falls
      // to lastModified.
      event.setDirty(true); // external events are always treated as dirty
      event.setDeleted("1".equals(deleted));
      try {
        // A null or non-numeric colour leaves the background colour unset rather than failing the
        // row.
        int color = Integer.parseInt(colorStr);
        event.setBackgroundColor(color);
      } catch (NumberFormatException e) {
        // ignore
      }
      ErrorLogger.log("parse " + lastModified);
      Long lastModifiedLong = null;
      if (!StringUtils.isNullOrEmpty(lastModified)) {

        // The pattern needs milliseconds and a literal Z and is read as UTC. Text in any other
        // shape is logged and leaves lastModified unset here.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
          Date date = dateFormat.parse(lastModified);
          if (date != null) {
            ErrorLogger.log("parsed dates: " + date.getTime());
            lastModifiedLong = date.getTime();
          }
        } catch (ParseException e) {
          ErrorLogger.log("COULD NOT PARSE DATE: " + lastModified);
        }
      }
      if (lastModifiedLong != null) {
        event.setLastModified(lastModifiedLong);
        ErrorLogger.log(" -> with lastModified " + lastModified + " => " + lastModifiedLong);
      }
      event.setDebugSyncSource("Google Calendar");
      try {
        // A row whose _ID is not numeric is left out of the id map and so never reaches the
        // result.
        event.setExternalId(Long.parseLong(rowId));
        ErrorLogger.log(" -> with rowId " + event.getExternalId());
        externalEventIdMap.put(rowId, event);
      } catch (NumberFormatException e) {
        // ignore
      }
    }
    cursor.close();

    // load extended properties
    cursor = cr.query(CalendarContract.ExtendedProperties.CONTENT_URI, extendedPropertyProjection, null, null, null);
    if (cursor != null) {
      ErrorLogger.log("extended properties rows = "+cursor.getCount());
      while (cursor.moveToNext()) {
        String eventRowId = cursor.getString(cursor.getColumnIndex(CalendarContract.ExtendedProperties.EVENT_ID));
        String name = cursor.getString(cursor.getColumnIndex(CalendarContract.ExtendedProperties.NAME));
        String value = cursor.getString(cursor.getColumnIndex(CalendarContract.ExtendedProperties.VALUE));
        Event event = externalEventIdMap.get(eventRowId);
        if (event != null) {
          CalendarUtils.applyExtendedProperty(event, name, value, "private:");
        }
      }
      cursor.close();
    }
    // Only events with a real UID and a positive lastModified are returned. If two rows share a
    // UID, the one put last wins, and HashMap iteration order decides which one that is.
    for (Event event : externalEventIdMap.values()) {
      if (event.getUid2445() != null && !event.getUid2445().contains("UID_MISSING_")) {
        if (event.getLastModified() > 0) {
          externalMap.put(event.getUid2445(), event);
        }
      }
    }
    ErrorLogger.log("externalMap.size()="+externalMap.size());
    return externalMap;
  }

  public static HashMap<String, Event> loadInternalEvents(
          Context context,
          String calendarId) {
    ArrayList logBuffer = ErrorLogger.buffer;
    // Returns null when the application context is not App; syncCalendar then stops without
    // touching either side.
    if (!(context.getApplicationContext() instanceof App)) {
      return null;
    }
    HashMap<String, Event> internalMap = new HashMap<>();
    TimetableSyncManager repo = AppUtils.getRepository(context);
    EventRowDao dao = (EventRowDao) repo.second;
    EventLoader2 query = new EventLoader2("SELECT * FROM events WHERE calendarId = ? AND eventType = ?", calendarId, 0, 0);
    List<Event> internalList = (List<Event>) DBUtil.performBlocking(dao.database, true, false, query);
    for (Event internalEvent : internalList) {
      // Local events without a UID cannot be matched and are left out. Duplicate UIDs keep the
      // last one in list order.
      if (internalEvent.getUid2445() != null) {
        internalMap.put(internalEvent.getUid2445(), internalEvent);
      }
    }
    ErrorLogger.log("internalMap.size()="+internalMap.size());
    return internalMap;
  }

  // builds a calendar provider uri for the given google account
  public static Uri buildSyncUri(Uri uri, String accountName, boolean isSyncAdapter) {
    // With the flag false, the provider treats the caller as an app. applyExternalChanges uses
    // that form for event deletes, so the provider marks the row deleted for the account's own
    // sync instead of removing it at once.
    return uri.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, isSyncAdapter ? "true" : "false")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "com.google")
            .build();
  }

  /**
   * First purges rows flagged deleted for this calendar through a mode-1 batch write. It then
   * reloads the dirty rows and writes them back with the given flag. Passing false clears every
   * dirty flag; passing true changes no flag.
   */
  public static void updateDirtyFlags(Context context, String uid, boolean dirty) {
    TimetableSyncManager repo = AppUtils.getRepository(context);
    // remove the events marked as deleted
    EventRowDao deletedDao = (EventRowDao) repo.second;
    EventQuery deletedQuery = new EventQuery(3, "SELECT * FROM events WHERE deleted = 1 AND calendarId = ?", uid);
    List<Event> list = (List<Event>) DBUtil.performBlocking(deletedDao.database, true, false, deletedQuery);
    EventRowDao deleteDao = (EventRowDao) repo.second;
    DBUtil.performBlocking(deleteDao.database, false, true, new BatchWriteAction(deleteDao, list, 1));
    // set the dirty flag of the dirty events
    EventRowDao dirtyDao = (EventRowDao) repo.second;
    EventQuery dirtyQuery = new EventQuery(1, "SELECT * FROM events WHERE dirty = 1 AND calendarId = ?", uid);
    List<Event> dirtyEvents = (List<Event>) DBUtil.performBlocking(dirtyDao.database, true, false, dirtyQuery);
    for (Event ev : dirtyEvents) {
      ev.setDirty(dirty);
    }
    EventRowDao updateDao = (EventRowDao) repo.second;
    DBUtil.performBlocking(updateDao.database, false, true, new BatchWriteAction(updateDao, dirtyEvents, 0));
    App app = App.instance;
    TypeAdapter.clearEvents(true);
  }

  /**
   * Each event becomes one provider row, updated by _ID when isUpdate is true and inserted
   * otherwise. Its app-specific fields are then written as extended properties keyed to the row
   * id. A failed update is only logged, and its properties are still written. A failed insert
   * leaves eventId at -1, so no properties are written for it.
   */
  public static void writeEventsToProvider(
          ContentResolver cr,
          Uri eventUri,
          Uri extPropUri,
          long externalCalId,
          boolean isUpdate,
          List<Event> events,
          HashMap<Integer, String> colorToKeyMap) {
    for (Event internalEvent : events) {
      ContentValues values = new ContentValues();
      if (isUpdate) {
        values.put(CalendarContract.Events._ID, internalEvent.getExternalId());
        ErrorLogger.log("update external event " + internalEvent.getTitle()+" with rowId "+internalEvent.getExternalId());
      }
      values.put(CalendarContract.Events.CALENDAR_ID, externalCalId);
      values.put(CalendarContract.Events.UID_2445, internalEvent.getUid2445());
      values.put(CalendarContract.Events.TITLE, internalEvent.getTitle());
      values.put(CalendarContract.Events.DESCRIPTION, internalEvent.getDescription());
      values.put(CalendarContract.Events.EVENT_LOCATION, internalEvent.getEventLocation());
      values.put(CalendarContract.Events.RRULE, internalEvent.getRrule());
      values.put(CalendarContract.Events.RDATE, internalEvent.getRdate());
      values.put(CalendarContract.Events.DURATION, internalEvent.getDuration());
      // Rows are written through the sync-adapter URI, which does not set DIRTY by itself. Setting
      // it here marks the row as changed for the account's own sync.
      values.put(CalendarContract.Events.DIRTY, 1);
      values.put(CalendarContract.Events.ALL_DAY, internalEvent.getAllDay());
      values.put(CalendarContract.Events.EXRULE, internalEvent.getExrule());
      values.put(CalendarContract.Events.EXDATE, internalEvent.getExdate());
      String timezone = internalEvent.getEventTimezone();
      String dtStart = internalEvent.getDtstart();
      String dtEnd = internalEvent.getDtend();
      ErrorLogger.log("writing DTSTART="+dtStart+" for "+internalEvent.getTitle()+" in timezone "+timezone);
      // For all-day events, start and end are moved to 00:00 UTC of the device-local day and the
      // zone is forced to UTC. Other events keep their stored values and zone.
      if ("1".equals(internalEvent.getAllDay())) {
        // all day events are stored at midnight UTC
        dtStart = toUtcDayStart(internalEvent.getDtstart());
        dtEnd = toUtcDayStart(internalEvent.getDtend());
        timezone = "UTC";
        ErrorLogger.log("writing DTSTART="+dtStart+" for "+internalEvent.getTitle()+" in timezone "+timezone);
      }
      values.put(CalendarContract.Events.DTSTART, dtStart);
      values.put(CalendarContract.Events.DTEND, dtEnd);
      values.put(CalendarContract.Events.EVENT_TIMEZONE, timezone);
      values.put(CalendarContract.Events.HAS_EXTENDED_PROPERTIES, 1);
      values.put(CalendarContract.Events.EVENT_COLOR, internalEvent.getBackgroundColor());
      // EVENT_COLOR is always written. A key is added only when a colour map was loaded and
      // ColorMapper returns an entry for the colour.
      if (colorToKeyMap != null && internalEvent.getBackgroundColor() != null) {
        Map.Entry colorKeyEntry = ColorMapper.findEntry(internalEvent.getBackgroundColor(), colorToKeyMap);
        if (colorKeyEntry != null) {
          values.put(CalendarContract.Events.EVENT_COLOR_KEY, (String) colorKeyEntry.getValue());
        }
      }

      // write event
      App app = App.instance;
      values.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, TypeAdapter.getApp().getPackageName());
      values.put(CalendarContract.Events.CUSTOM_APP_URI, "event://" + internalEvent.getCalendarId() + "/" + internalEvent.getUid2445());

      long eventId = -1;
      // An update whose event has no externalId falls through to the insert branch and creates a
      // new provider row.
      if (isUpdate && internalEvent.getExternalId() != null) {
        eventId = internalEvent.getExternalId();
        int row = cr.update(eventUri, values, CalendarContract.Events._ID+"=" + internalEvent.getExternalId(), null);
        if (row == 0) {
          ErrorLogger.log("update failed: " + internalEvent.getTitle() + " eventID=" + eventId);
        }
      } else {
        final Uri uri = cr.insert(eventUri, values);
        if (uri != null && uri.getLastPathSegment() != null) {
          // The inserted row's id is the last path segment of the returned URI.
          eventId = Long.parseLong(uri.getLastPathSegment());
          ErrorLogger.log("event written to google calendar: " + internalEvent.getTitle());
        }
      }

      // write extended properties separately
      if (eventId != -1) {
        CalendarUtils.writeExtendedProperty(cr, extPropUri, eventId, "X-NEO-UID", internalEvent.getUid2445(), isUpdate);
        CalendarUtils.writeExtendedProperty(cr, extPropUri, eventId, "X-NEO-COLOR-BACKGROUND", internalEvent.getBackgroundColor(), isUpdate);
        CalendarUtils.writeExtendedProperty(cr, extPropUri, eventId, "X-NEO-LAST-MODIFIED", internalEvent.getLastModified(), isUpdate);
        CalendarUtils.writeExtendedProperty(cr, extPropUri, eventId, "X-NEO-EVENT-TYPE", internalEvent.getEventType(), isUpdate);
        // The timetable-specific properties are written only for eventType 0.
        if (internalEvent.getEventType() == 0) {
          CalendarUtils.writeExtendedProperty(cr, extPropUri, eventId, "X-NEO-BACKGROUND_MODE", internalEvent.getBackgroundMode(), isUpdate);
          CalendarUtils.writeExtendedProperty(cr, extPropUri, eventId, "X-NEO-TITLE-SHORT", internalEvent.getTitleShort(), isUpdate);
          CalendarUtils.writeExtendedProperty(cr, extPropUri, eventId, "X-NEO-TEACHER", internalEvent.getOrganizer(), isUpdate);
          CalendarUtils.writeExtendedProperty(cr, extPropUri, eventId, "X-NEO-CYCLE-ID", internalEvent.getCycleId(), isUpdate);
          CalendarUtils.writeExtendedProperty(cr, extPropUri, eventId, "X-NEO-EVERY-TWO-WEEKS", internalEvent.getEveryTwoWeeks(), isUpdate);
          CalendarUtils.writeExtendedProperty(cr, extPropUri, eventId, "X-NEO-DAY-OFF", internalEvent.getDayOff(), isUpdate);
        }
      }
    }
  }

  /**
   * Colour keys are read only when something will be inserted or updated. Inserts run first, then
   * updates, then deletes. Deletes remove the event through the app-caller URI and its extended
   * properties through the sync-adapter URI, both matched on the event's externalId.
   */
  public static void applyExternalChanges(
          Context context,
          AccountBinding eventsToModifyExternally,
          long externalCalId,
          String accountName) {
    HashMap<Integer, String> colorToKeyMap = null;

    // are there any events to write externally?
    if (!((List<Event>) eventsToModifyExternally.toInsert).isEmpty() || !((List<Event>) eventsToModifyExternally.toUpdate).isEmpty()) {
      // read all color keys
      colorToKeyMap = new HashMap<>();
      ContentResolver cr = context.getContentResolver();
      // Only event-type colours for this account are read. If several keys share a colour value,
      // the key read last replaces the earlier ones.
      Cursor cursor = cr.query(buildSyncUri(CalendarContract.Colors.CONTENT_URI, accountName, true), accountProjection, CalendarContract.Colors.COLOR_TYPE + " = ?", new String[]{String.valueOf(CalendarContract.Colors.TYPE_EVENT)}, null);
      if (cursor != null) {
        while (cursor.moveToNext()) {
          String key = cursor.getString(cursor.getColumnIndex(CalendarContract.Colors.COLOR_KEY));
          String colorStr = cursor.getString(cursor.getColumnIndex(CalendarContract.Colors.COLOR));
          try {
            int color = Integer.parseInt(colorStr);
            colorToKeyMap.put(color, key);
          } catch (NumberFormatException e) {
            // ignore
          }
        }
        cursor.close();
      }
    }
    ErrorLogger.log("===> eventsToModifyExternally: insert=" + ((List<Event>) eventsToModifyExternally.toInsert).size() + " update=" + ((List<Event>) eventsToModifyExternally.toUpdate).size() + " delete=" + ((List<Event>) eventsToModifyExternally.toDelete).size());
    ContentResolver cr = context.getContentResolver();
    Uri eventUri = buildSyncUri(CalendarContract.Events.CONTENT_URI, accountName, true);
    Uri extPropUri = buildSyncUri(CalendarContract.ExtendedProperties.CONTENT_URI, accountName, true);
    Uri eventUserUri = buildSyncUri(CalendarContract.Events.CONTENT_URI, accountName, false);

    writeEventsToProvider(cr, eventUri, extPropUri, externalCalId, false, (List<Event>) eventsToModifyExternally.toInsert, colorToKeyMap);
    writeEventsToProvider(cr, eventUri, extPropUri, externalCalId, true, (List<Event>) eventsToModifyExternally.toUpdate, colorToKeyMap);

    // external delete
    for (Event delete : (List<Event>) eventsToModifyExternally.toDelete) {
      int cntEventRows = cr.delete(eventUserUri, CalendarContract.Events._ID+"=" + delete.getExternalId(), null);
      int cntPropRows = cr.delete(extPropUri, CalendarContract.ExtendedProperties.EVENT_ID+"=" + delete.getExternalId(), null);
      ErrorLogger.log("event rows deleted: "+cntEventRows+"  extended property rows deleted:"+cntPropRows);
    }
  }

  /**
   * Returns local events that are not dirty and whose UID is absent from the provider map. For
   * example, an unedited local event with UID A and no provider entry for A is returned, and
   * syncCalendar adds it to the local delete list. Dirty local events are kept because the reverse
   * diff pushes them out.
   */
  public static ArrayList<Event> findExternallyDeleted(HashMap<String, Event> internalMap, HashMap<String, Event> externalMap) {
    ArrayList<Event> externallyDeleted = new ArrayList<>();
    for (Event internal : internalMap.values()) {
      ErrorLogger.log("internal event loaded: title=" + internal.getTitle()+" eventRowId="+internal.getEventRowId()+" uid="+internal.getUid2445());
      if (!internal.getDirty()) {
        if (!externalMap.containsKey(internal.getUid2445())) {
          externallyDeleted.add(internal);
        }
      }
    }
    ErrorLogger.log("found "+externallyDeleted.size()+" events deleted externally");
    return externallyDeleted;
  }

  /**
   * Deletes go first, as a mode-1 batch write, and then inserts and updates are saved through the
   * repository. The update list holds provider events that carry the matching local eventRowId set
   * by diffInOneDirection. Inserted events carry the local calendarId set in loadExternalEvents.
   */
  public static void applyLocalChanges(
          Context context,
          AccountBinding eventsToModifyLocally) {
    ErrorLogger.log("===> eventsToModifyLocally: insert=" + ((List<Event>) eventsToModifyLocally.toInsert).size() + " update=" + ((List<Event>) eventsToModifyLocally.toUpdate).size() + " delete=" + ((List<Event>) eventsToModifyLocally.toDelete).size());

    for (Event e : (List<Event>) eventsToModifyLocally.toInsert) {
      ErrorLogger.log("internal event to insert: " +
              "title=" + e.getTitle() +
              " eventRowId=" + e.getEventRowId() +
              " uid=" + e.getUid2445());
    }
    for (Event e : (List<Event>) eventsToModifyLocally.toUpdate) {
      ErrorLogger.log("internal event to update: " +
              "title=" + e.getTitle() +
              " eventRowId=" + e.getEventRowId() +
              " uid=" + e.getUid2445());
    }
    for (Event e : (List<Event>) eventsToModifyLocally.toDelete) {
      ErrorLogger.log("internal event to delete: " +
              "title=" + e.getTitle() +
              " eventRowId=" + e.getEventRowId() +
              " uid=" + e.getUid2445());
    }

    TimetableSyncManager repo = AppUtils.getRepository(context);
    List<Event> toDelete = (List<Event>) eventsToModifyLocally.toDelete;
    EventRowDao dao = (EventRowDao) repo.second;
    DBUtil.performBlocking(dao.database, false, true, new BatchWriteAction(dao, toDelete, 1));
    App app = App.instance;
    TypeAdapter.clearEvents(true);
    AppUtils.getRepository(context).saveEventsOrTimetables((List<Event>) eventsToModifyLocally.toInsert, true);
    AppUtils.getRepository(context).saveEventsOrTimetables((List<Event>) eventsToModifyLocally.toUpdate, true);
  }

  /**
   * Checks each event of map1 against its UID match in map2 and returns the lists to apply to
   * map2's side. Deletions list the map2 event, so each one carries that side's id. Example:
   * provider event lastModified 2000 and local event 1000, both dirty. In the external pass it is
   * newer, so it goes to toUpdate. In the internal pass the local event is not newer, so nothing
   * is queued.
   */
  public static AccountBinding diffInOneDirection(
          boolean processExternalEvents, // external events are processed
          HashMap<String, Event> map2,  // the ones being compared against
          HashMap<String, Event> map1, // the ones being checked if they need to be updated
          boolean initMode) {
    ErrorLogger.log("updateInOneDirection processExternalEvents="+processExternalEvents);

    AccountBinding eventsToModify = new AccountBinding();

    for (Event event : map1.values()) {
      // If not in init mode, skip events that are not dirty.
      // In init mode all events must be inserted/updated/linked.
      if (!event.getDirty() && !initMode) {
        continue;
      }
      boolean map1EventIsDeleted = event.getDeleted();

      // check in second map if the same event exists
      Event eventFromOtherMap = map2.get(event.getUid2445());

      // Is there no such event in the other map?
      if (eventFromOtherMap == null) {
        // no such event in second map -> create it
        if (!map1EventIsDeleted) {
          ((List<Event>) eventsToModify.toInsert).add(event);
        }
        continue;
      }

      // keep the ids and store them with the newer data in order to get the ids if we store events/timetables
      if (processExternalEvents) {
        // Both branches produce the same pairing: the local event receives the provider row id,
        // and the provider event receives the local row id. The diff results are therefore written
        // to existing rows rather than duplicated.
        eventFromOtherMap.setExternalId(event.getExternalId());
        event.setEventRowId(eventFromOtherMap.getEventRowId());
      } else {
        event.setExternalId(eventFromOtherMap.getExternalId());
        eventFromOtherMap.setEventRowId(event.getEventRowId());
      }

      // if lastModified is equal and neither event is deleted, nothing to do
      long map1EventLastModified = event.getLastModified();
      long map2EventLastModified = eventFromOtherMap.getLastModified();
      // If the timestamps are equal but one side is deleted, processing continues to the branches
      // below.
      if (map1EventLastModified == map2EventLastModified && !map1EventIsDeleted && !eventFromOtherMap.getDeleted()) {
        ErrorLogger.log("skipped event because lastModified equal: " + event.getTitle() + "/" + eventFromOtherMap.getTitle() + " | " + map1EventLastModified + " vs " + map2EventLastModified);
        continue;
      }

      boolean otherIsDirty = eventFromOtherMap.getDirty();

      // other event not dirty and this one not deleted -> update
      if (!otherIsDirty && !map1EventIsDeleted) {
        ((List<Event>) eventsToModify.toUpdate).add(event);
        continue;
      }

      // both changed -> only update if this event is newer
      if (otherIsDirty && !map1EventIsDeleted) {
        if (processExternalEvents) {
          // A zero lastModified on the external side is treated as newer.
          if (map1EventLastModified == 0) {
            ((List<Event>) eventsToModify.toUpdate).add(event);
            continue;
          }
          if (map1EventLastModified > map2EventLastModified) {
            ((List<Event>) eventsToModify.toUpdate).add(event);
          }
          continue;
        }
        if (map1EventLastModified > map2EventLastModified) {
          ((List<Event>) eventsToModify.toUpdate).add(event);
        }
        continue;
      }

      // this event is deleted -> delete the other one if it is not dirty
      if (!otherIsDirty) {
        ((List<Event>) eventsToModify.toDelete).add(eventFromOtherMap);
        continue;
      }

      // both changed -> only delete if this event is newer
      if (processExternalEvents) {
        if (map1EventLastModified == 0) {
          ((List<Event>) eventsToModify.toDelete).add(eventFromOtherMap);
          continue;
        }
        if (map1EventLastModified > map2EventLastModified) {
          ((List<Event>) eventsToModify.toDelete).add(eventFromOtherMap);
        }
        continue;
      }
      if (map1EventLastModified > map2EventLastModified) {
        ((List<Event>) eventsToModify.toDelete).add(eventFromOtherMap);
      }
    }
    return eventsToModify;
  }

  /**
   * Every call persists the timetable through saveTimetable. Code 2 clears the last timestamp, and
   * any other code stamps the current time. Only code 1 sets firstSyncDone.
   */
  public static void setSyncStatus(Context context, Timetable t, int resultCode) {
    ErrorLogger.log("writeSyncStatusToDb " + resultCode);
    t.syncLastResultCode = resultCode;
    t.syncLastTimestamp = resultCode == 2 ? null : Long.valueOf(System.currentTimeMillis());
    if (resultCode == 1) {
      t.firstSyncDone = true;
    }
    CalendarUtils.createEventRepository(context, null).saveTimetable(t);
  }

  // midnight UTC of the same local calendar day
  public static String toUtcDayStart(String ts) {
    if (ts != null) {
      Calendar cal = Calendar.getInstance();
      cal.setTimeInMillis(Long.parseLong(ts));
      int year = cal.get(Calendar.YEAR);
      int month = cal.get(Calendar.MONTH);
      int day = cal.get(Calendar.DAY_OF_MONTH);
      // The zone is changed only after the year, month and day are read, so set() interprets those
      // local fields as a UTC date.
      cal.setTimeZone(TimeZone.getTimeZone("UTC"));
      cal.set(year, month, day, 0, 0, 0);
      cal.set(Calendar.MILLISECOND, 0);
      ts = String.valueOf(cal.getTimeInMillis());
    }
    return ts;
  }

}
