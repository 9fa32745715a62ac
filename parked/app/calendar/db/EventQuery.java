package app.calendar.db;

import com.ixlerex.neo.database.Event;

import a2.a_2;
import a2.c_2;
import select.internal.h0_2;
import ue.l_2;

import java.util.ArrayList;

/**
 * Runs one stored query against the connection passed to invoke. The value of kind picks the
 * reader. Kinds 0 to 3 return an ArrayList of Event. Any other kind returns a single Timetable, or
 * null when there is no row. The same sql and argument are used whichever reader runs.
 */
public final class EventQuery implements l_2 {
    /**
     * Nothing checks this value. Only 0, 1, 2 and 3 have their own reader, and every other value,
     * negative ones included, goes to the Timetable path.
     */
    public final int kind;
    /**
     * The column names read below must match the names this statement returns. A renamed or
     * missing column shows up only when a query runs, not at compile time.
     */
    public final String sql;
    /**
     * The single value handed over at position 1. Only the Timetable path checks it for null
     * before passing it on.
     */
    public final String argument;

    /**
     * Stores the three values as given, so a wrong kind or a mismatched sql is only noticed when
     * invoke runs.
     */
    public EventQuery(int kind, String sql, String argument) {
        this.kind = kind;
        this.sql = sql;
        this.argument = argument;
    }

    /**
     * The parameter must be an a_2, because every path casts it without a check. Any other object
     * throws ClassCastException. That exception, and anything the readers throw, leaves through
     * rethrow as the same object, unwrapped.
     */
    @Override
    public final Object invoke(Object argument1) {
        try {
            // The four list readers return from inside the try. Their failures therefore pass
            // through the same catch as the Timetable path.
            switch (kind) {
                case 0: return readEvents(argument1);
                case 1: return readEventsSecond(argument1);
                case 2: return readEventsThird(argument1);
                case 3: return readEventsFourth(argument1);
                default: break;
            }
            // Only reached for kinds outside 0 to 3.
            a_2 _connection = (a_2) argument1;
            // The cursor is fetched before the inner try opens. If t0 throws, there is nothing to
            // close and the failure goes straight to the outer catch.
            c_2 _cursor = _connection.t0(this.sql);
            String value = this.argument;
            Object result;
            try {
                // A null argument is passed with d at position 1 rather than V. The list readers
                // have no such branch and give V whatever the field holds, null included.
                if (value == null) {
                    _cursor.d(1);
                } else {
                    _cursor.V(1, value);
                }
                // Every column index is fetched once, before j0 is first called. The field reads
                // below then reuse these indexes. Each name here must match a column of the sql
                // result, and the field reads must use the index fetched for their own name.
                int index0 = h0_2.j(_cursor, "uid");
                int index70 = h0_2.j(_cursor, "timeZone");
                int index71 = h0_2.j(_cursor, "displayName");
                int index72 = h0_2.j(_cursor, "calendarColor");
                int index73 = h0_2.j(_cursor, "defaultCalendar");
                int index74 = h0_2.j(_cursor, "visible");
                int index75 = h0_2.j(_cursor, "enabled");
                int index76 = h0_2.j(_cursor, "startTime");
                int index77 = h0_2.j(_cursor, "endTime");
                int index78 = h0_2.j(_cursor, "position");
                int index79 = h0_2.j(_cursor, "syncWithGcal");
                int index80 = h0_2.j(_cursor, "syncWithFirebase");
                int index81 = h0_2.j(_cursor, "inFirestoreForSync");
                int index82 = h0_2.j(_cursor, "syncEnabled");
                int index83 = h0_2.j(_cursor, "syncLastTimestamp");
                int index84 = h0_2.j(_cursor, "syncLastResultCode");
                int index85 = h0_2.j(_cursor, "syncAccount");
                int index86 = h0_2.j(_cursor, "syncCalendarId");
                int index87 = h0_2.j(_cursor, "syncCalendarName");
                int index88 = h0_2.j(_cursor, "firstSyncDone");
                int index89 = h0_2.j(_cursor, "syncFirestoreEventsPassword");
                int index90 = h0_2.j(_cursor, "pubAsFile");
                int index91 = h0_2.j(_cursor, "pubFilePublicationName");
                int index92 = h0_2.j(_cursor, "pubFileStartTimestamp");
                int index93 = h0_2.j(_cursor, "pubFileUpdateTimestamp");
                int index94 = h0_2.j(_cursor, "pubFileLastResultCode");
                int index95 = h0_2.j(_cursor, "pubFileAutoUpdate");
                int index96 = h0_2.j(_cursor, "pubFileEventsOnly");
                int index97 = h0_2.j(_cursor, "pubFirestoreEventsPassword");
                int index98 = h0_2.j(_cursor, "pubAsUrl");
                int index99 = h0_2.j(_cursor, "pubUrlStartTimestamp");
                int index100 = h0_2.j(_cursor, "pubUrlUpdateTimestamp");
                int index101 = h0_2.j(_cursor, "pubUrlLastResultCode");
                int index102 = h0_2.j(_cursor, "pubUrl");
                int index103 = h0_2.j(_cursor, "pubUrlStorageFilename");
                int index104 = h0_2.j(_cursor, "pubUrlAutoUpdate");
                int index105 = h0_2.j(_cursor, "subbed");
                int index106 = h0_2.j(_cursor, "subType");
                int index107 = h0_2.j(_cursor, "subCalendarUid");
                int index108 = h0_2.j(_cursor, "subCalendarName");
                int index109 = h0_2.j(_cursor, "subCalendarUrl");
                int index110 = h0_2.j(_cursor, "subLastDownloadTimestamp");
                int index111 = h0_2.j(_cursor, "subLastDownloadResultCode");
                int index112 = h0_2.j(_cursor, "subCalendarPassword");
                int index113 = h0_2.j(_cursor, "subAutoUpdates");
                int index114 = h0_2.j(_cursor, "subMarkHolidaysAsFreeDays");
                int index115 = h0_2.j(_cursor, "firebaseUserId");
                int index116 = h0_2.j(_cursor, "firebaseUserMail");
                int index117 = h0_2.j(_cursor, "firebaseUserName");
                // Stays null when the first call to j0 returns false. Callers of the Timetable
                // path must therefore handle null.
                result = null;
                // This is an if, not a loop. Only the first row the sql yields is mapped, and any
                // further rows are ignored.
                if (_cursor.j0()) {
                    // uid is the one text column read without a g0 check. Every other text column
                    // below becomes null when g0 returns true.
                    String uid = _cursor.o(index0);
                    String timeZone = _cursor.g0(index70) ? null : _cursor.o(index70);
                    String displayName = _cursor.g0(index71) ? null : _cursor.o(index71);
                    // The long from T is cast to int, which keeps only its low 32 bits. For
                    // example, 4294967297 becomes 1. The same applies to every Integer and int
                    // field in this method.
                    Integer calendarColor = _cursor.g0(index72) ? null : Integer.valueOf((int) _cursor.T(index72));
                    // These flags have no g0 check and come out as plain booleans, so the row
                    // cannot express "unknown". The value is cast to int before the comparison, so
                    // only the low 32 bits count: 4294967296 gives false and 4294967297 gives
                    // true.
                    boolean defaultCalendar = (int) _cursor.T(index73) != 0;
                    boolean visible = (int) _cursor.T(index74) != 0;
                    boolean enabled = (int) _cursor.T(index75) != 0;
                    // startTime, endTime and the timestamp fields keep the full long with no
                    // truncation. They become null only when g0 returns true.
                    Long startTime = _cursor.g0(index76) ? null : Long.valueOf(_cursor.T(index76));
                    Long endTime = _cursor.g0(index77) ? null : Long.valueOf(_cursor.T(index77));
                    // position is a plain int with no g0 check. Changing it to a nullable field
                    // would need both a g0 branch here and a matching change in the Timetable
                    // constructor.
                    int position = (int) _cursor.T(index78);
                    boolean syncWithGcal = (int) _cursor.T(index79) != 0;
                    boolean syncWithFirebase = (int) _cursor.T(index80) != 0;
                    boolean inFirestoreForSync = (int) _cursor.T(index81) != 0;
                    boolean syncEnabled = (int) _cursor.T(index82) != 0;
                    Long syncLastTimestamp = _cursor.g0(index83) ? null : Long.valueOf(_cursor.T(index83));
                    Integer syncLastResultCode = _cursor.g0(index84) ? null : Integer.valueOf((int) _cursor.T(index84));
                    String syncAccount = _cursor.g0(index85) ? null : _cursor.o(index85);
                    String syncCalendarId = _cursor.g0(index86) ? null : _cursor.o(index86);
                    String syncCalendarName = _cursor.g0(index87) ? null : _cursor.o(index87);
                    boolean firstSyncDone = (int) _cursor.T(index88) != 0;
                    String syncFirestoreEventsPassword = _cursor.g0(index89) ? null : _cursor.o(index89);
                    boolean pubAsFile = (int) _cursor.T(index90) != 0;
                    String pubFilePublicationName = _cursor.g0(index91) ? null : _cursor.o(index91);
                    Long pubFileStartTimestamp = _cursor.g0(index92) ? null : Long.valueOf(_cursor.T(index92));
                    Long pubFileUpdateTimestamp = _cursor.g0(index93) ? null : Long.valueOf(_cursor.T(index93));
                    Integer pubFileLastResultCode = _cursor.g0(index94) ? null : Integer.valueOf((int) _cursor.T(index94));
                    boolean pubFileAutoUpdate = (int) _cursor.T(index95) != 0;
                    boolean pubFileEventsOnly = (int) _cursor.T(index96) != 0;
                    String pubFirestoreEventsPassword = _cursor.g0(index97) ? null : _cursor.o(index97);
                    boolean pubAsUrl = (int) _cursor.T(index98) != 0;
                    Long pubUrlStartTimestamp = _cursor.g0(index99) ? null : Long.valueOf(_cursor.T(index99));
                    Long pubUrlUpdateTimestamp = _cursor.g0(index100) ? null : Long.valueOf(_cursor.T(index100));
                    Integer pubUrlLastResultCode = _cursor.g0(index101) ? null : Integer.valueOf((int) _cursor.T(index101));
                    String pubUrl = _cursor.g0(index102) ? null : _cursor.o(index102);
                    String pubUrlStorageFilename = _cursor.g0(index103) ? null : _cursor.o(index103);
                    boolean pubUrlAutoUpdate = (int) _cursor.T(index104) != 0;
                    boolean subbed = (int) _cursor.T(index105) != 0;
                    Integer subType = _cursor.g0(index106) ? null : Integer.valueOf((int) _cursor.T(index106));
                    String subCalendarUid = _cursor.g0(index107) ? null : _cursor.o(index107);
                    String subCalendarName = _cursor.g0(index108) ? null : _cursor.o(index108);
                    String subCalendarUrl = _cursor.g0(index109) ? null : _cursor.o(index109);
                    Long subLastDownloadTimestamp = _cursor.g0(index110) ? null : Long.valueOf(_cursor.T(index110));
                    Integer subLastDownloadResultCode = _cursor.g0(index111) ? null : Integer.valueOf((int) _cursor.T(index111));
                    String subCalendarPassword = _cursor.g0(index112) ? null : _cursor.o(index112);
                    boolean subAutoUpdates = (int) _cursor.T(index113) != 0;
                    boolean subMarkHolidaysAsFreeDays = (int) _cursor.T(index114) != 0;
                    String firebaseUserId = _cursor.g0(index115) ? null : _cursor.o(index115);
                    String firebaseUserMail = _cursor.g0(index116) ? null : _cursor.o(index116);
                    String firebaseUserName = _cursor.g0(index117) ? null : _cursor.o(index117);
                    // The 49 values must stay in the order of the Timetable constructor's
                    // parameters. Many neighbouring parameters share a type, such as several
                    // Strings or several Longs in a row, so swapping two of them still compiles
                    // but fills the wrong fields.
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
                // Runs whether the mapping finishes or throws. The cursor is therefore closed
                // before result is returned and before any exception reaches the outer catch.
                _cursor.close();
            }
            // Either null, when there is no row, or a Timetable built from the first row.
            return result;
        } catch (Throwable thrown) {
            // Every throwable, checked exceptions and errors alike, is thrown again unchanged.
            // Callers see the original type, not a wrapper.
            throw rethrow(thrown);
        }
    }

    /**
     * Maps every row of the sql result to one Event, in the order the rows arrive. The result is
     * an empty list when the first call to j0 returns false. The method parameter is the
     * connection; the value passed at position 1 always comes from the field.
     */
    private final ArrayList<Event> readEvents(Object argument) throws Exception {
        String argument2 = this.argument;
        a_2 _connection = (a_2) argument;
        c_2 _cursor = _connection.t0(this.sql);
        try {
            // There is no null branch here. A null field value goes to V as it is, unlike the d
            // call on the Timetable path.
            _cursor.V(1, argument2);
            // Indexes are fetched once, before the row loop. Each of the 48 names must match a
            // column of the sql result, and the numbered index used in each setter below must be
            // the one fetched for the same name.
            int index0 = h0_2.j(_cursor, "eventRowId");
            int index1 = h0_2.j(_cursor, "eventType");
            int index2 = h0_2.j(_cursor, "uid2445");
            int index3 = h0_2.j(_cursor, "calendarId");
            int index4 = h0_2.j(_cursor, "debugSyncSource");
            int index5 = h0_2.j(_cursor, "timetableDisabled");
            int index6 = h0_2.j(_cursor, "dirty");
            int index7 = h0_2.j(_cursor, "deleted");
            int index8 = h0_2.j(_cursor, "externalId");
            int index9 = h0_2.j(_cursor, "lastModified");
            int index10 = h0_2.j(_cursor, "backgroundColor");
            int index11 = h0_2.j(_cursor, "backgroundMode");
            int index12 = h0_2.j(_cursor, "titleShort");
            int index13 = h0_2.j(_cursor, "cycleId");
            int index14 = h0_2.j(_cursor, "everyTwoWeeks");
            int index15 = h0_2.j(_cursor, "organizer");
            int index16 = h0_2.j(_cursor, "dayOff");
            int index17 = h0_2.j(_cursor, "attachmentEventUid");
            int index18 = h0_2.j(_cursor, "attachmentEventTitle");
            int index19 = h0_2.j(_cursor, "attachmentSchoolGrade");
            int index20 = h0_2.j(_cursor, "attachmentSchoolGradeWeight");
            int index21 = h0_2.j(_cursor, "attachmentExerciseDone");
            int index22 = h0_2.j(_cursor, "attachmentDate");
            int index23 = h0_2.j(_cursor, "attachmentPicture0");
            int index24 = h0_2.j(_cursor, "attachmentPicture1");
            int index25 = h0_2.j(_cursor, "attachmentPicture2");
            int index26 = h0_2.j(_cursor, "attachmentPicture3");
            int index27 = h0_2.j(_cursor, "attachmentPicture4");
            int index28 = h0_2.j(_cursor, "attachmentPicture5");
            int index29 = h0_2.j(_cursor, "attachmentPicture6");
            int index30 = h0_2.j(_cursor, "attachmentPicture7");
            int index31 = h0_2.j(_cursor, "attachmentPicture8");
            int index32 = h0_2.j(_cursor, "attachmentPicture9");
            int index33 = h0_2.j(_cursor, "attachmentRecording0");
            int index34 = h0_2.j(_cursor, "attachmentRecording1");
            int index35 = h0_2.j(_cursor, "attachmentRecording2");
            int index36 = h0_2.j(_cursor, "title");
            int index37 = h0_2.j(_cursor, "eventLocation");
            int index38 = h0_2.j(_cursor, "description");
            int index39 = h0_2.j(_cursor, "dtstart");
            int index40 = h0_2.j(_cursor, "dtend");
            int index41 = h0_2.j(_cursor, "eventTimezone");
            int index42 = h0_2.j(_cursor, "duration");
            int index43 = h0_2.j(_cursor, "allDay");
            int index44 = h0_2.j(_cursor, "rrule");
            int index45 = h0_2.j(_cursor, "rdate");
            int index46 = h0_2.j(_cursor, "exrule");
            int index47 = h0_2.j(_cursor, "exdate");
            // Built as a raw list and returned as ArrayList<Event>. Only Event objects are ever
            // added, so the unchecked conversion holds.
            ArrayList list = new ArrayList();
            // One new Event per pass while j0 returns true. No Event object is reused, so items
            // already in the list are not changed by later rows.
            while (_cursor.j0()) {
                Event item = new Event();
                // eventRowId stays null when g0 returns true, so an Event read here can carry no
                // row id.
                if (_cursor.g0(index0)) {
                    item.setEventRowId((Long) null);
                } else {
                    item.setEventRowId(Long.valueOf(_cursor.T(index0)));
                }
                // eventType has no g0 check and is cast to int. For example, 4294967298 becomes 2.
                item.setEventType((int) _cursor.T(index1));
                if (_cursor.g0(index2)) {
                    item.setUid2445((String) null);
                } else {
                    item.setUid2445(_cursor.o(index2));
                }
                if (_cursor.g0(index3)) {
                    item.setCalendarId((String) null);
                } else {
                    item.setCalendarId(_cursor.o(index3));
                }
                if (_cursor.g0(index4)) {
                    item.setDebugSyncSource((String) null);
                } else {
                    item.setDebugSyncSource(_cursor.o(index4));
                }
                // timetableDisabled, dirty and deleted have no g0 check. Any nonzero low 32 bits
                // mean true, so 4294967296 reads as false.
                item.setTimetableDisabled((int) _cursor.T(index5) != 0);
                item.setDirty((int) _cursor.T(index6) != 0);
                item.setDeleted((int) _cursor.T(index7) != 0);
                if (_cursor.g0(index8)) {
                    item.setExternalId((Long) null);
                } else {
                    item.setExternalId(Long.valueOf(_cursor.T(index8)));
                }
                // lastModified is taken as a full long with no g0 check and no truncation.
                item.setLastModified(_cursor.T(index9));
                if (_cursor.g0(index10)) {
                    item.setBackgroundColor((Integer) null);
                } else {
                    // backgroundColor and backgroundMode keep only the low 32 bits of the long,
                    // and become null when g0 returns true.
                    item.setBackgroundColor(Integer.valueOf((int) _cursor.T(index10)));
                }
                if (_cursor.g0(index11)) {
                    item.setBackgroundMode((Integer) null);
                } else {
                    item.setBackgroundMode(Integer.valueOf((int) _cursor.T(index11)));
                }
                if (_cursor.g0(index12)) {
                    item.setTitleShort((String) null);
                } else {
                    item.setTitleShort(_cursor.o(index12));
                }
                if (_cursor.g0(index13)) {
                    item.setCycleId((String) null);
                } else {
                    item.setCycleId(_cursor.o(index13));
                }
                // everyTwoWeeks, dayOff and attachmentExerciseDone have three states. Null, when
                // g0 returns true, is kept apart from false.
                item.setEveryTwoWeeks(_cursor.g0(index14) ? null : Boolean.valueOf((int) _cursor.T(index14) != 0));
                if (_cursor.g0(index15)) {
                    item.setOrganizer((String) null);
                } else {
                    item.setOrganizer(_cursor.o(index15));
                }
                item.setDayOff(_cursor.g0(index16) ? null : Boolean.valueOf((int) _cursor.T(index16) != 0));
                if (_cursor.g0(index17)) {
                    item.setAttachmentEventUid((String) null);
                } else {
                    item.setAttachmentEventUid(_cursor.o(index17));
                }
                if (_cursor.g0(index18)) {
                    item.setAttachmentEventTitle((String) null);
                } else {
                    item.setAttachmentEventTitle(_cursor.o(index18));
                }
                if (_cursor.g0(index19)) {
                    item.setAttachmentSchoolGrade((String) null);
                } else {
                    item.setAttachmentSchoolGrade(_cursor.o(index19));
                }
                if (_cursor.g0(index20)) {
                    item.setAttachmentSchoolGradeWeight((String) null);
                } else {
                    item.setAttachmentSchoolGradeWeight(_cursor.o(index20));
                }
                item.setAttachmentExerciseDone(_cursor.g0(index21) ? null : Boolean.valueOf((int) _cursor.T(index21) != 0));
                if (_cursor.g0(index22)) {
                    item.setAttachmentDate((Long) null);
                } else {
                    item.setAttachmentDate(Long.valueOf(_cursor.T(index22)));
                }
                if (_cursor.g0(index23)) {
                    item.setAttachmentPicture0((String) null);
                } else {
                    item.setAttachmentPicture0(_cursor.o(index23));
                }
                if (_cursor.g0(index24)) {
                    item.setAttachmentPicture1((String) null);
                } else {
                    item.setAttachmentPicture1(_cursor.o(index24));
                }
                if (_cursor.g0(index25)) {
                    item.setAttachmentPicture2((String) null);
                } else {
                    item.setAttachmentPicture2(_cursor.o(index25));
                }
                if (_cursor.g0(index26)) {
                    item.setAttachmentPicture3((String) null);
                } else {
                    item.setAttachmentPicture3(_cursor.o(index26));
                }
                if (_cursor.g0(index27)) {
                    item.setAttachmentPicture4((String) null);
                } else {
                    item.setAttachmentPicture4(_cursor.o(index27));
                }
                if (_cursor.g0(index28)) {
                    item.setAttachmentPicture5((String) null);
                } else {
                    item.setAttachmentPicture5(_cursor.o(index28));
                }
                if (_cursor.g0(index29)) {
                    item.setAttachmentPicture6((String) null);
                } else {
                    item.setAttachmentPicture6(_cursor.o(index29));
                }
                if (_cursor.g0(index30)) {
                    item.setAttachmentPicture7((String) null);
                } else {
                    item.setAttachmentPicture7(_cursor.o(index30));
                }
                if (_cursor.g0(index31)) {
                    item.setAttachmentPicture8((String) null);
                } else {
                    item.setAttachmentPicture8(_cursor.o(index31));
                }
                if (_cursor.g0(index32)) {
                    item.setAttachmentPicture9((String) null);
                } else {
                    item.setAttachmentPicture9(_cursor.o(index32));
                }
                if (_cursor.g0(index33)) {
                    item.setAttachmentRecording0((String) null);
                } else {
                    item.setAttachmentRecording0(_cursor.o(index33));
                }
                if (_cursor.g0(index34)) {
                    item.setAttachmentRecording1((String) null);
                } else {
                    item.setAttachmentRecording1(_cursor.o(index34));
                }
                if (_cursor.g0(index35)) {
                    item.setAttachmentRecording2((String) null);
                } else {
                    item.setAttachmentRecording2(_cursor.o(index35));
                }
                if (_cursor.g0(index36)) {
                    item.setTitle((String) null);
                } else {
                    item.setTitle(_cursor.o(index36));
                }
                if (_cursor.g0(index37)) {
                    item.setEventLocation((String) null);
                } else {
                    item.setEventLocation(_cursor.o(index37));
                }
                if (_cursor.g0(index38)) {
                    item.setDescription((String) null);
                } else {
                    item.setDescription(_cursor.o(index38));
                }
                if (_cursor.g0(index39)) {
                    item.setDtstart((String) null);
                } else {
                    item.setDtstart(_cursor.o(index39));
                }
                if (_cursor.g0(index40)) {
                    item.setDtend((String) null);
                } else {
                    item.setDtend(_cursor.o(index40));
                }
                if (_cursor.g0(index41)) {
                    item.setEventTimezone((String) null);
                } else {
                    item.setEventTimezone(_cursor.o(index41));
                }
                if (_cursor.g0(index42)) {
                    item.setDuration((String) null);
                } else {
                    item.setDuration(_cursor.o(index42));
                }
                // allDay is read as text, not converted to a flag. Whatever string the column
                // holds reaches the Event unchanged.
                if (_cursor.g0(index43)) {
                    item.setAllDay((String) null);
                } else {
                    item.setAllDay(_cursor.o(index43));
                }
                if (_cursor.g0(index44)) {
                    item.setRrule((String) null);
                } else {
                    item.setRrule(_cursor.o(index44));
                }
                if (_cursor.g0(index45)) {
                    item.setRdate((String) null);
                } else {
                    item.setRdate(_cursor.o(index45));
                }
                if (_cursor.g0(index46)) {
                    item.setExrule((String) null);
                } else {
                    item.setExrule(_cursor.o(index46));
                }
                if (_cursor.g0(index47)) {
                    item.setExdate((String) null);
                } else {
                    item.setExdate(_cursor.o(index47));
                }
                // The list order is the row order of the sql result. No sorting or de-duplication
                // happens here, so duplicate rows give equal Events.
                list.add(item);
            }
            // The list is complete before the finally block closes the cursor, so closing it does
            // not change what is returned.
            return list;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Maps each row to an Event exactly as readEvents does, with the same 48 column names and the
     * same null rules. Any change to the Event mapping has to be made in all four list readers, or
     * kinds 0 to 3 will disagree.
     */
    private final ArrayList<Event> readEventsSecond(Object argument) throws Exception {
        String argument2 = this.argument;
        a_2 _connection = (a_2) argument;
        c_2 _cursor = _connection.t0(this.sql);
        try {
            // As in readEvents, the field value reaches V with no null branch.
            _cursor.V(1, argument2);
            int index0 = h0_2.j(_cursor, "eventRowId");
            int index1 = h0_2.j(_cursor, "eventType");
            int index2 = h0_2.j(_cursor, "uid2445");
            int index3 = h0_2.j(_cursor, "calendarId");
            int index4 = h0_2.j(_cursor, "debugSyncSource");
            int index5 = h0_2.j(_cursor, "timetableDisabled");
            int index6 = h0_2.j(_cursor, "dirty");
            int index7 = h0_2.j(_cursor, "deleted");
            int index8 = h0_2.j(_cursor, "externalId");
            int index9 = h0_2.j(_cursor, "lastModified");
            int index10 = h0_2.j(_cursor, "backgroundColor");
            int index11 = h0_2.j(_cursor, "backgroundMode");
            int index12 = h0_2.j(_cursor, "titleShort");
            int index13 = h0_2.j(_cursor, "cycleId");
            int index14 = h0_2.j(_cursor, "everyTwoWeeks");
            int index15 = h0_2.j(_cursor, "organizer");
            int index16 = h0_2.j(_cursor, "dayOff");
            int index17 = h0_2.j(_cursor, "attachmentEventUid");
            int index18 = h0_2.j(_cursor, "attachmentEventTitle");
            int index19 = h0_2.j(_cursor, "attachmentSchoolGrade");
            int index20 = h0_2.j(_cursor, "attachmentSchoolGradeWeight");
            int index21 = h0_2.j(_cursor, "attachmentExerciseDone");
            int index22 = h0_2.j(_cursor, "attachmentDate");
            int index23 = h0_2.j(_cursor, "attachmentPicture0");
            int index24 = h0_2.j(_cursor, "attachmentPicture1");
            int index25 = h0_2.j(_cursor, "attachmentPicture2");
            int index26 = h0_2.j(_cursor, "attachmentPicture3");
            int index27 = h0_2.j(_cursor, "attachmentPicture4");
            int index28 = h0_2.j(_cursor, "attachmentPicture5");
            int index29 = h0_2.j(_cursor, "attachmentPicture6");
            int index30 = h0_2.j(_cursor, "attachmentPicture7");
            int index31 = h0_2.j(_cursor, "attachmentPicture8");
            int index32 = h0_2.j(_cursor, "attachmentPicture9");
            int index33 = h0_2.j(_cursor, "attachmentRecording0");
            int index34 = h0_2.j(_cursor, "attachmentRecording1");
            int index35 = h0_2.j(_cursor, "attachmentRecording2");
            int index36 = h0_2.j(_cursor, "title");
            int index37 = h0_2.j(_cursor, "eventLocation");
            int index38 = h0_2.j(_cursor, "description");
            int index39 = h0_2.j(_cursor, "dtstart");
            int index40 = h0_2.j(_cursor, "dtend");
            int index41 = h0_2.j(_cursor, "eventTimezone");
            int index42 = h0_2.j(_cursor, "duration");
            int index43 = h0_2.j(_cursor, "allDay");
            int index44 = h0_2.j(_cursor, "rrule");
            int index45 = h0_2.j(_cursor, "rdate");
            int index46 = h0_2.j(_cursor, "exrule");
            int index47 = h0_2.j(_cursor, "exdate");
            ArrayList list = new ArrayList();
            // One Event per row, in row order. The result is an empty list when the first call to
            // j0 returns false.
            while (_cursor.j0()) {
                Event item = new Event();
                if (_cursor.g0(index0)) {
                    item.setEventRowId((Long) null);
                } else {
                    item.setEventRowId(Long.valueOf(_cursor.T(index0)));
                }
                item.setEventType((int) _cursor.T(index1));
                if (_cursor.g0(index2)) {
                    item.setUid2445((String) null);
                } else {
                    item.setUid2445(_cursor.o(index2));
                }
                if (_cursor.g0(index3)) {
                    item.setCalendarId((String) null);
                } else {
                    item.setCalendarId(_cursor.o(index3));
                }
                if (_cursor.g0(index4)) {
                    item.setDebugSyncSource((String) null);
                } else {
                    item.setDebugSyncSource(_cursor.o(index4));
                }
                item.setTimetableDisabled((int) _cursor.T(index5) != 0);
                item.setDirty((int) _cursor.T(index6) != 0);
                item.setDeleted((int) _cursor.T(index7) != 0);
                if (_cursor.g0(index8)) {
                    item.setExternalId((Long) null);
                } else {
                    item.setExternalId(Long.valueOf(_cursor.T(index8)));
                }
                item.setLastModified(_cursor.T(index9));
                if (_cursor.g0(index10)) {
                    item.setBackgroundColor((Integer) null);
                } else {
                    item.setBackgroundColor(Integer.valueOf((int) _cursor.T(index10)));
                }
                if (_cursor.g0(index11)) {
                    item.setBackgroundMode((Integer) null);
                } else {
                    item.setBackgroundMode(Integer.valueOf((int) _cursor.T(index11)));
                }
                if (_cursor.g0(index12)) {
                    item.setTitleShort((String) null);
                } else {
                    item.setTitleShort(_cursor.o(index12));
                }
                if (_cursor.g0(index13)) {
                    item.setCycleId((String) null);
                } else {
                    item.setCycleId(_cursor.o(index13));
                }
                item.setEveryTwoWeeks(_cursor.g0(index14) ? null : Boolean.valueOf((int) _cursor.T(index14) != 0));
                if (_cursor.g0(index15)) {
                    item.setOrganizer((String) null);
                } else {
                    item.setOrganizer(_cursor.o(index15));
                }
                item.setDayOff(_cursor.g0(index16) ? null : Boolean.valueOf((int) _cursor.T(index16) != 0));
                if (_cursor.g0(index17)) {
                    item.setAttachmentEventUid((String) null);
                } else {
                    item.setAttachmentEventUid(_cursor.o(index17));
                }
                if (_cursor.g0(index18)) {
                    item.setAttachmentEventTitle((String) null);
                } else {
                    item.setAttachmentEventTitle(_cursor.o(index18));
                }
                if (_cursor.g0(index19)) {
                    item.setAttachmentSchoolGrade((String) null);
                } else {
                    item.setAttachmentSchoolGrade(_cursor.o(index19));
                }
                if (_cursor.g0(index20)) {
                    item.setAttachmentSchoolGradeWeight((String) null);
                } else {
                    item.setAttachmentSchoolGradeWeight(_cursor.o(index20));
                }
                item.setAttachmentExerciseDone(_cursor.g0(index21) ? null : Boolean.valueOf((int) _cursor.T(index21) != 0));
                if (_cursor.g0(index22)) {
                    item.setAttachmentDate((Long) null);
                } else {
                    item.setAttachmentDate(Long.valueOf(_cursor.T(index22)));
                }
                if (_cursor.g0(index23)) {
                    item.setAttachmentPicture0((String) null);
                } else {
                    item.setAttachmentPicture0(_cursor.o(index23));
                }
                if (_cursor.g0(index24)) {
                    item.setAttachmentPicture1((String) null);
                } else {
                    item.setAttachmentPicture1(_cursor.o(index24));
                }
                if (_cursor.g0(index25)) {
                    item.setAttachmentPicture2((String) null);
                } else {
                    item.setAttachmentPicture2(_cursor.o(index25));
                }
                if (_cursor.g0(index26)) {
                    item.setAttachmentPicture3((String) null);
                } else {
                    item.setAttachmentPicture3(_cursor.o(index26));
                }
                if (_cursor.g0(index27)) {
                    item.setAttachmentPicture4((String) null);
                } else {
                    item.setAttachmentPicture4(_cursor.o(index27));
                }
                if (_cursor.g0(index28)) {
                    item.setAttachmentPicture5((String) null);
                } else {
                    item.setAttachmentPicture5(_cursor.o(index28));
                }
                if (_cursor.g0(index29)) {
                    item.setAttachmentPicture6((String) null);
                } else {
                    item.setAttachmentPicture6(_cursor.o(index29));
                }
                if (_cursor.g0(index30)) {
                    item.setAttachmentPicture7((String) null);
                } else {
                    item.setAttachmentPicture7(_cursor.o(index30));
                }
                if (_cursor.g0(index31)) {
                    item.setAttachmentPicture8((String) null);
                } else {
                    item.setAttachmentPicture8(_cursor.o(index31));
                }
                if (_cursor.g0(index32)) {
                    item.setAttachmentPicture9((String) null);
                } else {
                    item.setAttachmentPicture9(_cursor.o(index32));
                }
                if (_cursor.g0(index33)) {
                    item.setAttachmentRecording0((String) null);
                } else {
                    item.setAttachmentRecording0(_cursor.o(index33));
                }
                if (_cursor.g0(index34)) {
                    item.setAttachmentRecording1((String) null);
                } else {
                    item.setAttachmentRecording1(_cursor.o(index34));
                }
                if (_cursor.g0(index35)) {
                    item.setAttachmentRecording2((String) null);
                } else {
                    item.setAttachmentRecording2(_cursor.o(index35));
                }
                if (_cursor.g0(index36)) {
                    item.setTitle((String) null);
                } else {
                    item.setTitle(_cursor.o(index36));
                }
                if (_cursor.g0(index37)) {
                    item.setEventLocation((String) null);
                } else {
                    item.setEventLocation(_cursor.o(index37));
                }
                if (_cursor.g0(index38)) {
                    item.setDescription((String) null);
                } else {
                    item.setDescription(_cursor.o(index38));
                }
                if (_cursor.g0(index39)) {
                    item.setDtstart((String) null);
                } else {
                    item.setDtstart(_cursor.o(index39));
                }
                if (_cursor.g0(index40)) {
                    item.setDtend((String) null);
                } else {
                    item.setDtend(_cursor.o(index40));
                }
                if (_cursor.g0(index41)) {
                    item.setEventTimezone((String) null);
                } else {
                    item.setEventTimezone(_cursor.o(index41));
                }
                if (_cursor.g0(index42)) {
                    item.setDuration((String) null);
                } else {
                    item.setDuration(_cursor.o(index42));
                }
                if (_cursor.g0(index43)) {
                    item.setAllDay((String) null);
                } else {
                    item.setAllDay(_cursor.o(index43));
                }
                if (_cursor.g0(index44)) {
                    item.setRrule((String) null);
                } else {
                    item.setRrule(_cursor.o(index44));
                }
                if (_cursor.g0(index45)) {
                    item.setRdate((String) null);
                } else {
                    item.setRdate(_cursor.o(index45));
                }
                if (_cursor.g0(index46)) {
                    item.setExrule((String) null);
                } else {
                    item.setExrule(_cursor.o(index46));
                }
                if (_cursor.g0(index47)) {
                    item.setExdate((String) null);
                } else {
                    item.setExdate(_cursor.o(index47));
                }
                list.add(item);
            }
            return list;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Same mapping and null rules as readEvents. Only kind decides which of the four readers runs;
     * the query itself always comes from sql.
     */
    private final ArrayList<Event> readEventsThird(Object argument) throws Exception {
        String argument2 = this.argument;
        a_2 _connection = (a_2) argument;
        c_2 _cursor = _connection.t0(this.sql);
        try {
            // As in the other list readers, the field value reaches V with no null branch.
            _cursor.V(1, argument2);
            int index0 = h0_2.j(_cursor, "eventRowId");
            int index1 = h0_2.j(_cursor, "eventType");
            int index2 = h0_2.j(_cursor, "uid2445");
            int index3 = h0_2.j(_cursor, "calendarId");
            int index4 = h0_2.j(_cursor, "debugSyncSource");
            int index5 = h0_2.j(_cursor, "timetableDisabled");
            int index6 = h0_2.j(_cursor, "dirty");
            int index7 = h0_2.j(_cursor, "deleted");
            int index8 = h0_2.j(_cursor, "externalId");
            int index9 = h0_2.j(_cursor, "lastModified");
            int index10 = h0_2.j(_cursor, "backgroundColor");
            int index11 = h0_2.j(_cursor, "backgroundMode");
            int index12 = h0_2.j(_cursor, "titleShort");
            int index13 = h0_2.j(_cursor, "cycleId");
            int index14 = h0_2.j(_cursor, "everyTwoWeeks");
            int index15 = h0_2.j(_cursor, "organizer");
            int index16 = h0_2.j(_cursor, "dayOff");
            int index17 = h0_2.j(_cursor, "attachmentEventUid");
            int index18 = h0_2.j(_cursor, "attachmentEventTitle");
            int index19 = h0_2.j(_cursor, "attachmentSchoolGrade");
            int index20 = h0_2.j(_cursor, "attachmentSchoolGradeWeight");
            int index21 = h0_2.j(_cursor, "attachmentExerciseDone");
            int index22 = h0_2.j(_cursor, "attachmentDate");
            int index23 = h0_2.j(_cursor, "attachmentPicture0");
            int index24 = h0_2.j(_cursor, "attachmentPicture1");
            int index25 = h0_2.j(_cursor, "attachmentPicture2");
            int index26 = h0_2.j(_cursor, "attachmentPicture3");
            int index27 = h0_2.j(_cursor, "attachmentPicture4");
            int index28 = h0_2.j(_cursor, "attachmentPicture5");
            int index29 = h0_2.j(_cursor, "attachmentPicture6");
            int index30 = h0_2.j(_cursor, "attachmentPicture7");
            int index31 = h0_2.j(_cursor, "attachmentPicture8");
            int index32 = h0_2.j(_cursor, "attachmentPicture9");
            int index33 = h0_2.j(_cursor, "attachmentRecording0");
            int index34 = h0_2.j(_cursor, "attachmentRecording1");
            int index35 = h0_2.j(_cursor, "attachmentRecording2");
            int index36 = h0_2.j(_cursor, "title");
            int index37 = h0_2.j(_cursor, "eventLocation");
            int index38 = h0_2.j(_cursor, "description");
            int index39 = h0_2.j(_cursor, "dtstart");
            int index40 = h0_2.j(_cursor, "dtend");
            int index41 = h0_2.j(_cursor, "eventTimezone");
            int index42 = h0_2.j(_cursor, "duration");
            int index43 = h0_2.j(_cursor, "allDay");
            int index44 = h0_2.j(_cursor, "rrule");
            int index45 = h0_2.j(_cursor, "rdate");
            int index46 = h0_2.j(_cursor, "exrule");
            int index47 = h0_2.j(_cursor, "exdate");
            ArrayList list = new ArrayList();
            // One Event per row, in row order. The result is an empty list when there is no row.
            while (_cursor.j0()) {
                Event item = new Event();
                if (_cursor.g0(index0)) {
                    item.setEventRowId((Long) null);
                } else {
                    item.setEventRowId(Long.valueOf(_cursor.T(index0)));
                }
                item.setEventType((int) _cursor.T(index1));
                if (_cursor.g0(index2)) {
                    item.setUid2445((String) null);
                } else {
                    item.setUid2445(_cursor.o(index2));
                }
                if (_cursor.g0(index3)) {
                    item.setCalendarId((String) null);
                } else {
                    item.setCalendarId(_cursor.o(index3));
                }
                if (_cursor.g0(index4)) {
                    item.setDebugSyncSource((String) null);
                } else {
                    item.setDebugSyncSource(_cursor.o(index4));
                }
                item.setTimetableDisabled((int) _cursor.T(index5) != 0);
                item.setDirty((int) _cursor.T(index6) != 0);
                item.setDeleted((int) _cursor.T(index7) != 0);
                if (_cursor.g0(index8)) {
                    item.setExternalId((Long) null);
                } else {
                    item.setExternalId(Long.valueOf(_cursor.T(index8)));
                }
                item.setLastModified(_cursor.T(index9));
                if (_cursor.g0(index10)) {
                    item.setBackgroundColor((Integer) null);
                } else {
                    item.setBackgroundColor(Integer.valueOf((int) _cursor.T(index10)));
                }
                if (_cursor.g0(index11)) {
                    item.setBackgroundMode((Integer) null);
                } else {
                    item.setBackgroundMode(Integer.valueOf((int) _cursor.T(index11)));
                }
                if (_cursor.g0(index12)) {
                    item.setTitleShort((String) null);
                } else {
                    item.setTitleShort(_cursor.o(index12));
                }
                if (_cursor.g0(index13)) {
                    item.setCycleId((String) null);
                } else {
                    item.setCycleId(_cursor.o(index13));
                }
                item.setEveryTwoWeeks(_cursor.g0(index14) ? null : Boolean.valueOf((int) _cursor.T(index14) != 0));
                if (_cursor.g0(index15)) {
                    item.setOrganizer((String) null);
                } else {
                    item.setOrganizer(_cursor.o(index15));
                }
                item.setDayOff(_cursor.g0(index16) ? null : Boolean.valueOf((int) _cursor.T(index16) != 0));
                if (_cursor.g0(index17)) {
                    item.setAttachmentEventUid((String) null);
                } else {
                    item.setAttachmentEventUid(_cursor.o(index17));
                }
                if (_cursor.g0(index18)) {
                    item.setAttachmentEventTitle((String) null);
                } else {
                    item.setAttachmentEventTitle(_cursor.o(index18));
                }
                if (_cursor.g0(index19)) {
                    item.setAttachmentSchoolGrade((String) null);
                } else {
                    item.setAttachmentSchoolGrade(_cursor.o(index19));
                }
                if (_cursor.g0(index20)) {
                    item.setAttachmentSchoolGradeWeight((String) null);
                } else {
                    item.setAttachmentSchoolGradeWeight(_cursor.o(index20));
                }
                item.setAttachmentExerciseDone(_cursor.g0(index21) ? null : Boolean.valueOf((int) _cursor.T(index21) != 0));
                if (_cursor.g0(index22)) {
                    item.setAttachmentDate((Long) null);
                } else {
                    item.setAttachmentDate(Long.valueOf(_cursor.T(index22)));
                }
                if (_cursor.g0(index23)) {
                    item.setAttachmentPicture0((String) null);
                } else {
                    item.setAttachmentPicture0(_cursor.o(index23));
                }
                if (_cursor.g0(index24)) {
                    item.setAttachmentPicture1((String) null);
                } else {
                    item.setAttachmentPicture1(_cursor.o(index24));
                }
                if (_cursor.g0(index25)) {
                    item.setAttachmentPicture2((String) null);
                } else {
                    item.setAttachmentPicture2(_cursor.o(index25));
                }
                if (_cursor.g0(index26)) {
                    item.setAttachmentPicture3((String) null);
                } else {
                    item.setAttachmentPicture3(_cursor.o(index26));
                }
                if (_cursor.g0(index27)) {
                    item.setAttachmentPicture4((String) null);
                } else {
                    item.setAttachmentPicture4(_cursor.o(index27));
                }
                if (_cursor.g0(index28)) {
                    item.setAttachmentPicture5((String) null);
                } else {
                    item.setAttachmentPicture5(_cursor.o(index28));
                }
                if (_cursor.g0(index29)) {
                    item.setAttachmentPicture6((String) null);
                } else {
                    item.setAttachmentPicture6(_cursor.o(index29));
                }
                if (_cursor.g0(index30)) {
                    item.setAttachmentPicture7((String) null);
                } else {
                    item.setAttachmentPicture7(_cursor.o(index30));
                }
                if (_cursor.g0(index31)) {
                    item.setAttachmentPicture8((String) null);
                } else {
                    item.setAttachmentPicture8(_cursor.o(index31));
                }
                if (_cursor.g0(index32)) {
                    item.setAttachmentPicture9((String) null);
                } else {
                    item.setAttachmentPicture9(_cursor.o(index32));
                }
                if (_cursor.g0(index33)) {
                    item.setAttachmentRecording0((String) null);
                } else {
                    item.setAttachmentRecording0(_cursor.o(index33));
                }
                if (_cursor.g0(index34)) {
                    item.setAttachmentRecording1((String) null);
                } else {
                    item.setAttachmentRecording1(_cursor.o(index34));
                }
                if (_cursor.g0(index35)) {
                    item.setAttachmentRecording2((String) null);
                } else {
                    item.setAttachmentRecording2(_cursor.o(index35));
                }
                if (_cursor.g0(index36)) {
                    item.setTitle((String) null);
                } else {
                    item.setTitle(_cursor.o(index36));
                }
                if (_cursor.g0(index37)) {
                    item.setEventLocation((String) null);
                } else {
                    item.setEventLocation(_cursor.o(index37));
                }
                if (_cursor.g0(index38)) {
                    item.setDescription((String) null);
                } else {
                    item.setDescription(_cursor.o(index38));
                }
                if (_cursor.g0(index39)) {
                    item.setDtstart((String) null);
                } else {
                    item.setDtstart(_cursor.o(index39));
                }
                if (_cursor.g0(index40)) {
                    item.setDtend((String) null);
                } else {
                    item.setDtend(_cursor.o(index40));
                }
                if (_cursor.g0(index41)) {
                    item.setEventTimezone((String) null);
                } else {
                    item.setEventTimezone(_cursor.o(index41));
                }
                if (_cursor.g0(index42)) {
                    item.setDuration((String) null);
                } else {
                    item.setDuration(_cursor.o(index42));
                }
                if (_cursor.g0(index43)) {
                    item.setAllDay((String) null);
                } else {
                    item.setAllDay(_cursor.o(index43));
                }
                if (_cursor.g0(index44)) {
                    item.setRrule((String) null);
                } else {
                    item.setRrule(_cursor.o(index44));
                }
                if (_cursor.g0(index45)) {
                    item.setRdate((String) null);
                } else {
                    item.setRdate(_cursor.o(index45));
                }
                if (_cursor.g0(index46)) {
                    item.setExrule((String) null);
                } else {
                    item.setExrule(_cursor.o(index46));
                }
                if (_cursor.g0(index47)) {
                    item.setExdate((String) null);
                } else {
                    item.setExdate(_cursor.o(index47));
                }
                list.add(item);
            }
            return list;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Same mapping and null rules as readEvents. Column names, field conversions and the null
     * handling must stay in step with the other three list readers.
     */
    private final ArrayList<Event> readEventsFourth(Object argument) throws Exception {
        String argument2 = this.argument;
        a_2 _connection = (a_2) argument;
        c_2 _cursor = _connection.t0(this.sql);
        try {
            // As in the other list readers, the field value reaches V with no null branch.
            _cursor.V(1, argument2);
            int index0 = h0_2.j(_cursor, "eventRowId");
            int index1 = h0_2.j(_cursor, "eventType");
            int index2 = h0_2.j(_cursor, "uid2445");
            int index3 = h0_2.j(_cursor, "calendarId");
            int index4 = h0_2.j(_cursor, "debugSyncSource");
            int index5 = h0_2.j(_cursor, "timetableDisabled");
            int index6 = h0_2.j(_cursor, "dirty");
            int index7 = h0_2.j(_cursor, "deleted");
            int index8 = h0_2.j(_cursor, "externalId");
            int index9 = h0_2.j(_cursor, "lastModified");
            int index10 = h0_2.j(_cursor, "backgroundColor");
            int index11 = h0_2.j(_cursor, "backgroundMode");
            int index12 = h0_2.j(_cursor, "titleShort");
            int index13 = h0_2.j(_cursor, "cycleId");
            int index14 = h0_2.j(_cursor, "everyTwoWeeks");
            int index15 = h0_2.j(_cursor, "organizer");
            int index16 = h0_2.j(_cursor, "dayOff");
            int index17 = h0_2.j(_cursor, "attachmentEventUid");
            int index18 = h0_2.j(_cursor, "attachmentEventTitle");
            int index19 = h0_2.j(_cursor, "attachmentSchoolGrade");
            int index20 = h0_2.j(_cursor, "attachmentSchoolGradeWeight");
            int index21 = h0_2.j(_cursor, "attachmentExerciseDone");
            int index22 = h0_2.j(_cursor, "attachmentDate");
            int index23 = h0_2.j(_cursor, "attachmentPicture0");
            int index24 = h0_2.j(_cursor, "attachmentPicture1");
            int index25 = h0_2.j(_cursor, "attachmentPicture2");
            int index26 = h0_2.j(_cursor, "attachmentPicture3");
            int index27 = h0_2.j(_cursor, "attachmentPicture4");
            int index28 = h0_2.j(_cursor, "attachmentPicture5");
            int index29 = h0_2.j(_cursor, "attachmentPicture6");
            int index30 = h0_2.j(_cursor, "attachmentPicture7");
            int index31 = h0_2.j(_cursor, "attachmentPicture8");
            int index32 = h0_2.j(_cursor, "attachmentPicture9");
            int index33 = h0_2.j(_cursor, "attachmentRecording0");
            int index34 = h0_2.j(_cursor, "attachmentRecording1");
            int index35 = h0_2.j(_cursor, "attachmentRecording2");
            int index36 = h0_2.j(_cursor, "title");
            int index37 = h0_2.j(_cursor, "eventLocation");
            int index38 = h0_2.j(_cursor, "description");
            int index39 = h0_2.j(_cursor, "dtstart");
            int index40 = h0_2.j(_cursor, "dtend");
            int index41 = h0_2.j(_cursor, "eventTimezone");
            int index42 = h0_2.j(_cursor, "duration");
            int index43 = h0_2.j(_cursor, "allDay");
            int index44 = h0_2.j(_cursor, "rrule");
            int index45 = h0_2.j(_cursor, "rdate");
            int index46 = h0_2.j(_cursor, "exrule");
            int index47 = h0_2.j(_cursor, "exdate");
            ArrayList list = new ArrayList();
            // One Event per row, in row order. The result is an empty list when there is no row.
            while (_cursor.j0()) {
                Event item = new Event();
                if (_cursor.g0(index0)) {
                    item.setEventRowId((Long) null);
                } else {
                    item.setEventRowId(Long.valueOf(_cursor.T(index0)));
                }
                item.setEventType((int) _cursor.T(index1));
                if (_cursor.g0(index2)) {
                    item.setUid2445((String) null);
                } else {
                    item.setUid2445(_cursor.o(index2));
                }
                if (_cursor.g0(index3)) {
                    item.setCalendarId((String) null);
                } else {
                    item.setCalendarId(_cursor.o(index3));
                }
                if (_cursor.g0(index4)) {
                    item.setDebugSyncSource((String) null);
                } else {
                    item.setDebugSyncSource(_cursor.o(index4));
                }
                item.setTimetableDisabled((int) _cursor.T(index5) != 0);
                item.setDirty((int) _cursor.T(index6) != 0);
                item.setDeleted((int) _cursor.T(index7) != 0);
                if (_cursor.g0(index8)) {
                    item.setExternalId((Long) null);
                } else {
                    item.setExternalId(Long.valueOf(_cursor.T(index8)));
                }
                item.setLastModified(_cursor.T(index9));
                if (_cursor.g0(index10)) {
                    item.setBackgroundColor((Integer) null);
                } else {
                    item.setBackgroundColor(Integer.valueOf((int) _cursor.T(index10)));
                }
                if (_cursor.g0(index11)) {
                    item.setBackgroundMode((Integer) null);
                } else {
                    item.setBackgroundMode(Integer.valueOf((int) _cursor.T(index11)));
                }
                if (_cursor.g0(index12)) {
                    item.setTitleShort((String) null);
                } else {
                    item.setTitleShort(_cursor.o(index12));
                }
                if (_cursor.g0(index13)) {
                    item.setCycleId((String) null);
                } else {
                    item.setCycleId(_cursor.o(index13));
                }
                item.setEveryTwoWeeks(_cursor.g0(index14) ? null : Boolean.valueOf((int) _cursor.T(index14) != 0));
                if (_cursor.g0(index15)) {
                    item.setOrganizer((String) null);
                } else {
                    item.setOrganizer(_cursor.o(index15));
                }
                item.setDayOff(_cursor.g0(index16) ? null : Boolean.valueOf((int) _cursor.T(index16) != 0));
                if (_cursor.g0(index17)) {
                    item.setAttachmentEventUid((String) null);
                } else {
                    item.setAttachmentEventUid(_cursor.o(index17));
                }
                if (_cursor.g0(index18)) {
                    item.setAttachmentEventTitle((String) null);
                } else {
                    item.setAttachmentEventTitle(_cursor.o(index18));
                }
                if (_cursor.g0(index19)) {
                    item.setAttachmentSchoolGrade((String) null);
                } else {
                    item.setAttachmentSchoolGrade(_cursor.o(index19));
                }
                if (_cursor.g0(index20)) {
                    item.setAttachmentSchoolGradeWeight((String) null);
                } else {
                    item.setAttachmentSchoolGradeWeight(_cursor.o(index20));
                }
                item.setAttachmentExerciseDone(_cursor.g0(index21) ? null : Boolean.valueOf((int) _cursor.T(index21) != 0));
                if (_cursor.g0(index22)) {
                    item.setAttachmentDate((Long) null);
                } else {
                    item.setAttachmentDate(Long.valueOf(_cursor.T(index22)));
                }
                if (_cursor.g0(index23)) {
                    item.setAttachmentPicture0((String) null);
                } else {
                    item.setAttachmentPicture0(_cursor.o(index23));
                }
                if (_cursor.g0(index24)) {
                    item.setAttachmentPicture1((String) null);
                } else {
                    item.setAttachmentPicture1(_cursor.o(index24));
                }
                if (_cursor.g0(index25)) {
                    item.setAttachmentPicture2((String) null);
                } else {
                    item.setAttachmentPicture2(_cursor.o(index25));
                }
                if (_cursor.g0(index26)) {
                    item.setAttachmentPicture3((String) null);
                } else {
                    item.setAttachmentPicture3(_cursor.o(index26));
                }
                if (_cursor.g0(index27)) {
                    item.setAttachmentPicture4((String) null);
                } else {
                    item.setAttachmentPicture4(_cursor.o(index27));
                }
                if (_cursor.g0(index28)) {
                    item.setAttachmentPicture5((String) null);
                } else {
                    item.setAttachmentPicture5(_cursor.o(index28));
                }
                if (_cursor.g0(index29)) {
                    item.setAttachmentPicture6((String) null);
                } else {
                    item.setAttachmentPicture6(_cursor.o(index29));
                }
                if (_cursor.g0(index30)) {
                    item.setAttachmentPicture7((String) null);
                } else {
                    item.setAttachmentPicture7(_cursor.o(index30));
                }
                if (_cursor.g0(index31)) {
                    item.setAttachmentPicture8((String) null);
                } else {
                    item.setAttachmentPicture8(_cursor.o(index31));
                }
                if (_cursor.g0(index32)) {
                    item.setAttachmentPicture9((String) null);
                } else {
                    item.setAttachmentPicture9(_cursor.o(index32));
                }
                if (_cursor.g0(index33)) {
                    item.setAttachmentRecording0((String) null);
                } else {
                    item.setAttachmentRecording0(_cursor.o(index33));
                }
                if (_cursor.g0(index34)) {
                    item.setAttachmentRecording1((String) null);
                } else {
                    item.setAttachmentRecording1(_cursor.o(index34));
                }
                if (_cursor.g0(index35)) {
                    item.setAttachmentRecording2((String) null);
                } else {
                    item.setAttachmentRecording2(_cursor.o(index35));
                }
                if (_cursor.g0(index36)) {
                    item.setTitle((String) null);
                } else {
                    item.setTitle(_cursor.o(index36));
                }
                if (_cursor.g0(index37)) {
                    item.setEventLocation((String) null);
                } else {
                    item.setEventLocation(_cursor.o(index37));
                }
                if (_cursor.g0(index38)) {
                    item.setDescription((String) null);
                } else {
                    item.setDescription(_cursor.o(index38));
                }
                if (_cursor.g0(index39)) {
                    item.setDtstart((String) null);
                } else {
                    item.setDtstart(_cursor.o(index39));
                }
                if (_cursor.g0(index40)) {
                    item.setDtend((String) null);
                } else {
                    item.setDtend(_cursor.o(index40));
                }
                if (_cursor.g0(index41)) {
                    item.setEventTimezone((String) null);
                } else {
                    item.setEventTimezone(_cursor.o(index41));
                }
                if (_cursor.g0(index42)) {
                    item.setDuration((String) null);
                } else {
                    item.setDuration(_cursor.o(index42));
                }
                if (_cursor.g0(index43)) {
                    item.setAllDay((String) null);
                } else {
                    item.setAllDay(_cursor.o(index43));
                }
                if (_cursor.g0(index44)) {
                    item.setRrule((String) null);
                } else {
                    item.setRrule(_cursor.o(index44));
                }
                if (_cursor.g0(index45)) {
                    item.setRdate((String) null);
                } else {
                    item.setRdate(_cursor.o(index45));
                }
                if (_cursor.g0(index46)) {
                    item.setExrule((String) null);
                } else {
                    item.setExrule(_cursor.o(index46));
                }
                if (_cursor.g0(index47)) {
                    item.setExdate((String) null);
                } else {
                    item.setExdate(_cursor.o(index47));
                }
                list.add(item);
            }
            return list;
        } finally {
            // Runs whether the mapping finishes or throws, so the cursor is closed before the list
            // or the exception leaves the method.
            _cursor.close();
        }
    }

    // Lets checked exceptions from the queries pass through invoke, which declares none.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the cast is erased at run time.
        // The original throwable itself is thrown, so no return value is ever produced. The
        // RuntimeException return type only lets callers write "throw rethrow(...)" so the
        // compiler sees that path end.
        throw (T) thrown;
    }
}
