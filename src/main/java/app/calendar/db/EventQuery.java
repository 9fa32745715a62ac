/*
 * Runs one SQL query on an SQLiteConnection and turns the rows it returns into objects. The class
 * is a Kotlin one-argument function, so the connection arrives through invoke. The kind field
 * picks the path: values 0 to 3 each go to a reader that binds the stored argument as text, steps
 * through every row and returns an ArrayList of Event objects. Any other kind binds the argument,
 * or NULL, reads at most the first row and returns a Timetable or null. Every path prepares the
 * sql field, finds column positions by name before reading rows, and closes the statement in a
 * finally block.
 */
package app.calendar.db;

import com.ixlerex.neo.database.Event;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

/**
 * Holds one query's settings in three final fields, so one instance can be invoked any number of
 * times. Each call prepares, runs and closes its own statement and keeps no state between calls.
 * Because it implements the raw Function1 type, invoke takes and returns plain Object. The caller
 * must cast the result to the list or the single object that the chosen kind produces.
 */
public final class EventQuery implements Function1 {
    /**
     * Chooses the reading path on each invoke. The values 0, 1, 2 and 3 return a list of Event
     * rows, and every other value, such as 4 or -1, reads one row into a Timetable. It is final
     * and set only in the constructor, so an instance's path never changes.
     */
    public final int kind;
    /**
     * SQL text handed to prepare on every call. Its result must contain each column name that the
     * chosen path looks up. Every path binds a value to parameter index 1, the first placeholder
     * in this text.
     */
    public final String sql;
    /**
     * Value bound to the first parameter. The single-row path binds SQL NULL when this is null,
     * while the list readers pass it to bindText as it is.
     */
    public final String argument;

    /**
     * Stores the three values without checking them. A kind outside 0 to 3, or SQL without a
     * needed column, shows up only when invoke runs: as the switch default in the first case, or
     * as an exception from the column lookup in the second.
     */
    public EventQuery(int kind, String sql, String argument) {
        this.kind = kind;
        this.sql = sql;
        this.argument = argument;
    }

    /**
     * The parameter must be an SQLiteConnection, because every path casts it without a check. Any other object
     * throws ClassCastException. That exception, and anything the readers throw, leaves through
     * rethrow as the same object, unwrapped.
     */
    @Override
    public final Object invoke(Object argument1) {
        // The try covers the dispatch as well as the single-row path. Any throwable from a reader,
        // a cast or the statement therefore reaches the catch below and is thrown again by
        // rethrow.
        try {
            // Each case returns directly, so only kinds without a case reach the code after the
            // switch. For example, kind 2 returns readEventsThird's list and never touches the
            // statement prepared further down.
            switch (kind) {
                case 0: return readEvents(argument1);
                case 1: return readEventsSecond(argument1);
                case 2: return readEventsThird(argument1);
                case 3: return readEventsFourth(argument1);
                // Leaving the switch here routes every unmatched kind to the single-row read.
                // Adding a new case above takes that kind off this path.
                default: break;
            }
            // This cast runs only on the single-row path; each reader makes its own cast. An
            // argument that is not a connection therefore fails in whichever method runs.
            SQLiteConnection _connection = (SQLiteConnection) argument1;
            // Prepared before the inner try, so if prepare throws there is no statement to close
            // and the finally below is never entered.
            SQLiteStatement _cursor = _connection.prepare(this.sql);
            // Copied into a local so that the null test and the bind below both use one value.
            String value = this.argument;
            // Declared outside the inner try so it can be returned after the finally has closed
            // the statement.
            Object result;
            try {
                // Binding counts from 1, so index 1 is the first placeholder. A null argument is
                // bound as SQL NULL instead of being passed to bindText, so the query sees NULL in
                // that slot.
                if (value == null) {
                    _cursor.bindNull(1);
                } else {
                    _cursor.bindText(1, value);
                }
                // Every position is looked up by name once, before any row is read, and each
                // lookup throws if that column is missing from the result. A query without even
                // one of these names fails here, before stepping, and the finally still closes the
                // statement.
                int index0 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "uid");
                int index70 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "timeZone");
                int index71 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "displayName");
                int index72 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "calendarColor");
                int index73 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "defaultCalendar");
                int index74 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "visible");
                int index75 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "enabled");
                int index76 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "startTime");
                int index77 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "endTime");
                int index78 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "position");
                int index79 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "syncWithGcal");
                int index80 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "syncWithFirebase");
                int index81 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "inFirestoreForSync");
                int index82 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "syncEnabled");
                int index83 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "syncLastTimestamp");
                int index84 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "syncLastResultCode");
                int index85 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "syncAccount");
                int index86 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "syncCalendarId");
                int index87 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "syncCalendarName");
                int index88 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "firstSyncDone");
                int index89 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "syncFirestoreEventsPassword");
                int index90 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "pubAsFile");
                int index91 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "pubFilePublicationName");
                int index92 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "pubFileStartTimestamp");
                int index93 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "pubFileUpdateTimestamp");
                int index94 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "pubFileLastResultCode");
                int index95 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "pubFileAutoUpdate");
                int index96 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "pubFileEventsOnly");
                int index97 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "pubFirestoreEventsPassword");
                int index98 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "pubAsUrl");
                int index99 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "pubUrlStartTimestamp");
                int index100 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "pubUrlUpdateTimestamp");
                int index101 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "pubUrlLastResultCode");
                int index102 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "pubUrl");
                int index103 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "pubUrlStorageFilename");
                int index104 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "pubUrlAutoUpdate");
                int index105 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "subbed");
                int index106 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "subType");
                int index107 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "subCalendarUid");
                int index108 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "subCalendarName");
                int index109 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "subCalendarUrl");
                int index110 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "subLastDownloadTimestamp");
                int index111 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "subLastDownloadResultCode");
                int index112 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "subCalendarPassword");
                int index113 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "subAutoUpdates");
                int index114 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "subMarkHolidaysAsFreeDays");
                int index115 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "firebaseUserId");
                int index116 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "firebaseUserMail");
                int index117 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "firebaseUserName");
                // Starts as null and is replaced only when a row exists, so an empty result makes
                // invoke return null.
                result = null;
                // step is called once, not in a loop. Only the first row is mapped, and any
                // further rows are left unread when the statement closes. With three matching
                // rows, the Timetable reflects whichever row the SQL puts first.
                if (_cursor.step()) {
                    // uid is read with getText and no isNull test, unlike the text columns below.
                    // The code therefore takes this column to hold a value on any row it reads.
                    String uid = _cursor.getText(index0);
                    // Pattern used for each optional string: isNull is checked first, and NULL is
                    // kept as null instead of being read through getText.
                    String timeZone = _cursor.isNull(index70) ? null : _cursor.getText(index70);
                    String displayName = _cursor.isNull(index71) ? null : _cursor.getText(index71);
                    // Integers come back as 64-bit values and are narrowed by an int cast, which
                    // keeps the low 32 bits. A value first written from an int, such as -16777216,
                    // comes back as the same int, so negative values survive the round trip.
                    Integer calendarColor = _cursor.isNull(index72) ? null : Integer.valueOf((int) _cursor.getLong(index72));
                    // Flags are read as integers with no null test. After the int cast they become
                    // booleans by comparison with zero, so a stored 1 gives true and a stored 0
                    // gives false.
                    boolean defaultCalendar = (int) _cursor.getLong(index73) != 0;
                    boolean visible = (int) _cursor.getLong(index74) != 0;
                    boolean enabled = (int) _cursor.getLong(index75) != 0;
                    // Optional 64-bit numbers keep their full range: they are boxed from getLong
                    // without narrowing, and NULL stays null instead of becoming 0.
                    Long startTime = _cursor.isNull(index76) ? null : Long.valueOf(_cursor.getLong(index76));
                    Long endTime = _cursor.isNull(index77) ? null : Long.valueOf(_cursor.getLong(index77));
                    // position is a primitive int read without isNull. Unlike the boxed columns,
                    // it cannot carry null into the constructor.
                    int position = (int) _cursor.getLong(index78);
                    boolean syncWithGcal = (int) _cursor.getLong(index79) != 0;
                    boolean syncWithFirebase = (int) _cursor.getLong(index80) != 0;
                    boolean inFirestoreForSync = (int) _cursor.getLong(index81) != 0;
                    boolean syncEnabled = (int) _cursor.getLong(index82) != 0;
                    // Timestamp columns stay Long, so a value above the int range such as
                    // 5000000000 keeps all its digits. If it were narrowed like the Integer
                    // columns, it would lose its high bits.
                    Long syncLastTimestamp = _cursor.isNull(index83) ? null : Long.valueOf(_cursor.getLong(index83));
                    // Nullable form of the narrowing pattern: NULL gives a null Integer, and any
                    // other value is cast to int and then boxed.
                    Integer syncLastResultCode = _cursor.isNull(index84) ? null : Integer.valueOf((int) _cursor.getLong(index84));
                    String syncAccount = _cursor.isNull(index85) ? null : _cursor.getText(index85);
                    String syncCalendarId = _cursor.isNull(index86) ? null : _cursor.getText(index86);
                    String syncCalendarName = _cursor.isNull(index87) ? null : _cursor.getText(index87);
                    boolean firstSyncDone = (int) _cursor.getLong(index88) != 0;
                    String syncFirestoreEventsPassword = _cursor.isNull(index89) ? null : _cursor.getText(index89);
                    boolean pubAsFile = (int) _cursor.getLong(index90) != 0;
                    String pubFilePublicationName = _cursor.isNull(index91) ? null : _cursor.getText(index91);
                    Long pubFileStartTimestamp = _cursor.isNull(index92) ? null : Long.valueOf(_cursor.getLong(index92));
                    Long pubFileUpdateTimestamp = _cursor.isNull(index93) ? null : Long.valueOf(_cursor.getLong(index93));
                    Integer pubFileLastResultCode = _cursor.isNull(index94) ? null : Integer.valueOf((int) _cursor.getLong(index94));
                    boolean pubFileAutoUpdate = (int) _cursor.getLong(index95) != 0;
                    boolean pubFileEventsOnly = (int) _cursor.getLong(index96) != 0;
                    String pubFirestoreEventsPassword = _cursor.isNull(index97) ? null : _cursor.getText(index97);
                    boolean pubAsUrl = (int) _cursor.getLong(index98) != 0;
                    Long pubUrlStartTimestamp = _cursor.isNull(index99) ? null : Long.valueOf(_cursor.getLong(index99));
                    Long pubUrlUpdateTimestamp = _cursor.isNull(index100) ? null : Long.valueOf(_cursor.getLong(index100));
                    Integer pubUrlLastResultCode = _cursor.isNull(index101) ? null : Integer.valueOf((int) _cursor.getLong(index101));
                    String pubUrl = _cursor.isNull(index102) ? null : _cursor.getText(index102);
                    String pubUrlStorageFilename = _cursor.isNull(index103) ? null : _cursor.getText(index103);
                    boolean pubUrlAutoUpdate = (int) _cursor.getLong(index104) != 0;
                    boolean subbed = (int) _cursor.getLong(index105) != 0;
                    // subType follows the nullable Integer pattern, so a missing value reaches the
                    // constructor as null, not as 0.
                    Integer subType = _cursor.isNull(index106) ? null : Integer.valueOf((int) _cursor.getLong(index106));
                    String subCalendarUid = _cursor.isNull(index107) ? null : _cursor.getText(index107);
                    String subCalendarName = _cursor.isNull(index108) ? null : _cursor.getText(index108);
                    String subCalendarUrl = _cursor.isNull(index109) ? null : _cursor.getText(index109);
                    Long subLastDownloadTimestamp = _cursor.isNull(index110) ? null : Long.valueOf(_cursor.getLong(index110));
                    Integer subLastDownloadResultCode = _cursor.isNull(index111) ? null : Integer.valueOf((int) _cursor.getLong(index111));
                    String subCalendarPassword = _cursor.isNull(index112) ? null : _cursor.getText(index112);
                    boolean subAutoUpdates = (int) _cursor.getLong(index113) != 0;
                    boolean subMarkHolidaysAsFreeDays = (int) _cursor.getLong(index114) != 0;
                    String firebaseUserId = _cursor.isNull(index115) ? null : _cursor.getText(index115);
                    String firebaseUserMail = _cursor.isNull(index116) ? null : _cursor.getText(index116);
                    String firebaseUserName = _cursor.isNull(index117) ? null : _cursor.getText(index117);
                    // Arguments are passed by position, so their order here must match the
                    // Timetable constructor's parameter order. Two neighbours of the same type,
                    // such as adjacent boolean flags or adjacent Long timestamps, would still
                    // compile if swapped but would land in the wrong fields.
                    result = new Timetable(uid, timeZone, displayName, calendarColor, defaultCalendar, visible, enabled,
                            startTime, endTime, position, syncWithGcal, syncWithFirebase, inFirestoreForSync,
                            syncEnabled, syncLastTimestamp, syncLastResultCode, syncAccount, syncCalendarId,
                            syncCalendarName, firstSyncDone, syncFirestoreEventsPassword, pubAsFile,
                            pubFilePublicationName, pubFileStartTimestamp, pubFileUpdateTimestamp,
                            pubFileLastResultCode, pubFileAutoUpdate, pubFileEventsOnly, pubFirestoreEventsPassword,
                            pubAsUrl, pubUrlStartTimestamp, pubUrlUpdateTimestamp, pubUrlLastResultCode, pubUrl,
                            pubUrlStorageFilename, pubUrlAutoUpdate, subbed, subType, subCalendarUid, subCalendarName,
                            subCalendarUrl, subLastDownloadTimestamp, subLastDownloadResultCode, subCalendarPassword,
                            subAutoUpdates, subMarkHolidaysAsFreeDays, firebaseUserId, firebaseUserMail,
                            firebaseUserName);
                }
            } finally {
                // Runs whether the row was mapped or a lookup or read threw. The statement is
                // released on every exit from the inner try, including the path that returns null
                // for an empty result.
                _cursor.close();
            }
            // Either the Timetable built from the first row, or null when step found no row.
            return result;
        } catch (Throwable thrown) {
            // rethrow never returns. Writing throw in front of the call tells the compiler that
            // this catch always ends abruptly, so invoke needs no return after it. The caller
            // receives the caught object itself, checked or not.
            throw rethrow(thrown);
        }
    }

    /**
     * Maps every row of the query to a new Event and returns them in result order in an ArrayList.
     * The connection is cast before prepare, the stored argument is bound as text to the first
     * parameter, and column positions are found once. Then step is looped until it reports no row.
     * An empty result gives an empty list, never null. invoke reaches this method when kind is 0.
     */
    private final ArrayList<Event> readEvents(Object argument) throws Exception {
        String argument2 = this.argument;
        // A ClassCastException here is raised before any statement exists, so nothing needs
        // closing.
        SQLiteConnection _connection = (SQLiteConnection) argument;
        // prepare sits before the try, so the finally closes only a statement that was actually
        // created.
        SQLiteStatement _cursor = _connection.prepare(this.sql);
        try {
            // Binds the stored argument to placeholder 1 with no separate null branch, unlike the
            // single-row path in invoke.
            _cursor.bindText(1, argument2);
            // Each name is turned into a position once per call, and the loop then reads by
            // position on every row, so no name lookups are repeated per row. A query missing one
            // of these forty-eight columns throws here, before any row is read.
            int index0 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "eventRowId");
            int index1 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "eventType");
            int index2 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "uid2445");
            int index3 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "calendarId");
            int index4 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "debugSyncSource");
            int index5 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "timetableDisabled");
            int index6 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "dirty");
            int index7 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "deleted");
            int index8 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "externalId");
            int index9 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "lastModified");
            int index10 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "backgroundColor");
            int index11 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "backgroundMode");
            int index12 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "titleShort");
            int index13 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "cycleId");
            int index14 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "everyTwoWeeks");
            int index15 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "organizer");
            int index16 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "dayOff");
            int index17 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentEventUid");
            int index18 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentEventTitle");
            int index19 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentSchoolGrade");
            int index20 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentSchoolGradeWeight");
            int index21 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentExerciseDone");
            int index22 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentDate");
            int index23 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture0");
            int index24 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture1");
            int index25 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture2");
            int index26 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture3");
            int index27 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture4");
            int index28 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture5");
            int index29 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture6");
            int index30 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture7");
            int index31 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture8");
            int index32 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture9");
            int index33 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentRecording0");
            int index34 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentRecording1");
            int index35 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentRecording2");
            int index36 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "title");
            int index37 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "eventLocation");
            int index38 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "description");
            int index39 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "dtstart");
            int index40 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "dtend");
            int index41 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "eventTimezone");
            int index42 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "duration");
            int index43 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "allDay");
            int index44 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "rrule");
            int index45 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "rdate");
            int index46 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "exrule");
            int index47 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "exdate");
            // A raw ArrayList returned as ArrayList<Event>. It only ever receives the Event
            // objects built in the loop, so callers that iterate it as Events see no other type.
            ArrayList list = new ArrayList();
            // Each call to step moves to the next row and returns false after the last one, which
            // ends the loop. With zero rows the body never runs.
            while (_cursor.step()) {
                // A fresh Event for each row, so filling one never alters those already in the
                // list.
                Event item = new Event();
                // The row id uses the nullable branch: NULL passes a null Long to the setter, and
                // any other value is boxed unchanged.
                if (_cursor.isNull(index0)) {
                    item.setEventRowId((Long) null);
                } else {
                    item.setEventRowId(Long.valueOf(_cursor.getLong(index0)));
                }
                // eventType is narrowed to int without isNull, so the column is taken to hold a
                // number on every row.
                item.setEventType((int) _cursor.getLong(index1));
                if (_cursor.isNull(index2)) {
                    item.setUid2445((String) null);
                } else {
                    item.setUid2445(_cursor.getText(index2));
                }
                if (_cursor.isNull(index3)) {
                    item.setCalendarId((String) null);
                } else {
                    item.setCalendarId(_cursor.getText(index3));
                }
                if (_cursor.isNull(index4)) {
                    item.setDebugSyncSource((String) null);
                } else {
                    item.setDebugSyncSource(_cursor.getText(index4));
                }
                // Three flags read with no null test. Each becomes true when its stored value is
                // nonzero after the int cast, such as 1, and false for 0.
                item.setTimetableDisabled((int) _cursor.getLong(index5) != 0);
                item.setDirty((int) _cursor.getLong(index6) != 0);
                item.setDeleted((int) _cursor.getLong(index7) != 0);
                if (_cursor.isNull(index8)) {
                    item.setExternalId((Long) null);
                } else {
                    item.setExternalId(Long.valueOf(_cursor.getLong(index8)));
                }
                // lastModified is passed as a primitive long, with no narrowing and no null
                // branch.
                item.setLastModified(_cursor.getLong(index9));
                if (_cursor.isNull(index10)) {
                    item.setBackgroundColor((Integer) null);
                } else {
                    // Colour and mode are boxed Integers. NULL gives the setter a null argument;
                    // otherwise the 64-bit value is cast to int first.
                    item.setBackgroundColor(Integer.valueOf((int) _cursor.getLong(index10)));
                }
                if (_cursor.isNull(index11)) {
                    item.setBackgroundMode((Integer) null);
                } else {
                    item.setBackgroundMode(Integer.valueOf((int) _cursor.getLong(index11)));
                }
                if (_cursor.isNull(index12)) {
                    item.setTitleShort((String) null);
                } else {
                    item.setTitleShort(_cursor.getText(index12));
                }
                if (_cursor.isNull(index13)) {
                    item.setCycleId((String) null);
                } else {
                    item.setCycleId(_cursor.getText(index13));
                }
                // Three-state flag: NULL gives a null Boolean, 0 gives false, and a nonzero value
                // such as 1 gives true, so "not set" stays distinct from false.
                item.setEveryTwoWeeks(_cursor.isNull(index14) ? null : Boolean.valueOf((int) _cursor.getLong(index14) != 0));
                if (_cursor.isNull(index15)) {
                    item.setOrganizer((String) null);
                } else {
                    item.setOrganizer(_cursor.getText(index15));
                }
                // dayOff uses the same three-state read, so a row can leave it unset instead of
                // false.
                item.setDayOff(_cursor.isNull(index16) ? null : Boolean.valueOf((int) _cursor.getLong(index16) != 0));
                if (_cursor.isNull(index17)) {
                    item.setAttachmentEventUid((String) null);
                } else {
                    item.setAttachmentEventUid(_cursor.getText(index17));
                }
                if (_cursor.isNull(index18)) {
                    item.setAttachmentEventTitle((String) null);
                } else {
                    item.setAttachmentEventTitle(_cursor.getText(index18));
                }
                if (_cursor.isNull(index19)) {
                    item.setAttachmentSchoolGrade((String) null);
                } else {
                    item.setAttachmentSchoolGrade(_cursor.getText(index19));
                }
                if (_cursor.isNull(index20)) {
                    item.setAttachmentSchoolGradeWeight((String) null);
                } else {
                    item.setAttachmentSchoolGradeWeight(_cursor.getText(index20));
                }
                // The same three-state Boolean as everyTwoWeeks and dayOff.
                item.setAttachmentExerciseDone(_cursor.isNull(index21) ? null : Boolean.valueOf((int) _cursor.getLong(index21) != 0));
                // attachmentDate is a nullable Long read in its full 64 bits.
                if (_cursor.isNull(index22)) {
                    item.setAttachmentDate((Long) null);
                } else {
                    item.setAttachmentDate(Long.valueOf(_cursor.getLong(index22)));
                }
                // The ten picture columns and the three recording columns that follow each go
                // through the same nullable text branch, in the order of their positions index23
                // to index35.
                if (_cursor.isNull(index23)) {
                    item.setAttachmentPicture0((String) null);
                } else {
                    item.setAttachmentPicture0(_cursor.getText(index23));
                }
                if (_cursor.isNull(index24)) {
                    item.setAttachmentPicture1((String) null);
                } else {
                    item.setAttachmentPicture1(_cursor.getText(index24));
                }
                if (_cursor.isNull(index25)) {
                    item.setAttachmentPicture2((String) null);
                } else {
                    item.setAttachmentPicture2(_cursor.getText(index25));
                }
                if (_cursor.isNull(index26)) {
                    item.setAttachmentPicture3((String) null);
                } else {
                    item.setAttachmentPicture3(_cursor.getText(index26));
                }
                if (_cursor.isNull(index27)) {
                    item.setAttachmentPicture4((String) null);
                } else {
                    item.setAttachmentPicture4(_cursor.getText(index27));
                }
                if (_cursor.isNull(index28)) {
                    item.setAttachmentPicture5((String) null);
                } else {
                    item.setAttachmentPicture5(_cursor.getText(index28));
                }
                if (_cursor.isNull(index29)) {
                    item.setAttachmentPicture6((String) null);
                } else {
                    item.setAttachmentPicture6(_cursor.getText(index29));
                }
                if (_cursor.isNull(index30)) {
                    item.setAttachmentPicture7((String) null);
                } else {
                    item.setAttachmentPicture7(_cursor.getText(index30));
                }
                if (_cursor.isNull(index31)) {
                    item.setAttachmentPicture8((String) null);
                } else {
                    item.setAttachmentPicture8(_cursor.getText(index31));
                }
                if (_cursor.isNull(index32)) {
                    item.setAttachmentPicture9((String) null);
                } else {
                    item.setAttachmentPicture9(_cursor.getText(index32));
                }
                if (_cursor.isNull(index33)) {
                    item.setAttachmentRecording0((String) null);
                } else {
                    item.setAttachmentRecording0(_cursor.getText(index33));
                }
                if (_cursor.isNull(index34)) {
                    item.setAttachmentRecording1((String) null);
                } else {
                    item.setAttachmentRecording1(_cursor.getText(index34));
                }
                if (_cursor.isNull(index35)) {
                    item.setAttachmentRecording2((String) null);
                } else {
                    item.setAttachmentRecording2(_cursor.getText(index35));
                }
                // Title, location and description are text; NULL reaches the setter as a null
                // String.
                if (_cursor.isNull(index36)) {
                    item.setTitle((String) null);
                } else {
                    item.setTitle(_cursor.getText(index36));
                }
                if (_cursor.isNull(index37)) {
                    item.setEventLocation((String) null);
                } else {
                    item.setEventLocation(_cursor.getText(index37));
                }
                if (_cursor.isNull(index38)) {
                    item.setDescription((String) null);
                } else {
                    item.setDescription(_cursor.getText(index38));
                }
                // dtstart and dtend are read as text, not as numbers, so the Event receives
                // whatever string the column holds, unchanged.
                if (_cursor.isNull(index39)) {
                    item.setDtstart((String) null);
                } else {
                    item.setDtstart(_cursor.getText(index39));
                }
                if (_cursor.isNull(index40)) {
                    item.setDtend((String) null);
                } else {
                    item.setDtend(_cursor.getText(index40));
                }
                if (_cursor.isNull(index41)) {
                    item.setEventTimezone((String) null);
                } else {
                    item.setEventTimezone(_cursor.getText(index41));
                }
                if (_cursor.isNull(index42)) {
                    item.setDuration((String) null);
                } else {
                    item.setDuration(_cursor.getText(index42));
                }
                // allDay is read with getText, unlike the flags above that go through getLong, so
                // its value is passed on as a string.
                if (_cursor.isNull(index43)) {
                    item.setAllDay((String) null);
                } else {
                    item.setAllDay(_cursor.getText(index43));
                }
                // The four recurrence columns rrule, rdate, exrule and exdate end the row, each
                // through the nullable text branch.
                if (_cursor.isNull(index44)) {
                    item.setRrule((String) null);
                } else {
                    item.setRrule(_cursor.getText(index44));
                }
                if (_cursor.isNull(index45)) {
                    item.setRdate((String) null);
                } else {
                    item.setRdate(_cursor.getText(index45));
                }
                if (_cursor.isNull(index46)) {
                    item.setExrule((String) null);
                } else {
                    item.setExrule(_cursor.getText(index46));
                }
                if (_cursor.isNull(index47)) {
                    item.setExdate((String) null);
                } else {
                    item.setExdate(_cursor.getText(index47));
                }
                // Appended only after every setter has run. If a read throws midway, the partly
                // filled Event never enters the list.
                list.add(item);
            }
            // Returned from inside the try, so the finally still closes the statement before the
            // list reaches invoke.
            return list;
        } finally {
            // Closes the statement both on the normal return and on any exception from binding,
            // lookup or reading.
            _cursor.close();
        }
    }

    /**
     * invoke reaches this method when kind is 1. Its binding, column lookups and row mapping
     * follow readEvents step for step, so the Events it builds carry the same fields filled the
     * same way. Only the stored sql decides which rows come back.
     */
    private final ArrayList<Event> readEventsSecond(Object argument) throws Exception {
        // The argument is taken from the field; it is the only value the query receives.
        String argument2 = this.argument;
        SQLiteConnection _connection = (SQLiteConnection) argument;
        // A new statement is prepared for each call, so repeated invocations never share a cursor
        // position.
        SQLiteStatement _cursor = _connection.prepare(this.sql);
        try {
            // Bound before the first step, because the statement runs only when it is stepped.
            _cursor.bindText(1, argument2);
            // Positions come from the statement's column names, not from a fixed order. The select
            // list may put these columns in any order as long as every name appears.
            int index0 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "eventRowId");
            int index1 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "eventType");
            int index2 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "uid2445");
            int index3 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "calendarId");
            int index4 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "debugSyncSource");
            int index5 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "timetableDisabled");
            int index6 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "dirty");
            int index7 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "deleted");
            int index8 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "externalId");
            int index9 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "lastModified");
            int index10 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "backgroundColor");
            int index11 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "backgroundMode");
            int index12 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "titleShort");
            int index13 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "cycleId");
            int index14 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "everyTwoWeeks");
            int index15 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "organizer");
            int index16 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "dayOff");
            int index17 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentEventUid");
            int index18 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentEventTitle");
            int index19 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentSchoolGrade");
            int index20 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentSchoolGradeWeight");
            int index21 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentExerciseDone");
            int index22 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentDate");
            int index23 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture0");
            int index24 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture1");
            int index25 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture2");
            int index26 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture3");
            int index27 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture4");
            int index28 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture5");
            int index29 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture6");
            int index30 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture7");
            int index31 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture8");
            int index32 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture9");
            int index33 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentRecording0");
            int index34 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentRecording1");
            int index35 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentRecording2");
            int index36 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "title");
            int index37 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "eventLocation");
            int index38 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "description");
            int index39 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "dtstart");
            int index40 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "dtend");
            int index41 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "eventTimezone");
            int index42 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "duration");
            int index43 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "allDay");
            int index44 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "rrule");
            int index45 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "rdate");
            int index46 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "exrule");
            int index47 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "exdate");
            // Starts empty; after the loop its size equals the number of rows the query produced.
            ArrayList list = new ArrayList();
            // The loop ends when step returns false, and each pass maps exactly one row.
            while (_cursor.step()) {
                Event item = new Event();
                if (_cursor.isNull(index0)) {
                    item.setEventRowId((Long) null);
                } else {
                    item.setEventRowId(Long.valueOf(_cursor.getLong(index0)));
                }
                // The int cast keeps the low 32 bits of the stored value, so small type codes such
                // as 2 pass through unchanged.
                item.setEventType((int) _cursor.getLong(index1));
                if (_cursor.isNull(index2)) {
                    item.setUid2445((String) null);
                } else {
                    item.setUid2445(_cursor.getText(index2));
                }
                if (_cursor.isNull(index3)) {
                    item.setCalendarId((String) null);
                } else {
                    item.setCalendarId(_cursor.getText(index3));
                }
                if (_cursor.isNull(index4)) {
                    item.setDebugSyncSource((String) null);
                } else {
                    item.setDebugSyncSource(_cursor.getText(index4));
                }
                item.setTimetableDisabled((int) _cursor.getLong(index5) != 0);
                item.setDirty((int) _cursor.getLong(index6) != 0);
                item.setDeleted((int) _cursor.getLong(index7) != 0);
                if (_cursor.isNull(index8)) {
                    item.setExternalId((Long) null);
                } else {
                    item.setExternalId(Long.valueOf(_cursor.getLong(index8)));
                }
                // A full 64-bit read, with no int cast here.
                item.setLastModified(_cursor.getLong(index9));
                if (_cursor.isNull(index10)) {
                    item.setBackgroundColor((Integer) null);
                } else {
                    item.setBackgroundColor(Integer.valueOf((int) _cursor.getLong(index10)));
                }
                if (_cursor.isNull(index11)) {
                    item.setBackgroundMode((Integer) null);
                } else {
                    item.setBackgroundMode(Integer.valueOf((int) _cursor.getLong(index11)));
                }
                if (_cursor.isNull(index12)) {
                    item.setTitleShort((String) null);
                } else {
                    item.setTitleShort(_cursor.getText(index12));
                }
                if (_cursor.isNull(index13)) {
                    item.setCycleId((String) null);
                } else {
                    item.setCycleId(_cursor.getText(index13));
                }
                // Three-state everyTwoWeeks: a stored NULL, 0 or 1 gives null, false or true.
                item.setEveryTwoWeeks(_cursor.isNull(index14) ? null : Boolean.valueOf((int) _cursor.getLong(index14) != 0));
                if (_cursor.isNull(index15)) {
                    item.setOrganizer((String) null);
                } else {
                    item.setOrganizer(_cursor.getText(index15));
                }
                // dayOff also keeps NULL apart from false.
                item.setDayOff(_cursor.isNull(index16) ? null : Boolean.valueOf((int) _cursor.getLong(index16) != 0));
                if (_cursor.isNull(index17)) {
                    item.setAttachmentEventUid((String) null);
                } else {
                    item.setAttachmentEventUid(_cursor.getText(index17));
                }
                if (_cursor.isNull(index18)) {
                    item.setAttachmentEventTitle((String) null);
                } else {
                    item.setAttachmentEventTitle(_cursor.getText(index18));
                }
                if (_cursor.isNull(index19)) {
                    item.setAttachmentSchoolGrade((String) null);
                } else {
                    item.setAttachmentSchoolGrade(_cursor.getText(index19));
                }
                if (_cursor.isNull(index20)) {
                    item.setAttachmentSchoolGradeWeight((String) null);
                } else {
                    item.setAttachmentSchoolGradeWeight(_cursor.getText(index20));
                }
                // attachmentExerciseDone is one more three-state flag read in the same way.
                item.setAttachmentExerciseDone(_cursor.isNull(index21) ? null : Boolean.valueOf((int) _cursor.getLong(index21) != 0));
                if (_cursor.isNull(index22)) {
                    item.setAttachmentDate((Long) null);
                } else {
                    item.setAttachmentDate(Long.valueOf(_cursor.getLong(index22)));
                }
                // Picture slots 0 to 9 follow; a NULL slot reaches its setter as null.
                if (_cursor.isNull(index23)) {
                    item.setAttachmentPicture0((String) null);
                } else {
                    item.setAttachmentPicture0(_cursor.getText(index23));
                }
                if (_cursor.isNull(index24)) {
                    item.setAttachmentPicture1((String) null);
                } else {
                    item.setAttachmentPicture1(_cursor.getText(index24));
                }
                if (_cursor.isNull(index25)) {
                    item.setAttachmentPicture2((String) null);
                } else {
                    item.setAttachmentPicture2(_cursor.getText(index25));
                }
                if (_cursor.isNull(index26)) {
                    item.setAttachmentPicture3((String) null);
                } else {
                    item.setAttachmentPicture3(_cursor.getText(index26));
                }
                if (_cursor.isNull(index27)) {
                    item.setAttachmentPicture4((String) null);
                } else {
                    item.setAttachmentPicture4(_cursor.getText(index27));
                }
                if (_cursor.isNull(index28)) {
                    item.setAttachmentPicture5((String) null);
                } else {
                    item.setAttachmentPicture5(_cursor.getText(index28));
                }
                if (_cursor.isNull(index29)) {
                    item.setAttachmentPicture6((String) null);
                } else {
                    item.setAttachmentPicture6(_cursor.getText(index29));
                }
                if (_cursor.isNull(index30)) {
                    item.setAttachmentPicture7((String) null);
                } else {
                    item.setAttachmentPicture7(_cursor.getText(index30));
                }
                if (_cursor.isNull(index31)) {
                    item.setAttachmentPicture8((String) null);
                } else {
                    item.setAttachmentPicture8(_cursor.getText(index31));
                }
                if (_cursor.isNull(index32)) {
                    item.setAttachmentPicture9((String) null);
                } else {
                    item.setAttachmentPicture9(_cursor.getText(index32));
                }
                if (_cursor.isNull(index33)) {
                    item.setAttachmentRecording0((String) null);
                } else {
                    item.setAttachmentRecording0(_cursor.getText(index33));
                }
                if (_cursor.isNull(index34)) {
                    item.setAttachmentRecording1((String) null);
                } else {
                    item.setAttachmentRecording1(_cursor.getText(index34));
                }
                if (_cursor.isNull(index35)) {
                    item.setAttachmentRecording2((String) null);
                } else {
                    item.setAttachmentRecording2(_cursor.getText(index35));
                }
                // From here on, text fields reach the setters as the strings the column holds,
                // with null for NULL.
                if (_cursor.isNull(index36)) {
                    item.setTitle((String) null);
                } else {
                    item.setTitle(_cursor.getText(index36));
                }
                if (_cursor.isNull(index37)) {
                    item.setEventLocation((String) null);
                } else {
                    item.setEventLocation(_cursor.getText(index37));
                }
                if (_cursor.isNull(index38)) {
                    item.setDescription((String) null);
                } else {
                    item.setDescription(_cursor.getText(index38));
                }
                if (_cursor.isNull(index39)) {
                    item.setDtstart((String) null);
                } else {
                    item.setDtstart(_cursor.getText(index39));
                }
                if (_cursor.isNull(index40)) {
                    item.setDtend((String) null);
                } else {
                    item.setDtend(_cursor.getText(index40));
                }
                if (_cursor.isNull(index41)) {
                    item.setEventTimezone((String) null);
                } else {
                    item.setEventTimezone(_cursor.getText(index41));
                }
                if (_cursor.isNull(index42)) {
                    item.setDuration((String) null);
                } else {
                    item.setDuration(_cursor.getText(index42));
                }
                // allDay stays a string here too; no conversion to a boolean is applied.
                if (_cursor.isNull(index43)) {
                    item.setAllDay((String) null);
                } else {
                    item.setAllDay(_cursor.getText(index43));
                }
                if (_cursor.isNull(index44)) {
                    item.setRrule((String) null);
                } else {
                    item.setRrule(_cursor.getText(index44));
                }
                if (_cursor.isNull(index45)) {
                    item.setRdate((String) null);
                } else {
                    item.setRdate(_cursor.getText(index45));
                }
                if (_cursor.isNull(index46)) {
                    item.setExrule((String) null);
                } else {
                    item.setExrule(_cursor.getText(index46));
                }
                if (_cursor.isNull(index47)) {
                    item.setExdate((String) null);
                } else {
                    item.setExdate(_cursor.getText(index47));
                }
                // Each mapped Event is added once, so the list length matches the row count.
                list.add(item);
            }
            // The list leaves through the finally, which closes the statement first.
            return list;
        } finally {
            // Closes the prepared statement on every exit, whether normal or exceptional.
            _cursor.close();
        }
    }

    /**
     * invoke reaches this method when kind is 2. It runs the same sequence as readEvents: cast,
     * prepare, bind the argument as text, look up forty-eight columns by name, then build one
     * Event per row until step reports no more. Which rows appear depends only on the sql this
     * instance holds.
     */
    private final ArrayList<Event> readEventsThird(Object argument) throws Exception {
        String argument2 = this.argument;
        // Cast before prepare, so a wrong argument type fails here with nothing yet opened.
        SQLiteConnection _connection = (SQLiteConnection) argument;
        // Outside the try, so a failure inside prepare skips the finally. Once prepare returns,
        // the finally is responsible for closing the statement.
        SQLiteStatement _cursor = _connection.prepare(this.sql);
        try {
            // bindText receives the field value directly; this path has no bindNull branch.
            _cursor.bindText(1, argument2);
            // The lookups check the prepared statement's result columns. Renaming a column in the
            // sql makes this call throw before any row is read.
            int index0 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "eventRowId");
            int index1 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "eventType");
            int index2 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "uid2445");
            int index3 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "calendarId");
            int index4 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "debugSyncSource");
            int index5 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "timetableDisabled");
            int index6 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "dirty");
            int index7 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "deleted");
            int index8 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "externalId");
            int index9 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "lastModified");
            int index10 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "backgroundColor");
            int index11 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "backgroundMode");
            int index12 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "titleShort");
            int index13 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "cycleId");
            int index14 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "everyTwoWeeks");
            int index15 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "organizer");
            int index16 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "dayOff");
            int index17 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentEventUid");
            int index18 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentEventTitle");
            int index19 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentSchoolGrade");
            int index20 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentSchoolGradeWeight");
            int index21 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentExerciseDone");
            int index22 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentDate");
            int index23 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture0");
            int index24 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture1");
            int index25 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture2");
            int index26 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture3");
            int index27 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture4");
            int index28 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture5");
            int index29 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture6");
            int index30 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture7");
            int index31 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture8");
            int index32 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture9");
            int index33 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentRecording0");
            int index34 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentRecording1");
            int index35 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentRecording2");
            int index36 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "title");
            int index37 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "eventLocation");
            int index38 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "description");
            int index39 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "dtstart");
            int index40 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "dtend");
            int index41 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "eventTimezone");
            int index42 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "duration");
            int index43 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "allDay");
            int index44 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "rrule");
            int index45 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "rdate");
            int index46 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "exrule");
            int index47 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "exdate");
            // An unparameterised ArrayList. Only Event objects go in, which matches the declared
            // ArrayList<Event> return type.
            ArrayList list = new ArrayList();
            // One iteration per result row; when the query matches nothing, the list is returned
            // empty.
            while (_cursor.step()) {
                Event item = new Event();
                if (_cursor.isNull(index0)) {
                    item.setEventRowId((Long) null);
                } else {
                    item.setEventRowId(Long.valueOf(_cursor.getLong(index0)));
                }
                // Narrowed the same way as the other integer columns, with no null test.
                item.setEventType((int) _cursor.getLong(index1));
                if (_cursor.isNull(index2)) {
                    item.setUid2445((String) null);
                } else {
                    item.setUid2445(_cursor.getText(index2));
                }
                if (_cursor.isNull(index3)) {
                    item.setCalendarId((String) null);
                } else {
                    item.setCalendarId(_cursor.getText(index3));
                }
                if (_cursor.isNull(index4)) {
                    item.setDebugSyncSource((String) null);
                } else {
                    item.setDebugSyncSource(_cursor.getText(index4));
                }
                item.setTimetableDisabled((int) _cursor.getLong(index5) != 0);
                item.setDirty((int) _cursor.getLong(index6) != 0);
                item.setDeleted((int) _cursor.getLong(index7) != 0);
                if (_cursor.isNull(index8)) {
                    item.setExternalId((Long) null);
                } else {
                    item.setExternalId(Long.valueOf(_cursor.getLong(index8)));
                }
                // A long column with no null branch, handed to the setter as a primitive.
                item.setLastModified(_cursor.getLong(index9));
                if (_cursor.isNull(index10)) {
                    item.setBackgroundColor((Integer) null);
                } else {
                    // Boxed only after the int cast, so the setter gets either an Integer or null.
                    item.setBackgroundColor(Integer.valueOf((int) _cursor.getLong(index10)));
                }
                if (_cursor.isNull(index11)) {
                    item.setBackgroundMode((Integer) null);
                } else {
                    item.setBackgroundMode(Integer.valueOf((int) _cursor.getLong(index11)));
                }
                if (_cursor.isNull(index12)) {
                    item.setTitleShort((String) null);
                } else {
                    item.setTitleShort(_cursor.getText(index12));
                }
                if (_cursor.isNull(index13)) {
                    item.setCycleId((String) null);
                } else {
                    item.setCycleId(_cursor.getText(index13));
                }
                // Gives null, false or true depending on whether the column is NULL, 0 or nonzero.
                item.setEveryTwoWeeks(_cursor.isNull(index14) ? null : Boolean.valueOf((int) _cursor.getLong(index14) != 0));
                if (_cursor.isNull(index15)) {
                    item.setOrganizer((String) null);
                } else {
                    item.setOrganizer(_cursor.getText(index15));
                }
                // Three-state, like everyTwoWeeks.
                item.setDayOff(_cursor.isNull(index16) ? null : Boolean.valueOf((int) _cursor.getLong(index16) != 0));
                if (_cursor.isNull(index17)) {
                    item.setAttachmentEventUid((String) null);
                } else {
                    item.setAttachmentEventUid(_cursor.getText(index17));
                }
                if (_cursor.isNull(index18)) {
                    item.setAttachmentEventTitle((String) null);
                } else {
                    item.setAttachmentEventTitle(_cursor.getText(index18));
                }
                if (_cursor.isNull(index19)) {
                    item.setAttachmentSchoolGrade((String) null);
                } else {
                    item.setAttachmentSchoolGrade(_cursor.getText(index19));
                }
                if (_cursor.isNull(index20)) {
                    item.setAttachmentSchoolGradeWeight((String) null);
                } else {
                    item.setAttachmentSchoolGradeWeight(_cursor.getText(index20));
                }
                item.setAttachmentExerciseDone(_cursor.isNull(index21) ? null : Boolean.valueOf((int) _cursor.getLong(index21) != 0));
                // Stays a Long, so the date value needs no narrowing.
                if (_cursor.isNull(index22)) {
                    item.setAttachmentDate((Long) null);
                } else {
                    item.setAttachmentDate(Long.valueOf(_cursor.getLong(index22)));
                }
                // The first of the ten picture slots; each slot maps NULL to null on its own.
                if (_cursor.isNull(index23)) {
                    item.setAttachmentPicture0((String) null);
                } else {
                    item.setAttachmentPicture0(_cursor.getText(index23));
                }
                if (_cursor.isNull(index24)) {
                    item.setAttachmentPicture1((String) null);
                } else {
                    item.setAttachmentPicture1(_cursor.getText(index24));
                }
                if (_cursor.isNull(index25)) {
                    item.setAttachmentPicture2((String) null);
                } else {
                    item.setAttachmentPicture2(_cursor.getText(index25));
                }
                if (_cursor.isNull(index26)) {
                    item.setAttachmentPicture3((String) null);
                } else {
                    item.setAttachmentPicture3(_cursor.getText(index26));
                }
                if (_cursor.isNull(index27)) {
                    item.setAttachmentPicture4((String) null);
                } else {
                    item.setAttachmentPicture4(_cursor.getText(index27));
                }
                if (_cursor.isNull(index28)) {
                    item.setAttachmentPicture5((String) null);
                } else {
                    item.setAttachmentPicture5(_cursor.getText(index28));
                }
                if (_cursor.isNull(index29)) {
                    item.setAttachmentPicture6((String) null);
                } else {
                    item.setAttachmentPicture6(_cursor.getText(index29));
                }
                if (_cursor.isNull(index30)) {
                    item.setAttachmentPicture7((String) null);
                } else {
                    item.setAttachmentPicture7(_cursor.getText(index30));
                }
                if (_cursor.isNull(index31)) {
                    item.setAttachmentPicture8((String) null);
                } else {
                    item.setAttachmentPicture8(_cursor.getText(index31));
                }
                if (_cursor.isNull(index32)) {
                    item.setAttachmentPicture9((String) null);
                } else {
                    item.setAttachmentPicture9(_cursor.getText(index32));
                }
                if (_cursor.isNull(index33)) {
                    item.setAttachmentRecording0((String) null);
                } else {
                    item.setAttachmentRecording0(_cursor.getText(index33));
                }
                if (_cursor.isNull(index34)) {
                    item.setAttachmentRecording1((String) null);
                } else {
                    item.setAttachmentRecording1(_cursor.getText(index34));
                }
                if (_cursor.isNull(index35)) {
                    item.setAttachmentRecording2((String) null);
                } else {
                    item.setAttachmentRecording2(_cursor.getText(index35));
                }
                if (_cursor.isNull(index36)) {
                    item.setTitle((String) null);
                } else {
                    item.setTitle(_cursor.getText(index36));
                }
                if (_cursor.isNull(index37)) {
                    item.setEventLocation((String) null);
                } else {
                    item.setEventLocation(_cursor.getText(index37));
                }
                if (_cursor.isNull(index38)) {
                    item.setDescription((String) null);
                } else {
                    item.setDescription(_cursor.getText(index38));
                }
                // Start and end go to the Event as raw strings, without parsing.
                if (_cursor.isNull(index39)) {
                    item.setDtstart((String) null);
                } else {
                    item.setDtstart(_cursor.getText(index39));
                }
                if (_cursor.isNull(index40)) {
                    item.setDtend((String) null);
                } else {
                    item.setDtend(_cursor.getText(index40));
                }
                if (_cursor.isNull(index41)) {
                    item.setEventTimezone((String) null);
                } else {
                    item.setEventTimezone(_cursor.getText(index41));
                }
                if (_cursor.isNull(index42)) {
                    item.setDuration((String) null);
                } else {
                    item.setDuration(_cursor.getText(index42));
                }
                // Read as text, so the zero-or-nonzero rule does not apply to this column.
                if (_cursor.isNull(index43)) {
                    item.setAllDay((String) null);
                } else {
                    item.setAllDay(_cursor.getText(index43));
                }
                if (_cursor.isNull(index44)) {
                    item.setRrule((String) null);
                } else {
                    item.setRrule(_cursor.getText(index44));
                }
                if (_cursor.isNull(index45)) {
                    item.setRdate((String) null);
                } else {
                    item.setRdate(_cursor.getText(index45));
                }
                if (_cursor.isNull(index46)) {
                    item.setExrule((String) null);
                } else {
                    item.setExrule(_cursor.getText(index46));
                }
                // exdate is the last of the forty-eight columns and completes the row's mapping.
                if (_cursor.isNull(index47)) {
                    item.setExdate((String) null);
                } else {
                    item.setExdate(_cursor.getText(index47));
                }
                // Added only after all forty-eight columns are set.
                list.add(item);
            }
            // Returned to case 2 in invoke, which passes it on unchanged.
            return list;
        } finally {
            // Runs before the list reaches the caller, and also when any read throws.
            _cursor.close();
        }
    }

    /**
     * invoke reaches this method when kind is 3; it is the last of the list readers. It maps rows
     * exactly as readEvents does and returns an empty ArrayList when the query yields nothing. Any
     * exception passes up to invoke, whose catch hands it to rethrow.
     */
    private final ArrayList<Event> readEventsFourth(Object argument) throws Exception {
        // Read once per call; the field is final, so the value is the one given to the
        // constructor.
        String argument2 = this.argument;
        SQLiteConnection _connection = (SQLiteConnection) argument;
        // Each call prepares a new statement instead of reusing one from an earlier call.
        SQLiteStatement _cursor = _connection.prepare(this.sql);
        try {
            // Placeholder 1 receives the stored argument as text before the first step runs the
            // query.
            _cursor.bindText(1, argument2);
            // Every name must be present in the result. The first missing one throws, and the
            // finally then closes the statement.
            int index0 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "eventRowId");
            int index1 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "eventType");
            int index2 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "uid2445");
            int index3 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "calendarId");
            int index4 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "debugSyncSource");
            int index5 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "timetableDisabled");
            int index6 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "dirty");
            int index7 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "deleted");
            int index8 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "externalId");
            int index9 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "lastModified");
            int index10 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "backgroundColor");
            int index11 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "backgroundMode");
            int index12 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "titleShort");
            int index13 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "cycleId");
            int index14 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "everyTwoWeeks");
            int index15 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "organizer");
            int index16 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "dayOff");
            int index17 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentEventUid");
            int index18 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentEventTitle");
            int index19 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentSchoolGrade");
            int index20 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentSchoolGradeWeight");
            int index21 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentExerciseDone");
            int index22 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentDate");
            int index23 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture0");
            int index24 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture1");
            int index25 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture2");
            int index26 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture3");
            int index27 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture4");
            int index28 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture5");
            int index29 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture6");
            int index30 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture7");
            int index31 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture8");
            int index32 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentPicture9");
            int index33 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentRecording0");
            int index34 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentRecording1");
            int index35 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "attachmentRecording2");
            int index36 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "title");
            int index37 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "eventLocation");
            int index38 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "description");
            int index39 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "dtstart");
            int index40 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "dtend");
            int index41 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "eventTimezone");
            int index42 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "duration");
            int index43 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "allDay");
            int index44 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "rrule");
            int index45 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "rdate");
            int index46 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "exrule");
            int index47 = SQLiteStatementUtil.getColumnIndexOrThrow(_cursor, "exdate");
            // Collects rows in the order step returns them, which is the order the sql produces.
            ArrayList list = new ArrayList();
            // Stops at the first false from step. Zero rows leave the list empty, but never null.
            while (_cursor.step()) {
                Event item = new Event();
                if (_cursor.isNull(index0)) {
                    item.setEventRowId((Long) null);
                } else {
                    item.setEventRowId(Long.valueOf(_cursor.getLong(index0)));
                }
                // A primitive int setter argument, read without a NULL check.
                item.setEventType((int) _cursor.getLong(index1));
                if (_cursor.isNull(index2)) {
                    item.setUid2445((String) null);
                } else {
                    item.setUid2445(_cursor.getText(index2));
                }
                if (_cursor.isNull(index3)) {
                    item.setCalendarId((String) null);
                } else {
                    item.setCalendarId(_cursor.getText(index3));
                }
                if (_cursor.isNull(index4)) {
                    item.setDebugSyncSource((String) null);
                } else {
                    item.setDebugSyncSource(_cursor.getText(index4));
                }
                // For each of these three flags, a stored 1 maps to true and a stored 0 maps to
                // false.
                item.setTimetableDisabled((int) _cursor.getLong(index5) != 0);
                item.setDirty((int) _cursor.getLong(index6) != 0);
                item.setDeleted((int) _cursor.getLong(index7) != 0);
                if (_cursor.isNull(index8)) {
                    item.setExternalId((Long) null);
                } else {
                    item.setExternalId(Long.valueOf(_cursor.getLong(index8)));
                }
                // Passed unboxed; this column has no null branch.
                item.setLastModified(_cursor.getLong(index9));
                if (_cursor.isNull(index10)) {
                    item.setBackgroundColor((Integer) null);
                } else {
                    item.setBackgroundColor(Integer.valueOf((int) _cursor.getLong(index10)));
                }
                if (_cursor.isNull(index11)) {
                    item.setBackgroundMode((Integer) null);
                } else {
                    item.setBackgroundMode(Integer.valueOf((int) _cursor.getLong(index11)));
                }
                if (_cursor.isNull(index12)) {
                    item.setTitleShort((String) null);
                } else {
                    item.setTitleShort(_cursor.getText(index12));
                }
                if (_cursor.isNull(index13)) {
                    item.setCycleId((String) null);
                } else {
                    item.setCycleId(_cursor.getText(index13));
                }
                // Keeps NULL as null instead of folding it into false.
                item.setEveryTwoWeeks(_cursor.isNull(index14) ? null : Boolean.valueOf((int) _cursor.getLong(index14) != 0));
                if (_cursor.isNull(index15)) {
                    item.setOrganizer((String) null);
                } else {
                    item.setOrganizer(_cursor.getText(index15));
                }
                // The same three-state reading, applied to dayOff.
                item.setDayOff(_cursor.isNull(index16) ? null : Boolean.valueOf((int) _cursor.getLong(index16) != 0));
                if (_cursor.isNull(index17)) {
                    item.setAttachmentEventUid((String) null);
                } else {
                    item.setAttachmentEventUid(_cursor.getText(index17));
                }
                if (_cursor.isNull(index18)) {
                    item.setAttachmentEventTitle((String) null);
                } else {
                    item.setAttachmentEventTitle(_cursor.getText(index18));
                }
                if (_cursor.isNull(index19)) {
                    item.setAttachmentSchoolGrade((String) null);
                } else {
                    item.setAttachmentSchoolGrade(_cursor.getText(index19));
                }
                if (_cursor.isNull(index20)) {
                    item.setAttachmentSchoolGradeWeight((String) null);
                } else {
                    item.setAttachmentSchoolGradeWeight(_cursor.getText(index20));
                }
                // The third three-state flag, read the same way.
                item.setAttachmentExerciseDone(_cursor.isNull(index21) ? null : Boolean.valueOf((int) _cursor.getLong(index21) != 0));
                if (_cursor.isNull(index22)) {
                    item.setAttachmentDate((Long) null);
                } else {
                    item.setAttachmentDate(Long.valueOf(_cursor.getLong(index22)));
                }
                // Picture and recording slots are set one by one, with each NULL becoming null.
                if (_cursor.isNull(index23)) {
                    item.setAttachmentPicture0((String) null);
                } else {
                    item.setAttachmentPicture0(_cursor.getText(index23));
                }
                if (_cursor.isNull(index24)) {
                    item.setAttachmentPicture1((String) null);
                } else {
                    item.setAttachmentPicture1(_cursor.getText(index24));
                }
                if (_cursor.isNull(index25)) {
                    item.setAttachmentPicture2((String) null);
                } else {
                    item.setAttachmentPicture2(_cursor.getText(index25));
                }
                if (_cursor.isNull(index26)) {
                    item.setAttachmentPicture3((String) null);
                } else {
                    item.setAttachmentPicture3(_cursor.getText(index26));
                }
                if (_cursor.isNull(index27)) {
                    item.setAttachmentPicture4((String) null);
                } else {
                    item.setAttachmentPicture4(_cursor.getText(index27));
                }
                if (_cursor.isNull(index28)) {
                    item.setAttachmentPicture5((String) null);
                } else {
                    item.setAttachmentPicture5(_cursor.getText(index28));
                }
                if (_cursor.isNull(index29)) {
                    item.setAttachmentPicture6((String) null);
                } else {
                    item.setAttachmentPicture6(_cursor.getText(index29));
                }
                if (_cursor.isNull(index30)) {
                    item.setAttachmentPicture7((String) null);
                } else {
                    item.setAttachmentPicture7(_cursor.getText(index30));
                }
                if (_cursor.isNull(index31)) {
                    item.setAttachmentPicture8((String) null);
                } else {
                    item.setAttachmentPicture8(_cursor.getText(index31));
                }
                if (_cursor.isNull(index32)) {
                    item.setAttachmentPicture9((String) null);
                } else {
                    item.setAttachmentPicture9(_cursor.getText(index32));
                }
                if (_cursor.isNull(index33)) {
                    item.setAttachmentRecording0((String) null);
                } else {
                    item.setAttachmentRecording0(_cursor.getText(index33));
                }
                if (_cursor.isNull(index34)) {
                    item.setAttachmentRecording1((String) null);
                } else {
                    item.setAttachmentRecording1(_cursor.getText(index34));
                }
                if (_cursor.isNull(index35)) {
                    item.setAttachmentRecording2((String) null);
                } else {
                    item.setAttachmentRecording2(_cursor.getText(index35));
                }
                if (_cursor.isNull(index36)) {
                    item.setTitle((String) null);
                } else {
                    item.setTitle(_cursor.getText(index36));
                }
                if (_cursor.isNull(index37)) {
                    item.setEventLocation((String) null);
                } else {
                    item.setEventLocation(_cursor.getText(index37));
                }
                if (_cursor.isNull(index38)) {
                    item.setDescription((String) null);
                } else {
                    item.setDescription(_cursor.getText(index38));
                }
                // The start-time text passes through unparsed.
                if (_cursor.isNull(index39)) {
                    item.setDtstart((String) null);
                } else {
                    item.setDtstart(_cursor.getText(index39));
                }
                if (_cursor.isNull(index40)) {
                    item.setDtend((String) null);
                } else {
                    item.setDtend(_cursor.getText(index40));
                }
                if (_cursor.isNull(index41)) {
                    item.setEventTimezone((String) null);
                } else {
                    item.setEventTimezone(_cursor.getText(index41));
                }
                if (_cursor.isNull(index42)) {
                    item.setDuration((String) null);
                } else {
                    item.setDuration(_cursor.getText(index42));
                }
                // allDay is passed as text, not as a boolean.
                if (_cursor.isNull(index43)) {
                    item.setAllDay((String) null);
                } else {
                    item.setAllDay(_cursor.getText(index43));
                }
                if (_cursor.isNull(index44)) {
                    item.setRrule((String) null);
                } else {
                    item.setRrule(_cursor.getText(index44));
                }
                if (_cursor.isNull(index45)) {
                    item.setRdate((String) null);
                } else {
                    item.setRdate(_cursor.getText(index45));
                }
                if (_cursor.isNull(index46)) {
                    item.setExrule((String) null);
                } else {
                    item.setExrule(_cursor.getText(index46));
                }
                // The last column read for the row.
                if (_cursor.isNull(index47)) {
                    item.setExdate((String) null);
                } else {
                    item.setExdate(_cursor.getText(index47));
                }
                // Appended only once every setter has succeeded.
                list.add(item);
            }
            // Returned to case 3 in invoke.
            return list;
        } finally {
            // Closes the statement on success and on any exception alike.
            _cursor.close();
        }
    }

    // Lets checked exceptions from the queries pass through invoke, which declares none.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so no runtime check happens and
        // the original throwable is thrown as it is. At the call in invoke, T is inferred as
        // RuntimeException, so invoke can throw checked exceptions without declaring them. The
        // method never actually produces its RuntimeException return value.
        throw (T) thrown;
    }
}
