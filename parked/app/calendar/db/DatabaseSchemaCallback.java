package app.calendar.db;

import android.content.Intent;
import com.ixlerex.neo.database.AppDatabase_Impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Schema callback for nine tables. Method a creates them and records an identity hash, and b drops
 * them. d prepares a freshly opened connection, f removes certain triggers, and g checks the live
 * schema against the expected one. The SQL in a and the expected descriptions in g describe the
 * same schema, so change them together.
 */
public final class DatabaseSchemaCallback extends s1.g0_2 {

    public final AppDatabase_Impl database;

    public DatabaseSchemaCallback(AppDatabase_Impl database) {
        // The first string is the same hash that a writes into room_master_table. Change both
        // literals together.
        super(1, "9e98d112ea6e516f4fa9721579daf11f", "181cbd5bb0c11fb7ce4cb57699307a6a");
        this.database = database;
    }

    @Override
    public final void a(a2.a_2 connection) {
        ba.t_2.q(connection, "connection");
        // Every statement uses IF NOT EXISTS. Running this where some tables already exist creates
        // only the missing ones and leaves existing rows and definitions as they are.
        q6.a_2.m(connection, "CREATE TABLE IF NOT EXISTS `timetableQuickSelectTemplates` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `timetableUids` TEXT NOT NULL, `label` TEXT NOT NULL)");
        q6.a_2.m(connection, "CREATE TABLE IF NOT EXISTS `eventNotifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `calendarId` TEXT NOT NULL, `connectedEventUid` TEXT NOT NULL, `repeat` INTEGER NOT NULL, `minutesBefore` INTEGER NOT NULL, `eventOccurrenceStartTime` INTEGER NOT NULL)");
        q6.a_2.m(connection, "CREATE TABLE IF NOT EXISTS `attachmentNotifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `calendarId` TEXT NOT NULL, `connectedEventUid` TEXT NOT NULL, `alarmTime` INTEGER NOT NULL, `attachmentTime` INTEGER NOT NULL)");
        q6.a_2.m(connection, "CREATE TABLE IF NOT EXISTS `eventInstanceRanges` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL)");
        q6.a_2.m(connection, "CREATE TABLE IF NOT EXISTS `notificationInstances` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        q6.a_2.m(connection, "CREATE TABLE IF NOT EXISTS `timetables` (`uid` TEXT NOT NULL, `timeZone` TEXT, `displayName` TEXT, `calendarColor` INTEGER, `defaultCalendar` INTEGER NOT NULL, `visible` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `startTime` INTEGER, `endTime` INTEGER, `position` INTEGER NOT NULL, `syncWithGcal` INTEGER NOT NULL, `syncWithFirebase` INTEGER NOT NULL, `inFirestoreForSync` INTEGER NOT NULL, `syncEnabled` INTEGER NOT NULL, `syncLastTimestamp` INTEGER, `syncLastResultCode` INTEGER, `syncAccount` TEXT, `syncCalendarId` TEXT, `syncCalendarName` TEXT, `firstSyncDone` INTEGER NOT NULL, `syncFirestoreEventsPassword` TEXT, `pubAsFile` INTEGER NOT NULL, `pubFilePublicationName` TEXT, `pubFileStartTimestamp` INTEGER, `pubFileUpdateTimestamp` INTEGER, `pubFileLastResultCode` INTEGER, `pubFileAutoUpdate` INTEGER NOT NULL, `pubFileEventsOnly` INTEGER NOT NULL, `pubFirestoreEventsPassword` TEXT, `pubAsUrl` INTEGER NOT NULL, `pubUrlStartTimestamp` INTEGER, `pubUrlUpdateTimestamp` INTEGER, `pubUrlLastResultCode` INTEGER, `pubUrl` TEXT, `pubUrlStorageFilename` TEXT, `pubUrlAutoUpdate` INTEGER NOT NULL, `subbed` INTEGER NOT NULL, `subType` INTEGER, `subCalendarUid` TEXT, `subCalendarName` TEXT, `subCalendarUrl` TEXT, `subLastDownloadTimestamp` INTEGER, `subLastDownloadResultCode` INTEGER, `subCalendarPassword` TEXT, `subAutoUpdates` INTEGER NOT NULL, `subMarkHolidaysAsFreeDays` INTEGER NOT NULL, `firebaseUserId` TEXT, `firebaseUserMail` TEXT, `firebaseUserName` TEXT, PRIMARY KEY(`uid`))");
        q6.a_2.m(connection, "CREATE TABLE IF NOT EXISTS `eventInstances` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `eventRowId` INTEGER NOT NULL, `event_uid2445` TEXT, `event_calendarId` TEXT, `occurrence_startTime` INTEGER NOT NULL, `occurrence_endTime` INTEGER NOT NULL, `occurrence_dayStartTime` INTEGER NOT NULL, `occurrence_eventStartedBeforeThisDay` INTEGER NOT NULL, `occurrence_eventEndsAfterThisDay` INTEGER NOT NULL, `data_title` TEXT, `data_titleShort` TEXT, `data_description` TEXT, `data_location` TEXT, `data_teacher` TEXT, `data_backgroundMode` INTEGER, `data_backgroundColor` INTEGER NOT NULL, `repetition_allDay` INTEGER NOT NULL, `repetition_startMinuteOfDay` INTEGER NOT NULL, `repetition_endMinuteOfDay` INTEGER NOT NULL, `repetition_repeatMode` INTEGER NOT NULL, `repetition_dayOff` INTEGER NOT NULL, `repetition_unsupportedRepetition` INTEGER NOT NULL)");
        // In SQLite a unique index treats NULLs as distinct, and event_uid2445 and
        // event_calendarId are nullable. So rows with a null in either column never collide here.
        // Only fully non-null triples of uid, calendar and start time must be unique.
        q6.a_2.m(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_eventInstances_event_uid2445_event_calendarId_occurrence_startTime` ON `eventInstances` (`event_uid2445`, `event_calendarId`, `occurrence_startTime`)");
        q6.a_2.m(connection, "CREATE TABLE IF NOT EXISTS `events` (`eventRowId` INTEGER PRIMARY KEY AUTOINCREMENT, `eventType` INTEGER NOT NULL, `uid2445` TEXT, `calendarId` TEXT, `debugSyncSource` TEXT, `timetableDisabled` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `externalId` INTEGER, `lastModified` INTEGER NOT NULL, `backgroundColor` INTEGER, `backgroundMode` INTEGER, `titleShort` TEXT, `cycleId` TEXT, `everyTwoWeeks` INTEGER, `organizer` TEXT, `dayOff` INTEGER, `attachmentEventUid` TEXT, `attachmentEventTitle` TEXT, `attachmentSchoolGrade` TEXT, `attachmentSchoolGradeWeight` TEXT, `attachmentExerciseDone` INTEGER, `attachmentDate` INTEGER, `attachmentPicture0` TEXT, `attachmentPicture1` TEXT, `attachmentPicture2` TEXT, `attachmentPicture3` TEXT, `attachmentPicture4` TEXT, `attachmentPicture5` TEXT, `attachmentPicture6` TEXT, `attachmentPicture7` TEXT, `attachmentPicture8` TEXT, `attachmentPicture9` TEXT, `attachmentRecording0` TEXT, `attachmentRecording1` TEXT, `attachmentRecording2` TEXT, `title` TEXT, `eventLocation` TEXT, `description` TEXT, `dtstart` TEXT, `dtend` TEXT, `eventTimezone` TEXT, `duration` TEXT, `allDay` TEXT, `rrule` TEXT, `rdate` TEXT, `exrule` TEXT, `exdate` TEXT)");
        // The rule for the eventInstances index applies here too. uid2445 and calendarId are both
        // nullable, so uniqueness holds only between rows where both are set.
        q6.a_2.m(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_events_uid2445_calendarId` ON `events` (`uid2445`, `calendarId`)");
        q6.a_2.m(connection, "CREATE TABLE IF NOT EXISTS `eventPushCounts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `timestamp` INTEGER NOT NULL, `cumulatedValue` INTEGER NOT NULL, `type` INTEGER NOT NULL)");
        q6.a_2.m(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 leaves at most one row in room_master_table however
        // often this runs. The hash written here is the same literal passed to the super
        // constructor, so keep the two identical whenever the schema changes.
        q6.a_2.m(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9e98d112ea6e516f4fa9721579daf11f')");
    }

    @Override
    public final void b(a2.a_2 connection) {
        ba.t_2.q(connection, "connection");
        // Only the nine data tables are dropped; room_master_table is left in place. No table
        // declares a foreign key, so the drop order carries no constraint.
        q6.a_2.m(connection, "DROP TABLE IF EXISTS `timetableQuickSelectTemplates`");
        q6.a_2.m(connection, "DROP TABLE IF EXISTS `eventNotifications`");
        q6.a_2.m(connection, "DROP TABLE IF EXISTS `attachmentNotifications`");
        q6.a_2.m(connection, "DROP TABLE IF EXISTS `eventInstanceRanges`");
        q6.a_2.m(connection, "DROP TABLE IF EXISTS `notificationInstances`");
        q6.a_2.m(connection, "DROP TABLE IF EXISTS `timetables`");
        q6.a_2.m(connection, "DROP TABLE IF EXISTS `eventInstances`");
        q6.a_2.m(connection, "DROP TABLE IF EXISTS `events`");
        q6.a_2.m(connection, "DROP TABLE IF EXISTS `eventPushCounts`");
    }

    @Override
    public final void c(a2.a_2 connection) {
        ba.t_2.q(connection, "connection");
    }

    @Override
    public final void d(a2.a_2 connection) {
        ba.t_2.q(connection, "connection");
        s1.m_2 it = this.database.d();
        s1.y0_2 config = it.c;
        // getClass() throws NullPointerException when config is null, so a missing config fails
        // here, before any cursor is opened.
        config.getClass();
        a2.c_2 cursor = connection.t0("PRAGMA query_only");
        boolean queryOnly = false;
        try {
            cursor.j0();
            queryOnly = cursor.T(0) != 0L;
        } catch (Throwable e) {
            // The cursor goes to k3.a_2.r on both paths: with the thrown error before it
            // propagates, and with null after a normal read.
            try {
                throw e;
            } finally {
                k3.a_2.r(cursor, e);
            }
        }
        k3.a_2.r(cursor, null);
        if (!queryOnly) {
            // temp_store = MEMORY keeps temporary tables, including a temp log created below, in
            // memory rather than in a file. recursive_triggers = 1 lets changes made by a trigger
            // fire further triggers.
            q6.a_2.m(connection, "PRAGMA temp_store = MEMORY");
            q6.a_2.m(connection, "PRAGMA recursive_triggers = 1");
            // Dropping first means the following CREATE ... IF NOT EXISTS always builds an empty
            // log. CREATE IF NOT EXISTS alone would keep rows left from an earlier open.
            q6.a_2.m(connection, "DROP TABLE IF EXISTS room_table_modification_log");
            // Both branches create the same log table. Only when config.d is false is the
            // statement first passed to af.k_2.H0 together with "TEMP" and "".
            if (config.d) {
                q6.a_2.m(connection, "CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
            } else {
                String createTableQuery = "CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)";
                q6.a_2.m(connection, af.k_2.H0(createTableQuery, "TEMP", ""));
            }
            // The flag is set only after the log table has been created, and only while holding
            // the state's own lock. The unlock sits in finally, so a failure while setting the
            // flag never leaves the lock held.
            s1.v_2 state = config.h;
            ReentrantLock lock = (ReentrantLock) state.c;
            lock.lock();
            try {
                state.b = true;
            } finally {
                lock.unlock();
            }
        }
        // it.i and it.h are read as a pair under the same monitor. Whenever it.i is non-null, it.h
        // must be set too, or this method throws IllegalStateException. This block runs even on a
        // query-only connection.
        synchronized (it.j) {
            s1.r_2 tempObserver = it.i;
            if (tempObserver != null) {
                Intent updateIntent = it.h;
                if (updateIntent == null) {
                    throw new IllegalStateException("Required value was null.".toString());
                }
                tempObserver.a(updateIntent);
            }
        }
    }

    @Override
    public final void e(a2.a_2 connection) {
        ba.t_2.q(connection, "connection");
    }

    @Override
    public final void f(a2.a_2 connection) {
        ba.t_2.q(connection, "connection");
        // All trigger names are collected, and the cursor is handed off, before any DROP runs.
        // This way the schema does not change while sqlite_master is still being read.
        je.c_2 triggers = new je.c_2(10);
        a2.c_2 cursor = connection.t0("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
            while (cursor.j0()) {
                triggers.add(cursor.o(0));
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                k3.a_2.r(cursor, e);
            }
        }
        k3.a_2.r(cursor, null);
        ListIterator iterator = ba.t_2.g(triggers).listIterator(0);
        while (iterator.hasNext()) {
            String item = (String) iterator.next();
            // Only triggers whose name passes the room_fts_content_sync_ prefix test are dropped;
            // every other trigger is kept.
            if (af.k_2.M0(item, "room_fts_content_sync_")) {
                q6.a_2.m(connection, "DROP TRIGGER IF EXISTS " + item);
            }
        }
    }

    /**
     * Builds the expected description of each table and compares it with what l5.o_2.r reads from
     * the connection, in the same order as the CREATE statements. It returns at the first mismatch
     * with false and a message holding both Expected and Found. It returns true with a null
     * message only when all nine tables match.
     */
    @Override
    public final s1.f0_2 g(a2.a_2 connection) {
        ba.t_2.q(connection, "connection");
        Map _columns = new LinkedHashMap();
        // Each column entry holds the name and the SQL type. The third argument is true exactly
        // for the columns declared NOT NULL in a. The fourth is 1 on the primary-key column and 0
        // elsewhere. Here id is INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL, hence false
        // and 1.
        _columns.put("id", new y1.e_2("id", "INTEGER", false, 1, null, 1));
        _columns.put("timetableUids", new y1.e_2("timetableUids", "TEXT", true, 0, null, 1));
        _columns.put("label", new y1.e_2("label", "TEXT", true, 0, null, 1));
        // The foreign-key and index sets stay empty for every table except eventInstances and
        // events. This matches a, where only those two tables get an index and no table declares
        // REFERENCES.
        Set _foreignKeys = new LinkedHashSet();
        Set _indices = new LinkedHashSet();
        y1.h_2 _existingTimetableQuickSelectTemplates = new y1.h_2("timetableQuickSelectTemplates", _columns, _foreignKeys, _indices);
        y1.h_2 _infoTimetableQuickSelectTemplates = l5.o_2.r(connection, "timetableQuickSelectTemplates");
        if (!_existingTimetableQuickSelectTemplates.equals(_infoTimetableQuickSelectTemplates)) {
            return new s1.f0_2("timetableQuickSelectTemplates(com.ixlerex.neo.database.TimetableQuickSelectTemplate).\n Expected:\n" + _existingTimetableQuickSelectTemplates + "\n Found:\n" + _infoTimetableQuickSelectTemplates, false);
        }
        Map _columns2 = new LinkedHashMap();
        _columns2.put("id", new y1.e_2("id", "INTEGER", false, 1, null, 1));
        _columns2.put("calendarId", new y1.e_2("calendarId", "TEXT", true, 0, null, 1));
        _columns2.put("connectedEventUid", new y1.e_2("connectedEventUid", "TEXT", true, 0, null, 1));
        _columns2.put("repeat", new y1.e_2("repeat", "INTEGER", true, 0, null, 1));
        _columns2.put("minutesBefore", new y1.e_2("minutesBefore", "INTEGER", true, 0, null, 1));
        _columns2.put("eventOccurrenceStartTime", new y1.e_2("eventOccurrenceStartTime", "INTEGER", true, 0, null, 1));
        Set _foreignKeys2 = new LinkedHashSet();
        Set _indices2 = new LinkedHashSet();
        y1.h_2 _existingEventNotifications = new y1.h_2("eventNotifications", _columns2, _foreignKeys2, _indices2);
        y1.h_2 _infoEventNotifications = l5.o_2.r(connection, "eventNotifications");
        if (!_existingEventNotifications.equals(_infoEventNotifications)) {
            return new s1.f0_2("eventNotifications(com.ixlerex.neo.database.EventNotification).\n Expected:\n" + _existingEventNotifications + "\n Found:\n" + _infoEventNotifications, false);
        }
        Map _columns3 = new LinkedHashMap();
        _columns3.put("id", new y1.e_2("id", "INTEGER", false, 1, null, 1));
        _columns3.put("calendarId", new y1.e_2("calendarId", "TEXT", true, 0, null, 1));
        _columns3.put("connectedEventUid", new y1.e_2("connectedEventUid", "TEXT", true, 0, null, 1));
        _columns3.put("alarmTime", new y1.e_2("alarmTime", "INTEGER", true, 0, null, 1));
        _columns3.put("attachmentTime", new y1.e_2("attachmentTime", "INTEGER", true, 0, null, 1));
        Set _foreignKeys3 = new LinkedHashSet();
        Set _indices3 = new LinkedHashSet();
        y1.h_2 _existingAttachmentNotifications = new y1.h_2("attachmentNotifications", _columns3, _foreignKeys3, _indices3);
        y1.h_2 _infoAttachmentNotifications = l5.o_2.r(connection, "attachmentNotifications");
        if (!_existingAttachmentNotifications.equals(_infoAttachmentNotifications)) {
            return new s1.f0_2("attachmentNotifications(com.ixlerex.neo.database.AttachmentNotification).\n Expected:\n" + _existingAttachmentNotifications + "\n Found:\n" + _infoAttachmentNotifications, false);
        }
        Map _columns4 = new LinkedHashMap();
        _columns4.put("id", new y1.e_2("id", "INTEGER", false, 1, null, 1));
        _columns4.put("startTime", new y1.e_2("startTime", "INTEGER", true, 0, null, 1));
        _columns4.put("endTime", new y1.e_2("endTime", "INTEGER", true, 0, null, 1));
        Set _foreignKeys4 = new LinkedHashSet();
        Set _indices4 = new LinkedHashSet();
        y1.h_2 _existingEventInstanceRanges = new y1.h_2("eventInstanceRanges", _columns4, _foreignKeys4, _indices4);
        y1.h_2 _infoEventInstanceRanges = l5.o_2.r(connection, "eventInstanceRanges");
        if (!_existingEventInstanceRanges.equals(_infoEventInstanceRanges)) {
            return new s1.f0_2("eventInstanceRanges(com.ixlerex.neo.database.EventInstanceRange).\n Expected:\n" + _existingEventInstanceRanges + "\n Found:\n" + _infoEventInstanceRanges, false);
        }
        Map _columns5 = new LinkedHashMap();
        // This id is declared NOT NULL in a, so its third argument is true, unlike the other
        // tables' id columns. uid in timetables follows the same rule.
        _columns5.put("id", new y1.e_2("id", "INTEGER", true, 1, null, 1));
        Set _foreignKeys5 = new LinkedHashSet();
        Set _indices5 = new LinkedHashSet();
        y1.h_2 _existingNotificationInstances = new y1.h_2("notificationInstances", _columns5, _foreignKeys5, _indices5);
        y1.h_2 _infoNotificationInstances = l5.o_2.r(connection, "notificationInstances");
        if (!_existingNotificationInstances.equals(_infoNotificationInstances)) {
            return new s1.f0_2("notificationInstances(com.ixlerex.neo.database.NotificationInstance).\n Expected:\n" + _existingNotificationInstances + "\n Found:\n" + _infoNotificationInstances, false);
        }
        Map _columns6 = new LinkedHashMap();
        _columns6.put("uid", new y1.e_2("uid", "TEXT", true, 1, null, 1));
        _columns6.put("timeZone", new y1.e_2("timeZone", "TEXT", false, 0, null, 1));
        _columns6.put("displayName", new y1.e_2("displayName", "TEXT", false, 0, null, 1));
        _columns6.put("calendarColor", new y1.e_2("calendarColor", "INTEGER", false, 0, null, 1));
        _columns6.put("defaultCalendar", new y1.e_2("defaultCalendar", "INTEGER", true, 0, null, 1));
        _columns6.put("visible", new y1.e_2("visible", "INTEGER", true, 0, null, 1));
        _columns6.put("enabled", new y1.e_2("enabled", "INTEGER", true, 0, null, 1));
        _columns6.put("startTime", new y1.e_2("startTime", "INTEGER", false, 0, null, 1));
        _columns6.put("endTime", new y1.e_2("endTime", "INTEGER", false, 0, null, 1));
        _columns6.put("position", new y1.e_2("position", "INTEGER", true, 0, null, 1));
        _columns6.put("syncWithGcal", new y1.e_2("syncWithGcal", "INTEGER", true, 0, null, 1));
        _columns6.put("syncWithFirebase", new y1.e_2("syncWithFirebase", "INTEGER", true, 0, null, 1));
        _columns6.put("inFirestoreForSync", new y1.e_2("inFirestoreForSync", "INTEGER", true, 0, null, 1));
        _columns6.put("syncEnabled", new y1.e_2("syncEnabled", "INTEGER", true, 0, null, 1));
        _columns6.put("syncLastTimestamp", new y1.e_2("syncLastTimestamp", "INTEGER", false, 0, null, 1));
        _columns6.put("syncLastResultCode", new y1.e_2("syncLastResultCode", "INTEGER", false, 0, null, 1));
        _columns6.put("syncAccount", new y1.e_2("syncAccount", "TEXT", false, 0, null, 1));
        _columns6.put("syncCalendarId", new y1.e_2("syncCalendarId", "TEXT", false, 0, null, 1));
        _columns6.put("syncCalendarName", new y1.e_2("syncCalendarName", "TEXT", false, 0, null, 1));
        _columns6.put("firstSyncDone", new y1.e_2("firstSyncDone", "INTEGER", true, 0, null, 1));
        _columns6.put("syncFirestoreEventsPassword", new y1.e_2("syncFirestoreEventsPassword", "TEXT", false, 0, null, 1));
        _columns6.put("pubAsFile", new y1.e_2("pubAsFile", "INTEGER", true, 0, null, 1));
        _columns6.put("pubFilePublicationName", new y1.e_2("pubFilePublicationName", "TEXT", false, 0, null, 1));
        _columns6.put("pubFileStartTimestamp", new y1.e_2("pubFileStartTimestamp", "INTEGER", false, 0, null, 1));
        _columns6.put("pubFileUpdateTimestamp", new y1.e_2("pubFileUpdateTimestamp", "INTEGER", false, 0, null, 1));
        _columns6.put("pubFileLastResultCode", new y1.e_2("pubFileLastResultCode", "INTEGER", false, 0, null, 1));
        _columns6.put("pubFileAutoUpdate", new y1.e_2("pubFileAutoUpdate", "INTEGER", true, 0, null, 1));
        _columns6.put("pubFileEventsOnly", new y1.e_2("pubFileEventsOnly", "INTEGER", true, 0, null, 1));
        _columns6.put("pubFirestoreEventsPassword", new y1.e_2("pubFirestoreEventsPassword", "TEXT", false, 0, null, 1));
        _columns6.put("pubAsUrl", new y1.e_2("pubAsUrl", "INTEGER", true, 0, null, 1));
        _columns6.put("pubUrlStartTimestamp", new y1.e_2("pubUrlStartTimestamp", "INTEGER", false, 0, null, 1));
        _columns6.put("pubUrlUpdateTimestamp", new y1.e_2("pubUrlUpdateTimestamp", "INTEGER", false, 0, null, 1));
        _columns6.put("pubUrlLastResultCode", new y1.e_2("pubUrlLastResultCode", "INTEGER", false, 0, null, 1));
        _columns6.put("pubUrl", new y1.e_2("pubUrl", "TEXT", false, 0, null, 1));
        _columns6.put("pubUrlStorageFilename", new y1.e_2("pubUrlStorageFilename", "TEXT", false, 0, null, 1));
        _columns6.put("pubUrlAutoUpdate", new y1.e_2("pubUrlAutoUpdate", "INTEGER", true, 0, null, 1));
        _columns6.put("subbed", new y1.e_2("subbed", "INTEGER", true, 0, null, 1));
        _columns6.put("subType", new y1.e_2("subType", "INTEGER", false, 0, null, 1));
        _columns6.put("subCalendarUid", new y1.e_2("subCalendarUid", "TEXT", false, 0, null, 1));
        _columns6.put("subCalendarName", new y1.e_2("subCalendarName", "TEXT", false, 0, null, 1));
        _columns6.put("subCalendarUrl", new y1.e_2("subCalendarUrl", "TEXT", false, 0, null, 1));
        _columns6.put("subLastDownloadTimestamp", new y1.e_2("subLastDownloadTimestamp", "INTEGER", false, 0, null, 1));
        _columns6.put("subLastDownloadResultCode", new y1.e_2("subLastDownloadResultCode", "INTEGER", false, 0, null, 1));
        _columns6.put("subCalendarPassword", new y1.e_2("subCalendarPassword", "TEXT", false, 0, null, 1));
        _columns6.put("subAutoUpdates", new y1.e_2("subAutoUpdates", "INTEGER", true, 0, null, 1));
        _columns6.put("subMarkHolidaysAsFreeDays", new y1.e_2("subMarkHolidaysAsFreeDays", "INTEGER", true, 0, null, 1));
        _columns6.put("firebaseUserId", new y1.e_2("firebaseUserId", "TEXT", false, 0, null, 1));
        _columns6.put("firebaseUserMail", new y1.e_2("firebaseUserMail", "TEXT", false, 0, null, 1));
        _columns6.put("firebaseUserName", new y1.e_2("firebaseUserName", "TEXT", false, 0, null, 1));
        Set _foreignKeys6 = new LinkedHashSet();
        Set _indices6 = new LinkedHashSet();
        y1.h_2 _existingTimetables = new y1.h_2("timetables", _columns6, _foreignKeys6, _indices6);
        y1.h_2 _infoTimetables = l5.o_2.r(connection, "timetables");
        if (!_existingTimetables.equals(_infoTimetables)) {
            return new s1.f0_2("timetables(com.ixlerex.neo.database.Timetable).\n Expected:\n" + _existingTimetables + "\n Found:\n" + _infoTimetables, false);
        }
        Map _columns7 = new LinkedHashMap();
        _columns7.put("id", new y1.e_2("id", "INTEGER", false, 1, null, 1));
        _columns7.put("eventRowId", new y1.e_2("eventRowId", "INTEGER", true, 0, null, 1));
        _columns7.put("event_uid2445", new y1.e_2("event_uid2445", "TEXT", false, 0, null, 1));
        _columns7.put("event_calendarId", new y1.e_2("event_calendarId", "TEXT", false, 0, null, 1));
        _columns7.put("occurrence_startTime", new y1.e_2("occurrence_startTime", "INTEGER", true, 0, null, 1));
        _columns7.put("occurrence_endTime", new y1.e_2("occurrence_endTime", "INTEGER", true, 0, null, 1));
        _columns7.put("occurrence_dayStartTime", new y1.e_2("occurrence_dayStartTime", "INTEGER", true, 0, null, 1));
        _columns7.put("occurrence_eventStartedBeforeThisDay", new y1.e_2("occurrence_eventStartedBeforeThisDay", "INTEGER", true, 0, null, 1));
        _columns7.put("occurrence_eventEndsAfterThisDay", new y1.e_2("occurrence_eventEndsAfterThisDay", "INTEGER", true, 0, null, 1));
        _columns7.put("data_title", new y1.e_2("data_title", "TEXT", false, 0, null, 1));
        _columns7.put("data_titleShort", new y1.e_2("data_titleShort", "TEXT", false, 0, null, 1));
        _columns7.put("data_description", new y1.e_2("data_description", "TEXT", false, 0, null, 1));
        _columns7.put("data_location", new y1.e_2("data_location", "TEXT", false, 0, null, 1));
        _columns7.put("data_teacher", new y1.e_2("data_teacher", "TEXT", false, 0, null, 1));
        _columns7.put("data_backgroundMode", new y1.e_2("data_backgroundMode", "INTEGER", false, 0, null, 1));
        _columns7.put("data_backgroundColor", new y1.e_2("data_backgroundColor", "INTEGER", true, 0, null, 1));
        _columns7.put("repetition_allDay", new y1.e_2("repetition_allDay", "INTEGER", true, 0, null, 1));
        _columns7.put("repetition_startMinuteOfDay", new y1.e_2("repetition_startMinuteOfDay", "INTEGER", true, 0, null, 1));
        _columns7.put("repetition_endMinuteOfDay", new y1.e_2("repetition_endMinuteOfDay", "INTEGER", true, 0, null, 1));
        _columns7.put("repetition_repeatMode", new y1.e_2("repetition_repeatMode", "INTEGER", true, 0, null, 1));
        _columns7.put("repetition_dayOff", new y1.e_2("repetition_dayOff", "INTEGER", true, 0, null, 1));
        _columns7.put("repetition_unsupportedRepetition", new y1.e_2("repetition_unsupportedRepetition", "INTEGER", true, 0, null, 1));
        Set _foreignKeys7 = new LinkedHashSet();
        Set _indices7 = new LinkedHashSet();
        // This must match the CREATE UNIQUE INDEX in a: same name, unique, the same three columns
        // in the same order, all ascending. Any drift in name, column order or direction makes the
        // eventInstances check fail.
        _indices7.add(new y1.g_2("index_eventInstances_event_uid2445_event_calendarId_occurrence_startTime", true, ba.t_2.B0(new String[]{"event_uid2445", "event_calendarId", "occurrence_startTime"}), ba.t_2.B0(new String[]{"ASC", "ASC", "ASC"})));
        y1.h_2 _existingEventInstances = new y1.h_2("eventInstances", _columns7, _foreignKeys7, _indices7);
        y1.h_2 _infoEventInstances = l5.o_2.r(connection, "eventInstances");
        if (!_existingEventInstances.equals(_infoEventInstances)) {
            return new s1.f0_2("eventInstances(com.ixlerex.neo.database.EventInstance).\n Expected:\n" + _existingEventInstances + "\n Found:\n" + _infoEventInstances, false);
        }
        Map _columns8 = new LinkedHashMap();
        _columns8.put("eventRowId", new y1.e_2("eventRowId", "INTEGER", false, 1, null, 1));
        _columns8.put("eventType", new y1.e_2("eventType", "INTEGER", true, 0, null, 1));
        _columns8.put("uid2445", new y1.e_2("uid2445", "TEXT", false, 0, null, 1));
        _columns8.put("calendarId", new y1.e_2("calendarId", "TEXT", false, 0, null, 1));
        _columns8.put("debugSyncSource", new y1.e_2("debugSyncSource", "TEXT", false, 0, null, 1));
        _columns8.put("timetableDisabled", new y1.e_2("timetableDisabled", "INTEGER", true, 0, null, 1));
        _columns8.put("dirty", new y1.e_2("dirty", "INTEGER", true, 0, null, 1));
        _columns8.put("deleted", new y1.e_2("deleted", "INTEGER", true, 0, null, 1));
        _columns8.put("externalId", new y1.e_2("externalId", "INTEGER", false, 0, null, 1));
        _columns8.put("lastModified", new y1.e_2("lastModified", "INTEGER", true, 0, null, 1));
        _columns8.put("backgroundColor", new y1.e_2("backgroundColor", "INTEGER", false, 0, null, 1));
        _columns8.put("backgroundMode", new y1.e_2("backgroundMode", "INTEGER", false, 0, null, 1));
        _columns8.put("titleShort", new y1.e_2("titleShort", "TEXT", false, 0, null, 1));
        _columns8.put("cycleId", new y1.e_2("cycleId", "TEXT", false, 0, null, 1));
        _columns8.put("everyTwoWeeks", new y1.e_2("everyTwoWeeks", "INTEGER", false, 0, null, 1));
        _columns8.put("organizer", new y1.e_2("organizer", "TEXT", false, 0, null, 1));
        _columns8.put("dayOff", new y1.e_2("dayOff", "INTEGER", false, 0, null, 1));
        _columns8.put("attachmentEventUid", new y1.e_2("attachmentEventUid", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentEventTitle", new y1.e_2("attachmentEventTitle", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentSchoolGrade", new y1.e_2("attachmentSchoolGrade", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentSchoolGradeWeight", new y1.e_2("attachmentSchoolGradeWeight", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentExerciseDone", new y1.e_2("attachmentExerciseDone", "INTEGER", false, 0, null, 1));
        _columns8.put("attachmentDate", new y1.e_2("attachmentDate", "INTEGER", false, 0, null, 1));
        _columns8.put("attachmentPicture0", new y1.e_2("attachmentPicture0", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentPicture1", new y1.e_2("attachmentPicture1", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentPicture2", new y1.e_2("attachmentPicture2", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentPicture3", new y1.e_2("attachmentPicture3", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentPicture4", new y1.e_2("attachmentPicture4", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentPicture5", new y1.e_2("attachmentPicture5", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentPicture6", new y1.e_2("attachmentPicture6", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentPicture7", new y1.e_2("attachmentPicture7", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentPicture8", new y1.e_2("attachmentPicture8", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentPicture9", new y1.e_2("attachmentPicture9", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentRecording0", new y1.e_2("attachmentRecording0", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentRecording1", new y1.e_2("attachmentRecording1", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentRecording2", new y1.e_2("attachmentRecording2", "TEXT", false, 0, null, 1));
        _columns8.put("title", new y1.e_2("title", "TEXT", false, 0, null, 1));
        _columns8.put("eventLocation", new y1.e_2("eventLocation", "TEXT", false, 0, null, 1));
        _columns8.put("description", new y1.e_2("description", "TEXT", false, 0, null, 1));
        _columns8.put("dtstart", new y1.e_2("dtstart", "TEXT", false, 0, null, 1));
        _columns8.put("dtend", new y1.e_2("dtend", "TEXT", false, 0, null, 1));
        _columns8.put("eventTimezone", new y1.e_2("eventTimezone", "TEXT", false, 0, null, 1));
        _columns8.put("duration", new y1.e_2("duration", "TEXT", false, 0, null, 1));
        _columns8.put("allDay", new y1.e_2("allDay", "TEXT", false, 0, null, 1));
        _columns8.put("rrule", new y1.e_2("rrule", "TEXT", false, 0, null, 1));
        _columns8.put("rdate", new y1.e_2("rdate", "TEXT", false, 0, null, 1));
        _columns8.put("exrule", new y1.e_2("exrule", "TEXT", false, 0, null, 1));
        _columns8.put("exdate", new y1.e_2("exdate", "TEXT", false, 0, null, 1));
        Set _foreignKeys8 = new LinkedHashSet();
        Set _indices8 = new LinkedHashSet();
        // The events index follows the same rule: its name, uniqueness and column order (uid2445,
        // then calendarId) must match a.
        _indices8.add(new y1.g_2("index_events_uid2445_calendarId", true, ba.t_2.B0(new String[]{"uid2445", "calendarId"}), ba.t_2.B0(new String[]{"ASC", "ASC"})));
        y1.h_2 _existingEvents = new y1.h_2("events", _columns8, _foreignKeys8, _indices8);
        y1.h_2 _infoEvents = l5.o_2.r(connection, "events");
        if (!_existingEvents.equals(_infoEvents)) {
            return new s1.f0_2("events(com.ixlerex.neo.database.Event).\n Expected:\n" + _existingEvents + "\n Found:\n" + _infoEvents, false);
        }
        Map _columns9 = new LinkedHashMap();
        _columns9.put("id", new y1.e_2("id", "INTEGER", false, 1, null, 1));
        _columns9.put("timestamp", new y1.e_2("timestamp", "INTEGER", true, 0, null, 1));
        _columns9.put("cumulatedValue", new y1.e_2("cumulatedValue", "INTEGER", true, 0, null, 1));
        _columns9.put("type", new y1.e_2("type", "INTEGER", true, 0, null, 1));
        Set _foreignKeys9 = new LinkedHashSet();
        Set _indices9 = new LinkedHashSet();
        y1.h_2 _existingEventPushCounts = new y1.h_2("eventPushCounts", _columns9, _foreignKeys9, _indices9);
        y1.h_2 _infoEventPushCounts = l5.o_2.r(connection, "eventPushCounts");
        if (!_existingEventPushCounts.equals(_infoEventPushCounts)) {
            return new s1.f0_2("eventPushCounts(com.ixlerex.neo.database.EventPushCount).\n Expected:\n" + _existingEventPushCounts + "\n Found:\n" + _infoEventPushCounts, false);
        }
        // Reaching here means all nine tables matched. room_master_table and the modification log
        // are not checked.
        return new s1.f0_2(null, true);
    }
}
