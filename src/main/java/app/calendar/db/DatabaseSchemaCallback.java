/*
 * Defines the on-disk layout of a Room database of nine tables, together with the hooks Room runs
 * while opening or upgrading it. Four places name the same tables and must be changed together:
 * the CREATE strings in createAllTables, the DROP list in dropAllTables, the TableInfo
 * descriptions in onValidateSchema, and the identity hash passed to the constructor, which is also
 * the string createAllTables stores. The database field is used only by onOpen, which starts
 * invalidation tracking on each new connection. onPostMigrate reads sqlite_master and removes
 * triggers whose names carry a fixed prefix. onCreate and onPreMigrate do nothing beyond checking
 * their argument.
 */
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
 * Schema callback for nine tables. createAllTables creates them and records an identity hash, and
 * dropAllTables drops them. onOpen prepares a freshly opened connection, onPostMigrate removes
 * certain triggers, and onValidateSchema checks the live schema against the expected one. The SQL
 * in createAllTables and the expected descriptions in onValidateSchema describe the
 * same schema, so change them together.
 */
public final class DatabaseSchemaCallback extends androidx.room.RoomOpenDelegate {

    /**
     * The owning Room database. The only use shown is onOpen fetching its invalidation tracker.
     * The constructor does not check this value, so a null passed in would only surface when a
     * connection is first opened.
     */
    public final AppDatabase_Impl database;

    /**
     * Hands fixed schema metadata up to RoomOpenDelegate and keeps the database reference. It
     * performs no SQL, so constructing the delegate never touches a connection.
     */
    public DatabaseSchemaCallback(AppDatabase_Impl database) {
        // The first argument is schema version 1. The second string is character for character the
        // identity_hash that createAllTables writes into room_master_table. Room compares that
        // stored value with the delegate's hash when it opens the file, so editing one without the
        // other causes a mismatch on the next open.
        super(1, "9e98d112ea6e516f4fa9721579daf11f", "187c4dbcfd506b75fe0ab594a89cc85d");
        this.database = database;
    }

    /**
     * Builds every table and both unique indexes on the given connection, then records the
     * identity hash. Every CREATE uses IF NOT EXISTS, so an existing table is left exactly as it
     * is, even when its columns differ from the string here. That kind of drift is caught only
     * later, when onValidateSchema compares the live table with its expected description.
     */
    @Override
    public final void createAllTables(androidx.sqlite.SQLiteConnection connection) {
        // Throws when connection is null, before any statement runs, so no partial schema is left
        // behind in that case.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connection, "connection");
        // timetableUids is a single NOT NULL TEXT column. No constraint links its contents to
        // timetables.uid, so the schema itself keeps no referential rule here.
        androidx.sqlite.SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `timetableQuickSelectTemplates` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `timetableUids` TEXT NOT NULL, `label` TEXT NOT NULL)");
        // calendarId and connectedEventUid are plain NOT NULL text without REFERENCES. A row here
        // therefore stays after any events row with matching values is deleted, unless it is
        // removed separately.
        androidx.sqlite.SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `eventNotifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `calendarId` TEXT NOT NULL, `connectedEventUid` TEXT NOT NULL, `repeat` INTEGER NOT NULL, `minutesBefore` INTEGER NOT NULL, `eventOccurrenceStartTime` INTEGER NOT NULL)");
        // Same pattern as eventNotifications: two NOT NULL text keys with no foreign key, plus two
        // NOT NULL integer columns. Inserting NULL into any of them fails with a constraint error.
        androidx.sqlite.SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `attachmentNotifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `calendarId` TEXT NOT NULL, `connectedEventUid` TEXT NOT NULL, `alarmTime` INTEGER NOT NULL, `attachmentTime` INTEGER NOT NULL)");
        // No CHECK relates startTime to endTime, so the schema accepts a row whose endTime is
        // below its startTime.
        androidx.sqlite.SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `eventInstanceRanges` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL)");
        // Unlike the other id columns, this one has no AUTOINCREMENT. It is still an INTEGER
        // primary key, but SQLite keeps no sqlite_sequence entry for it, so after the highest id
        // is deleted that value may be handed out again.
        androidx.sqlite.SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `notificationInstances` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // timetables is keyed by uid TEXT NOT NULL. A plain insert that repeats an existing uid
        // fails on the primary key. Each NOT NULL here corresponds to a true third argument in the
        // timetables block of onValidateSchema, and each bare type corresponds to false.
        androidx.sqlite.SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `timetables` (`uid` TEXT NOT NULL, `timeZone` TEXT, `displayName` TEXT, `calendarColor` INTEGER, `defaultCalendar` INTEGER NOT NULL, `visible` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `startTime` INTEGER, `endTime` INTEGER, `position` INTEGER NOT NULL, `syncWithGcal` INTEGER NOT NULL, `syncWithFirebase` INTEGER NOT NULL, `inFirestoreForSync` INTEGER NOT NULL, `syncEnabled` INTEGER NOT NULL, `syncLastTimestamp` INTEGER, `syncLastResultCode` INTEGER, `syncAccount` TEXT, `syncCalendarId` TEXT, `syncCalendarName` TEXT, `firstSyncDone` INTEGER NOT NULL, `syncFirestoreEventsPassword` TEXT, `pubAsFile` INTEGER NOT NULL, `pubFilePublicationName` TEXT, `pubFileStartTimestamp` INTEGER, `pubFileUpdateTimestamp` INTEGER, `pubFileLastResultCode` INTEGER, `pubFileAutoUpdate` INTEGER NOT NULL, `pubFileEventsOnly` INTEGER NOT NULL, `pubFirestoreEventsPassword` TEXT, `pubAsUrl` INTEGER NOT NULL, `pubUrlStartTimestamp` INTEGER, `pubUrlUpdateTimestamp` INTEGER, `pubUrlLastResultCode` INTEGER, `pubUrl` TEXT, `pubUrlStorageFilename` TEXT, `pubUrlAutoUpdate` INTEGER NOT NULL, `subbed` INTEGER NOT NULL, `subType` INTEGER, `subCalendarUid` TEXT, `subCalendarName` TEXT, `subCalendarUrl` TEXT, `subLastDownloadTimestamp` INTEGER, `subLastDownloadResultCode` INTEGER, `subCalendarPassword` TEXT, `subAutoUpdates` INTEGER NOT NULL, `subMarkHolidaysAsFreeDays` INTEGER NOT NULL, `firebaseUserId` TEXT, `firebaseUserMail` TEXT, `firebaseUserName` TEXT, PRIMARY KEY(`uid`))");
        // eventRowId is NOT NULL but declares no REFERENCES to events. Deleting an events row
        // therefore leaves its eventInstances rows in place unless they are deleted separately.
        androidx.sqlite.SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `eventInstances` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `eventRowId` INTEGER NOT NULL, `event_uid2445` TEXT, `event_calendarId` TEXT, `occurrence_startTime` INTEGER NOT NULL, `occurrence_endTime` INTEGER NOT NULL, `occurrence_dayStartTime` INTEGER NOT NULL, `occurrence_eventStartedBeforeThisDay` INTEGER NOT NULL, `occurrence_eventEndsAfterThisDay` INTEGER NOT NULL, `data_title` TEXT, `data_titleShort` TEXT, `data_description` TEXT, `data_location` TEXT, `data_teacher` TEXT, `data_backgroundMode` INTEGER, `data_backgroundColor` INTEGER NOT NULL, `repetition_allDay` INTEGER NOT NULL, `repetition_startMinuteOfDay` INTEGER NOT NULL, `repetition_endMinuteOfDay` INTEGER NOT NULL, `repetition_repeatMode` INTEGER NOT NULL, `repetition_dayOff` INTEGER NOT NULL, `repetition_unsupportedRepetition` INTEGER NOT NULL)");
        // SQLite treats NULLs as distinct in a unique index, and event_uid2445 and
        // event_calendarId are nullable. Two rows conflict only when all three values are non-null
        // and equal. For example, ('u','c',1000) twice is rejected, while ('u',NULL,1000) twice is
        // accepted.
        androidx.sqlite.SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_eventInstances_event_uid2445_event_calendarId_occurrence_startTime` ON `eventInstances` (`event_uid2445`, `event_calendarId`, `occurrence_startTime`)");
        // Here the integer key is eventRowId, not id. dtstart, dtend, duration and allDay are
        // stored as TEXT, so the validator must also expect TEXT for them.
        androidx.sqlite.SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `events` (`eventRowId` INTEGER PRIMARY KEY AUTOINCREMENT, `eventType` INTEGER NOT NULL, `uid2445` TEXT, `calendarId` TEXT, `debugSyncSource` TEXT, `timetableDisabled` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `externalId` INTEGER, `lastModified` INTEGER NOT NULL, `backgroundColor` INTEGER, `backgroundMode` INTEGER, `titleShort` TEXT, `cycleId` TEXT, `everyTwoWeeks` INTEGER, `organizer` TEXT, `dayOff` INTEGER, `attachmentEventUid` TEXT, `attachmentEventTitle` TEXT, `attachmentSchoolGrade` TEXT, `attachmentSchoolGradeWeight` TEXT, `attachmentExerciseDone` INTEGER, `attachmentDate` INTEGER, `attachmentPicture0` TEXT, `attachmentPicture1` TEXT, `attachmentPicture2` TEXT, `attachmentPicture3` TEXT, `attachmentPicture4` TEXT, `attachmentPicture5` TEXT, `attachmentPicture6` TEXT, `attachmentPicture7` TEXT, `attachmentPicture8` TEXT, `attachmentPicture9` TEXT, `attachmentRecording0` TEXT, `attachmentRecording1` TEXT, `attachmentRecording2` TEXT, `title` TEXT, `eventLocation` TEXT, `description` TEXT, `dtstart` TEXT, `dtend` TEXT, `eventTimezone` TEXT, `duration` TEXT, `allDay` TEXT, `rrule` TEXT, `rdate` TEXT, `exrule` TEXT, `exdate` TEXT)");
        // Same NULL rule as the eventInstances index. A row whose uid2445 or calendarId is NULL
        // never collides with another row under this index.
        androidx.sqlite.SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_events_uid2445_calendarId` ON `events` (`uid2445`, `calendarId`)");
        // A small table with three NOT NULL integer columns and an autoincrement id. It has no
        // index, so a lookup by timestamp or type scans the table.
        androidx.sqlite.SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `eventPushCounts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `timestamp` INTEGER NOT NULL, `cumulatedValue` INTEGER NOT NULL, `type` INTEGER NOT NULL)");
        // room_master_table is absent from dropAllTables. A drop-and-recreate cycle therefore
        // keeps it, and the INSERT below overwrites its single row.
        androidx.sqlite.SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed key 42 keeps at most one row. Running createAllTables
        // again rewrites the hash in place instead of adding a second row.
        androidx.sqlite.SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9e98d112ea6e516f4fa9721579daf11f')");
    }

    /**
     * Drops the nine data tables. SQLite drops a table's indexes along with it, so the two unique
     * indexes need no separate DROP. No table references another, so the order of these statements
     * does not matter. IF EXISTS lets this run on a partly built file without error.
     */
    @Override
    public final void dropAllTables(androidx.sqlite.SQLiteConnection connection) {
        // Throws when connection is null, before any table is dropped.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connection, "connection");
        androidx.sqlite.SQLite.execSQL(connection, "DROP TABLE IF EXISTS `timetableQuickSelectTemplates`");
        androidx.sqlite.SQLite.execSQL(connection, "DROP TABLE IF EXISTS `eventNotifications`");
        androidx.sqlite.SQLite.execSQL(connection, "DROP TABLE IF EXISTS `attachmentNotifications`");
        androidx.sqlite.SQLite.execSQL(connection, "DROP TABLE IF EXISTS `eventInstanceRanges`");
        androidx.sqlite.SQLite.execSQL(connection, "DROP TABLE IF EXISTS `notificationInstances`");
        androidx.sqlite.SQLite.execSQL(connection, "DROP TABLE IF EXISTS `timetables`");
        androidx.sqlite.SQLite.execSQL(connection, "DROP TABLE IF EXISTS `eventInstances`");
        androidx.sqlite.SQLite.execSQL(connection, "DROP TABLE IF EXISTS `events`");
        androidx.sqlite.SQLite.execSQL(connection, "DROP TABLE IF EXISTS `eventPushCounts`");
    }

    /**
     * Adds nothing after table creation. The tables themselves come from createAllTables, and this
     * hook only rejects a null connection.
     */
    @Override
    public final void onCreate(androidx.sqlite.SQLiteConnection connection) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connection, "connection");
    }

    /**
     * Runs for each freshly opened connection. It is the only method here that uses the database
     * field, so that field must be set before any connection opens.
     */
    @Override
    public final void onOpen(androidx.sqlite.SQLiteConnection connection) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connection, "connection");
        // The tracker belongs to the held database, not to this delegate, so every connection
        // opened through this delegate initialises the same tracker.
        androidx.room.InvalidationTracker it = this.database.getInvalidationTracker();
        // Room's own tracker set-up for a newly opened connection: unless the connection is
        // query-only it sets temp_store and recursive_triggers and rebuilds the temp
        // room_table_modification_log, then hands a multi-instance client its intent.
        it.internalInit$room_runtime_release(connection);
    }

    /**
     * Does nothing before a migration except reject a null connection. Any migration work is left
     * to the caller's migration steps.
     */
    @Override
    public final void onPreMigrate(androidx.sqlite.SQLiteConnection connection) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connection, "connection");
    }

    /**
     * After a migration, reads every trigger name in the schema and drops those whose names begin
     * with the room_fts_content_sync_ prefix. The names are gathered in full, and the reading
     * statement is closed, before the first DROP runs, so no schema change happens while
     * sqlite_master is still being stepped.
     */
    @Override
    public final void onPostMigrate(androidx.sqlite.SQLiteConnection connection) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connection, "connection");
        // The starting capacity of 10 is only a hint. The list grows as needed, so any number of
        // triggers is collected.
        java.util.ArrayList triggers = new java.util.ArrayList(10);
        // Selects trigger names for the whole schema, not for one table, so triggers on every
        // table are considered.
        androidx.sqlite.SQLiteStatement cursor = connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
            // step() returns true once for each result row and false after the last one, so an
            // empty schema leaves the list empty and skips the loop entirely.
            while (cursor.step()) {
                // Column 0 is the name column selected above. Each name is kept exactly as stored.
                triggers.add(cursor.getText(0));
            }
        } catch (Throwable e) {
            try {
                // Rethrows the original failure. The finally block below still runs first and
                // closes the statement.
                throw e;
            } finally {
                // closeFinally closes the statement. If closing also fails, that failure is
                // attached to e as suppressed, so e remains the exception that propagates.
                kotlin.jdk7.AutoCloseableKt.closeFinally(cursor, e);
            }
        }
        // On the normal path the statement is closed here with no cause. This happens before any
        // DROP TRIGGER below.
        kotlin.jdk7.AutoCloseableKt.closeFinally(cursor, null);
        // Walks a read-only view of the collected names from the start. The list is not modified
        // during the walk, since drops act on the database and not on the list.
        ListIterator iterator = java.util.Collections.unmodifiableList(triggers).listIterator(0);
        while (iterator.hasNext()) {
            String item = (String) iterator.next();
            // The prefix test is case-sensitive and anchored at the start. A trigger named
            // room_fts_content_sync_x_BEFORE_UPDATE is dropped, while one named
            // Room_fts_content_sync_x or my_room_fts_content_sync_x is kept.
            if (item.startsWith("room_fts_content_sync_")) {
                // IF EXISTS means a trigger that has already disappeared does not raise an error.
                // The name is appended to the statement exactly as read from sqlite_master.
                androidx.sqlite.SQLite.execSQL(connection, "DROP TRIGGER IF EXISTS " + item);
            }
        }
    }

    /**
     * Builds the expected description of each table and compares it with what TableInfo.read reads from
     * the connection, in the same order as the CREATE statements. It returns at the first mismatch
     * with false and a message holding both Expected and Found. It returns true with a null
     * message only when all nine tables match.
     */
    @Override
    public final androidx.room.RoomOpenDelegate.ValidationResult onValidateSchema(androidx.sqlite.SQLiteConnection connection) {
        // Throws when connection is null, before any table is read.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connection, "connection");
        // LinkedHashMap keeps the columns in the order of the CREATE statement. The comparison
        // below, however, depends on which columns are present and on their attributes, not on
        // this order.
        Map _columns = new LinkedHashMap();
        // Each column entry holds the name and the SQL type. The third argument is true exactly
        // for the columns declared NOT NULL in createAllTables. The fourth is 1 on the primary-key column and 0
        // elsewhere. Here id is INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL, hence false
        // and 1.
        _columns.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columns.put("timetableUids", new androidx.room.util.TableInfo.Column("timetableUids", "TEXT", true, 0, null, 1));
        _columns.put("label", new androidx.room.util.TableInfo.Column("label", "TEXT", true, 0, null, 1));
        // The foreign-key and index sets stay empty for every table except eventInstances and
        // events. This matches createAllTables, where only those two tables get an index and no table declares
        // REFERENCES.
        Set _foreignKeys = new LinkedHashSet();
        Set _indices = new LinkedHashSet();
        androidx.room.util.TableInfo _existingTimetableQuickSelectTemplates = new androidx.room.util.TableInfo("timetableQuickSelectTemplates", _columns, _foreignKeys, _indices);
        // Reads the live description of the same table from the connection: its columns, foreign
        // keys and indexes as SQLite reports them.
        androidx.room.util.TableInfo _infoTimetableQuickSelectTemplates = androidx.room.util.TableInfo.read(connection, "timetableQuickSelectTemplates");
        // Any difference in column set, type, NOT NULL flag, primary-key position, foreign keys or
        // indexes makes this false. A table that is missing from the file cannot match, because
        // the expected side lists columns.
        if (!_existingTimetableQuickSelectTemplates.equals(_infoTimetableQuickSelectTemplates)) {
            // The class name in parentheses appears only in the message text and plays no part in
            // the check. Because the method returns here, later tables are not examined until this
            // one matches.
            return new androidx.room.RoomOpenDelegate.ValidationResult(false, "timetableQuickSelectTemplates(com.ixlerex.neo.database.TimetableQuickSelectTemplate).\n Expected:\n" + _existingTimetableQuickSelectTemplates + "\n Found:\n" + _infoTimetableQuickSelectTemplates);
        }
        // eventNotifications repeats the pattern: the id is nullable in the declaration and sits
        // at primary-key position 1, and every other column is NOT NULL.
        Map _columns2 = new LinkedHashMap();
        _columns2.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columns2.put("calendarId", new androidx.room.util.TableInfo.Column("calendarId", "TEXT", true, 0, null, 1));
        _columns2.put("connectedEventUid", new androidx.room.util.TableInfo.Column("connectedEventUid", "TEXT", true, 0, null, 1));
        _columns2.put("repeat", new androidx.room.util.TableInfo.Column("repeat", "INTEGER", true, 0, null, 1));
        _columns2.put("minutesBefore", new androidx.room.util.TableInfo.Column("minutesBefore", "INTEGER", true, 0, null, 1));
        _columns2.put("eventOccurrenceStartTime", new androidx.room.util.TableInfo.Column("eventOccurrenceStartTime", "INTEGER", true, 0, null, 1));
        Set _foreignKeys2 = new LinkedHashSet();
        Set _indices2 = new LinkedHashSet();
        androidx.room.util.TableInfo _existingEventNotifications = new androidx.room.util.TableInfo("eventNotifications", _columns2, _foreignKeys2, _indices2);
        androidx.room.util.TableInfo _infoEventNotifications = androidx.room.util.TableInfo.read(connection, "eventNotifications");
        if (!_existingEventNotifications.equals(_infoEventNotifications)) {
            return new androidx.room.RoomOpenDelegate.ValidationResult(false, "eventNotifications(com.ixlerex.neo.database.EventNotification).\n Expected:\n" + _existingEventNotifications + "\n Found:\n" + _infoEventNotifications);
        }
        // attachmentNotifications uses the same layout as eventNotifications but has two time
        // columns. All non-id columns are expected as NOT NULL.
        Map _columns3 = new LinkedHashMap();
        _columns3.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columns3.put("calendarId", new androidx.room.util.TableInfo.Column("calendarId", "TEXT", true, 0, null, 1));
        _columns3.put("connectedEventUid", new androidx.room.util.TableInfo.Column("connectedEventUid", "TEXT", true, 0, null, 1));
        _columns3.put("alarmTime", new androidx.room.util.TableInfo.Column("alarmTime", "INTEGER", true, 0, null, 1));
        _columns3.put("attachmentTime", new androidx.room.util.TableInfo.Column("attachmentTime", "INTEGER", true, 0, null, 1));
        Set _foreignKeys3 = new LinkedHashSet();
        Set _indices3 = new LinkedHashSet();
        androidx.room.util.TableInfo _existingAttachmentNotifications = new androidx.room.util.TableInfo("attachmentNotifications", _columns3, _foreignKeys3, _indices3);
        androidx.room.util.TableInfo _infoAttachmentNotifications = androidx.room.util.TableInfo.read(connection, "attachmentNotifications");
        if (!_existingAttachmentNotifications.equals(_infoAttachmentNotifications)) {
            return new androidx.room.RoomOpenDelegate.ValidationResult(false, "attachmentNotifications(com.ixlerex.neo.database.AttachmentNotification).\n Expected:\n" + _existingAttachmentNotifications + "\n Found:\n" + _infoAttachmentNotifications);
        }
        // eventInstanceRanges expects exactly three columns. Adding a column to its CREATE
        // statement without adding it here makes validation fail.
        Map _columns4 = new LinkedHashMap();
        _columns4.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columns4.put("startTime", new androidx.room.util.TableInfo.Column("startTime", "INTEGER", true, 0, null, 1));
        _columns4.put("endTime", new androidx.room.util.TableInfo.Column("endTime", "INTEGER", true, 0, null, 1));
        Set _foreignKeys4 = new LinkedHashSet();
        Set _indices4 = new LinkedHashSet();
        androidx.room.util.TableInfo _existingEventInstanceRanges = new androidx.room.util.TableInfo("eventInstanceRanges", _columns4, _foreignKeys4, _indices4);
        androidx.room.util.TableInfo _infoEventInstanceRanges = androidx.room.util.TableInfo.read(connection, "eventInstanceRanges");
        if (!_existingEventInstanceRanges.equals(_infoEventInstanceRanges)) {
            return new androidx.room.RoomOpenDelegate.ValidationResult(false, "eventInstanceRanges(com.ixlerex.neo.database.EventInstanceRange).\n Expected:\n" + _existingEventInstanceRanges + "\n Found:\n" + _infoEventInstanceRanges);
        }
        // notificationInstances has only one column, so the expected map holds a single entry.
        Map _columns5 = new LinkedHashMap();
        // This id is declared NOT NULL in createAllTables, so its third argument is true, unlike the other
        // tables' id columns. uid in timetables follows the same rule.
        _columns5.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        Set _foreignKeys5 = new LinkedHashSet();
        Set _indices5 = new LinkedHashSet();
        androidx.room.util.TableInfo _existingNotificationInstances = new androidx.room.util.TableInfo("notificationInstances", _columns5, _foreignKeys5, _indices5);
        androidx.room.util.TableInfo _infoNotificationInstances = androidx.room.util.TableInfo.read(connection, "notificationInstances");
        if (!_existingNotificationInstances.equals(_infoNotificationInstances)) {
            return new androidx.room.RoomOpenDelegate.ValidationResult(false, "notificationInstances(com.ixlerex.neo.database.NotificationInstance).\n Expected:\n" + _existingNotificationInstances + "\n Found:\n" + _infoNotificationInstances);
        }
        // timetables has many columns. Each nullable column (true/false by NOT NULL, as in
        // createAllTables) must carry false, so flipping NOT NULL on any column there requires the
        // same flip here.
        Map _columns6 = new LinkedHashMap();
        // uid is TEXT, is NOT NULL and is primary-key position 1. It is the only timetables column
        // that is not 0 in the fourth argument.
        _columns6.put("uid", new androidx.room.util.TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        _columns6.put("timeZone", new androidx.room.util.TableInfo.Column("timeZone", "TEXT", false, 0, null, 1));
        _columns6.put("displayName", new androidx.room.util.TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
        _columns6.put("calendarColor", new androidx.room.util.TableInfo.Column("calendarColor", "INTEGER", false, 0, null, 1));
        _columns6.put("defaultCalendar", new androidx.room.util.TableInfo.Column("defaultCalendar", "INTEGER", true, 0, null, 1));
        _columns6.put("visible", new androidx.room.util.TableInfo.Column("visible", "INTEGER", true, 0, null, 1));
        _columns6.put("enabled", new androidx.room.util.TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
        _columns6.put("startTime", new androidx.room.util.TableInfo.Column("startTime", "INTEGER", false, 0, null, 1));
        _columns6.put("endTime", new androidx.room.util.TableInfo.Column("endTime", "INTEGER", false, 0, null, 1));
        _columns6.put("position", new androidx.room.util.TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columns6.put("syncWithGcal", new androidx.room.util.TableInfo.Column("syncWithGcal", "INTEGER", true, 0, null, 1));
        _columns6.put("syncWithFirebase", new androidx.room.util.TableInfo.Column("syncWithFirebase", "INTEGER", true, 0, null, 1));
        _columns6.put("inFirestoreForSync", new androidx.room.util.TableInfo.Column("inFirestoreForSync", "INTEGER", true, 0, null, 1));
        _columns6.put("syncEnabled", new androidx.room.util.TableInfo.Column("syncEnabled", "INTEGER", true, 0, null, 1));
        _columns6.put("syncLastTimestamp", new androidx.room.util.TableInfo.Column("syncLastTimestamp", "INTEGER", false, 0, null, 1));
        _columns6.put("syncLastResultCode", new androidx.room.util.TableInfo.Column("syncLastResultCode", "INTEGER", false, 0, null, 1));
        _columns6.put("syncAccount", new androidx.room.util.TableInfo.Column("syncAccount", "TEXT", false, 0, null, 1));
        _columns6.put("syncCalendarId", new androidx.room.util.TableInfo.Column("syncCalendarId", "TEXT", false, 0, null, 1));
        _columns6.put("syncCalendarName", new androidx.room.util.TableInfo.Column("syncCalendarName", "TEXT", false, 0, null, 1));
        _columns6.put("firstSyncDone", new androidx.room.util.TableInfo.Column("firstSyncDone", "INTEGER", true, 0, null, 1));
        _columns6.put("syncFirestoreEventsPassword", new androidx.room.util.TableInfo.Column("syncFirestoreEventsPassword", "TEXT", false, 0, null, 1));
        _columns6.put("pubAsFile", new androidx.room.util.TableInfo.Column("pubAsFile", "INTEGER", true, 0, null, 1));
        _columns6.put("pubFilePublicationName", new androidx.room.util.TableInfo.Column("pubFilePublicationName", "TEXT", false, 0, null, 1));
        _columns6.put("pubFileStartTimestamp", new androidx.room.util.TableInfo.Column("pubFileStartTimestamp", "INTEGER", false, 0, null, 1));
        _columns6.put("pubFileUpdateTimestamp", new androidx.room.util.TableInfo.Column("pubFileUpdateTimestamp", "INTEGER", false, 0, null, 1));
        _columns6.put("pubFileLastResultCode", new androidx.room.util.TableInfo.Column("pubFileLastResultCode", "INTEGER", false, 0, null, 1));
        _columns6.put("pubFileAutoUpdate", new androidx.room.util.TableInfo.Column("pubFileAutoUpdate", "INTEGER", true, 0, null, 1));
        _columns6.put("pubFileEventsOnly", new androidx.room.util.TableInfo.Column("pubFileEventsOnly", "INTEGER", true, 0, null, 1));
        _columns6.put("pubFirestoreEventsPassword", new androidx.room.util.TableInfo.Column("pubFirestoreEventsPassword", "TEXT", false, 0, null, 1));
        _columns6.put("pubAsUrl", new androidx.room.util.TableInfo.Column("pubAsUrl", "INTEGER", true, 0, null, 1));
        _columns6.put("pubUrlStartTimestamp", new androidx.room.util.TableInfo.Column("pubUrlStartTimestamp", "INTEGER", false, 0, null, 1));
        _columns6.put("pubUrlUpdateTimestamp", new androidx.room.util.TableInfo.Column("pubUrlUpdateTimestamp", "INTEGER", false, 0, null, 1));
        _columns6.put("pubUrlLastResultCode", new androidx.room.util.TableInfo.Column("pubUrlLastResultCode", "INTEGER", false, 0, null, 1));
        _columns6.put("pubUrl", new androidx.room.util.TableInfo.Column("pubUrl", "TEXT", false, 0, null, 1));
        _columns6.put("pubUrlStorageFilename", new androidx.room.util.TableInfo.Column("pubUrlStorageFilename", "TEXT", false, 0, null, 1));
        _columns6.put("pubUrlAutoUpdate", new androidx.room.util.TableInfo.Column("pubUrlAutoUpdate", "INTEGER", true, 0, null, 1));
        _columns6.put("subbed", new androidx.room.util.TableInfo.Column("subbed", "INTEGER", true, 0, null, 1));
        _columns6.put("subType", new androidx.room.util.TableInfo.Column("subType", "INTEGER", false, 0, null, 1));
        _columns6.put("subCalendarUid", new androidx.room.util.TableInfo.Column("subCalendarUid", "TEXT", false, 0, null, 1));
        _columns6.put("subCalendarName", new androidx.room.util.TableInfo.Column("subCalendarName", "TEXT", false, 0, null, 1));
        _columns6.put("subCalendarUrl", new androidx.room.util.TableInfo.Column("subCalendarUrl", "TEXT", false, 0, null, 1));
        _columns6.put("subLastDownloadTimestamp", new androidx.room.util.TableInfo.Column("subLastDownloadTimestamp", "INTEGER", false, 0, null, 1));
        _columns6.put("subLastDownloadResultCode", new androidx.room.util.TableInfo.Column("subLastDownloadResultCode", "INTEGER", false, 0, null, 1));
        _columns6.put("subCalendarPassword", new androidx.room.util.TableInfo.Column("subCalendarPassword", "TEXT", false, 0, null, 1));
        _columns6.put("subAutoUpdates", new androidx.room.util.TableInfo.Column("subAutoUpdates", "INTEGER", true, 0, null, 1));
        _columns6.put("subMarkHolidaysAsFreeDays", new androidx.room.util.TableInfo.Column("subMarkHolidaysAsFreeDays", "INTEGER", true, 0, null, 1));
        _columns6.put("firebaseUserId", new androidx.room.util.TableInfo.Column("firebaseUserId", "TEXT", false, 0, null, 1));
        _columns6.put("firebaseUserMail", new androidx.room.util.TableInfo.Column("firebaseUserMail", "TEXT", false, 0, null, 1));
        _columns6.put("firebaseUserName", new androidx.room.util.TableInfo.Column("firebaseUserName", "TEXT", false, 0, null, 1));
        Set _foreignKeys6 = new LinkedHashSet();
        Set _indices6 = new LinkedHashSet();
        androidx.room.util.TableInfo _existingTimetables = new androidx.room.util.TableInfo("timetables", _columns6, _foreignKeys6, _indices6);
        androidx.room.util.TableInfo _infoTimetables = androidx.room.util.TableInfo.read(connection, "timetables");
        if (!_existingTimetables.equals(_infoTimetables)) {
            return new androidx.room.RoomOpenDelegate.ValidationResult(false, "timetables(com.ixlerex.neo.database.Timetable).\n Expected:\n" + _existingTimetables + "\n Found:\n" + _infoTimetables);
        }
        // eventInstances expects its columns plus one unique index, added below. Both must match
        // for this table to pass.
        Map _columns7 = new LinkedHashMap();
        _columns7.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columns7.put("eventRowId", new androidx.room.util.TableInfo.Column("eventRowId", "INTEGER", true, 0, null, 1));
        // event_uid2445 and event_calendarId are expected as nullable even though they are part of
        // the unique index. This matches their declaration without NOT NULL.
        _columns7.put("event_uid2445", new androidx.room.util.TableInfo.Column("event_uid2445", "TEXT", false, 0, null, 1));
        _columns7.put("event_calendarId", new androidx.room.util.TableInfo.Column("event_calendarId", "TEXT", false, 0, null, 1));
        _columns7.put("occurrence_startTime", new androidx.room.util.TableInfo.Column("occurrence_startTime", "INTEGER", true, 0, null, 1));
        _columns7.put("occurrence_endTime", new androidx.room.util.TableInfo.Column("occurrence_endTime", "INTEGER", true, 0, null, 1));
        _columns7.put("occurrence_dayStartTime", new androidx.room.util.TableInfo.Column("occurrence_dayStartTime", "INTEGER", true, 0, null, 1));
        _columns7.put("occurrence_eventStartedBeforeThisDay", new androidx.room.util.TableInfo.Column("occurrence_eventStartedBeforeThisDay", "INTEGER", true, 0, null, 1));
        _columns7.put("occurrence_eventEndsAfterThisDay", new androidx.room.util.TableInfo.Column("occurrence_eventEndsAfterThisDay", "INTEGER", true, 0, null, 1));
        _columns7.put("data_title", new androidx.room.util.TableInfo.Column("data_title", "TEXT", false, 0, null, 1));
        _columns7.put("data_titleShort", new androidx.room.util.TableInfo.Column("data_titleShort", "TEXT", false, 0, null, 1));
        _columns7.put("data_description", new androidx.room.util.TableInfo.Column("data_description", "TEXT", false, 0, null, 1));
        _columns7.put("data_location", new androidx.room.util.TableInfo.Column("data_location", "TEXT", false, 0, null, 1));
        _columns7.put("data_teacher", new androidx.room.util.TableInfo.Column("data_teacher", "TEXT", false, 0, null, 1));
        _columns7.put("data_backgroundMode", new androidx.room.util.TableInfo.Column("data_backgroundMode", "INTEGER", false, 0, null, 1));
        _columns7.put("data_backgroundColor", new androidx.room.util.TableInfo.Column("data_backgroundColor", "INTEGER", true, 0, null, 1));
        _columns7.put("repetition_allDay", new androidx.room.util.TableInfo.Column("repetition_allDay", "INTEGER", true, 0, null, 1));
        _columns7.put("repetition_startMinuteOfDay", new androidx.room.util.TableInfo.Column("repetition_startMinuteOfDay", "INTEGER", true, 0, null, 1));
        _columns7.put("repetition_endMinuteOfDay", new androidx.room.util.TableInfo.Column("repetition_endMinuteOfDay", "INTEGER", true, 0, null, 1));
        _columns7.put("repetition_repeatMode", new androidx.room.util.TableInfo.Column("repetition_repeatMode", "INTEGER", true, 0, null, 1));
        _columns7.put("repetition_dayOff", new androidx.room.util.TableInfo.Column("repetition_dayOff", "INTEGER", true, 0, null, 1));
        _columns7.put("repetition_unsupportedRepetition", new androidx.room.util.TableInfo.Column("repetition_unsupportedRepetition", "INTEGER", true, 0, null, 1));
        // Neither set receives a foreign key, because the CREATE statement for eventInstances
        // declares none. Only the index set gets an entry.
        Set _foreignKeys7 = new LinkedHashSet();
        Set _indices7 = new LinkedHashSet();
        // This must match the CREATE UNIQUE INDEX in createAllTables: same name, unique, the same three columns
        // in the same order, all ascending. Any drift in name, column order or direction makes the
        // eventInstances check fail.
        _indices7.add(new androidx.room.util.TableInfo.Index("index_eventInstances_event_uid2445_event_calendarId_occurrence_startTime", true, java.util.Arrays.asList(new String[]{"event_uid2445", "event_calendarId", "occurrence_startTime"}), java.util.Arrays.asList(new String[]{"ASC", "ASC", "ASC"})));
        androidx.room.util.TableInfo _existingEventInstances = new androidx.room.util.TableInfo("eventInstances", _columns7, _foreignKeys7, _indices7);
        androidx.room.util.TableInfo _infoEventInstances = androidx.room.util.TableInfo.read(connection, "eventInstances");
        if (!_existingEventInstances.equals(_infoEventInstances)) {
            return new androidx.room.RoomOpenDelegate.ValidationResult(false, "eventInstances(com.ixlerex.neo.database.EventInstance).\n Expected:\n" + _existingEventInstances + "\n Found:\n" + _infoEventInstances);
        }
        Map _columns8 = new LinkedHashMap();
        // In events the primary key is eventRowId at position 1. No id column exists, so adding
        // one would also require changing createAllTables.
        _columns8.put("eventRowId", new androidx.room.util.TableInfo.Column("eventRowId", "INTEGER", false, 1, null, 1));
        _columns8.put("eventType", new androidx.room.util.TableInfo.Column("eventType", "INTEGER", true, 0, null, 1));
        _columns8.put("uid2445", new androidx.room.util.TableInfo.Column("uid2445", "TEXT", false, 0, null, 1));
        _columns8.put("calendarId", new androidx.room.util.TableInfo.Column("calendarId", "TEXT", false, 0, null, 1));
        _columns8.put("debugSyncSource", new androidx.room.util.TableInfo.Column("debugSyncSource", "TEXT", false, 0, null, 1));
        _columns8.put("timetableDisabled", new androidx.room.util.TableInfo.Column("timetableDisabled", "INTEGER", true, 0, null, 1));
        _columns8.put("dirty", new androidx.room.util.TableInfo.Column("dirty", "INTEGER", true, 0, null, 1));
        _columns8.put("deleted", new androidx.room.util.TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
        _columns8.put("externalId", new androidx.room.util.TableInfo.Column("externalId", "INTEGER", false, 0, null, 1));
        _columns8.put("lastModified", new androidx.room.util.TableInfo.Column("lastModified", "INTEGER", true, 0, null, 1));
        _columns8.put("backgroundColor", new androidx.room.util.TableInfo.Column("backgroundColor", "INTEGER", false, 0, null, 1));
        _columns8.put("backgroundMode", new androidx.room.util.TableInfo.Column("backgroundMode", "INTEGER", false, 0, null, 1));
        _columns8.put("titleShort", new androidx.room.util.TableInfo.Column("titleShort", "TEXT", false, 0, null, 1));
        _columns8.put("cycleId", new androidx.room.util.TableInfo.Column("cycleId", "TEXT", false, 0, null, 1));
        _columns8.put("everyTwoWeeks", new androidx.room.util.TableInfo.Column("everyTwoWeeks", "INTEGER", false, 0, null, 1));
        _columns8.put("organizer", new androidx.room.util.TableInfo.Column("organizer", "TEXT", false, 0, null, 1));
        _columns8.put("dayOff", new androidx.room.util.TableInfo.Column("dayOff", "INTEGER", false, 0, null, 1));
        _columns8.put("attachmentEventUid", new androidx.room.util.TableInfo.Column("attachmentEventUid", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentEventTitle", new androidx.room.util.TableInfo.Column("attachmentEventTitle", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentSchoolGrade", new androidx.room.util.TableInfo.Column("attachmentSchoolGrade", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentSchoolGradeWeight", new androidx.room.util.TableInfo.Column("attachmentSchoolGradeWeight", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentExerciseDone", new androidx.room.util.TableInfo.Column("attachmentExerciseDone", "INTEGER", false, 0, null, 1));
        _columns8.put("attachmentDate", new androidx.room.util.TableInfo.Column("attachmentDate", "INTEGER", false, 0, null, 1));
        _columns8.put("attachmentPicture0", new androidx.room.util.TableInfo.Column("attachmentPicture0", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentPicture1", new androidx.room.util.TableInfo.Column("attachmentPicture1", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentPicture2", new androidx.room.util.TableInfo.Column("attachmentPicture2", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentPicture3", new androidx.room.util.TableInfo.Column("attachmentPicture3", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentPicture4", new androidx.room.util.TableInfo.Column("attachmentPicture4", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentPicture5", new androidx.room.util.TableInfo.Column("attachmentPicture5", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentPicture6", new androidx.room.util.TableInfo.Column("attachmentPicture6", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentPicture7", new androidx.room.util.TableInfo.Column("attachmentPicture7", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentPicture8", new androidx.room.util.TableInfo.Column("attachmentPicture8", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentPicture9", new androidx.room.util.TableInfo.Column("attachmentPicture9", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentRecording0", new androidx.room.util.TableInfo.Column("attachmentRecording0", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentRecording1", new androidx.room.util.TableInfo.Column("attachmentRecording1", "TEXT", false, 0, null, 1));
        _columns8.put("attachmentRecording2", new androidx.room.util.TableInfo.Column("attachmentRecording2", "TEXT", false, 0, null, 1));
        _columns8.put("title", new androidx.room.util.TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columns8.put("eventLocation", new androidx.room.util.TableInfo.Column("eventLocation", "TEXT", false, 0, null, 1));
        _columns8.put("description", new androidx.room.util.TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columns8.put("dtstart", new androidx.room.util.TableInfo.Column("dtstart", "TEXT", false, 0, null, 1));
        _columns8.put("dtend", new androidx.room.util.TableInfo.Column("dtend", "TEXT", false, 0, null, 1));
        _columns8.put("eventTimezone", new androidx.room.util.TableInfo.Column("eventTimezone", "TEXT", false, 0, null, 1));
        _columns8.put("duration", new androidx.room.util.TableInfo.Column("duration", "TEXT", false, 0, null, 1));
        // allDay is expected as TEXT here, while the repetition_allDay column in eventInstances is
        // expected as INTEGER. Each must follow its own CREATE statement.
        _columns8.put("allDay", new androidx.room.util.TableInfo.Column("allDay", "TEXT", false, 0, null, 1));
        _columns8.put("rrule", new androidx.room.util.TableInfo.Column("rrule", "TEXT", false, 0, null, 1));
        _columns8.put("rdate", new androidx.room.util.TableInfo.Column("rdate", "TEXT", false, 0, null, 1));
        _columns8.put("exrule", new androidx.room.util.TableInfo.Column("exrule", "TEXT", false, 0, null, 1));
        _columns8.put("exdate", new androidx.room.util.TableInfo.Column("exdate", "TEXT", false, 0, null, 1));
        Set _foreignKeys8 = new LinkedHashSet();
        Set _indices8 = new LinkedHashSet();
        // The events index follows the same rule: its name, uniqueness and column order (uid2445,
        // then calendarId) must match createAllTables.
        _indices8.add(new androidx.room.util.TableInfo.Index("index_events_uid2445_calendarId", true, java.util.Arrays.asList(new String[]{"uid2445", "calendarId"}), java.util.Arrays.asList(new String[]{"ASC", "ASC"})));
        androidx.room.util.TableInfo _existingEvents = new androidx.room.util.TableInfo("events", _columns8, _foreignKeys8, _indices8);
        // Reads the live events table, including its index list. The index must exist with the
        // same name and columns for the comparison to succeed.
        androidx.room.util.TableInfo _infoEvents = androidx.room.util.TableInfo.read(connection, "events");
        if (!_existingEvents.equals(_infoEvents)) {
            return new androidx.room.RoomOpenDelegate.ValidationResult(false, "events(com.ixlerex.neo.database.Event).\n Expected:\n" + _existingEvents + "\n Found:\n" + _infoEvents);
        }
        // eventPushCounts is the last table checked. Its mismatch message is returned only if all
        // eight earlier tables matched.
        Map _columns9 = new LinkedHashMap();
        _columns9.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columns9.put("timestamp", new androidx.room.util.TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columns9.put("cumulatedValue", new androidx.room.util.TableInfo.Column("cumulatedValue", "INTEGER", true, 0, null, 1));
        _columns9.put("type", new androidx.room.util.TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        Set _foreignKeys9 = new LinkedHashSet();
        Set _indices9 = new LinkedHashSet();
        androidx.room.util.TableInfo _existingEventPushCounts = new androidx.room.util.TableInfo("eventPushCounts", _columns9, _foreignKeys9, _indices9);
        androidx.room.util.TableInfo _infoEventPushCounts = androidx.room.util.TableInfo.read(connection, "eventPushCounts");
        if (!_existingEventPushCounts.equals(_infoEventPushCounts)) {
            return new androidx.room.RoomOpenDelegate.ValidationResult(false, "eventPushCounts(com.ixlerex.neo.database.EventPushCount).\n Expected:\n" + _existingEventPushCounts + "\n Found:\n" + _infoEventPushCounts);
        }
        // Reached only when every one of the nine comparisons succeeded. No message is needed, so
        // the second argument is null.
        return new androidx.room.RoomOpenDelegate.ValidationResult(true, null);
    }
}
