/*
 * Runs one of two jobs picked by type. Type 0 treats argument as an AccountActivity and asks it to
 * delete entry eventId + 1, ignoring the Boolean it receives. Any other type treats argument as
 * SQL text and value as an open androidx.sqlite SQLiteConnection. It prepares the statement, binds
 * eventId as the first parameter and resolves every column position by name, then steps through
 * the rows, copying each into a new Event, and returns them as a list. The statement is closed
 * when that branch ends, whether it returns or throws, and the connection is left open.
 */
package app.account.handlers;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.util.SQLiteStatementUtil;

import com.ixlerex.neo.account.AccountActivity;
import com.ixlerex.neo.database.Event;

import app.calendar.db.EventRowDao;

import kotlin.Unit;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * All fields are final and set once, so an instance can be invoked repeatedly; on the query path
 * each call prepares a new statement.
 */
public final class EventQueryCallback implements Function1 {
    /**
     * Holds an AccountActivity when type is 0 and the SQL string otherwise; if the pairing is
     * wrong, the casts in invoke throw ClassCastException.
     */
    public final Object argument;
    /**
     * Used as the deletion offset when type is 0 and as the bound query parameter otherwise.
     */
    public final int eventId;
    /**
     * 0 selects the deletion path; every other value selects the query path.
     */
    public final int type;

    /**
     * Parameters arrive as host, eventId, type and are assigned in another order; the order has no
     * effect because no field reads another.
     */
    public EventQueryCallback(Object host, int eventId, int type) {
        this.type = type;
        this.argument = host;
        this.eventId = eventId;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.type) {
            case 0: {
                // The cast runs first, then the Boolean is unboxed and discarded, so a null value
                // throws NullPointerException before any deletion is requested.
                AccountActivity activity = (AccountActivity) this.argument;
                ((Boolean) value).booleanValue();
                int i = AccountActivity.defaultIndex;
                // The offset shifts by one: eventId 4 requests entry 5. At Integer.MAX_VALUE the
                // int addition wraps to Integer.MIN_VALUE.
                activity.deleteTimetableOrAccount(this.eventId + 1);
                return Unit.INSTANCE;
            }
            default: {
                String sql = (String) this.argument;
                // Any object other than an androidx.sqlite connection fails this cast before any
                // SQL runs.
                androidx.sqlite.SQLiteConnection _connection = (androidx.sqlite.SQLiteConnection) value;
                int i2 = EventRowDao.defaultIndex;
                // A null connection throws here, before a statement is prepared.
                Intrinsics.checkNotNullParameter(_connection, "_connection");
                // prepare sits outside the try: if it throws, there is no statement to close and
                // the finally block is never entered.
                androidx.sqlite.SQLiteStatement statement = _connection.prepare(sql);
                try {
                    // SQLite parameter indices start at 1, so this fills the first placeholder in
                    // sql, with the int id widened to long; SQL with no placeholder has no index 1
                    // to bind.
                    statement.bindLong(1, this.eventId);
                    // Every column is located by name once, before stepping, so each row is then
                    // read by index. If the result lacks any of these names the lookup throws and
                    // finally still closes the statement, so the SQL has to select every name
                    // looked up below.
                    int _cursorIndexOfEventRowId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "eventRowId");
                    int _cursorIndexOfEventType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "eventType");
                    int _cursorIndexOfUid2445 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uid2445");
                    int _cursorIndexOfCalendarId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "calendarId");
                    int _cursorIndexOfDebugSyncSource = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "debugSyncSource");
                    int _cursorIndexOfTimetableDisabled = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timetableDisabled");
                    int _cursorIndexOfDirty = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dirty");
                    int _cursorIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "deleted");
                    int _cursorIndexOfExternalId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "externalId");
                    int _cursorIndexOfLastModified = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastModified");
                    int _cursorIndexOfBackgroundColor = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "backgroundColor");
                    int _cursorIndexOfBackgroundMode = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "backgroundMode");
                    int _cursorIndexOfTitleShort = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "titleShort");
                    int _cursorIndexOfCycleId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cycleId");
                    int _cursorIndexOfEveryTwoWeeks = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "everyTwoWeeks");
                    int _cursorIndexOfOrganizer = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "organizer");
                    int _cursorIndexOfDayOff = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dayOff");
                    int _cursorIndexOfAttachmentEventUid = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "attachmentEventUid");
                    int _cursorIndexOfAttachmentEventTitle = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "attachmentEventTitle");
                    int _cursorIndexOfAttachmentSchoolGrade = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "attachmentSchoolGrade");
                    int _cursorIndexOfAttachmentSchoolGradeWeight = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "attachmentSchoolGradeWeight");
                    int _cursorIndexOfAttachmentExerciseDone = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "attachmentExerciseDone");
                    int _cursorIndexOfAttachmentDate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "attachmentDate");
                    // Variable suffixes are shifted from the column suffixes: attachmentPicture0
                    // goes into the unsuffixed variable, attachmentPicture1 into the one ending in
                    // 2, and so on up to attachmentPicture9 in the one ending in 10.
                    int _cursorIndexOfAttachmentPicture = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "attachmentPicture0");
                    int _cursorIndexOfAttachmentPicture2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "attachmentPicture1");
                    int _cursorIndexOfAttachmentPicture3 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "attachmentPicture2");
                    int _cursorIndexOfAttachmentPicture4 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "attachmentPicture3");
                    int _cursorIndexOfAttachmentPicture5 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "attachmentPicture4");
                    int _cursorIndexOfAttachmentPicture6 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "attachmentPicture5");
                    int _cursorIndexOfAttachmentPicture7 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "attachmentPicture6");
                    int _cursorIndexOfAttachmentPicture8 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "attachmentPicture7");
                    int _cursorIndexOfAttachmentPicture9 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "attachmentPicture8");
                    int _cursorIndexOfAttachmentPicture10 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "attachmentPicture9");
                    // Recording variables are shifted the same way: attachmentRecording0 uses the
                    // unsuffixed variable and attachmentRecording2 the one ending in 3.
                    int _cursorIndexOfAttachmentRecording = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "attachmentRecording0");
                    int _cursorIndexOfAttachmentRecording2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "attachmentRecording1");
                    int _cursorIndexOfAttachmentRecording3 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "attachmentRecording2");
                    int _cursorIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
                    int _cursorIndexOfEventLocation = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "eventLocation");
                    int _cursorIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "description");
                    int _cursorIndexOfDtstart = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dtstart");
                    int _cursorIndexOfDtend = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dtend");
                    int _cursorIndexOfEventTimezone = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "eventTimezone");
                    int _cursorIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "duration");
                    int _cursorIndexOfAllDay = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "allDay");
                    int _cursorIndexOfRrule = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "rrule");
                    int _cursorIndexOfRdate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "rdate");
                    int _cursorIndexOfExrule = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "exrule");
                    int _cursorIndexOfExdate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "exdate");
                    // Raw list filled in row order; a query matching no rows returns it empty
                    // rather than null.
                    ArrayList arrayList = new ArrayList();
                    // Each pass handles one row; the loop ends as soon as step returns false.
                    while (statement.step()) {
                        // A fresh Event for each row; every column below is written to it, null
                        // included.
                        Event event = new Event();
                        // Nullable columns share one pattern: when isNull reports true the field is
                        // set to null; otherwise the value is read with getLong or getText.
                        if (statement.isNull(_cursorIndexOfEventRowId)) {
                            event.setEventRowId(null);
                        } else {
                            event.setEventRowId(statement.getLong(_cursorIndexOfEventRowId));
                        }
                        // eventType, timetableDisabled, dirty, deleted and lastModified skip the
                        // isNull check. The (int) casts narrow the value read.
                        event.setEventType((int) statement.getLong(_cursorIndexOfEventType));
                        if (statement.isNull(_cursorIndexOfUid2445)) {
                            event.setUid2445(null);
                        } else {
                            event.setUid2445(statement.getText(_cursorIndexOfUid2445));
                        }
                        if (statement.isNull(_cursorIndexOfCalendarId)) {
                            event.setCalendarId(null);
                        } else {
                            event.setCalendarId(statement.getText(_cursorIndexOfCalendarId));
                        }
                        if (statement.isNull(_cursorIndexOfDebugSyncSource)) {
                            event.setDebugSyncSource(null);
                        } else {
                            event.setDebugSyncSource(statement.getText(_cursorIndexOfDebugSyncSource));
                        }
                        // A stored 2 gives true and 0 gives false; because the long is narrowed
                        // first, a value such as 4294967296 becomes int 0 and reads as false.
                        event.setTimetableDisabled(((int) statement.getLong(_cursorIndexOfTimetableDisabled)) != 0);
                        event.setDirty(((int) statement.getLong(_cursorIndexOfDirty)) != 0);
                        event.setDeleted(((int) statement.getLong(_cursorIndexOfDeleted)) != 0);
                        // externalId is a nullable long, while lastModified below is read without
                        // a null check.
                        if (statement.isNull(_cursorIndexOfExternalId)) {
                            event.setExternalId(null);
                        } else {
                            event.setExternalId(statement.getLong(_cursorIndexOfExternalId));
                        }
                        // lastModified keeps the full long, with no narrowing.
                        event.setLastModified(statement.getLong(_cursorIndexOfLastModified));
                        if (statement.isNull(_cursorIndexOfBackgroundColor)) {
                            event.setBackgroundColor(null);
                        } else {
                            // Color values are narrowed to int before boxing: a stored 4294967295
                            // becomes -1, which has the same 32 bits as an int.
                            event.setBackgroundColor(Integer.valueOf((int) statement.getLong(_cursorIndexOfBackgroundColor)));
                        }
                        if (statement.isNull(_cursorIndexOfBackgroundMode)) {
                            event.setBackgroundMode(null);
                        } else {
                            event.setBackgroundMode(Integer.valueOf((int) statement.getLong(_cursorIndexOfBackgroundMode)));
                        }
                        if (statement.isNull(_cursorIndexOfTitleShort)) {
                            event.setTitleShort(null);
                        } else {
                            event.setTitleShort(statement.getText(_cursorIndexOfTitleShort));
                        }
                        if (statement.isNull(_cursorIndexOfCycleId)) {
                            event.setCycleId(null);
                        } else {
                            event.setCycleId(statement.getText(_cursorIndexOfCycleId));
                        }
                        // Three-state flag: NULL gives null, 0 gives false and any other value
                        // gives true, so 1 and -1 both give true.
                        Integer num = statement.isNull(_cursorIndexOfEveryTwoWeeks) ? null : Integer.valueOf((int) statement.getLong(_cursorIndexOfEveryTwoWeeks));
                        event.setEveryTwoWeeks(num == null ? null : Boolean.valueOf(num.intValue() != 0));
                        if (statement.isNull(_cursorIndexOfOrganizer)) {
                            event.setOrganizer(null);
                        } else {
                            event.setOrganizer(statement.getText(_cursorIndexOfOrganizer));
                        }
                        // dayOff uses the same three-state mapping as everyTwoWeeks.
                        Integer num2 = statement.isNull(_cursorIndexOfDayOff) ? null : Integer.valueOf((int) statement.getLong(_cursorIndexOfDayOff));
                        event.setDayOff(num2 == null ? null : Boolean.valueOf(num2.intValue() != 0));
                        if (statement.isNull(_cursorIndexOfAttachmentEventUid)) {
                            event.setAttachmentEventUid(null);
                        } else {
                            event.setAttachmentEventUid(statement.getText(_cursorIndexOfAttachmentEventUid));
                        }
                        if (statement.isNull(_cursorIndexOfAttachmentEventTitle)) {
                            event.setAttachmentEventTitle(null);
                        } else {
                            event.setAttachmentEventTitle(statement.getText(_cursorIndexOfAttachmentEventTitle));
                        }
                        if (statement.isNull(_cursorIndexOfAttachmentSchoolGrade)) {
                            event.setAttachmentSchoolGrade(null);
                        } else {
                            event.setAttachmentSchoolGrade(statement.getText(_cursorIndexOfAttachmentSchoolGrade));
                        }
                        // attachmentSchoolGradeWeight is read as text, like attachmentSchoolGrade,
                        // not as a number.
                        if (statement.isNull(_cursorIndexOfAttachmentSchoolGradeWeight)) {
                            event.setAttachmentSchoolGradeWeight(null);
                        } else {
                            event.setAttachmentSchoolGradeWeight(statement.getText(_cursorIndexOfAttachmentSchoolGradeWeight));
                        }
                        // attachmentExerciseDone follows the same NULL, 0 and nonzero mapping as
                        // the two flags above.
                        Integer num3 = statement.isNull(_cursorIndexOfAttachmentExerciseDone) ? null : Integer.valueOf((int) statement.getLong(_cursorIndexOfAttachmentExerciseDone));
                        event.setAttachmentExerciseDone(num3 == null ? null : Boolean.valueOf(num3.intValue() != 0));
                        if (statement.isNull(_cursorIndexOfAttachmentDate)) {
                            event.setAttachmentDate(null);
                        } else {
                            // attachmentDate is read as a long, unlike dtstart and dtend further
                            // down, which are read as text.
                            event.setAttachmentDate(statement.getLong(_cursorIndexOfAttachmentDate));
                        }
                        // attachmentPicture0 reads the unsuffixed index, and each later picture
                        // setter N reads the variable numbered N + 1.
                        if (statement.isNull(_cursorIndexOfAttachmentPicture)) {
                            event.setAttachmentPicture0(null);
                        } else {
                            event.setAttachmentPicture0(statement.getText(_cursorIndexOfAttachmentPicture));
                        }
                        if (statement.isNull(_cursorIndexOfAttachmentPicture2)) {
                            event.setAttachmentPicture1(null);
                        } else {
                            event.setAttachmentPicture1(statement.getText(_cursorIndexOfAttachmentPicture2));
                        }
                        if (statement.isNull(_cursorIndexOfAttachmentPicture3)) {
                            event.setAttachmentPicture2(null);
                        } else {
                            event.setAttachmentPicture2(statement.getText(_cursorIndexOfAttachmentPicture3));
                        }
                        if (statement.isNull(_cursorIndexOfAttachmentPicture4)) {
                            event.setAttachmentPicture3(null);
                        } else {
                            event.setAttachmentPicture3(statement.getText(_cursorIndexOfAttachmentPicture4));
                        }
                        if (statement.isNull(_cursorIndexOfAttachmentPicture5)) {
                            event.setAttachmentPicture4(null);
                        } else {
                            event.setAttachmentPicture4(statement.getText(_cursorIndexOfAttachmentPicture5));
                        }
                        if (statement.isNull(_cursorIndexOfAttachmentPicture6)) {
                            event.setAttachmentPicture5(null);
                        } else {
                            event.setAttachmentPicture5(statement.getText(_cursorIndexOfAttachmentPicture6));
                        }
                        if (statement.isNull(_cursorIndexOfAttachmentPicture7)) {
                            event.setAttachmentPicture6(null);
                        } else {
                            event.setAttachmentPicture6(statement.getText(_cursorIndexOfAttachmentPicture7));
                        }
                        if (statement.isNull(_cursorIndexOfAttachmentPicture8)) {
                            event.setAttachmentPicture7(null);
                        } else {
                            event.setAttachmentPicture7(statement.getText(_cursorIndexOfAttachmentPicture8));
                        }
                        if (statement.isNull(_cursorIndexOfAttachmentPicture9)) {
                            event.setAttachmentPicture8(null);
                        } else {
                            event.setAttachmentPicture8(statement.getText(_cursorIndexOfAttachmentPicture9));
                        }
                        if (statement.isNull(_cursorIndexOfAttachmentPicture10)) {
                            event.setAttachmentPicture9(null);
                        } else {
                            event.setAttachmentPicture9(statement.getText(_cursorIndexOfAttachmentPicture10));
                        }
                        if (statement.isNull(_cursorIndexOfAttachmentRecording)) {
                            event.setAttachmentRecording0(null);
                        } else {
                            event.setAttachmentRecording0(statement.getText(_cursorIndexOfAttachmentRecording));
                        }
                        if (statement.isNull(_cursorIndexOfAttachmentRecording2)) {
                            event.setAttachmentRecording1(null);
                        } else {
                            event.setAttachmentRecording1(statement.getText(_cursorIndexOfAttachmentRecording2));
                        }
                        if (statement.isNull(_cursorIndexOfAttachmentRecording3)) {
                            event.setAttachmentRecording2(null);
                        } else {
                            event.setAttachmentRecording2(statement.getText(_cursorIndexOfAttachmentRecording3));
                        }
                        // Title, location and description are copied as nullable text with no
                        // trimming or defaulting.
                        if (statement.isNull(_cursorIndexOfTitle)) {
                            event.setTitle(null);
                        } else {
                            event.setTitle(statement.getText(_cursorIndexOfTitle));
                        }
                        if (statement.isNull(_cursorIndexOfEventLocation)) {
                            event.setEventLocation(null);
                        } else {
                            event.setEventLocation(statement.getText(_cursorIndexOfEventLocation));
                        }
                        if (statement.isNull(_cursorIndexOfDescription)) {
                            event.setDescription(null);
                        } else {
                            event.setDescription(statement.getText(_cursorIndexOfDescription));
                        }
                        // dtstart and dtend are read as text, so this method does no date parsing.
                        if (statement.isNull(_cursorIndexOfDtstart)) {
                            event.setDtstart(null);
                        } else {
                            event.setDtstart(statement.getText(_cursorIndexOfDtstart));
                        }
                        if (statement.isNull(_cursorIndexOfDtend)) {
                            event.setDtend(null);
                        } else {
                            event.setDtend(statement.getText(_cursorIndexOfDtend));
                        }
                        if (statement.isNull(_cursorIndexOfEventTimezone)) {
                            event.setEventTimezone(null);
                        } else {
                            event.setEventTimezone(statement.getText(_cursorIndexOfEventTimezone));
                        }
                        if (statement.isNull(_cursorIndexOfDuration)) {
                            event.setDuration(null);
                        } else {
                            event.setDuration(statement.getText(_cursorIndexOfDuration));
                        }
                        // allDay is read as text rather than through the NULL, 0 and nonzero
                        // mapping used for the flags above, so it keeps whatever string the column
                        // holds.
                        if (statement.isNull(_cursorIndexOfAllDay)) {
                            event.setAllDay(null);
                        } else {
                            event.setAllDay(statement.getText(_cursorIndexOfAllDay));
                        }
                        // The recurrence columns rrule, rdate, exrule and exdate are copied as
                        // text without parsing.
                        if (statement.isNull(_cursorIndexOfRrule)) {
                            event.setRrule(null);
                        } else {
                            event.setRrule(statement.getText(_cursorIndexOfRrule));
                        }
                        if (statement.isNull(_cursorIndexOfRdate)) {
                            event.setRdate(null);
                        } else {
                            event.setRdate(statement.getText(_cursorIndexOfRdate));
                        }
                        if (statement.isNull(_cursorIndexOfExrule)) {
                            event.setExrule(null);
                        } else {
                            event.setExrule(statement.getText(_cursorIndexOfExrule));
                        }
                        if (statement.isNull(_cursorIndexOfExdate)) {
                            event.setExdate(null);
                        } else {
                            event.setExdate(statement.getText(_cursorIndexOfExdate));
                        }
                        // The row is added only after every column is copied; if a read throws
                        // partway through a row, the exception passes through finally and the
                        // partial list is discarded.
                        arrayList.add(event);
                    }
                    // The list is computed as the return value first, then finally closes the
                    // statement before control reaches the caller.
                    return arrayList;
                } finally {
                    // Runs on return and on every exception after prepare; the connection itself
                    // is not closed here, so its lifetime is left to the caller.
                    statement.close();
                }
            }
        }
    }
}
