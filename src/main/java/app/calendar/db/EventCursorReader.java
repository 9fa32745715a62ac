/*
 * Turns prepared SQLite statements into lists or single objects, or joins a stored prefix onto a
 * line of text, depending on a kind number fixed when the instance is built. A caller creates one
 * instance with a string and a kind, then hands it to code that calls invoke with a connection or
 * a string. For the database kinds, invoke prepares the stored SQL, resolves each needed column to
 * an index by name once, steps through the rows building one value object per row, and closes the
 * statement in a finally block. Both fields are final, so an instance holds no changing state and
 * can be invoked any number of times.
 */
package app.calendar.db;

import com.ixlerex.neo.database.Event;

import app.neo.util.TimetableUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import select.internal.CursorUtils;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.SQLiteConnection;
import kotlin.text.StringsKt;

import java.util.ArrayList;

/**
 * Each instance does one job, chosen by kind. The sql field is SQL text for kinds 0 to 18, and a
 * plain string prefix for kind 19 and every other value. Kinds 0 to 18 expect a SQLiteConnection
 * argument; the rest expect a String. A mismatched argument fails at the cast with a
 * ClassCastException.
 */
public final class EventCursorReader implements Function1 {
    /**
     * Picks which branch of invoke runs; it is read on each call and never changes after
     * construction. Values 0 to 19 each have a case of their own, and any other value, negative
     * ones included, falls through to the default branch at the end of the switch. Kinds 1 to 6
     * share identical mapping code, and kinds 7, 9, 12 and 13 share identical execute-once code,
     * so for those groups the instance's string, not the kind, decides what actually happens.
     */
    public final int kind;
    /**
     * Handed unchanged to connection.prepare by the database kinds and used as the left operand of
     * string concatenation by the text kinds, so the same field carries a whole statement in one
     * instance and a short prefix in another. Nothing in this code inspects the text before use;
     * any problem with it as SQL shows up only when prepare is called inside invoke.
     */
    public final String sql;

    /**
     * Takes the string first and the kind second, the reverse of the field declaration order, so
     * callers passing two literals need to watch the argument positions. Both values are stored
     * exactly as given, with no range check on kind and no check on the string.
     */
    public EventCursorReader(String sql, int kind) {
        this.kind = kind;
        this.sql = sql;
    }

    /**
     * Implements the single method of Kotlin's Function1, so the argument arrives as Object and
     * the result leaves as Object. Reading kinds return an ArrayList, except kind 15, which
     * returns one object or null; the execute-once kinds return Unit.INSTANCE; the text kinds
     * return a String. Callers have to cast the result to what the chosen kind produces, because
     * the raw types give the compiler nothing to check against.
     */
    @Override
    public final Object invoke(Object obj) {
        // Fetched once per call and returned only by the kinds that execute a statement without
        // reading it, giving them a non-null Kotlin result that stands for no value. Every other
        // branch returns its own object and leaves this local unused.
        Unit unit = Unit.INSTANCE;
        // Each case ends in a return, either directly or after its try and finally blocks, so no
        // case falls through into the next one. A new database case keeps the same shape: cast the
        // argument, check it, prepare, read inside try, close in finally, return.
        switch (this.kind) {
            // Reads one small record per row: a nullable numeric id, two text columns and two long
            // timestamps. The result is an ArrayList that is empty, not null, when the query
            // matches no rows, because the list is created before the first step and returned
            // whatever the loop did.
            case 0: {
                // The cast comes before anything else, so an argument of the wrong type fails
                // before any statement is prepared and there is nothing to close.
                SQLiteConnection connection = (SQLiteConnection) obj;
                // Checks the connection under the parameter name _connection before it is used.
                // This step sits outside the try block, so it runs while no statement exists yet.
                TimetableUtils.checkParameterNotNull(connection, "_connection");
                // Preparation sits outside the try block, so if prepare throws there is no
                // statement, the finally block is never entered, and close is not attempted on a
                // statement that was never created.
                SQLiteStatement statement = connection.prepare(this.sql);
                // Everything from column lookup to the return lives inside this try, so the
                // statement is closed whether the rows are read fully or an exception escapes part
                // way through a row.
                try {
                    // Column positions are resolved by name once, before any row is read, so the
                    // loop pays only indexed access per row and the order of columns in the SELECT
                    // does not matter to this code as long as the names match.
                    int idIndex = CursorUtils.getColumnIndex(statement, "id");
                    int calendarIdIndex = CursorUtils.getColumnIndex(statement, "calendarId");
                    int connectedEventUidIndex = CursorUtils.getColumnIndex(statement, "connectedEventUid");
                    int alarmTimeIndex = CursorUtils.getColumnIndex(statement, "alarmTime");
                    int attachmentTimeIndex = CursorUtils.getColumnIndex(statement, "attachmentTime");
                    // Raw ArrayList, filled in the order the statement yields rows, so any
                    // ordering comes from the SQL itself.
                    ArrayList result = new ArrayList();
                    // step moves to the next row and returns false once the rows run out, so the
                    // body runs once per matching row and not at all for an empty result.
                    while (statement.step()) {
                        // Only the id goes through isNull, becoming a null Long when the column is
                        // NULL and a boxed value otherwise; a stored id of 42 arrives as Long 42.
                        // The two text columns and the two longs are passed straight from the
                        // statement. Arguments go in the order id, calendarId, connectedEventUid,
                        // alarmTime, attachmentTime, and because they are positional that order
                        // has to match the constructor's parameters.
                        result.add(new AttachmentNotification(statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex)), statement.getText(calendarIdIndex), statement.getText(connectedEventUidIndex), statement.getLong(alarmTimeIndex), statement.getLong(attachmentTimeIndex)));
                    }
                    // Returning from inside try still runs the finally block before the caller
                    // gets the list, so the list arrives complete and the statement is already
                    // closed by then.
                    return result;
                } finally {
                    // Runs on every exit from the try, normal or exceptional, and releases the
                    // statement prepared by this call; nothing keeps a reference to it afterwards.
                    statement.close();
                }
            }
            // Maps every row to a fresh Event by calling one setter per selected column. Kinds 1
            // to 6 contain the same mapping code, so which rows come back depends only on the SQL
            // each instance was built with. A column added to the Event mapping has to be added in
            // all six places, along with its index lookup, or the kinds stop producing the same
            // shape of object.
            case 1: {
                // Same cast-then-check order as kind 0, so a wrong argument type fails before any
                // database work starts.
                SQLiteConnection connection = (SQLiteConnection) obj;
                TimetableUtils.checkParameterNotNull(connection, "_connection");
                // Prepared outside the try, so a failing prepare leaves nothing to close.
                SQLiteStatement statement = connection.prepare(this.sql);
                try {
                    // Looks up the forty-eight column positions once, in the same order the
                    // setters use below. Each name has to match a column name in the statement's
                    // result for the corresponding setter to receive that column.
                    int eventRowIdIndex = CursorUtils.getColumnIndex(statement, "eventRowId");
                    int eventTypeIndex = CursorUtils.getColumnIndex(statement, "eventType");
                    int uid2445Index = CursorUtils.getColumnIndex(statement, "uid2445");
                    int calendarIdIndex = CursorUtils.getColumnIndex(statement, "calendarId");
                    int debugSyncSourceIndex = CursorUtils.getColumnIndex(statement, "debugSyncSource");
                    int timetableDisabledIndex = CursorUtils.getColumnIndex(statement, "timetableDisabled");
                    int dirtyIndex = CursorUtils.getColumnIndex(statement, "dirty");
                    int deletedIndex = CursorUtils.getColumnIndex(statement, "deleted");
                    int externalIdIndex = CursorUtils.getColumnIndex(statement, "externalId");
                    int lastModifiedIndex = CursorUtils.getColumnIndex(statement, "lastModified");
                    int backgroundColorIndex = CursorUtils.getColumnIndex(statement, "backgroundColor");
                    int backgroundModeIndex = CursorUtils.getColumnIndex(statement, "backgroundMode");
                    int titleShortIndex = CursorUtils.getColumnIndex(statement, "titleShort");
                    int cycleIdIndex = CursorUtils.getColumnIndex(statement, "cycleId");
                    int everyTwoWeeksIndex = CursorUtils.getColumnIndex(statement, "everyTwoWeeks");
                    int organizerIndex = CursorUtils.getColumnIndex(statement, "organizer");
                    int dayOffIndex = CursorUtils.getColumnIndex(statement, "dayOff");
                    int attachmentEventUidIndex = CursorUtils.getColumnIndex(statement, "attachmentEventUid");
                    int attachmentEventTitleIndex = CursorUtils.getColumnIndex(statement, "attachmentEventTitle");
                    int attachmentSchoolGradeIndex = CursorUtils.getColumnIndex(statement, "attachmentSchoolGrade");
                    int attachmentSchoolGradeWeightIndex = CursorUtils.getColumnIndex(statement, "attachmentSchoolGradeWeight");
                    int attachmentExerciseDoneIndex = CursorUtils.getColumnIndex(statement, "attachmentExerciseDone");
                    int attachmentDateIndex = CursorUtils.getColumnIndex(statement, "attachmentDate");
                    int attachmentPicture0Index = CursorUtils.getColumnIndex(statement, "attachmentPicture0");
                    int attachmentPicture1Index = CursorUtils.getColumnIndex(statement, "attachmentPicture1");
                    int attachmentPicture2Index = CursorUtils.getColumnIndex(statement, "attachmentPicture2");
                    int attachmentPicture3Index = CursorUtils.getColumnIndex(statement, "attachmentPicture3");
                    int attachmentPicture4Index = CursorUtils.getColumnIndex(statement, "attachmentPicture4");
                    int attachmentPicture5Index = CursorUtils.getColumnIndex(statement, "attachmentPicture5");
                    int attachmentPicture6Index = CursorUtils.getColumnIndex(statement, "attachmentPicture6");
                    int attachmentPicture7Index = CursorUtils.getColumnIndex(statement, "attachmentPicture7");
                    int attachmentPicture8Index = CursorUtils.getColumnIndex(statement, "attachmentPicture8");
                    int attachmentPicture9Index = CursorUtils.getColumnIndex(statement, "attachmentPicture9");
                    int attachmentRecording0Index = CursorUtils.getColumnIndex(statement, "attachmentRecording0");
                    int attachmentRecording1Index = CursorUtils.getColumnIndex(statement, "attachmentRecording1");
                    int attachmentRecording2Index = CursorUtils.getColumnIndex(statement, "attachmentRecording2");
                    int titleIndex = CursorUtils.getColumnIndex(statement, "title");
                    int eventLocationIndex = CursorUtils.getColumnIndex(statement, "eventLocation");
                    int descriptionIndex = CursorUtils.getColumnIndex(statement, "description");
                    int dtstartIndex = CursorUtils.getColumnIndex(statement, "dtstart");
                    int dtendIndex = CursorUtils.getColumnIndex(statement, "dtend");
                    int eventTimezoneIndex = CursorUtils.getColumnIndex(statement, "eventTimezone");
                    int durationIndex = CursorUtils.getColumnIndex(statement, "duration");
                    int allDayIndex = CursorUtils.getColumnIndex(statement, "allDay");
                    int rruleIndex = CursorUtils.getColumnIndex(statement, "rrule");
                    int rdateIndex = CursorUtils.getColumnIndex(statement, "rdate");
                    int exruleIndex = CursorUtils.getColumnIndex(statement, "exrule");
                    int exdateIndex = CursorUtils.getColumnIndex(statement, "exdate");
                    // Created before the first step, so a query with no rows still returns an
                    // empty list rather than null.
                    ArrayList result = new ArrayList();
                    // One pass per row; an empty result leaves the list empty and no Event is ever
                    // created.
                    while (statement.step()) {
                        // Starts from the defaults. The setters below overwrite every field that has
                        // a column in this query, so a field that no setter touches keeps its
                        // default.
                        Event event = new Event();
                        // Nullable columns follow one pattern: isNull is tested first and the
                        // setter receives null, otherwise the typed value is read and boxed. That
                        // keeps a NULL row id distinct from a stored zero, which a primitive long
                        // has no way to express on its own.
                        if (statement.isNull(eventRowIdIndex)) {
                            event.setEventRowId(null);
                        } else {
                            event.setEventRowId(Long.valueOf(statement.getLong(eventRowIdIndex)));
                        }
                        // eventType has no isNull check and is narrowed from long to int, which
                        // keeps only the low 32 bits: a stored 3 gives 3, and a stored 4294967299
                        // would also give 3, since it is two to the thirty-second plus three.
                        event.setEventType((int) statement.getLong(eventTypeIndex));
                        // uid2445 is optional text: a NULL column sets null, anything else is
                        // passed through as the string the statement returns.
                        if (statement.isNull(uid2445Index)) {
                            event.setUid2445(null);
                        } else {
                            event.setUid2445(statement.getText(uid2445Index));
                        }
                        // calendarId uses the same guarded text read, so an Event can carry a null
                        // calendar id when the column is NULL.
                        if (statement.isNull(calendarIdIndex)) {
                            event.setCalendarId(null);
                        } else {
                            event.setCalendarId(statement.getText(calendarIdIndex));
                        }
                        // debugSyncSource follows the same optional-text rule as the fields above
                        // it.
                        if (statement.isNull(debugSyncSourceIndex)) {
                            event.setDebugSyncSource(null);
                        } else {
                            event.setDebugSyncSource(statement.getText(debugSyncSourceIndex));
                        }
                        // These three flags are stored as integers and turned into booleans by
                        // comparing the narrowed int with zero, so 1 gives true and 0 gives false.
                        // Narrowing happens before the comparison: a stored 4294967296 becomes int
                        // 0 and reads as false, while a stored -1 reads as true. None of the three
                        // is tested with isNull first.
                        event.setTimetableDisabled(((int) statement.getLong(timetableDisabledIndex)) != 0);
                        event.setDirty(((int) statement.getLong(dirtyIndex)) != 0);
                        event.setDeleted(((int) statement.getLong(deletedIndex)) != 0);
                        // externalId keeps NULL as a null Long, so code reading the Event can tell
                        // a row with no external id from one whose id is 0.
                        if (statement.isNull(externalIdIndex)) {
                            event.setExternalId(null);
                        } else {
                            event.setExternalId(Long.valueOf(statement.getLong(externalIdIndex)));
                        }
                        // lastModified is read as a primitive long with no NULL test and handed to
                        // the setter directly, keeping its full 64-bit width.
                        event.setLastModified(statement.getLong(lastModifiedIndex));
                        // backgroundColor is narrowed to int before boxing; a stored -16777216
                        // comes back unchanged, while a value stored as 4294967295 comes back as
                        // -1 because only the low 32 bits survive. A NULL column still gives null
                        // rather than zero.
                        if (statement.isNull(backgroundColorIndex)) {
                            event.setBackgroundColor(null);
                        } else {
                            event.setBackgroundColor(Integer.valueOf((int) statement.getLong(backgroundColorIndex)));
                        }
                        // backgroundMode uses the same nullable narrowing as backgroundColor, so
                        // NULL stays null rather than turning into mode zero.
                        if (statement.isNull(backgroundModeIndex)) {
                            event.setBackgroundMode(null);
                        } else {
                            event.setBackgroundMode(Integer.valueOf((int) statement.getLong(backgroundModeIndex)));
                        }
                        // titleShort and cycleId that follow are optional strings handled like
                        // uid2445.
                        if (statement.isNull(titleShortIndex)) {
                            event.setTitleShort(null);
                        } else {
                            event.setTitleShort(statement.getText(titleShortIndex));
                        }
                        if (statement.isNull(cycleIdIndex)) {
                            event.setCycleId(null);
                        } else {
                            event.setCycleId(statement.getText(cycleIdIndex));
                        }
                        // everyTwoWeeks is read in two steps, first into a nullable Integer and
                        // then into a nullable Boolean, which gives three states. NULL stays null,
                        // 0 becomes false and any other value becomes true.
                        Integer everyTwoWeeks;
                        if (statement.isNull(everyTwoWeeksIndex)) {
                            everyTwoWeeks = null;
                        } else {
                            everyTwoWeeks = Integer.valueOf((int) statement.getLong(everyTwoWeeksIndex));
                        }
                        // The null test on the local keeps the unset state; for a stored 2 the
                        // narrowed Integer is 2 and the setter receives true, for a stored 0 it
                        // receives false, and for NULL it receives null.
                        event.setEveryTwoWeeks(everyTwoWeeks == null ? null : Boolean.valueOf(everyTwoWeeks.intValue() != 0));
                        // organizer is plain optional text with no conversion.
                        if (statement.isNull(organizerIndex)) {
                            event.setOrganizer(null);
                        } else {
                            event.setOrganizer(statement.getText(organizerIndex));
                        }
                        // dayOff repeats the three-state conversion used for everyTwoWeeks: null,
                        // false or true.
                        Integer dayOff;
                        if (statement.isNull(dayOffIndex)) {
                            dayOff = null;
                        } else {
                            dayOff = Integer.valueOf((int) statement.getLong(dayOffIndex));
                        }
                        // A stored -1 counts as true here, since only an exact zero after
                        // narrowing gives false.
                        event.setDayOff(dayOff == null ? null : Boolean.valueOf(dayOff.intValue() != 0));
                        // The attachment text columns from attachmentEventUid through
                        // attachmentSchoolGradeWeight are each optional and passed through as text
                        // when present.
                        if (statement.isNull(attachmentEventUidIndex)) {
                            event.setAttachmentEventUid(null);
                        } else {
                            event.setAttachmentEventUid(statement.getText(attachmentEventUidIndex));
                        }
                        if (statement.isNull(attachmentEventTitleIndex)) {
                            event.setAttachmentEventTitle(null);
                        } else {
                            event.setAttachmentEventTitle(statement.getText(attachmentEventTitleIndex));
                        }
                        // attachmentSchoolGrade and its weight are read as text, not numbers, so
                        // any numeric handling is left to whatever reads the Event later.
                        if (statement.isNull(attachmentSchoolGradeIndex)) {
                            event.setAttachmentSchoolGrade(null);
                        } else {
                            event.setAttachmentSchoolGrade(statement.getText(attachmentSchoolGradeIndex));
                        }
                        if (statement.isNull(attachmentSchoolGradeWeightIndex)) {
                            event.setAttachmentSchoolGradeWeight(null);
                        } else {
                            event.setAttachmentSchoolGradeWeight(statement.getText(attachmentSchoolGradeWeightIndex));
                        }
                        // attachmentExerciseDone is another three-state flag: NULL stays null, so
                        // an unset state is not mistaken for false.
                        Integer exerciseDone;
                        if (statement.isNull(attachmentExerciseDoneIndex)) {
                            exerciseDone = null;
                        } else {
                            exerciseDone = Integer.valueOf((int) statement.getLong(attachmentExerciseDoneIndex));
                        }
                        // Example: a stored 1 gives true, a stored 0 gives false, NULL gives null.
                        event.setAttachmentExerciseDone(exerciseDone == null ? null : Boolean.valueOf(exerciseDone.intValue() != 0));
                        // attachmentDate keeps its full 64-bit value in a Long with no narrowing,
                        // unlike the int-backed columns, and NULL stays null.
                        if (statement.isNull(attachmentDateIndex)) {
                            event.setAttachmentDate(null);
                        } else {
                            event.setAttachmentDate(Long.valueOf(statement.getLong(attachmentDateIndex)));
                        }
                        // The ten picture columns, numbered 0 to 9, each get their own guarded
                        // text setter; each slot has its own index variable and setter, so they
                        // are spelled out one by one rather than looped.
                        if (statement.isNull(attachmentPicture0Index)) {
                            event.setAttachmentPicture0(null);
                        } else {
                            event.setAttachmentPicture0(statement.getText(attachmentPicture0Index));
                        }
                        if (statement.isNull(attachmentPicture1Index)) {
                            event.setAttachmentPicture1(null);
                        } else {
                            event.setAttachmentPicture1(statement.getText(attachmentPicture1Index));
                        }
                        if (statement.isNull(attachmentPicture2Index)) {
                            event.setAttachmentPicture2(null);
                        } else {
                            event.setAttachmentPicture2(statement.getText(attachmentPicture2Index));
                        }
                        if (statement.isNull(attachmentPicture3Index)) {
                            event.setAttachmentPicture3(null);
                        } else {
                            event.setAttachmentPicture3(statement.getText(attachmentPicture3Index));
                        }
                        if (statement.isNull(attachmentPicture4Index)) {
                            event.setAttachmentPicture4(null);
                        } else {
                            event.setAttachmentPicture4(statement.getText(attachmentPicture4Index));
                        }
                        if (statement.isNull(attachmentPicture5Index)) {
                            event.setAttachmentPicture5(null);
                        } else {
                            event.setAttachmentPicture5(statement.getText(attachmentPicture5Index));
                        }
                        if (statement.isNull(attachmentPicture6Index)) {
                            event.setAttachmentPicture6(null);
                        } else {
                            event.setAttachmentPicture6(statement.getText(attachmentPicture6Index));
                        }
                        if (statement.isNull(attachmentPicture7Index)) {
                            event.setAttachmentPicture7(null);
                        } else {
                            event.setAttachmentPicture7(statement.getText(attachmentPicture7Index));
                        }
                        if (statement.isNull(attachmentPicture8Index)) {
                            event.setAttachmentPicture8(null);
                        } else {
                            event.setAttachmentPicture8(statement.getText(attachmentPicture8Index));
                        }
                        if (statement.isNull(attachmentPicture9Index)) {
                            event.setAttachmentPicture9(null);
                        } else {
                            event.setAttachmentPicture9(statement.getText(attachmentPicture9Index));
                        }
                        // The three recording slots, 0 to 2, follow the same pattern as the
                        // picture slots.
                        if (statement.isNull(attachmentRecording0Index)) {
                            event.setAttachmentRecording0(null);
                        } else {
                            event.setAttachmentRecording0(statement.getText(attachmentRecording0Index));
                        }
                        if (statement.isNull(attachmentRecording1Index)) {
                            event.setAttachmentRecording1(null);
                        } else {
                            event.setAttachmentRecording1(statement.getText(attachmentRecording1Index));
                        }
                        if (statement.isNull(attachmentRecording2Index)) {
                            event.setAttachmentRecording2(null);
                        } else {
                            event.setAttachmentRecording2(statement.getText(attachmentRecording2Index));
                        }
                        // title, eventLocation and description are optional text fields read with
                        // the same isNull guard.
                        if (statement.isNull(titleIndex)) {
                            event.setTitle(null);
                        } else {
                            event.setTitle(statement.getText(titleIndex));
                        }
                        if (statement.isNull(eventLocationIndex)) {
                            event.setEventLocation(null);
                        } else {
                            event.setEventLocation(statement.getText(eventLocationIndex));
                        }
                        if (statement.isNull(descriptionIndex)) {
                            event.setDescription(null);
                        } else {
                            event.setDescription(statement.getText(descriptionIndex));
                        }
                        // dtstart and dtend are read with getText, so the Event holds the stored
                        // text of these times, not parsed numbers.
                        if (statement.isNull(dtstartIndex)) {
                            event.setDtstart(null);
                        } else {
                            event.setDtstart(statement.getText(dtstartIndex));
                        }
                        if (statement.isNull(dtendIndex)) {
                            event.setDtend(null);
                        } else {
                            event.setDtend(statement.getText(dtendIndex));
                        }
                        // eventTimezone and duration are optional strings as well, passed along
                        // without parsing.
                        if (statement.isNull(eventTimezoneIndex)) {
                            event.setEventTimezone(null);
                        } else {
                            event.setEventTimezone(statement.getText(eventTimezoneIndex));
                        }
                        if (statement.isNull(durationIndex)) {
                            event.setDuration(null);
                        } else {
                            event.setDuration(statement.getText(durationIndex));
                        }
                        // allDay is read with getText, not getLong, so the setter receives text
                        // and no zero-to-false conversion happens for this column.
                        if (statement.isNull(allDayIndex)) {
                            event.setAllDay(null);
                        } else {
                            event.setAllDay(statement.getText(allDayIndex));
                        }
                        // rrule, rdate, exrule and exdate close out the mapping as optional
                        // strings, handed to the Event without any parsing of their contents.
                        if (statement.isNull(rruleIndex)) {
                            event.setRrule(null);
                        } else {
                            event.setRrule(statement.getText(rruleIndex));
                        }
                        if (statement.isNull(rdateIndex)) {
                            event.setRdate(null);
                        } else {
                            event.setRdate(statement.getText(rdateIndex));
                        }
                        if (statement.isNull(exruleIndex)) {
                            event.setExrule(null);
                        } else {
                            event.setExrule(statement.getText(exruleIndex));
                        }
                        if (statement.isNull(exdateIndex)) {
                            event.setExdate(null);
                        } else {
                            event.setExdate(statement.getText(exdateIndex));
                        }
                        // Added only after every setter has run, so the list never holds a
                        // half-filled Event; if a read throws mid-row, the exception leaves invoke
                        // and the partial list is dropped with it.
                        result.add(event);
                    }
                    // Returns one Event per row in step order; the finally block below closes the
                    // statement before the caller receives the list.
                    return result;
                } finally {
                    // Closes the statement on both the normal return and any exception raised
                    // while mapping rows.
                    statement.close();
                }
            }
            // Same Event mapping as kind 1, reached through kind 2; the rows returned depend only
            // on the SQL this instance holds.
            case 2: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                TimetableUtils.checkParameterNotNull(connection, "_connection");
                // Prepared from this instance's string, outside the try, as in the other database
                // kinds.
                SQLiteStatement statement = connection.prepare(this.sql);
                try {
                    // Same forty-eight lookups by name, resolved once before stepping through the
                    // rows.
                    int eventRowIdIndex = CursorUtils.getColumnIndex(statement, "eventRowId");
                    int eventTypeIndex = CursorUtils.getColumnIndex(statement, "eventType");
                    int uid2445Index = CursorUtils.getColumnIndex(statement, "uid2445");
                    int calendarIdIndex = CursorUtils.getColumnIndex(statement, "calendarId");
                    int debugSyncSourceIndex = CursorUtils.getColumnIndex(statement, "debugSyncSource");
                    int timetableDisabledIndex = CursorUtils.getColumnIndex(statement, "timetableDisabled");
                    int dirtyIndex = CursorUtils.getColumnIndex(statement, "dirty");
                    int deletedIndex = CursorUtils.getColumnIndex(statement, "deleted");
                    int externalIdIndex = CursorUtils.getColumnIndex(statement, "externalId");
                    int lastModifiedIndex = CursorUtils.getColumnIndex(statement, "lastModified");
                    int backgroundColorIndex = CursorUtils.getColumnIndex(statement, "backgroundColor");
                    int backgroundModeIndex = CursorUtils.getColumnIndex(statement, "backgroundMode");
                    int titleShortIndex = CursorUtils.getColumnIndex(statement, "titleShort");
                    int cycleIdIndex = CursorUtils.getColumnIndex(statement, "cycleId");
                    int everyTwoWeeksIndex = CursorUtils.getColumnIndex(statement, "everyTwoWeeks");
                    int organizerIndex = CursorUtils.getColumnIndex(statement, "organizer");
                    int dayOffIndex = CursorUtils.getColumnIndex(statement, "dayOff");
                    int attachmentEventUidIndex = CursorUtils.getColumnIndex(statement, "attachmentEventUid");
                    int attachmentEventTitleIndex = CursorUtils.getColumnIndex(statement, "attachmentEventTitle");
                    int attachmentSchoolGradeIndex = CursorUtils.getColumnIndex(statement, "attachmentSchoolGrade");
                    int attachmentSchoolGradeWeightIndex = CursorUtils.getColumnIndex(statement, "attachmentSchoolGradeWeight");
                    int attachmentExerciseDoneIndex = CursorUtils.getColumnIndex(statement, "attachmentExerciseDone");
                    int attachmentDateIndex = CursorUtils.getColumnIndex(statement, "attachmentDate");
                    int attachmentPicture0Index = CursorUtils.getColumnIndex(statement, "attachmentPicture0");
                    int attachmentPicture1Index = CursorUtils.getColumnIndex(statement, "attachmentPicture1");
                    int attachmentPicture2Index = CursorUtils.getColumnIndex(statement, "attachmentPicture2");
                    int attachmentPicture3Index = CursorUtils.getColumnIndex(statement, "attachmentPicture3");
                    int attachmentPicture4Index = CursorUtils.getColumnIndex(statement, "attachmentPicture4");
                    int attachmentPicture5Index = CursorUtils.getColumnIndex(statement, "attachmentPicture5");
                    int attachmentPicture6Index = CursorUtils.getColumnIndex(statement, "attachmentPicture6");
                    int attachmentPicture7Index = CursorUtils.getColumnIndex(statement, "attachmentPicture7");
                    int attachmentPicture8Index = CursorUtils.getColumnIndex(statement, "attachmentPicture8");
                    int attachmentPicture9Index = CursorUtils.getColumnIndex(statement, "attachmentPicture9");
                    int attachmentRecording0Index = CursorUtils.getColumnIndex(statement, "attachmentRecording0");
                    int attachmentRecording1Index = CursorUtils.getColumnIndex(statement, "attachmentRecording1");
                    int attachmentRecording2Index = CursorUtils.getColumnIndex(statement, "attachmentRecording2");
                    int titleIndex = CursorUtils.getColumnIndex(statement, "title");
                    int eventLocationIndex = CursorUtils.getColumnIndex(statement, "eventLocation");
                    int descriptionIndex = CursorUtils.getColumnIndex(statement, "description");
                    int dtstartIndex = CursorUtils.getColumnIndex(statement, "dtstart");
                    int dtendIndex = CursorUtils.getColumnIndex(statement, "dtend");
                    int eventTimezoneIndex = CursorUtils.getColumnIndex(statement, "eventTimezone");
                    int durationIndex = CursorUtils.getColumnIndex(statement, "duration");
                    int allDayIndex = CursorUtils.getColumnIndex(statement, "allDay");
                    int rruleIndex = CursorUtils.getColumnIndex(statement, "rrule");
                    int rdateIndex = CursorUtils.getColumnIndex(statement, "rdate");
                    int exruleIndex = CursorUtils.getColumnIndex(statement, "exrule");
                    int exdateIndex = CursorUtils.getColumnIndex(statement, "exdate");
                    // An empty list, not null, comes back when no row matches.
                    ArrayList result = new ArrayList();
                    while (statement.step()) {
                        // A new Event per row, so no field value carries over from one row to the
                        // next.
                        Event event = new Event();
                        if (statement.isNull(eventRowIdIndex)) {
                            event.setEventRowId(null);
                        } else {
                            event.setEventRowId(Long.valueOf(statement.getLong(eventRowIdIndex)));
                        }
                        // eventType is again narrowed to int without a NULL test.
                        event.setEventType((int) statement.getLong(eventTypeIndex));
                        if (statement.isNull(uid2445Index)) {
                            event.setUid2445(null);
                        } else {
                            event.setUid2445(statement.getText(uid2445Index));
                        }
                        if (statement.isNull(calendarIdIndex)) {
                            event.setCalendarId(null);
                        } else {
                            event.setCalendarId(statement.getText(calendarIdIndex));
                        }
                        if (statement.isNull(debugSyncSourceIndex)) {
                            event.setDebugSyncSource(null);
                        } else {
                            event.setDebugSyncSource(statement.getText(debugSyncSourceIndex));
                        }
                        // Flag columns: nonzero after narrowing to int means true, zero means
                        // false.
                        event.setTimetableDisabled(((int) statement.getLong(timetableDisabledIndex)) != 0);
                        event.setDirty(((int) statement.getLong(dirtyIndex)) != 0);
                        event.setDeleted(((int) statement.getLong(deletedIndex)) != 0);
                        if (statement.isNull(externalIdIndex)) {
                            event.setExternalId(null);
                        } else {
                            event.setExternalId(Long.valueOf(statement.getLong(externalIdIndex)));
                        }
                        event.setLastModified(statement.getLong(lastModifiedIndex));
                        if (statement.isNull(backgroundColorIndex)) {
                            event.setBackgroundColor(null);
                        } else {
                            event.setBackgroundColor(Integer.valueOf((int) statement.getLong(backgroundColorIndex)));
                        }
                        if (statement.isNull(backgroundModeIndex)) {
                            event.setBackgroundMode(null);
                        } else {
                            event.setBackgroundMode(Integer.valueOf((int) statement.getLong(backgroundModeIndex)));
                        }
                        if (statement.isNull(titleShortIndex)) {
                            event.setTitleShort(null);
                        } else {
                            event.setTitleShort(statement.getText(titleShortIndex));
                        }
                        if (statement.isNull(cycleIdIndex)) {
                            event.setCycleId(null);
                        } else {
                            event.setCycleId(statement.getText(cycleIdIndex));
                        }
                        Integer everyTwoWeeks;
                        if (statement.isNull(everyTwoWeeksIndex)) {
                            everyTwoWeeks = null;
                        } else {
                            everyTwoWeeks = Integer.valueOf((int) statement.getLong(everyTwoWeeksIndex));
                        }
                        // NULL gives a null Boolean, zero gives false, any other value gives true.
                        event.setEveryTwoWeeks(everyTwoWeeks == null ? null : Boolean.valueOf(everyTwoWeeks.intValue() != 0));
                        if (statement.isNull(organizerIndex)) {
                            event.setOrganizer(null);
                        } else {
                            event.setOrganizer(statement.getText(organizerIndex));
                        }
                        Integer dayOff;
                        if (statement.isNull(dayOffIndex)) {
                            dayOff = null;
                        } else {
                            dayOff = Integer.valueOf((int) statement.getLong(dayOffIndex));
                        }
                        event.setDayOff(dayOff == null ? null : Boolean.valueOf(dayOff.intValue() != 0));
                        if (statement.isNull(attachmentEventUidIndex)) {
                            event.setAttachmentEventUid(null);
                        } else {
                            event.setAttachmentEventUid(statement.getText(attachmentEventUidIndex));
                        }
                        if (statement.isNull(attachmentEventTitleIndex)) {
                            event.setAttachmentEventTitle(null);
                        } else {
                            event.setAttachmentEventTitle(statement.getText(attachmentEventTitleIndex));
                        }
                        if (statement.isNull(attachmentSchoolGradeIndex)) {
                            event.setAttachmentSchoolGrade(null);
                        } else {
                            event.setAttachmentSchoolGrade(statement.getText(attachmentSchoolGradeIndex));
                        }
                        if (statement.isNull(attachmentSchoolGradeWeightIndex)) {
                            event.setAttachmentSchoolGradeWeight(null);
                        } else {
                            event.setAttachmentSchoolGradeWeight(statement.getText(attachmentSchoolGradeWeightIndex));
                        }
                        Integer exerciseDone;
                        if (statement.isNull(attachmentExerciseDoneIndex)) {
                            exerciseDone = null;
                        } else {
                            exerciseDone = Integer.valueOf((int) statement.getLong(attachmentExerciseDoneIndex));
                        }
                        // The exercise-done flag keeps its three states the same way as in kind 1.
                        event.setAttachmentExerciseDone(exerciseDone == null ? null : Boolean.valueOf(exerciseDone.intValue() != 0));
                        if (statement.isNull(attachmentDateIndex)) {
                            event.setAttachmentDate(null);
                        } else {
                            event.setAttachmentDate(Long.valueOf(statement.getLong(attachmentDateIndex)));
                        }
                        if (statement.isNull(attachmentPicture0Index)) {
                            event.setAttachmentPicture0(null);
                        } else {
                            event.setAttachmentPicture0(statement.getText(attachmentPicture0Index));
                        }
                        if (statement.isNull(attachmentPicture1Index)) {
                            event.setAttachmentPicture1(null);
                        } else {
                            event.setAttachmentPicture1(statement.getText(attachmentPicture1Index));
                        }
                        if (statement.isNull(attachmentPicture2Index)) {
                            event.setAttachmentPicture2(null);
                        } else {
                            event.setAttachmentPicture2(statement.getText(attachmentPicture2Index));
                        }
                        if (statement.isNull(attachmentPicture3Index)) {
                            event.setAttachmentPicture3(null);
                        } else {
                            event.setAttachmentPicture3(statement.getText(attachmentPicture3Index));
                        }
                        if (statement.isNull(attachmentPicture4Index)) {
                            event.setAttachmentPicture4(null);
                        } else {
                            event.setAttachmentPicture4(statement.getText(attachmentPicture4Index));
                        }
                        if (statement.isNull(attachmentPicture5Index)) {
                            event.setAttachmentPicture5(null);
                        } else {
                            event.setAttachmentPicture5(statement.getText(attachmentPicture5Index));
                        }
                        if (statement.isNull(attachmentPicture6Index)) {
                            event.setAttachmentPicture6(null);
                        } else {
                            event.setAttachmentPicture6(statement.getText(attachmentPicture6Index));
                        }
                        if (statement.isNull(attachmentPicture7Index)) {
                            event.setAttachmentPicture7(null);
                        } else {
                            event.setAttachmentPicture7(statement.getText(attachmentPicture7Index));
                        }
                        if (statement.isNull(attachmentPicture8Index)) {
                            event.setAttachmentPicture8(null);
                        } else {
                            event.setAttachmentPicture8(statement.getText(attachmentPicture8Index));
                        }
                        if (statement.isNull(attachmentPicture9Index)) {
                            event.setAttachmentPicture9(null);
                        } else {
                            event.setAttachmentPicture9(statement.getText(attachmentPicture9Index));
                        }
                        if (statement.isNull(attachmentRecording0Index)) {
                            event.setAttachmentRecording0(null);
                        } else {
                            event.setAttachmentRecording0(statement.getText(attachmentRecording0Index));
                        }
                        if (statement.isNull(attachmentRecording1Index)) {
                            event.setAttachmentRecording1(null);
                        } else {
                            event.setAttachmentRecording1(statement.getText(attachmentRecording1Index));
                        }
                        if (statement.isNull(attachmentRecording2Index)) {
                            event.setAttachmentRecording2(null);
                        } else {
                            event.setAttachmentRecording2(statement.getText(attachmentRecording2Index));
                        }
                        if (statement.isNull(titleIndex)) {
                            event.setTitle(null);
                        } else {
                            event.setTitle(statement.getText(titleIndex));
                        }
                        if (statement.isNull(eventLocationIndex)) {
                            event.setEventLocation(null);
                        } else {
                            event.setEventLocation(statement.getText(eventLocationIndex));
                        }
                        if (statement.isNull(descriptionIndex)) {
                            event.setDescription(null);
                        } else {
                            event.setDescription(statement.getText(descriptionIndex));
                        }
                        if (statement.isNull(dtstartIndex)) {
                            event.setDtstart(null);
                        } else {
                            event.setDtstart(statement.getText(dtstartIndex));
                        }
                        if (statement.isNull(dtendIndex)) {
                            event.setDtend(null);
                        } else {
                            event.setDtend(statement.getText(dtendIndex));
                        }
                        if (statement.isNull(eventTimezoneIndex)) {
                            event.setEventTimezone(null);
                        } else {
                            event.setEventTimezone(statement.getText(eventTimezoneIndex));
                        }
                        if (statement.isNull(durationIndex)) {
                            event.setDuration(null);
                        } else {
                            event.setDuration(statement.getText(durationIndex));
                        }
                        if (statement.isNull(allDayIndex)) {
                            event.setAllDay(null);
                        } else {
                            event.setAllDay(statement.getText(allDayIndex));
                        }
                        if (statement.isNull(rruleIndex)) {
                            event.setRrule(null);
                        } else {
                            event.setRrule(statement.getText(rruleIndex));
                        }
                        if (statement.isNull(rdateIndex)) {
                            event.setRdate(null);
                        } else {
                            event.setRdate(statement.getText(rdateIndex));
                        }
                        if (statement.isNull(exruleIndex)) {
                            event.setExrule(null);
                        } else {
                            event.setExrule(statement.getText(exruleIndex));
                        }
                        if (statement.isNull(exdateIndex)) {
                            event.setExdate(null);
                        } else {
                            event.setExdate(statement.getText(exdateIndex));
                        }
                        // Each Event is added only once all its setters have run.
                        result.add(event);
                    }
                    // Returned after the finally block has closed the statement.
                    return result;
                } finally {
                    // Release happens here on every path out of the try.
                    statement.close();
                }
            }
            // Third copy of the Event mapping, selected by kind 3; it differs from kinds 1 and 2
            // only in which SQL the instance was given.
            case 3: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                TimetableUtils.checkParameterNotNull(connection, "_connection");
                // A failure in prepare propagates before the try, so no close is attempted.
                SQLiteStatement statement = connection.prepare(this.sql);
                try {
                    // Column names are resolved to positions up front; the setter calls below
                    // depend on these names matching the query's result columns.
                    int eventRowIdIndex = CursorUtils.getColumnIndex(statement, "eventRowId");
                    int eventTypeIndex = CursorUtils.getColumnIndex(statement, "eventType");
                    int uid2445Index = CursorUtils.getColumnIndex(statement, "uid2445");
                    int calendarIdIndex = CursorUtils.getColumnIndex(statement, "calendarId");
                    int debugSyncSourceIndex = CursorUtils.getColumnIndex(statement, "debugSyncSource");
                    int timetableDisabledIndex = CursorUtils.getColumnIndex(statement, "timetableDisabled");
                    int dirtyIndex = CursorUtils.getColumnIndex(statement, "dirty");
                    int deletedIndex = CursorUtils.getColumnIndex(statement, "deleted");
                    int externalIdIndex = CursorUtils.getColumnIndex(statement, "externalId");
                    int lastModifiedIndex = CursorUtils.getColumnIndex(statement, "lastModified");
                    int backgroundColorIndex = CursorUtils.getColumnIndex(statement, "backgroundColor");
                    int backgroundModeIndex = CursorUtils.getColumnIndex(statement, "backgroundMode");
                    int titleShortIndex = CursorUtils.getColumnIndex(statement, "titleShort");
                    int cycleIdIndex = CursorUtils.getColumnIndex(statement, "cycleId");
                    int everyTwoWeeksIndex = CursorUtils.getColumnIndex(statement, "everyTwoWeeks");
                    int organizerIndex = CursorUtils.getColumnIndex(statement, "organizer");
                    int dayOffIndex = CursorUtils.getColumnIndex(statement, "dayOff");
                    int attachmentEventUidIndex = CursorUtils.getColumnIndex(statement, "attachmentEventUid");
                    int attachmentEventTitleIndex = CursorUtils.getColumnIndex(statement, "attachmentEventTitle");
                    int attachmentSchoolGradeIndex = CursorUtils.getColumnIndex(statement, "attachmentSchoolGrade");
                    int attachmentSchoolGradeWeightIndex = CursorUtils.getColumnIndex(statement, "attachmentSchoolGradeWeight");
                    int attachmentExerciseDoneIndex = CursorUtils.getColumnIndex(statement, "attachmentExerciseDone");
                    int attachmentDateIndex = CursorUtils.getColumnIndex(statement, "attachmentDate");
                    int attachmentPicture0Index = CursorUtils.getColumnIndex(statement, "attachmentPicture0");
                    int attachmentPicture1Index = CursorUtils.getColumnIndex(statement, "attachmentPicture1");
                    int attachmentPicture2Index = CursorUtils.getColumnIndex(statement, "attachmentPicture2");
                    int attachmentPicture3Index = CursorUtils.getColumnIndex(statement, "attachmentPicture3");
                    int attachmentPicture4Index = CursorUtils.getColumnIndex(statement, "attachmentPicture4");
                    int attachmentPicture5Index = CursorUtils.getColumnIndex(statement, "attachmentPicture5");
                    int attachmentPicture6Index = CursorUtils.getColumnIndex(statement, "attachmentPicture6");
                    int attachmentPicture7Index = CursorUtils.getColumnIndex(statement, "attachmentPicture7");
                    int attachmentPicture8Index = CursorUtils.getColumnIndex(statement, "attachmentPicture8");
                    int attachmentPicture9Index = CursorUtils.getColumnIndex(statement, "attachmentPicture9");
                    int attachmentRecording0Index = CursorUtils.getColumnIndex(statement, "attachmentRecording0");
                    int attachmentRecording1Index = CursorUtils.getColumnIndex(statement, "attachmentRecording1");
                    int attachmentRecording2Index = CursorUtils.getColumnIndex(statement, "attachmentRecording2");
                    int titleIndex = CursorUtils.getColumnIndex(statement, "title");
                    int eventLocationIndex = CursorUtils.getColumnIndex(statement, "eventLocation");
                    int descriptionIndex = CursorUtils.getColumnIndex(statement, "description");
                    int dtstartIndex = CursorUtils.getColumnIndex(statement, "dtstart");
                    int dtendIndex = CursorUtils.getColumnIndex(statement, "dtend");
                    int eventTimezoneIndex = CursorUtils.getColumnIndex(statement, "eventTimezone");
                    int durationIndex = CursorUtils.getColumnIndex(statement, "duration");
                    int allDayIndex = CursorUtils.getColumnIndex(statement, "allDay");
                    int rruleIndex = CursorUtils.getColumnIndex(statement, "rrule");
                    int rdateIndex = CursorUtils.getColumnIndex(statement, "rdate");
                    int exruleIndex = CursorUtils.getColumnIndex(statement, "exrule");
                    int exdateIndex = CursorUtils.getColumnIndex(statement, "exdate");
                    ArrayList result = new ArrayList();
                    // Stepping continues until step returns false, collecting one Event per row.
                    while (statement.step()) {
                        // Fresh object per row; fields without a column in the query keep whatever
                        // the constructor set.
                        Event event = new Event();
                        if (statement.isNull(eventRowIdIndex)) {
                            event.setEventRowId(null);
                        } else {
                            event.setEventRowId(Long.valueOf(statement.getLong(eventRowIdIndex)));
                        }
                        event.setEventType((int) statement.getLong(eventTypeIndex));
                        if (statement.isNull(uid2445Index)) {
                            event.setUid2445(null);
                        } else {
                            event.setUid2445(statement.getText(uid2445Index));
                        }
                        if (statement.isNull(calendarIdIndex)) {
                            event.setCalendarId(null);
                        } else {
                            event.setCalendarId(statement.getText(calendarIdIndex));
                        }
                        if (statement.isNull(debugSyncSourceIndex)) {
                            event.setDebugSyncSource(null);
                        } else {
                            event.setDebugSyncSource(statement.getText(debugSyncSourceIndex));
                        }
                        // The timetable, dirty and deleted flags are non-null booleans derived
                        // from zero or nonzero.
                        event.setTimetableDisabled(((int) statement.getLong(timetableDisabledIndex)) != 0);
                        event.setDirty(((int) statement.getLong(dirtyIndex)) != 0);
                        event.setDeleted(((int) statement.getLong(deletedIndex)) != 0);
                        if (statement.isNull(externalIdIndex)) {
                            event.setExternalId(null);
                        } else {
                            event.setExternalId(Long.valueOf(statement.getLong(externalIdIndex)));
                        }
                        event.setLastModified(statement.getLong(lastModifiedIndex));
                        if (statement.isNull(backgroundColorIndex)) {
                            event.setBackgroundColor(null);
                        } else {
                            event.setBackgroundColor(Integer.valueOf((int) statement.getLong(backgroundColorIndex)));
                        }
                        if (statement.isNull(backgroundModeIndex)) {
                            event.setBackgroundMode(null);
                        } else {
                            event.setBackgroundMode(Integer.valueOf((int) statement.getLong(backgroundModeIndex)));
                        }
                        if (statement.isNull(titleShortIndex)) {
                            event.setTitleShort(null);
                        } else {
                            event.setTitleShort(statement.getText(titleShortIndex));
                        }
                        if (statement.isNull(cycleIdIndex)) {
                            event.setCycleId(null);
                        } else {
                            event.setCycleId(statement.getText(cycleIdIndex));
                        }
                        Integer everyTwoWeeks;
                        if (statement.isNull(everyTwoWeeksIndex)) {
                            everyTwoWeeks = null;
                        } else {
                            everyTwoWeeks = Integer.valueOf((int) statement.getLong(everyTwoWeeksIndex));
                        }
                        // Three-state conversion: NULL, false for zero, true otherwise.
                        event.setEveryTwoWeeks(everyTwoWeeks == null ? null : Boolean.valueOf(everyTwoWeeks.intValue() != 0));
                        if (statement.isNull(organizerIndex)) {
                            event.setOrganizer(null);
                        } else {
                            event.setOrganizer(statement.getText(organizerIndex));
                        }
                        Integer dayOff;
                        if (statement.isNull(dayOffIndex)) {
                            dayOff = null;
                        } else {
                            dayOff = Integer.valueOf((int) statement.getLong(dayOffIndex));
                        }
                        event.setDayOff(dayOff == null ? null : Boolean.valueOf(dayOff.intValue() != 0));
                        if (statement.isNull(attachmentEventUidIndex)) {
                            event.setAttachmentEventUid(null);
                        } else {
                            event.setAttachmentEventUid(statement.getText(attachmentEventUidIndex));
                        }
                        if (statement.isNull(attachmentEventTitleIndex)) {
                            event.setAttachmentEventTitle(null);
                        } else {
                            event.setAttachmentEventTitle(statement.getText(attachmentEventTitleIndex));
                        }
                        if (statement.isNull(attachmentSchoolGradeIndex)) {
                            event.setAttachmentSchoolGrade(null);
                        } else {
                            event.setAttachmentSchoolGrade(statement.getText(attachmentSchoolGradeIndex));
                        }
                        if (statement.isNull(attachmentSchoolGradeWeightIndex)) {
                            event.setAttachmentSchoolGradeWeight(null);
                        } else {
                            event.setAttachmentSchoolGradeWeight(statement.getText(attachmentSchoolGradeWeightIndex));
                        }
                        Integer exerciseDone;
                        if (statement.isNull(attachmentExerciseDoneIndex)) {
                            exerciseDone = null;
                        } else {
                            exerciseDone = Integer.valueOf((int) statement.getLong(attachmentExerciseDoneIndex));
                        }
                        event.setAttachmentExerciseDone(exerciseDone == null ? null : Boolean.valueOf(exerciseDone.intValue() != 0));
                        // attachmentDate stays a nullable Long with full width.
                        if (statement.isNull(attachmentDateIndex)) {
                            event.setAttachmentDate(null);
                        } else {
                            event.setAttachmentDate(Long.valueOf(statement.getLong(attachmentDateIndex)));
                        }
                        if (statement.isNull(attachmentPicture0Index)) {
                            event.setAttachmentPicture0(null);
                        } else {
                            event.setAttachmentPicture0(statement.getText(attachmentPicture0Index));
                        }
                        if (statement.isNull(attachmentPicture1Index)) {
                            event.setAttachmentPicture1(null);
                        } else {
                            event.setAttachmentPicture1(statement.getText(attachmentPicture1Index));
                        }
                        if (statement.isNull(attachmentPicture2Index)) {
                            event.setAttachmentPicture2(null);
                        } else {
                            event.setAttachmentPicture2(statement.getText(attachmentPicture2Index));
                        }
                        if (statement.isNull(attachmentPicture3Index)) {
                            event.setAttachmentPicture3(null);
                        } else {
                            event.setAttachmentPicture3(statement.getText(attachmentPicture3Index));
                        }
                        if (statement.isNull(attachmentPicture4Index)) {
                            event.setAttachmentPicture4(null);
                        } else {
                            event.setAttachmentPicture4(statement.getText(attachmentPicture4Index));
                        }
                        if (statement.isNull(attachmentPicture5Index)) {
                            event.setAttachmentPicture5(null);
                        } else {
                            event.setAttachmentPicture5(statement.getText(attachmentPicture5Index));
                        }
                        if (statement.isNull(attachmentPicture6Index)) {
                            event.setAttachmentPicture6(null);
                        } else {
                            event.setAttachmentPicture6(statement.getText(attachmentPicture6Index));
                        }
                        if (statement.isNull(attachmentPicture7Index)) {
                            event.setAttachmentPicture7(null);
                        } else {
                            event.setAttachmentPicture7(statement.getText(attachmentPicture7Index));
                        }
                        if (statement.isNull(attachmentPicture8Index)) {
                            event.setAttachmentPicture8(null);
                        } else {
                            event.setAttachmentPicture8(statement.getText(attachmentPicture8Index));
                        }
                        if (statement.isNull(attachmentPicture9Index)) {
                            event.setAttachmentPicture9(null);
                        } else {
                            event.setAttachmentPicture9(statement.getText(attachmentPicture9Index));
                        }
                        if (statement.isNull(attachmentRecording0Index)) {
                            event.setAttachmentRecording0(null);
                        } else {
                            event.setAttachmentRecording0(statement.getText(attachmentRecording0Index));
                        }
                        if (statement.isNull(attachmentRecording1Index)) {
                            event.setAttachmentRecording1(null);
                        } else {
                            event.setAttachmentRecording1(statement.getText(attachmentRecording1Index));
                        }
                        if (statement.isNull(attachmentRecording2Index)) {
                            event.setAttachmentRecording2(null);
                        } else {
                            event.setAttachmentRecording2(statement.getText(attachmentRecording2Index));
                        }
                        if (statement.isNull(titleIndex)) {
                            event.setTitle(null);
                        } else {
                            event.setTitle(statement.getText(titleIndex));
                        }
                        if (statement.isNull(eventLocationIndex)) {
                            event.setEventLocation(null);
                        } else {
                            event.setEventLocation(statement.getText(eventLocationIndex));
                        }
                        if (statement.isNull(descriptionIndex)) {
                            event.setDescription(null);
                        } else {
                            event.setDescription(statement.getText(descriptionIndex));
                        }
                        if (statement.isNull(dtstartIndex)) {
                            event.setDtstart(null);
                        } else {
                            event.setDtstart(statement.getText(dtstartIndex));
                        }
                        if (statement.isNull(dtendIndex)) {
                            event.setDtend(null);
                        } else {
                            event.setDtend(statement.getText(dtendIndex));
                        }
                        if (statement.isNull(eventTimezoneIndex)) {
                            event.setEventTimezone(null);
                        } else {
                            event.setEventTimezone(statement.getText(eventTimezoneIndex));
                        }
                        if (statement.isNull(durationIndex)) {
                            event.setDuration(null);
                        } else {
                            event.setDuration(statement.getText(durationIndex));
                        }
                        if (statement.isNull(allDayIndex)) {
                            event.setAllDay(null);
                        } else {
                            event.setAllDay(statement.getText(allDayIndex));
                        }
                        if (statement.isNull(rruleIndex)) {
                            event.setRrule(null);
                        } else {
                            event.setRrule(statement.getText(rruleIndex));
                        }
                        if (statement.isNull(rdateIndex)) {
                            event.setRdate(null);
                        } else {
                            event.setRdate(statement.getText(rdateIndex));
                        }
                        if (statement.isNull(exruleIndex)) {
                            event.setExrule(null);
                        } else {
                            event.setExrule(statement.getText(exruleIndex));
                        }
                        if (statement.isNull(exdateIndex)) {
                            event.setExdate(null);
                        } else {
                            event.setExdate(statement.getText(exdateIndex));
                        }
                        // Appended after the whole row has been read.
                        result.add(event);
                    }
                    // The finally block runs before this list reaches the caller.
                    return result;
                } finally {
                    // Statement closed on success or failure alike.
                    statement.close();
                }
            }
            // Fourth copy of the Event mapping, chosen by kind 4; the same per-row setters run,
            // and only the stored SQL decides which rows they see.
            case 4: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                TimetableUtils.checkParameterNotNull(connection, "_connection");
                // As elsewhere, prepare sits outside the try, so the finally block only ever
                // closes a statement that exists.
                SQLiteStatement statement = connection.prepare(this.sql);
                try {
                    // Index lookups happen once per call, not once per row.
                    int eventRowIdIndex = CursorUtils.getColumnIndex(statement, "eventRowId");
                    int eventTypeIndex = CursorUtils.getColumnIndex(statement, "eventType");
                    int uid2445Index = CursorUtils.getColumnIndex(statement, "uid2445");
                    int calendarIdIndex = CursorUtils.getColumnIndex(statement, "calendarId");
                    int debugSyncSourceIndex = CursorUtils.getColumnIndex(statement, "debugSyncSource");
                    int timetableDisabledIndex = CursorUtils.getColumnIndex(statement, "timetableDisabled");
                    int dirtyIndex = CursorUtils.getColumnIndex(statement, "dirty");
                    int deletedIndex = CursorUtils.getColumnIndex(statement, "deleted");
                    int externalIdIndex = CursorUtils.getColumnIndex(statement, "externalId");
                    int lastModifiedIndex = CursorUtils.getColumnIndex(statement, "lastModified");
                    int backgroundColorIndex = CursorUtils.getColumnIndex(statement, "backgroundColor");
                    int backgroundModeIndex = CursorUtils.getColumnIndex(statement, "backgroundMode");
                    int titleShortIndex = CursorUtils.getColumnIndex(statement, "titleShort");
                    int cycleIdIndex = CursorUtils.getColumnIndex(statement, "cycleId");
                    int everyTwoWeeksIndex = CursorUtils.getColumnIndex(statement, "everyTwoWeeks");
                    int organizerIndex = CursorUtils.getColumnIndex(statement, "organizer");
                    int dayOffIndex = CursorUtils.getColumnIndex(statement, "dayOff");
                    int attachmentEventUidIndex = CursorUtils.getColumnIndex(statement, "attachmentEventUid");
                    int attachmentEventTitleIndex = CursorUtils.getColumnIndex(statement, "attachmentEventTitle");
                    int attachmentSchoolGradeIndex = CursorUtils.getColumnIndex(statement, "attachmentSchoolGrade");
                    int attachmentSchoolGradeWeightIndex = CursorUtils.getColumnIndex(statement, "attachmentSchoolGradeWeight");
                    int attachmentExerciseDoneIndex = CursorUtils.getColumnIndex(statement, "attachmentExerciseDone");
                    int attachmentDateIndex = CursorUtils.getColumnIndex(statement, "attachmentDate");
                    int attachmentPicture0Index = CursorUtils.getColumnIndex(statement, "attachmentPicture0");
                    int attachmentPicture1Index = CursorUtils.getColumnIndex(statement, "attachmentPicture1");
                    int attachmentPicture2Index = CursorUtils.getColumnIndex(statement, "attachmentPicture2");
                    int attachmentPicture3Index = CursorUtils.getColumnIndex(statement, "attachmentPicture3");
                    int attachmentPicture4Index = CursorUtils.getColumnIndex(statement, "attachmentPicture4");
                    int attachmentPicture5Index = CursorUtils.getColumnIndex(statement, "attachmentPicture5");
                    int attachmentPicture6Index = CursorUtils.getColumnIndex(statement, "attachmentPicture6");
                    int attachmentPicture7Index = CursorUtils.getColumnIndex(statement, "attachmentPicture7");
                    int attachmentPicture8Index = CursorUtils.getColumnIndex(statement, "attachmentPicture8");
                    int attachmentPicture9Index = CursorUtils.getColumnIndex(statement, "attachmentPicture9");
                    int attachmentRecording0Index = CursorUtils.getColumnIndex(statement, "attachmentRecording0");
                    int attachmentRecording1Index = CursorUtils.getColumnIndex(statement, "attachmentRecording1");
                    int attachmentRecording2Index = CursorUtils.getColumnIndex(statement, "attachmentRecording2");
                    int titleIndex = CursorUtils.getColumnIndex(statement, "title");
                    int eventLocationIndex = CursorUtils.getColumnIndex(statement, "eventLocation");
                    int descriptionIndex = CursorUtils.getColumnIndex(statement, "description");
                    int dtstartIndex = CursorUtils.getColumnIndex(statement, "dtstart");
                    int dtendIndex = CursorUtils.getColumnIndex(statement, "dtend");
                    int eventTimezoneIndex = CursorUtils.getColumnIndex(statement, "eventTimezone");
                    int durationIndex = CursorUtils.getColumnIndex(statement, "duration");
                    int allDayIndex = CursorUtils.getColumnIndex(statement, "allDay");
                    int rruleIndex = CursorUtils.getColumnIndex(statement, "rrule");
                    int rdateIndex = CursorUtils.getColumnIndex(statement, "rdate");
                    int exruleIndex = CursorUtils.getColumnIndex(statement, "exrule");
                    int exdateIndex = CursorUtils.getColumnIndex(statement, "exdate");
                    ArrayList result = new ArrayList();
                    // The body runs zero times for an empty result, giving back an empty list.
                    while (statement.step()) {
                        // One Event per row, filled field by field by the setters that follow.
                        Event event = new Event();
                        if (statement.isNull(eventRowIdIndex)) {
                            event.setEventRowId(null);
                        } else {
                            event.setEventRowId(Long.valueOf(statement.getLong(eventRowIdIndex)));
                        }
                        event.setEventType((int) statement.getLong(eventTypeIndex));
                        if (statement.isNull(uid2445Index)) {
                            event.setUid2445(null);
                        } else {
                            event.setUid2445(statement.getText(uid2445Index));
                        }
                        if (statement.isNull(calendarIdIndex)) {
                            event.setCalendarId(null);
                        } else {
                            event.setCalendarId(statement.getText(calendarIdIndex));
                        }
                        if (statement.isNull(debugSyncSourceIndex)) {
                            event.setDebugSyncSource(null);
                        } else {
                            event.setDebugSyncSource(statement.getText(debugSyncSourceIndex));
                        }
                        // Narrow to int, then compare with zero; no isNull test on these three
                        // columns.
                        event.setTimetableDisabled(((int) statement.getLong(timetableDisabledIndex)) != 0);
                        event.setDirty(((int) statement.getLong(dirtyIndex)) != 0);
                        event.setDeleted(((int) statement.getLong(deletedIndex)) != 0);
                        if (statement.isNull(externalIdIndex)) {
                            event.setExternalId(null);
                        } else {
                            event.setExternalId(Long.valueOf(statement.getLong(externalIdIndex)));
                        }
                        event.setLastModified(statement.getLong(lastModifiedIndex));
                        if (statement.isNull(backgroundColorIndex)) {
                            event.setBackgroundColor(null);
                        } else {
                            event.setBackgroundColor(Integer.valueOf((int) statement.getLong(backgroundColorIndex)));
                        }
                        if (statement.isNull(backgroundModeIndex)) {
                            event.setBackgroundMode(null);
                        } else {
                            event.setBackgroundMode(Integer.valueOf((int) statement.getLong(backgroundModeIndex)));
                        }
                        if (statement.isNull(titleShortIndex)) {
                            event.setTitleShort(null);
                        } else {
                            event.setTitleShort(statement.getText(titleShortIndex));
                        }
                        if (statement.isNull(cycleIdIndex)) {
                            event.setCycleId(null);
                        } else {
                            event.setCycleId(statement.getText(cycleIdIndex));
                        }
                        Integer everyTwoWeeks;
                        if (statement.isNull(everyTwoWeeksIndex)) {
                            everyTwoWeeks = null;
                        } else {
                            everyTwoWeeks = Integer.valueOf((int) statement.getLong(everyTwoWeeksIndex));
                        }
                        // Null stays null; otherwise zero is false and any other value is true.
                        event.setEveryTwoWeeks(everyTwoWeeks == null ? null : Boolean.valueOf(everyTwoWeeks.intValue() != 0));
                        if (statement.isNull(organizerIndex)) {
                            event.setOrganizer(null);
                        } else {
                            event.setOrganizer(statement.getText(organizerIndex));
                        }
                        Integer dayOff;
                        if (statement.isNull(dayOffIndex)) {
                            dayOff = null;
                        } else {
                            dayOff = Integer.valueOf((int) statement.getLong(dayOffIndex));
                        }
                        event.setDayOff(dayOff == null ? null : Boolean.valueOf(dayOff.intValue() != 0));
                        if (statement.isNull(attachmentEventUidIndex)) {
                            event.setAttachmentEventUid(null);
                        } else {
                            event.setAttachmentEventUid(statement.getText(attachmentEventUidIndex));
                        }
                        if (statement.isNull(attachmentEventTitleIndex)) {
                            event.setAttachmentEventTitle(null);
                        } else {
                            event.setAttachmentEventTitle(statement.getText(attachmentEventTitleIndex));
                        }
                        if (statement.isNull(attachmentSchoolGradeIndex)) {
                            event.setAttachmentSchoolGrade(null);
                        } else {
                            event.setAttachmentSchoolGrade(statement.getText(attachmentSchoolGradeIndex));
                        }
                        if (statement.isNull(attachmentSchoolGradeWeightIndex)) {
                            event.setAttachmentSchoolGradeWeight(null);
                        } else {
                            event.setAttachmentSchoolGradeWeight(statement.getText(attachmentSchoolGradeWeightIndex));
                        }
                        Integer exerciseDone;
                        if (statement.isNull(attachmentExerciseDoneIndex)) {
                            exerciseDone = null;
                        } else {
                            exerciseDone = Integer.valueOf((int) statement.getLong(attachmentExerciseDoneIndex));
                        }
                        // Same three-state handling for the exercise-done flag.
                        event.setAttachmentExerciseDone(exerciseDone == null ? null : Boolean.valueOf(exerciseDone.intValue() != 0));
                        if (statement.isNull(attachmentDateIndex)) {
                            event.setAttachmentDate(null);
                        } else {
                            event.setAttachmentDate(Long.valueOf(statement.getLong(attachmentDateIndex)));
                        }
                        if (statement.isNull(attachmentPicture0Index)) {
                            event.setAttachmentPicture0(null);
                        } else {
                            event.setAttachmentPicture0(statement.getText(attachmentPicture0Index));
                        }
                        if (statement.isNull(attachmentPicture1Index)) {
                            event.setAttachmentPicture1(null);
                        } else {
                            event.setAttachmentPicture1(statement.getText(attachmentPicture1Index));
                        }
                        if (statement.isNull(attachmentPicture2Index)) {
                            event.setAttachmentPicture2(null);
                        } else {
                            event.setAttachmentPicture2(statement.getText(attachmentPicture2Index));
                        }
                        if (statement.isNull(attachmentPicture3Index)) {
                            event.setAttachmentPicture3(null);
                        } else {
                            event.setAttachmentPicture3(statement.getText(attachmentPicture3Index));
                        }
                        if (statement.isNull(attachmentPicture4Index)) {
                            event.setAttachmentPicture4(null);
                        } else {
                            event.setAttachmentPicture4(statement.getText(attachmentPicture4Index));
                        }
                        if (statement.isNull(attachmentPicture5Index)) {
                            event.setAttachmentPicture5(null);
                        } else {
                            event.setAttachmentPicture5(statement.getText(attachmentPicture5Index));
                        }
                        if (statement.isNull(attachmentPicture6Index)) {
                            event.setAttachmentPicture6(null);
                        } else {
                            event.setAttachmentPicture6(statement.getText(attachmentPicture6Index));
                        }
                        if (statement.isNull(attachmentPicture7Index)) {
                            event.setAttachmentPicture7(null);
                        } else {
                            event.setAttachmentPicture7(statement.getText(attachmentPicture7Index));
                        }
                        if (statement.isNull(attachmentPicture8Index)) {
                            event.setAttachmentPicture8(null);
                        } else {
                            event.setAttachmentPicture8(statement.getText(attachmentPicture8Index));
                        }
                        if (statement.isNull(attachmentPicture9Index)) {
                            event.setAttachmentPicture9(null);
                        } else {
                            event.setAttachmentPicture9(statement.getText(attachmentPicture9Index));
                        }
                        if (statement.isNull(attachmentRecording0Index)) {
                            event.setAttachmentRecording0(null);
                        } else {
                            event.setAttachmentRecording0(statement.getText(attachmentRecording0Index));
                        }
                        if (statement.isNull(attachmentRecording1Index)) {
                            event.setAttachmentRecording1(null);
                        } else {
                            event.setAttachmentRecording1(statement.getText(attachmentRecording1Index));
                        }
                        if (statement.isNull(attachmentRecording2Index)) {
                            event.setAttachmentRecording2(null);
                        } else {
                            event.setAttachmentRecording2(statement.getText(attachmentRecording2Index));
                        }
                        if (statement.isNull(titleIndex)) {
                            event.setTitle(null);
                        } else {
                            event.setTitle(statement.getText(titleIndex));
                        }
                        if (statement.isNull(eventLocationIndex)) {
                            event.setEventLocation(null);
                        } else {
                            event.setEventLocation(statement.getText(eventLocationIndex));
                        }
                        if (statement.isNull(descriptionIndex)) {
                            event.setDescription(null);
                        } else {
                            event.setDescription(statement.getText(descriptionIndex));
                        }
                        if (statement.isNull(dtstartIndex)) {
                            event.setDtstart(null);
                        } else {
                            event.setDtstart(statement.getText(dtstartIndex));
                        }
                        if (statement.isNull(dtendIndex)) {
                            event.setDtend(null);
                        } else {
                            event.setDtend(statement.getText(dtendIndex));
                        }
                        if (statement.isNull(eventTimezoneIndex)) {
                            event.setEventTimezone(null);
                        } else {
                            event.setEventTimezone(statement.getText(eventTimezoneIndex));
                        }
                        if (statement.isNull(durationIndex)) {
                            event.setDuration(null);
                        } else {
                            event.setDuration(statement.getText(durationIndex));
                        }
                        if (statement.isNull(allDayIndex)) {
                            event.setAllDay(null);
                        } else {
                            event.setAllDay(statement.getText(allDayIndex));
                        }
                        if (statement.isNull(rruleIndex)) {
                            event.setRrule(null);
                        } else {
                            event.setRrule(statement.getText(rruleIndex));
                        }
                        if (statement.isNull(rdateIndex)) {
                            event.setRdate(null);
                        } else {
                            event.setRdate(statement.getText(rdateIndex));
                        }
                        if (statement.isNull(exruleIndex)) {
                            event.setExrule(null);
                        } else {
                            event.setExrule(statement.getText(exruleIndex));
                        }
                        if (statement.isNull(exdateIndex)) {
                            event.setExdate(null);
                        } else {
                            event.setExdate(statement.getText(exdateIndex));
                        }
                        // Added whole, after every column of this row has been set.
                        result.add(event);
                    }
                    // The completed list leaves only after the finally block closes the statement.
                    return result;
                } finally {
                    // Releases the statement for this call on every exit path.
                    statement.close();
                }
            }
            // Fifth copy of the Event mapping, selected by kind 5, with the same columns, setters
            // and null handling as kind 1.
            case 5: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                TimetableUtils.checkParameterNotNull(connection, "_connection");
                // The statement comes from this instance's string and is owned by this call alone
                // until closed.
                SQLiteStatement statement = connection.prepare(this.sql);
                try {
                    // Positions are looked up by column name, so the SELECT may list columns in
                    // any order.
                    int eventRowIdIndex = CursorUtils.getColumnIndex(statement, "eventRowId");
                    int eventTypeIndex = CursorUtils.getColumnIndex(statement, "eventType");
                    int uid2445Index = CursorUtils.getColumnIndex(statement, "uid2445");
                    int calendarIdIndex = CursorUtils.getColumnIndex(statement, "calendarId");
                    int debugSyncSourceIndex = CursorUtils.getColumnIndex(statement, "debugSyncSource");
                    int timetableDisabledIndex = CursorUtils.getColumnIndex(statement, "timetableDisabled");
                    int dirtyIndex = CursorUtils.getColumnIndex(statement, "dirty");
                    int deletedIndex = CursorUtils.getColumnIndex(statement, "deleted");
                    int externalIdIndex = CursorUtils.getColumnIndex(statement, "externalId");
                    int lastModifiedIndex = CursorUtils.getColumnIndex(statement, "lastModified");
                    int backgroundColorIndex = CursorUtils.getColumnIndex(statement, "backgroundColor");
                    int backgroundModeIndex = CursorUtils.getColumnIndex(statement, "backgroundMode");
                    int titleShortIndex = CursorUtils.getColumnIndex(statement, "titleShort");
                    int cycleIdIndex = CursorUtils.getColumnIndex(statement, "cycleId");
                    int everyTwoWeeksIndex = CursorUtils.getColumnIndex(statement, "everyTwoWeeks");
                    int organizerIndex = CursorUtils.getColumnIndex(statement, "organizer");
                    int dayOffIndex = CursorUtils.getColumnIndex(statement, "dayOff");
                    int attachmentEventUidIndex = CursorUtils.getColumnIndex(statement, "attachmentEventUid");
                    int attachmentEventTitleIndex = CursorUtils.getColumnIndex(statement, "attachmentEventTitle");
                    int attachmentSchoolGradeIndex = CursorUtils.getColumnIndex(statement, "attachmentSchoolGrade");
                    int attachmentSchoolGradeWeightIndex = CursorUtils.getColumnIndex(statement, "attachmentSchoolGradeWeight");
                    int attachmentExerciseDoneIndex = CursorUtils.getColumnIndex(statement, "attachmentExerciseDone");
                    int attachmentDateIndex = CursorUtils.getColumnIndex(statement, "attachmentDate");
                    int attachmentPicture0Index = CursorUtils.getColumnIndex(statement, "attachmentPicture0");
                    int attachmentPicture1Index = CursorUtils.getColumnIndex(statement, "attachmentPicture1");
                    int attachmentPicture2Index = CursorUtils.getColumnIndex(statement, "attachmentPicture2");
                    int attachmentPicture3Index = CursorUtils.getColumnIndex(statement, "attachmentPicture3");
                    int attachmentPicture4Index = CursorUtils.getColumnIndex(statement, "attachmentPicture4");
                    int attachmentPicture5Index = CursorUtils.getColumnIndex(statement, "attachmentPicture5");
                    int attachmentPicture6Index = CursorUtils.getColumnIndex(statement, "attachmentPicture6");
                    int attachmentPicture7Index = CursorUtils.getColumnIndex(statement, "attachmentPicture7");
                    int attachmentPicture8Index = CursorUtils.getColumnIndex(statement, "attachmentPicture8");
                    int attachmentPicture9Index = CursorUtils.getColumnIndex(statement, "attachmentPicture9");
                    int attachmentRecording0Index = CursorUtils.getColumnIndex(statement, "attachmentRecording0");
                    int attachmentRecording1Index = CursorUtils.getColumnIndex(statement, "attachmentRecording1");
                    int attachmentRecording2Index = CursorUtils.getColumnIndex(statement, "attachmentRecording2");
                    int titleIndex = CursorUtils.getColumnIndex(statement, "title");
                    int eventLocationIndex = CursorUtils.getColumnIndex(statement, "eventLocation");
                    int descriptionIndex = CursorUtils.getColumnIndex(statement, "description");
                    int dtstartIndex = CursorUtils.getColumnIndex(statement, "dtstart");
                    int dtendIndex = CursorUtils.getColumnIndex(statement, "dtend");
                    int eventTimezoneIndex = CursorUtils.getColumnIndex(statement, "eventTimezone");
                    int durationIndex = CursorUtils.getColumnIndex(statement, "duration");
                    int allDayIndex = CursorUtils.getColumnIndex(statement, "allDay");
                    int rruleIndex = CursorUtils.getColumnIndex(statement, "rrule");
                    int rdateIndex = CursorUtils.getColumnIndex(statement, "rdate");
                    int exruleIndex = CursorUtils.getColumnIndex(statement, "exrule");
                    int exdateIndex = CursorUtils.getColumnIndex(statement, "exdate");
                    ArrayList result = new ArrayList();
                    // step returns true while a row is available, so each loop pass maps exactly
                    // one row.
                    while (statement.step()) {
                        // Built fresh per row so values never leak between rows.
                        Event event = new Event();
                        if (statement.isNull(eventRowIdIndex)) {
                            event.setEventRowId(null);
                        } else {
                            event.setEventRowId(Long.valueOf(statement.getLong(eventRowIdIndex)));
                        }
                        event.setEventType((int) statement.getLong(eventTypeIndex));
                        if (statement.isNull(uid2445Index)) {
                            event.setUid2445(null);
                        } else {
                            event.setUid2445(statement.getText(uid2445Index));
                        }
                        if (statement.isNull(calendarIdIndex)) {
                            event.setCalendarId(null);
                        } else {
                            event.setCalendarId(statement.getText(calendarIdIndex));
                        }
                        if (statement.isNull(debugSyncSourceIndex)) {
                            event.setDebugSyncSource(null);
                        } else {
                            event.setDebugSyncSource(statement.getText(debugSyncSourceIndex));
                        }
                        // Stored integers become booleans here by comparing the narrowed int with
                        // zero.
                        event.setTimetableDisabled(((int) statement.getLong(timetableDisabledIndex)) != 0);
                        event.setDirty(((int) statement.getLong(dirtyIndex)) != 0);
                        event.setDeleted(((int) statement.getLong(deletedIndex)) != 0);
                        if (statement.isNull(externalIdIndex)) {
                            event.setExternalId(null);
                        } else {
                            event.setExternalId(Long.valueOf(statement.getLong(externalIdIndex)));
                        }
                        event.setLastModified(statement.getLong(lastModifiedIndex));
                        if (statement.isNull(backgroundColorIndex)) {
                            event.setBackgroundColor(null);
                        } else {
                            event.setBackgroundColor(Integer.valueOf((int) statement.getLong(backgroundColorIndex)));
                        }
                        if (statement.isNull(backgroundModeIndex)) {
                            event.setBackgroundMode(null);
                        } else {
                            event.setBackgroundMode(Integer.valueOf((int) statement.getLong(backgroundModeIndex)));
                        }
                        if (statement.isNull(titleShortIndex)) {
                            event.setTitleShort(null);
                        } else {
                            event.setTitleShort(statement.getText(titleShortIndex));
                        }
                        if (statement.isNull(cycleIdIndex)) {
                            event.setCycleId(null);
                        } else {
                            event.setCycleId(statement.getText(cycleIdIndex));
                        }
                        Integer everyTwoWeeks;
                        if (statement.isNull(everyTwoWeeksIndex)) {
                            everyTwoWeeks = null;
                        } else {
                            everyTwoWeeks = Integer.valueOf((int) statement.getLong(everyTwoWeeksIndex));
                        }
                        // everyTwoWeeks keeps three states: null, false and true.
                        event.setEveryTwoWeeks(everyTwoWeeks == null ? null : Boolean.valueOf(everyTwoWeeks.intValue() != 0));
                        if (statement.isNull(organizerIndex)) {
                            event.setOrganizer(null);
                        } else {
                            event.setOrganizer(statement.getText(organizerIndex));
                        }
                        Integer dayOff;
                        if (statement.isNull(dayOffIndex)) {
                            dayOff = null;
                        } else {
                            dayOff = Integer.valueOf((int) statement.getLong(dayOffIndex));
                        }
                        event.setDayOff(dayOff == null ? null : Boolean.valueOf(dayOff.intValue() != 0));
                        if (statement.isNull(attachmentEventUidIndex)) {
                            event.setAttachmentEventUid(null);
                        } else {
                            event.setAttachmentEventUid(statement.getText(attachmentEventUidIndex));
                        }
                        if (statement.isNull(attachmentEventTitleIndex)) {
                            event.setAttachmentEventTitle(null);
                        } else {
                            event.setAttachmentEventTitle(statement.getText(attachmentEventTitleIndex));
                        }
                        if (statement.isNull(attachmentSchoolGradeIndex)) {
                            event.setAttachmentSchoolGrade(null);
                        } else {
                            event.setAttachmentSchoolGrade(statement.getText(attachmentSchoolGradeIndex));
                        }
                        if (statement.isNull(attachmentSchoolGradeWeightIndex)) {
                            event.setAttachmentSchoolGradeWeight(null);
                        } else {
                            event.setAttachmentSchoolGradeWeight(statement.getText(attachmentSchoolGradeWeightIndex));
                        }
                        Integer exerciseDone;
                        if (statement.isNull(attachmentExerciseDoneIndex)) {
                            exerciseDone = null;
                        } else {
                            exerciseDone = Integer.valueOf((int) statement.getLong(attachmentExerciseDoneIndex));
                        }
                        // Exercise-done flag with the same null, false and true outcomes.
                        event.setAttachmentExerciseDone(exerciseDone == null ? null : Boolean.valueOf(exerciseDone.intValue() != 0));
                        if (statement.isNull(attachmentDateIndex)) {
                            event.setAttachmentDate(null);
                        } else {
                            event.setAttachmentDate(Long.valueOf(statement.getLong(attachmentDateIndex)));
                        }
                        if (statement.isNull(attachmentPicture0Index)) {
                            event.setAttachmentPicture0(null);
                        } else {
                            event.setAttachmentPicture0(statement.getText(attachmentPicture0Index));
                        }
                        if (statement.isNull(attachmentPicture1Index)) {
                            event.setAttachmentPicture1(null);
                        } else {
                            event.setAttachmentPicture1(statement.getText(attachmentPicture1Index));
                        }
                        if (statement.isNull(attachmentPicture2Index)) {
                            event.setAttachmentPicture2(null);
                        } else {
                            event.setAttachmentPicture2(statement.getText(attachmentPicture2Index));
                        }
                        if (statement.isNull(attachmentPicture3Index)) {
                            event.setAttachmentPicture3(null);
                        } else {
                            event.setAttachmentPicture3(statement.getText(attachmentPicture3Index));
                        }
                        if (statement.isNull(attachmentPicture4Index)) {
                            event.setAttachmentPicture4(null);
                        } else {
                            event.setAttachmentPicture4(statement.getText(attachmentPicture4Index));
                        }
                        if (statement.isNull(attachmentPicture5Index)) {
                            event.setAttachmentPicture5(null);
                        } else {
                            event.setAttachmentPicture5(statement.getText(attachmentPicture5Index));
                        }
                        if (statement.isNull(attachmentPicture6Index)) {
                            event.setAttachmentPicture6(null);
                        } else {
                            event.setAttachmentPicture6(statement.getText(attachmentPicture6Index));
                        }
                        if (statement.isNull(attachmentPicture7Index)) {
                            event.setAttachmentPicture7(null);
                        } else {
                            event.setAttachmentPicture7(statement.getText(attachmentPicture7Index));
                        }
                        if (statement.isNull(attachmentPicture8Index)) {
                            event.setAttachmentPicture8(null);
                        } else {
                            event.setAttachmentPicture8(statement.getText(attachmentPicture8Index));
                        }
                        if (statement.isNull(attachmentPicture9Index)) {
                            event.setAttachmentPicture9(null);
                        } else {
                            event.setAttachmentPicture9(statement.getText(attachmentPicture9Index));
                        }
                        if (statement.isNull(attachmentRecording0Index)) {
                            event.setAttachmentRecording0(null);
                        } else {
                            event.setAttachmentRecording0(statement.getText(attachmentRecording0Index));
                        }
                        if (statement.isNull(attachmentRecording1Index)) {
                            event.setAttachmentRecording1(null);
                        } else {
                            event.setAttachmentRecording1(statement.getText(attachmentRecording1Index));
                        }
                        if (statement.isNull(attachmentRecording2Index)) {
                            event.setAttachmentRecording2(null);
                        } else {
                            event.setAttachmentRecording2(statement.getText(attachmentRecording2Index));
                        }
                        if (statement.isNull(titleIndex)) {
                            event.setTitle(null);
                        } else {
                            event.setTitle(statement.getText(titleIndex));
                        }
                        if (statement.isNull(eventLocationIndex)) {
                            event.setEventLocation(null);
                        } else {
                            event.setEventLocation(statement.getText(eventLocationIndex));
                        }
                        if (statement.isNull(descriptionIndex)) {
                            event.setDescription(null);
                        } else {
                            event.setDescription(statement.getText(descriptionIndex));
                        }
                        if (statement.isNull(dtstartIndex)) {
                            event.setDtstart(null);
                        } else {
                            event.setDtstart(statement.getText(dtstartIndex));
                        }
                        if (statement.isNull(dtendIndex)) {
                            event.setDtend(null);
                        } else {
                            event.setDtend(statement.getText(dtendIndex));
                        }
                        if (statement.isNull(eventTimezoneIndex)) {
                            event.setEventTimezone(null);
                        } else {
                            event.setEventTimezone(statement.getText(eventTimezoneIndex));
                        }
                        if (statement.isNull(durationIndex)) {
                            event.setDuration(null);
                        } else {
                            event.setDuration(statement.getText(durationIndex));
                        }
                        if (statement.isNull(allDayIndex)) {
                            event.setAllDay(null);
                        } else {
                            event.setAllDay(statement.getText(allDayIndex));
                        }
                        if (statement.isNull(rruleIndex)) {
                            event.setRrule(null);
                        } else {
                            event.setRrule(statement.getText(rruleIndex));
                        }
                        if (statement.isNull(rdateIndex)) {
                            event.setRdate(null);
                        } else {
                            event.setRdate(statement.getText(rdateIndex));
                        }
                        if (statement.isNull(exruleIndex)) {
                            event.setExrule(null);
                        } else {
                            event.setExrule(statement.getText(exruleIndex));
                        }
                        if (statement.isNull(exdateIndex)) {
                            event.setExdate(null);
                        } else {
                            event.setExdate(statement.getText(exdateIndex));
                        }
                        // The row is added only once every setter above has succeeded.
                        result.add(event);
                    }
                    // Caller receives the list after the statement has been closed.
                    return result;
                } finally {
                    // Runs whether the loop finished or an exception escaped.
                    statement.close();
                }
            }
            // Sixth copy of the Event mapping, selected by kind 6; any change made to one copy of
            // this mapping has to be mirrored in kinds 1 to 5 to keep the results alike.
            case 6: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                TimetableUtils.checkParameterNotNull(connection, "_connection");
                // Preparation precedes the try so that a failed prepare never reaches close.
                SQLiteStatement statement = connection.prepare(this.sql);
                try {
                    // All forty-eight indexes resolved once before the first row.
                    int eventRowIdIndex = CursorUtils.getColumnIndex(statement, "eventRowId");
                    int eventTypeIndex = CursorUtils.getColumnIndex(statement, "eventType");
                    int uid2445Index = CursorUtils.getColumnIndex(statement, "uid2445");
                    int calendarIdIndex = CursorUtils.getColumnIndex(statement, "calendarId");
                    int debugSyncSourceIndex = CursorUtils.getColumnIndex(statement, "debugSyncSource");
                    int timetableDisabledIndex = CursorUtils.getColumnIndex(statement, "timetableDisabled");
                    int dirtyIndex = CursorUtils.getColumnIndex(statement, "dirty");
                    int deletedIndex = CursorUtils.getColumnIndex(statement, "deleted");
                    int externalIdIndex = CursorUtils.getColumnIndex(statement, "externalId");
                    int lastModifiedIndex = CursorUtils.getColumnIndex(statement, "lastModified");
                    int backgroundColorIndex = CursorUtils.getColumnIndex(statement, "backgroundColor");
                    int backgroundModeIndex = CursorUtils.getColumnIndex(statement, "backgroundMode");
                    int titleShortIndex = CursorUtils.getColumnIndex(statement, "titleShort");
                    int cycleIdIndex = CursorUtils.getColumnIndex(statement, "cycleId");
                    int everyTwoWeeksIndex = CursorUtils.getColumnIndex(statement, "everyTwoWeeks");
                    int organizerIndex = CursorUtils.getColumnIndex(statement, "organizer");
                    int dayOffIndex = CursorUtils.getColumnIndex(statement, "dayOff");
                    int attachmentEventUidIndex = CursorUtils.getColumnIndex(statement, "attachmentEventUid");
                    int attachmentEventTitleIndex = CursorUtils.getColumnIndex(statement, "attachmentEventTitle");
                    int attachmentSchoolGradeIndex = CursorUtils.getColumnIndex(statement, "attachmentSchoolGrade");
                    int attachmentSchoolGradeWeightIndex = CursorUtils.getColumnIndex(statement, "attachmentSchoolGradeWeight");
                    int attachmentExerciseDoneIndex = CursorUtils.getColumnIndex(statement, "attachmentExerciseDone");
                    int attachmentDateIndex = CursorUtils.getColumnIndex(statement, "attachmentDate");
                    int attachmentPicture0Index = CursorUtils.getColumnIndex(statement, "attachmentPicture0");
                    int attachmentPicture1Index = CursorUtils.getColumnIndex(statement, "attachmentPicture1");
                    int attachmentPicture2Index = CursorUtils.getColumnIndex(statement, "attachmentPicture2");
                    int attachmentPicture3Index = CursorUtils.getColumnIndex(statement, "attachmentPicture3");
                    int attachmentPicture4Index = CursorUtils.getColumnIndex(statement, "attachmentPicture4");
                    int attachmentPicture5Index = CursorUtils.getColumnIndex(statement, "attachmentPicture5");
                    int attachmentPicture6Index = CursorUtils.getColumnIndex(statement, "attachmentPicture6");
                    int attachmentPicture7Index = CursorUtils.getColumnIndex(statement, "attachmentPicture7");
                    int attachmentPicture8Index = CursorUtils.getColumnIndex(statement, "attachmentPicture8");
                    int attachmentPicture9Index = CursorUtils.getColumnIndex(statement, "attachmentPicture9");
                    int attachmentRecording0Index = CursorUtils.getColumnIndex(statement, "attachmentRecording0");
                    int attachmentRecording1Index = CursorUtils.getColumnIndex(statement, "attachmentRecording1");
                    int attachmentRecording2Index = CursorUtils.getColumnIndex(statement, "attachmentRecording2");
                    int titleIndex = CursorUtils.getColumnIndex(statement, "title");
                    int eventLocationIndex = CursorUtils.getColumnIndex(statement, "eventLocation");
                    int descriptionIndex = CursorUtils.getColumnIndex(statement, "description");
                    int dtstartIndex = CursorUtils.getColumnIndex(statement, "dtstart");
                    int dtendIndex = CursorUtils.getColumnIndex(statement, "dtend");
                    int eventTimezoneIndex = CursorUtils.getColumnIndex(statement, "eventTimezone");
                    int durationIndex = CursorUtils.getColumnIndex(statement, "duration");
                    int allDayIndex = CursorUtils.getColumnIndex(statement, "allDay");
                    int rruleIndex = CursorUtils.getColumnIndex(statement, "rrule");
                    int rdateIndex = CursorUtils.getColumnIndex(statement, "rdate");
                    int exruleIndex = CursorUtils.getColumnIndex(statement, "exrule");
                    int exdateIndex = CursorUtils.getColumnIndex(statement, "exdate");
                    ArrayList result = new ArrayList();
                    // An empty result set skips the body and yields an empty list.
                    while (statement.step()) {
                        // New Event per row; the setters below overwrite each field that has a
                        // column.
                        Event event = new Event();
                        if (statement.isNull(eventRowIdIndex)) {
                            event.setEventRowId(null);
                        } else {
                            event.setEventRowId(Long.valueOf(statement.getLong(eventRowIdIndex)));
                        }
                        event.setEventType((int) statement.getLong(eventTypeIndex));
                        if (statement.isNull(uid2445Index)) {
                            event.setUid2445(null);
                        } else {
                            event.setUid2445(statement.getText(uid2445Index));
                        }
                        if (statement.isNull(calendarIdIndex)) {
                            event.setCalendarId(null);
                        } else {
                            event.setCalendarId(statement.getText(calendarIdIndex));
                        }
                        if (statement.isNull(debugSyncSourceIndex)) {
                            event.setDebugSyncSource(null);
                        } else {
                            event.setDebugSyncSource(statement.getText(debugSyncSourceIndex));
                        }
                        // Three boolean flags built by testing the narrowed int against zero.
                        event.setTimetableDisabled(((int) statement.getLong(timetableDisabledIndex)) != 0);
                        event.setDirty(((int) statement.getLong(dirtyIndex)) != 0);
                        event.setDeleted(((int) statement.getLong(deletedIndex)) != 0);
                        if (statement.isNull(externalIdIndex)) {
                            event.setExternalId(null);
                        } else {
                            event.setExternalId(Long.valueOf(statement.getLong(externalIdIndex)));
                        }
                        event.setLastModified(statement.getLong(lastModifiedIndex));
                        if (statement.isNull(backgroundColorIndex)) {
                            event.setBackgroundColor(null);
                        } else {
                            event.setBackgroundColor(Integer.valueOf((int) statement.getLong(backgroundColorIndex)));
                        }
                        if (statement.isNull(backgroundModeIndex)) {
                            event.setBackgroundMode(null);
                        } else {
                            event.setBackgroundMode(Integer.valueOf((int) statement.getLong(backgroundModeIndex)));
                        }
                        if (statement.isNull(titleShortIndex)) {
                            event.setTitleShort(null);
                        } else {
                            event.setTitleShort(statement.getText(titleShortIndex));
                        }
                        if (statement.isNull(cycleIdIndex)) {
                            event.setCycleId(null);
                        } else {
                            event.setCycleId(statement.getText(cycleIdIndex));
                        }
                        Integer everyTwoWeeks;
                        if (statement.isNull(everyTwoWeeksIndex)) {
                            everyTwoWeeks = null;
                        } else {
                            everyTwoWeeks = Integer.valueOf((int) statement.getLong(everyTwoWeeksIndex));
                        }
                        // Null, false or true depending on the stored value.
                        event.setEveryTwoWeeks(everyTwoWeeks == null ? null : Boolean.valueOf(everyTwoWeeks.intValue() != 0));
                        if (statement.isNull(organizerIndex)) {
                            event.setOrganizer(null);
                        } else {
                            event.setOrganizer(statement.getText(organizerIndex));
                        }
                        Integer dayOff;
                        if (statement.isNull(dayOffIndex)) {
                            dayOff = null;
                        } else {
                            dayOff = Integer.valueOf((int) statement.getLong(dayOffIndex));
                        }
                        event.setDayOff(dayOff == null ? null : Boolean.valueOf(dayOff.intValue() != 0));
                        if (statement.isNull(attachmentEventUidIndex)) {
                            event.setAttachmentEventUid(null);
                        } else {
                            event.setAttachmentEventUid(statement.getText(attachmentEventUidIndex));
                        }
                        if (statement.isNull(attachmentEventTitleIndex)) {
                            event.setAttachmentEventTitle(null);
                        } else {
                            event.setAttachmentEventTitle(statement.getText(attachmentEventTitleIndex));
                        }
                        if (statement.isNull(attachmentSchoolGradeIndex)) {
                            event.setAttachmentSchoolGrade(null);
                        } else {
                            event.setAttachmentSchoolGrade(statement.getText(attachmentSchoolGradeIndex));
                        }
                        if (statement.isNull(attachmentSchoolGradeWeightIndex)) {
                            event.setAttachmentSchoolGradeWeight(null);
                        } else {
                            event.setAttachmentSchoolGradeWeight(statement.getText(attachmentSchoolGradeWeightIndex));
                        }
                        Integer exerciseDone;
                        if (statement.isNull(attachmentExerciseDoneIndex)) {
                            exerciseDone = null;
                        } else {
                            exerciseDone = Integer.valueOf((int) statement.getLong(attachmentExerciseDoneIndex));
                        }
                        // Same three-state rule for the exercise-done flag.
                        event.setAttachmentExerciseDone(exerciseDone == null ? null : Boolean.valueOf(exerciseDone.intValue() != 0));
                        if (statement.isNull(attachmentDateIndex)) {
                            event.setAttachmentDate(null);
                        } else {
                            event.setAttachmentDate(Long.valueOf(statement.getLong(attachmentDateIndex)));
                        }
                        if (statement.isNull(attachmentPicture0Index)) {
                            event.setAttachmentPicture0(null);
                        } else {
                            event.setAttachmentPicture0(statement.getText(attachmentPicture0Index));
                        }
                        if (statement.isNull(attachmentPicture1Index)) {
                            event.setAttachmentPicture1(null);
                        } else {
                            event.setAttachmentPicture1(statement.getText(attachmentPicture1Index));
                        }
                        if (statement.isNull(attachmentPicture2Index)) {
                            event.setAttachmentPicture2(null);
                        } else {
                            event.setAttachmentPicture2(statement.getText(attachmentPicture2Index));
                        }
                        if (statement.isNull(attachmentPicture3Index)) {
                            event.setAttachmentPicture3(null);
                        } else {
                            event.setAttachmentPicture3(statement.getText(attachmentPicture3Index));
                        }
                        if (statement.isNull(attachmentPicture4Index)) {
                            event.setAttachmentPicture4(null);
                        } else {
                            event.setAttachmentPicture4(statement.getText(attachmentPicture4Index));
                        }
                        if (statement.isNull(attachmentPicture5Index)) {
                            event.setAttachmentPicture5(null);
                        } else {
                            event.setAttachmentPicture5(statement.getText(attachmentPicture5Index));
                        }
                        if (statement.isNull(attachmentPicture6Index)) {
                            event.setAttachmentPicture6(null);
                        } else {
                            event.setAttachmentPicture6(statement.getText(attachmentPicture6Index));
                        }
                        if (statement.isNull(attachmentPicture7Index)) {
                            event.setAttachmentPicture7(null);
                        } else {
                            event.setAttachmentPicture7(statement.getText(attachmentPicture7Index));
                        }
                        if (statement.isNull(attachmentPicture8Index)) {
                            event.setAttachmentPicture8(null);
                        } else {
                            event.setAttachmentPicture8(statement.getText(attachmentPicture8Index));
                        }
                        if (statement.isNull(attachmentPicture9Index)) {
                            event.setAttachmentPicture9(null);
                        } else {
                            event.setAttachmentPicture9(statement.getText(attachmentPicture9Index));
                        }
                        if (statement.isNull(attachmentRecording0Index)) {
                            event.setAttachmentRecording0(null);
                        } else {
                            event.setAttachmentRecording0(statement.getText(attachmentRecording0Index));
                        }
                        if (statement.isNull(attachmentRecording1Index)) {
                            event.setAttachmentRecording1(null);
                        } else {
                            event.setAttachmentRecording1(statement.getText(attachmentRecording1Index));
                        }
                        if (statement.isNull(attachmentRecording2Index)) {
                            event.setAttachmentRecording2(null);
                        } else {
                            event.setAttachmentRecording2(statement.getText(attachmentRecording2Index));
                        }
                        if (statement.isNull(titleIndex)) {
                            event.setTitle(null);
                        } else {
                            event.setTitle(statement.getText(titleIndex));
                        }
                        if (statement.isNull(eventLocationIndex)) {
                            event.setEventLocation(null);
                        } else {
                            event.setEventLocation(statement.getText(eventLocationIndex));
                        }
                        if (statement.isNull(descriptionIndex)) {
                            event.setDescription(null);
                        } else {
                            event.setDescription(statement.getText(descriptionIndex));
                        }
                        if (statement.isNull(dtstartIndex)) {
                            event.setDtstart(null);
                        } else {
                            event.setDtstart(statement.getText(dtstartIndex));
                        }
                        if (statement.isNull(dtendIndex)) {
                            event.setDtend(null);
                        } else {
                            event.setDtend(statement.getText(dtendIndex));
                        }
                        if (statement.isNull(eventTimezoneIndex)) {
                            event.setEventTimezone(null);
                        } else {
                            event.setEventTimezone(statement.getText(eventTimezoneIndex));
                        }
                        if (statement.isNull(durationIndex)) {
                            event.setDuration(null);
                        } else {
                            event.setDuration(statement.getText(durationIndex));
                        }
                        if (statement.isNull(allDayIndex)) {
                            event.setAllDay(null);
                        } else {
                            event.setAllDay(statement.getText(allDayIndex));
                        }
                        if (statement.isNull(rruleIndex)) {
                            event.setRrule(null);
                        } else {
                            event.setRrule(statement.getText(rruleIndex));
                        }
                        if (statement.isNull(rdateIndex)) {
                            event.setRdate(null);
                        } else {
                            event.setRdate(statement.getText(rdateIndex));
                        }
                        if (statement.isNull(exruleIndex)) {
                            event.setExrule(null);
                        } else {
                            event.setExrule(statement.getText(exruleIndex));
                        }
                        if (statement.isNull(exdateIndex)) {
                            event.setExdate(null);
                        } else {
                            event.setExdate(statement.getText(exdateIndex));
                        }
                        // Added after the row is fully mapped.
                        result.add(event);
                    }
                    // The list is handed back once the finally block has closed the statement.
                    return result;
                } finally {
                    // Releases the statement on every path out of the try.
                    statement.close();
                }
            }
            // Runs the stored statement once and returns Unit instead of a result. This suits
            // statements that change data, since a single step executes them; if the SQL did
            // produce rows, only the first would be stepped to and none of its columns would be
            // read.
            case 7: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                TimetableUtils.checkParameterNotNull(connection, "_connection");
                // Prepared outside the try, so if preparation fails nothing is stepped and nothing
                // is closed.
                SQLiteStatement statement = connection.prepare(this.sql);
                try {
                    // The boolean from step is ignored, so this branch returns the same Unit
                    // whether or not a row was produced.
                    statement.step();
                } finally {
                    // Closing in finally releases the statement even when step throws; in that
                    // case the exception propagates and Unit is never returned.
                    statement.close();
                }
                // Reached only after the statement has been closed; the value is Kotlin's single
                // Unit instance fetched at the top of invoke.
                return unit;
            }
            // Reads id, startTime and endTime from each row into a list of EventInstanceRange
            // objects. Only the id is nullable; the two times are primitive longs read without a
            // NULL test.
            case 8: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                TimetableUtils.checkParameterNotNull(connection, "_connection");
                SQLiteStatement statement = connection.prepare(this.sql);
                try {
                    // Three lookups by name, done once before the loop.
                    int idIndex = CursorUtils.getColumnIndex(statement, "id");
                    int startTimeIndex = CursorUtils.getColumnIndex(statement, "startTime");
                    int endTimeIndex = CursorUtils.getColumnIndex(statement, "endTime");
                    // Created before stepping, so no matching rows means an empty list.
                    ArrayList result = new ArrayList();
                    // One object per row, in the order the statement yields them.
                    while (statement.step()) {
                        // A NULL id becomes a null Long and any other id is boxed; startTime and
                        // endTime follow as raw longs in that order, so a row holding 7, 1000 and
                        // 2000 produces an object built from exactly those three values.
                        result.add(new EventInstanceRange(statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex)), statement.getLong(startTimeIndex), statement.getLong(endTimeIndex)));
                    }
                    // Returned after the finally block has closed the statement.
                    return result;
                } finally {
                    // Released on success and on failure.
                    statement.close();
                }
            }
            // Same execute-once shape as kind 7: prepare, one step, close, return Unit. Which
            // statement runs depends only on the SQL this instance holds.
            case 9: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                TimetableUtils.checkParameterNotNull(connection, "_connection");
                // Prepared outside the try, as in every database kind here.
                SQLiteStatement statement = connection.prepare(this.sql);
                try {
                    // A single step; any rows the statement yields are not read.
                    statement.step();
                } finally {
                    // Closed even if the step throws.
                    statement.close();
                }
                // Unit tells the caller the statement ran without returning data.
                return unit;
            }
            // Builds EventNotification objects from six columns, turning repeat into a boolean and
            // minutesBefore into an int while keeping the two other numbers at their stored width.
            case 10: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                TimetableUtils.checkParameterNotNull(connection, "_connection");
                SQLiteStatement statement = connection.prepare(this.sql);
                try {
                    // Six indexes looked up once, before any row is read.
                    int idIndex = CursorUtils.getColumnIndex(statement, "id");
                    int calendarIdIndex = CursorUtils.getColumnIndex(statement, "calendarId");
                    int connectedEventUidIndex = CursorUtils.getColumnIndex(statement, "connectedEventUid");
                    // The column is looked up by the exact name repeat in the statement's result.
                    int repeatIndex = CursorUtils.getColumnIndex(statement, "repeat");
                    int minutesBeforeIndex = CursorUtils.getColumnIndex(statement, "minutesBefore");
                    int eventOccurrenceStartTimeIndex = CursorUtils.getColumnIndex(statement, "eventOccurrenceStartTime");
                    // Empty list when no row matches.
                    ArrayList result = new ArrayList();
                    while (statement.step()) {
                        // Argument order is id, calendarId, connectedEventUid, repeat,
                        // minutesBefore, eventOccurrenceStartTime. repeat is true for any nonzero
                        // value after narrowing, minutesBefore keeps only the low 32 bits so a
                        // stored 15 gives 15, and eventOccurrenceStartTime stays a full long. The
                        // id alone is tested for NULL.
                        result.add(new EventNotification(statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex)), statement.getText(calendarIdIndex), statement.getText(connectedEventUidIndex), ((int) statement.getLong(repeatIndex)) != 0, (int) statement.getLong(minutesBeforeIndex), statement.getLong(eventOccurrenceStartTimeIndex)));
                    }
                    // The list reaches the caller after the statement is closed.
                    return result;
                } finally {
                    // Runs on every exit from the try.
                    statement.close();
                }
            }
            // Reads EventPushCount rows: a nullable id, a long timestamp, and two int-narrowed
            // columns, cumulatedValue and type.
            case 11: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                TimetableUtils.checkParameterNotNull(connection, "_connection");
                SQLiteStatement statement = connection.prepare(this.sql);
                try {
                    // Four positions resolved by name before stepping.
                    int idIndex = CursorUtils.getColumnIndex(statement, "id");
                    int timestampIndex = CursorUtils.getColumnIndex(statement, "timestamp");
                    int cumulatedValueIndex = CursorUtils.getColumnIndex(statement, "cumulatedValue");
                    int typeIndex = CursorUtils.getColumnIndex(statement, "type");
                    // Filled in row order; empty when nothing matches.
                    ArrayList result = new ArrayList();
                    while (statement.step()) {
                        // cumulatedValue and type are cast from long to int, so a stored 5 stays 5
                        // while a value past the int range wraps to its low 32 bits. The timestamp
                        // keeps its full long width and the id is the only column tested for NULL.
                        result.add(new EventPushCount(statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex)), statement.getLong(timestampIndex), (int) statement.getLong(cumulatedValueIndex), (int) statement.getLong(typeIndex)));
                    }
                    // Returned only after the finally block has closed the statement.
                    return result;
                } finally {
                    // Statement release on every exit path.
                    statement.close();
                }
            }
            // Another execute-once branch; its code matches kinds 7, 9 and 13 and differs only in
            // the kind number that selects it.
            case 12: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                TimetableUtils.checkParameterNotNull(connection, "_connection");
                // Prepared from this instance's string before the try.
                SQLiteStatement statement = connection.prepare(this.sql);
                try {
                    // Single step runs the statement; rows, if any, are not read.
                    statement.step();
                } finally {
                    // Closed even when the step fails.
                    statement.close();
                }
                // Unit signals completion with no data.
                return unit;
            }
            // Execute-once branch identical to kind 12: one step, close, Unit.
            case 13: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                TimetableUtils.checkParameterNotNull(connection, "_connection");
                // Nothing is stepped if preparation fails, since prepare is outside the try.
                SQLiteStatement statement = connection.prepare(this.sql);
                try {
                    // The step's return value is ignored.
                    statement.step();
                } finally {
                    // Release on every path out of the try.
                    statement.close();
                }
                // Same Unit result as the other execute-once kinds.
                return unit;
            }
            // Collects the id column of every row into NotificationInstance objects, each built
            // from an int.
            case 14: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                TimetableUtils.checkParameterNotNull(connection, "_connection");
                SQLiteStatement statement = connection.prepare(this.sql);
                try {
                    // A single column lookup, done once.
                    int idIndex = CursorUtils.getColumnIndex(statement, "id");
                    // Empty list when the query yields nothing.
                    ArrayList result = new ArrayList();
                    while (statement.step()) {
                        // The id is read with getLong and narrowed to int, with no NULL test, so a
                        // stored 12 gives an instance built from 12 and a value past the int range
                        // keeps only its low 32 bits.
                        result.add(new NotificationInstance((int) statement.getLong(idIndex)));
                    }
                    // Returned after the statement is closed by the finally block.
                    return result;
                } finally {
                    // Runs whether the loop ends normally or throws.
                    statement.close();
                }
            }
            // Reads at most one Timetable: the first row if the statement yields any, otherwise
            // null. Rows after the first are never stepped to, so the SQL alone decides which row
            // counts as first, and the caller must handle a null result.
            case 15: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                TimetableUtils.checkParameterNotNull(connection, "_connection");
                // Prepared outside the try, so a failed prepare returns no Timetable and closes
                // nothing.
                SQLiteStatement statement = connection.prepare(this.sql);
                try {
                    // Forty-nine column indexes are resolved up front, matching the forty-nine
                    // arguments passed to the Timetable constructor below, in the same order.
                    int uidIndex = CursorUtils.getColumnIndex(statement, "uid");
                    int timeZoneIndex = CursorUtils.getColumnIndex(statement, "timeZone");
                    int displayNameIndex = CursorUtils.getColumnIndex(statement, "displayName");
                    int calendarColorIndex = CursorUtils.getColumnIndex(statement, "calendarColor");
                    int defaultCalendarIndex = CursorUtils.getColumnIndex(statement, "defaultCalendar");
                    int visibleIndex = CursorUtils.getColumnIndex(statement, "visible");
                    int enabledIndex = CursorUtils.getColumnIndex(statement, "enabled");
                    int startTimeIndex = CursorUtils.getColumnIndex(statement, "startTime");
                    int endTimeIndex = CursorUtils.getColumnIndex(statement, "endTime");
                    int positionIndex = CursorUtils.getColumnIndex(statement, "position");
                    int syncWithGcalIndex = CursorUtils.getColumnIndex(statement, "syncWithGcal");
                    int syncWithFirebaseIndex = CursorUtils.getColumnIndex(statement, "syncWithFirebase");
                    int inFirestoreForSyncIndex = CursorUtils.getColumnIndex(statement, "inFirestoreForSync");
                    int syncEnabledIndex = CursorUtils.getColumnIndex(statement, "syncEnabled");
                    int syncLastTimestampIndex = CursorUtils.getColumnIndex(statement, "syncLastTimestamp");
                    int syncLastResultCodeIndex = CursorUtils.getColumnIndex(statement, "syncLastResultCode");
                    int syncAccountIndex = CursorUtils.getColumnIndex(statement, "syncAccount");
                    int syncCalendarIdIndex = CursorUtils.getColumnIndex(statement, "syncCalendarId");
                    int syncCalendarNameIndex = CursorUtils.getColumnIndex(statement, "syncCalendarName");
                    int firstSyncDoneIndex = CursorUtils.getColumnIndex(statement, "firstSyncDone");
                    int syncFirestoreEventsPasswordIndex = CursorUtils.getColumnIndex(statement, "syncFirestoreEventsPassword");
                    int pubAsFileIndex = CursorUtils.getColumnIndex(statement, "pubAsFile");
                    int pubFilePublicationNameIndex = CursorUtils.getColumnIndex(statement, "pubFilePublicationName");
                    int pubFileStartTimestampIndex = CursorUtils.getColumnIndex(statement, "pubFileStartTimestamp");
                    int pubFileUpdateTimestampIndex = CursorUtils.getColumnIndex(statement, "pubFileUpdateTimestamp");
                    int pubFileLastResultCodeIndex = CursorUtils.getColumnIndex(statement, "pubFileLastResultCode");
                    int pubFileAutoUpdateIndex = CursorUtils.getColumnIndex(statement, "pubFileAutoUpdate");
                    int pubFileEventsOnlyIndex = CursorUtils.getColumnIndex(statement, "pubFileEventsOnly");
                    int pubFirestoreEventsPasswordIndex = CursorUtils.getColumnIndex(statement, "pubFirestoreEventsPassword");
                    int pubAsUrlIndex = CursorUtils.getColumnIndex(statement, "pubAsUrl");
                    int pubUrlStartTimestampIndex = CursorUtils.getColumnIndex(statement, "pubUrlStartTimestamp");
                    int pubUrlUpdateTimestampIndex = CursorUtils.getColumnIndex(statement, "pubUrlUpdateTimestamp");
                    int pubUrlLastResultCodeIndex = CursorUtils.getColumnIndex(statement, "pubUrlLastResultCode");
                    int pubUrlIndex = CursorUtils.getColumnIndex(statement, "pubUrl");
                    int pubUrlStorageFilenameIndex = CursorUtils.getColumnIndex(statement, "pubUrlStorageFilename");
                    int pubUrlAutoUpdateIndex = CursorUtils.getColumnIndex(statement, "pubUrlAutoUpdate");
                    int subbedIndex = CursorUtils.getColumnIndex(statement, "subbed");
                    int subTypeIndex = CursorUtils.getColumnIndex(statement, "subType");
                    int subCalendarUidIndex = CursorUtils.getColumnIndex(statement, "subCalendarUid");
                    int subCalendarNameIndex = CursorUtils.getColumnIndex(statement, "subCalendarName");
                    int subCalendarUrlIndex = CursorUtils.getColumnIndex(statement, "subCalendarUrl");
                    int subLastDownloadTimestampIndex = CursorUtils.getColumnIndex(statement, "subLastDownloadTimestamp");
                    int subLastDownloadResultCodeIndex = CursorUtils.getColumnIndex(statement, "subLastDownloadResultCode");
                    int subCalendarPasswordIndex = CursorUtils.getColumnIndex(statement, "subCalendarPassword");
                    int subAutoUpdatesIndex = CursorUtils.getColumnIndex(statement, "subAutoUpdates");
                    int subMarkHolidaysAsFreeDaysIndex = CursorUtils.getColumnIndex(statement, "subMarkHolidaysAsFreeDays");
                    int firebaseUserIdIndex = CursorUtils.getColumnIndex(statement, "firebaseUserId");
                    int firebaseUserMailIndex = CursorUtils.getColumnIndex(statement, "firebaseUserMail");
                    int firebaseUserNameIndex = CursorUtils.getColumnIndex(statement, "firebaseUserName");
                    // Starts as null and stays null when the query returns no row, which is what
                    // the caller receives for a miss.
                    Timetable timetable = null;
                    // An if rather than a loop: step is called once, and true means a first row is
                    // ready to read.
                    if (statement.step()) {
                        // uid is read with getText and no NULL test, unlike most other text
                        // columns in this row.
                        String uid = statement.getText(uidIndex);
                        // Optional text columns use a conditional expression instead of the
                        // if-else blocks of the Event mapping; the outcome is the same, null for
                        // NULL and the text otherwise.
                        String timeZone = statement.isNull(timeZoneIndex) ? null : statement.getText(timeZoneIndex);
                        String displayName = statement.isNull(displayNameIndex) ? null : statement.getText(displayNameIndex);
                        // calendarColor is nullable and narrowed to int before boxing, so NULL
                        // stays null and a stored 255 gives Integer 255.
                        Integer calendarColor = statement.isNull(calendarColorIndex) ? null : Integer.valueOf((int) statement.getLong(calendarColorIndex));
                        // Non-null flags: each is the narrowed int compared with zero, with no
                        // NULL branch.
                        boolean defaultCalendar = ((int) statement.getLong(defaultCalendarIndex)) != 0;
                        boolean visible = ((int) statement.getLong(visibleIndex)) != 0;
                        boolean enabled = ((int) statement.getLong(enabledIndex)) != 0;
                        // startTime and endTime keep NULL as null Long values and full 64-bit
                        // width when present.
                        Long startTime = statement.isNull(startTimeIndex) ? null : Long.valueOf(statement.getLong(startTimeIndex));
                        Long endTime = statement.isNull(endTimeIndex) ? null : Long.valueOf(statement.getLong(endTimeIndex));
                        // position is a primitive int narrowed from the stored long, with no NULL
                        // test.
                        int position = (int) statement.getLong(positionIndex);
                        boolean syncWithGcal = ((int) statement.getLong(syncWithGcalIndex)) != 0;
                        boolean syncWithFirebase = ((int) statement.getLong(syncWithFirebaseIndex)) != 0;
                        boolean inFirestoreForSync = ((int) statement.getLong(inFirestoreForSyncIndex)) != 0;
                        boolean syncEnabled = ((int) statement.getLong(syncEnabledIndex)) != 0;
                        // Sync status: the timestamp stays a nullable Long and the result code a
                        // nullable Integer, so an absent status is distinguishable from zero.
                        Long syncLastTimestamp = statement.isNull(syncLastTimestampIndex) ? null : Long.valueOf(statement.getLong(syncLastTimestampIndex));
                        Integer syncLastResultCode = statement.isNull(syncLastResultCodeIndex) ? null : Integer.valueOf((int) statement.getLong(syncLastResultCodeIndex));
                        String syncAccount = statement.isNull(syncAccountIndex) ? null : statement.getText(syncAccountIndex);
                        String syncCalendarId = statement.isNull(syncCalendarIdIndex) ? null : statement.getText(syncCalendarIdIndex);
                        String syncCalendarName = statement.isNull(syncCalendarNameIndex) ? null : statement.getText(syncCalendarNameIndex);
                        // firstSyncDone is another non-null flag built by comparing with zero.
                        boolean firstSyncDone = ((int) statement.getLong(firstSyncDoneIndex)) != 0;
                        // Read as nullable text like the other optional strings, with no
                        // transformation before it reaches the constructor.
                        String syncFirestoreEventsPassword = statement.isNull(syncFirestoreEventsPasswordIndex) ? null : statement.getText(syncFirestoreEventsPasswordIndex);
                        // The pub fields mix flags, optional text, nullable timestamps and
                        // nullable result codes, each read by the same rules used for the sync
                        // fields above.
                        boolean pubAsFile = ((int) statement.getLong(pubAsFileIndex)) != 0;
                        String pubFilePublicationName = statement.isNull(pubFilePublicationNameIndex) ? null : statement.getText(pubFilePublicationNameIndex);
                        Long pubFileStartTimestamp = statement.isNull(pubFileStartTimestampIndex) ? null : Long.valueOf(statement.getLong(pubFileStartTimestampIndex));
                        Long pubFileUpdateTimestamp = statement.isNull(pubFileUpdateTimestampIndex) ? null : Long.valueOf(statement.getLong(pubFileUpdateTimestampIndex));
                        Integer pubFileLastResultCode = statement.isNull(pubFileLastResultCodeIndex) ? null : Integer.valueOf((int) statement.getLong(pubFileLastResultCodeIndex));
                        boolean pubFileAutoUpdate = ((int) statement.getLong(pubFileAutoUpdateIndex)) != 0;
                        boolean pubFileEventsOnly = ((int) statement.getLong(pubFileEventsOnlyIndex)) != 0;
                        String pubFirestoreEventsPassword = statement.isNull(pubFirestoreEventsPasswordIndex) ? null : statement.getText(pubFirestoreEventsPasswordIndex);
                        boolean pubAsUrl = ((int) statement.getLong(pubAsUrlIndex)) != 0;
                        Long pubUrlStartTimestamp = statement.isNull(pubUrlStartTimestampIndex) ? null : Long.valueOf(statement.getLong(pubUrlStartTimestampIndex));
                        Long pubUrlUpdateTimestamp = statement.isNull(pubUrlUpdateTimestampIndex) ? null : Long.valueOf(statement.getLong(pubUrlUpdateTimestampIndex));
                        Integer pubUrlLastResultCode = statement.isNull(pubUrlLastResultCodeIndex) ? null : Integer.valueOf((int) statement.getLong(pubUrlLastResultCodeIndex));
                        String pubUrl = statement.isNull(pubUrlIndex) ? null : statement.getText(pubUrlIndex);
                        String pubUrlStorageFilename = statement.isNull(pubUrlStorageFilenameIndex) ? null : statement.getText(pubUrlStorageFilenameIndex);
                        boolean pubUrlAutoUpdate = ((int) statement.getLong(pubUrlAutoUpdateIndex)) != 0;
                        // subbed and the later sub flags follow the same nonzero-means-true rule
                        // as the flags above.
                        boolean subbed = ((int) statement.getLong(subbedIndex)) != 0;
                        // subType is a nullable Integer narrowed from the stored long.
                        Integer subType = statement.isNull(subTypeIndex) ? null : Integer.valueOf((int) statement.getLong(subTypeIndex));
                        String subCalendarUid = statement.isNull(subCalendarUidIndex) ? null : statement.getText(subCalendarUidIndex);
                        String subCalendarName = statement.isNull(subCalendarNameIndex) ? null : statement.getText(subCalendarNameIndex);
                        String subCalendarUrl = statement.isNull(subCalendarUrlIndex) ? null : statement.getText(subCalendarUrlIndex);
                        Long subLastDownloadTimestamp = statement.isNull(subLastDownloadTimestampIndex) ? null : Long.valueOf(statement.getLong(subLastDownloadTimestampIndex));
                        Integer subLastDownloadResultCode = statement.isNull(subLastDownloadResultCodeIndex) ? null : Integer.valueOf((int) statement.getLong(subLastDownloadResultCodeIndex));
                        String subCalendarPassword = statement.isNull(subCalendarPasswordIndex) ? null : statement.getText(subCalendarPasswordIndex);
                        boolean subAutoUpdates = ((int) statement.getLong(subAutoUpdatesIndex)) != 0;
                        boolean subMarkHolidaysAsFreeDays = ((int) statement.getLong(subMarkHolidaysAsFreeDaysIndex)) != 0;
                        // The three trailing user columns are optional text.
                        String firebaseUserId = statement.isNull(firebaseUserIdIndex) ? null : statement.getText(firebaseUserIdIndex);
                        String firebaseUserMail = statement.isNull(firebaseUserMailIndex) ? null : statement.getText(firebaseUserMailIndex);
                        String firebaseUserName = statement.isNull(firebaseUserNameIndex) ? null : statement.getText(firebaseUserNameIndex);
                        // Arguments are positional, so their order has to line up with the
                        // constructor's parameters; swapping two neighbouring booleans here would
                        // still compile and would mix up the flags without any error.
                        timetable = new Timetable(uid, timeZone, displayName, calendarColor, defaultCalendar, visible, enabled, startTime, endTime, position, syncWithGcal, syncWithFirebase, inFirestoreForSync, syncEnabled, syncLastTimestamp, syncLastResultCode, syncAccount, syncCalendarId, syncCalendarName, firstSyncDone, syncFirestoreEventsPassword, pubAsFile, pubFilePublicationName, pubFileStartTimestamp, pubFileUpdateTimestamp, pubFileLastResultCode, pubFileAutoUpdate, pubFileEventsOnly, pubFirestoreEventsPassword, pubAsUrl, pubUrlStartTimestamp, pubUrlUpdateTimestamp, pubUrlLastResultCode, pubUrl, pubUrlStorageFilename, pubUrlAutoUpdate, subbed, subType, subCalendarUid, subCalendarName, subCalendarUrl, subLastDownloadTimestamp, subLastDownloadResultCode, subCalendarPassword, subAutoUpdates, subMarkHolidaysAsFreeDays, firebaseUserId, firebaseUserMail, firebaseUserName);
                    }
                    // Returns either the one Timetable built above or null; the finally block
                    // closes the statement before the value reaches the caller.
                    return timetable;
                } finally {
                    // Closes the statement whether a row was found or not.
                    statement.close();
                }
            }
            // Same column reads as kind 15, but loops over every row and returns a list, empty
            // when no row matches, instead of one Timetable or null.
            case 16: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                TimetableUtils.checkParameterNotNull(connection, "_connection");
                // Prepared from this instance's string, outside the try.
                SQLiteStatement statement = connection.prepare(this.sql);
                try {
                    // The same forty-nine names as kind 15, looked up once before the loop.
                    int uidIndex = CursorUtils.getColumnIndex(statement, "uid");
                    int timeZoneIndex = CursorUtils.getColumnIndex(statement, "timeZone");
                    int displayNameIndex = CursorUtils.getColumnIndex(statement, "displayName");
                    int calendarColorIndex = CursorUtils.getColumnIndex(statement, "calendarColor");
                    int defaultCalendarIndex = CursorUtils.getColumnIndex(statement, "defaultCalendar");
                    int visibleIndex = CursorUtils.getColumnIndex(statement, "visible");
                    int enabledIndex = CursorUtils.getColumnIndex(statement, "enabled");
                    int startTimeIndex = CursorUtils.getColumnIndex(statement, "startTime");
                    int endTimeIndex = CursorUtils.getColumnIndex(statement, "endTime");
                    int positionIndex = CursorUtils.getColumnIndex(statement, "position");
                    int syncWithGcalIndex = CursorUtils.getColumnIndex(statement, "syncWithGcal");
                    int syncWithFirebaseIndex = CursorUtils.getColumnIndex(statement, "syncWithFirebase");
                    int inFirestoreForSyncIndex = CursorUtils.getColumnIndex(statement, "inFirestoreForSync");
                    int syncEnabledIndex = CursorUtils.getColumnIndex(statement, "syncEnabled");
                    int syncLastTimestampIndex = CursorUtils.getColumnIndex(statement, "syncLastTimestamp");
                    int syncLastResultCodeIndex = CursorUtils.getColumnIndex(statement, "syncLastResultCode");
                    int syncAccountIndex = CursorUtils.getColumnIndex(statement, "syncAccount");
                    int syncCalendarIdIndex = CursorUtils.getColumnIndex(statement, "syncCalendarId");
                    int syncCalendarNameIndex = CursorUtils.getColumnIndex(statement, "syncCalendarName");
                    int firstSyncDoneIndex = CursorUtils.getColumnIndex(statement, "firstSyncDone");
                    int syncFirestoreEventsPasswordIndex = CursorUtils.getColumnIndex(statement, "syncFirestoreEventsPassword");
                    int pubAsFileIndex = CursorUtils.getColumnIndex(statement, "pubAsFile");
                    int pubFilePublicationNameIndex = CursorUtils.getColumnIndex(statement, "pubFilePublicationName");
                    int pubFileStartTimestampIndex = CursorUtils.getColumnIndex(statement, "pubFileStartTimestamp");
                    int pubFileUpdateTimestampIndex = CursorUtils.getColumnIndex(statement, "pubFileUpdateTimestamp");
                    int pubFileLastResultCodeIndex = CursorUtils.getColumnIndex(statement, "pubFileLastResultCode");
                    int pubFileAutoUpdateIndex = CursorUtils.getColumnIndex(statement, "pubFileAutoUpdate");
                    int pubFileEventsOnlyIndex = CursorUtils.getColumnIndex(statement, "pubFileEventsOnly");
                    int pubFirestoreEventsPasswordIndex = CursorUtils.getColumnIndex(statement, "pubFirestoreEventsPassword");
                    int pubAsUrlIndex = CursorUtils.getColumnIndex(statement, "pubAsUrl");
                    int pubUrlStartTimestampIndex = CursorUtils.getColumnIndex(statement, "pubUrlStartTimestamp");
                    int pubUrlUpdateTimestampIndex = CursorUtils.getColumnIndex(statement, "pubUrlUpdateTimestamp");
                    int pubUrlLastResultCodeIndex = CursorUtils.getColumnIndex(statement, "pubUrlLastResultCode");
                    int pubUrlIndex = CursorUtils.getColumnIndex(statement, "pubUrl");
                    int pubUrlStorageFilenameIndex = CursorUtils.getColumnIndex(statement, "pubUrlStorageFilename");
                    int pubUrlAutoUpdateIndex = CursorUtils.getColumnIndex(statement, "pubUrlAutoUpdate");
                    int subbedIndex = CursorUtils.getColumnIndex(statement, "subbed");
                    int subTypeIndex = CursorUtils.getColumnIndex(statement, "subType");
                    int subCalendarUidIndex = CursorUtils.getColumnIndex(statement, "subCalendarUid");
                    int subCalendarNameIndex = CursorUtils.getColumnIndex(statement, "subCalendarName");
                    int subCalendarUrlIndex = CursorUtils.getColumnIndex(statement, "subCalendarUrl");
                    int subLastDownloadTimestampIndex = CursorUtils.getColumnIndex(statement, "subLastDownloadTimestamp");
                    int subLastDownloadResultCodeIndex = CursorUtils.getColumnIndex(statement, "subLastDownloadResultCode");
                    int subCalendarPasswordIndex = CursorUtils.getColumnIndex(statement, "subCalendarPassword");
                    int subAutoUpdatesIndex = CursorUtils.getColumnIndex(statement, "subAutoUpdates");
                    int subMarkHolidaysAsFreeDaysIndex = CursorUtils.getColumnIndex(statement, "subMarkHolidaysAsFreeDays");
                    int firebaseUserIdIndex = CursorUtils.getColumnIndex(statement, "firebaseUserId");
                    int firebaseUserMailIndex = CursorUtils.getColumnIndex(statement, "firebaseUserMail");
                    int firebaseUserNameIndex = CursorUtils.getColumnIndex(statement, "firebaseUserName");
                    // Created before stepping, so no rows gives an empty list.
                    ArrayList result = new ArrayList();
                    // Every row is read, unlike kind 15, which stops after the first.
                    while (statement.step()) {
                        // Same unguarded uid read as in the single-row case.
                        String uid = statement.getText(uidIndex);
                        String timeZone = statement.isNull(timeZoneIndex) ? null : statement.getText(timeZoneIndex);
                        String displayName = statement.isNull(displayNameIndex) ? null : statement.getText(displayNameIndex);
                        Integer calendarColor = statement.isNull(calendarColorIndex) ? null : Integer.valueOf((int) statement.getLong(calendarColorIndex));
                        // Flags become booleans by comparing the narrowed int with zero.
                        boolean defaultCalendar = ((int) statement.getLong(defaultCalendarIndex)) != 0;
                        boolean visible = ((int) statement.getLong(visibleIndex)) != 0;
                        boolean enabled = ((int) statement.getLong(enabledIndex)) != 0;
                        Long startTime = statement.isNull(startTimeIndex) ? null : Long.valueOf(statement.getLong(startTimeIndex));
                        Long endTime = statement.isNull(endTimeIndex) ? null : Long.valueOf(statement.getLong(endTimeIndex));
                        int position = (int) statement.getLong(positionIndex);
                        boolean syncWithGcal = ((int) statement.getLong(syncWithGcalIndex)) != 0;
                        boolean syncWithFirebase = ((int) statement.getLong(syncWithFirebaseIndex)) != 0;
                        boolean inFirestoreForSync = ((int) statement.getLong(inFirestoreForSyncIndex)) != 0;
                        boolean syncEnabled = ((int) statement.getLong(syncEnabledIndex)) != 0;
                        Long syncLastTimestamp = statement.isNull(syncLastTimestampIndex) ? null : Long.valueOf(statement.getLong(syncLastTimestampIndex));
                        Integer syncLastResultCode = statement.isNull(syncLastResultCodeIndex) ? null : Integer.valueOf((int) statement.getLong(syncLastResultCodeIndex));
                        String syncAccount = statement.isNull(syncAccountIndex) ? null : statement.getText(syncAccountIndex);
                        String syncCalendarId = statement.isNull(syncCalendarIdIndex) ? null : statement.getText(syncCalendarIdIndex);
                        String syncCalendarName = statement.isNull(syncCalendarNameIndex) ? null : statement.getText(syncCalendarNameIndex);
                        boolean firstSyncDone = ((int) statement.getLong(firstSyncDoneIndex)) != 0;
                        String syncFirestoreEventsPassword = statement.isNull(syncFirestoreEventsPasswordIndex) ? null : statement.getText(syncFirestoreEventsPasswordIndex);
                        boolean pubAsFile = ((int) statement.getLong(pubAsFileIndex)) != 0;
                        String pubFilePublicationName = statement.isNull(pubFilePublicationNameIndex) ? null : statement.getText(pubFilePublicationNameIndex);
                        Long pubFileStartTimestamp = statement.isNull(pubFileStartTimestampIndex) ? null : Long.valueOf(statement.getLong(pubFileStartTimestampIndex));
                        Long pubFileUpdateTimestamp = statement.isNull(pubFileUpdateTimestampIndex) ? null : Long.valueOf(statement.getLong(pubFileUpdateTimestampIndex));
                        Integer pubFileLastResultCode = statement.isNull(pubFileLastResultCodeIndex) ? null : Integer.valueOf((int) statement.getLong(pubFileLastResultCodeIndex));
                        boolean pubFileAutoUpdate = ((int) statement.getLong(pubFileAutoUpdateIndex)) != 0;
                        boolean pubFileEventsOnly = ((int) statement.getLong(pubFileEventsOnlyIndex)) != 0;
                        String pubFirestoreEventsPassword = statement.isNull(pubFirestoreEventsPasswordIndex) ? null : statement.getText(pubFirestoreEventsPasswordIndex);
                        boolean pubAsUrl = ((int) statement.getLong(pubAsUrlIndex)) != 0;
                        Long pubUrlStartTimestamp = statement.isNull(pubUrlStartTimestampIndex) ? null : Long.valueOf(statement.getLong(pubUrlStartTimestampIndex));
                        Long pubUrlUpdateTimestamp = statement.isNull(pubUrlUpdateTimestampIndex) ? null : Long.valueOf(statement.getLong(pubUrlUpdateTimestampIndex));
                        Integer pubUrlLastResultCode = statement.isNull(pubUrlLastResultCodeIndex) ? null : Integer.valueOf((int) statement.getLong(pubUrlLastResultCodeIndex));
                        String pubUrl = statement.isNull(pubUrlIndex) ? null : statement.getText(pubUrlIndex);
                        String pubUrlStorageFilename = statement.isNull(pubUrlStorageFilenameIndex) ? null : statement.getText(pubUrlStorageFilenameIndex);
                        boolean pubUrlAutoUpdate = ((int) statement.getLong(pubUrlAutoUpdateIndex)) != 0;
                        boolean subbed = ((int) statement.getLong(subbedIndex)) != 0;
                        Integer subType = statement.isNull(subTypeIndex) ? null : Integer.valueOf((int) statement.getLong(subTypeIndex));
                        String subCalendarUid = statement.isNull(subCalendarUidIndex) ? null : statement.getText(subCalendarUidIndex);
                        String subCalendarName = statement.isNull(subCalendarNameIndex) ? null : statement.getText(subCalendarNameIndex);
                        String subCalendarUrl = statement.isNull(subCalendarUrlIndex) ? null : statement.getText(subCalendarUrlIndex);
                        Long subLastDownloadTimestamp = statement.isNull(subLastDownloadTimestampIndex) ? null : Long.valueOf(statement.getLong(subLastDownloadTimestampIndex));
                        Integer subLastDownloadResultCode = statement.isNull(subLastDownloadResultCodeIndex) ? null : Integer.valueOf((int) statement.getLong(subLastDownloadResultCodeIndex));
                        String subCalendarPassword = statement.isNull(subCalendarPasswordIndex) ? null : statement.getText(subCalendarPasswordIndex);
                        boolean subAutoUpdates = ((int) statement.getLong(subAutoUpdatesIndex)) != 0;
                        boolean subMarkHolidaysAsFreeDays = ((int) statement.getLong(subMarkHolidaysAsFreeDaysIndex)) != 0;
                        String firebaseUserId = statement.isNull(firebaseUserIdIndex) ? null : statement.getText(firebaseUserIdIndex);
                        String firebaseUserMail = statement.isNull(firebaseUserMailIndex) ? null : statement.getText(firebaseUserMailIndex);
                        String firebaseUserName = statement.isNull(firebaseUserNameIndex) ? null : statement.getText(firebaseUserNameIndex);
                        // Each row's Timetable is built and added in one expression, after all
                        // forty-nine values have been read.
                        result.add(new Timetable(uid, timeZone, displayName, calendarColor, defaultCalendar, visible, enabled, startTime, endTime, position, syncWithGcal, syncWithFirebase, inFirestoreForSync, syncEnabled, syncLastTimestamp, syncLastResultCode, syncAccount, syncCalendarId, syncCalendarName, firstSyncDone, syncFirestoreEventsPassword, pubAsFile, pubFilePublicationName, pubFileStartTimestamp, pubFileUpdateTimestamp, pubFileLastResultCode, pubFileAutoUpdate, pubFileEventsOnly, pubFirestoreEventsPassword, pubAsUrl, pubUrlStartTimestamp, pubUrlUpdateTimestamp, pubUrlLastResultCode, pubUrl, pubUrlStorageFilename, pubUrlAutoUpdate, subbed, subType, subCalendarUid, subCalendarName, subCalendarUrl, subLastDownloadTimestamp, subLastDownloadResultCode, subCalendarPassword, subAutoUpdates, subMarkHolidaysAsFreeDays, firebaseUserId, firebaseUserMail, firebaseUserName));
                    }
                    // Handed back after the finally block closes the statement.
                    return result;
                } finally {
                    // Release on every exit path.
                    statement.close();
                }
            }
            // Code identical to kind 16; which timetables come back is set by the SQL this
            // instance carries.
            case 17: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                TimetableUtils.checkParameterNotNull(connection, "_connection");
                // Prepared outside the try, so only a prepared statement is ever closed.
                SQLiteStatement statement = connection.prepare(this.sql);
                try {
                    // Forty-nine indexes resolved once per call.
                    int uidIndex = CursorUtils.getColumnIndex(statement, "uid");
                    int timeZoneIndex = CursorUtils.getColumnIndex(statement, "timeZone");
                    int displayNameIndex = CursorUtils.getColumnIndex(statement, "displayName");
                    int calendarColorIndex = CursorUtils.getColumnIndex(statement, "calendarColor");
                    int defaultCalendarIndex = CursorUtils.getColumnIndex(statement, "defaultCalendar");
                    int visibleIndex = CursorUtils.getColumnIndex(statement, "visible");
                    int enabledIndex = CursorUtils.getColumnIndex(statement, "enabled");
                    int startTimeIndex = CursorUtils.getColumnIndex(statement, "startTime");
                    int endTimeIndex = CursorUtils.getColumnIndex(statement, "endTime");
                    int positionIndex = CursorUtils.getColumnIndex(statement, "position");
                    int syncWithGcalIndex = CursorUtils.getColumnIndex(statement, "syncWithGcal");
                    int syncWithFirebaseIndex = CursorUtils.getColumnIndex(statement, "syncWithFirebase");
                    int inFirestoreForSyncIndex = CursorUtils.getColumnIndex(statement, "inFirestoreForSync");
                    int syncEnabledIndex = CursorUtils.getColumnIndex(statement, "syncEnabled");
                    int syncLastTimestampIndex = CursorUtils.getColumnIndex(statement, "syncLastTimestamp");
                    int syncLastResultCodeIndex = CursorUtils.getColumnIndex(statement, "syncLastResultCode");
                    int syncAccountIndex = CursorUtils.getColumnIndex(statement, "syncAccount");
                    int syncCalendarIdIndex = CursorUtils.getColumnIndex(statement, "syncCalendarId");
                    int syncCalendarNameIndex = CursorUtils.getColumnIndex(statement, "syncCalendarName");
                    int firstSyncDoneIndex = CursorUtils.getColumnIndex(statement, "firstSyncDone");
                    int syncFirestoreEventsPasswordIndex = CursorUtils.getColumnIndex(statement, "syncFirestoreEventsPassword");
                    int pubAsFileIndex = CursorUtils.getColumnIndex(statement, "pubAsFile");
                    int pubFilePublicationNameIndex = CursorUtils.getColumnIndex(statement, "pubFilePublicationName");
                    int pubFileStartTimestampIndex = CursorUtils.getColumnIndex(statement, "pubFileStartTimestamp");
                    int pubFileUpdateTimestampIndex = CursorUtils.getColumnIndex(statement, "pubFileUpdateTimestamp");
                    int pubFileLastResultCodeIndex = CursorUtils.getColumnIndex(statement, "pubFileLastResultCode");
                    int pubFileAutoUpdateIndex = CursorUtils.getColumnIndex(statement, "pubFileAutoUpdate");
                    int pubFileEventsOnlyIndex = CursorUtils.getColumnIndex(statement, "pubFileEventsOnly");
                    int pubFirestoreEventsPasswordIndex = CursorUtils.getColumnIndex(statement, "pubFirestoreEventsPassword");
                    int pubAsUrlIndex = CursorUtils.getColumnIndex(statement, "pubAsUrl");
                    int pubUrlStartTimestampIndex = CursorUtils.getColumnIndex(statement, "pubUrlStartTimestamp");
                    int pubUrlUpdateTimestampIndex = CursorUtils.getColumnIndex(statement, "pubUrlUpdateTimestamp");
                    int pubUrlLastResultCodeIndex = CursorUtils.getColumnIndex(statement, "pubUrlLastResultCode");
                    int pubUrlIndex = CursorUtils.getColumnIndex(statement, "pubUrl");
                    int pubUrlStorageFilenameIndex = CursorUtils.getColumnIndex(statement, "pubUrlStorageFilename");
                    int pubUrlAutoUpdateIndex = CursorUtils.getColumnIndex(statement, "pubUrlAutoUpdate");
                    int subbedIndex = CursorUtils.getColumnIndex(statement, "subbed");
                    int subTypeIndex = CursorUtils.getColumnIndex(statement, "subType");
                    int subCalendarUidIndex = CursorUtils.getColumnIndex(statement, "subCalendarUid");
                    int subCalendarNameIndex = CursorUtils.getColumnIndex(statement, "subCalendarName");
                    int subCalendarUrlIndex = CursorUtils.getColumnIndex(statement, "subCalendarUrl");
                    int subLastDownloadTimestampIndex = CursorUtils.getColumnIndex(statement, "subLastDownloadTimestamp");
                    int subLastDownloadResultCodeIndex = CursorUtils.getColumnIndex(statement, "subLastDownloadResultCode");
                    int subCalendarPasswordIndex = CursorUtils.getColumnIndex(statement, "subCalendarPassword");
                    int subAutoUpdatesIndex = CursorUtils.getColumnIndex(statement, "subAutoUpdates");
                    int subMarkHolidaysAsFreeDaysIndex = CursorUtils.getColumnIndex(statement, "subMarkHolidaysAsFreeDays");
                    int firebaseUserIdIndex = CursorUtils.getColumnIndex(statement, "firebaseUserId");
                    int firebaseUserMailIndex = CursorUtils.getColumnIndex(statement, "firebaseUserMail");
                    int firebaseUserNameIndex = CursorUtils.getColumnIndex(statement, "firebaseUserName");
                    // Empty list when nothing matches.
                    ArrayList result = new ArrayList();
                    // Loops over all rows, building one Timetable per row.
                    while (statement.step()) {
                        // uid read without a NULL test, as in the other Timetable kinds.
                        String uid = statement.getText(uidIndex);
                        String timeZone = statement.isNull(timeZoneIndex) ? null : statement.getText(timeZoneIndex);
                        String displayName = statement.isNull(displayNameIndex) ? null : statement.getText(displayNameIndex);
                        Integer calendarColor = statement.isNull(calendarColorIndex) ? null : Integer.valueOf((int) statement.getLong(calendarColorIndex));
                        boolean defaultCalendar = ((int) statement.getLong(defaultCalendarIndex)) != 0;
                        boolean visible = ((int) statement.getLong(visibleIndex)) != 0;
                        boolean enabled = ((int) statement.getLong(enabledIndex)) != 0;
                        Long startTime = statement.isNull(startTimeIndex) ? null : Long.valueOf(statement.getLong(startTimeIndex));
                        Long endTime = statement.isNull(endTimeIndex) ? null : Long.valueOf(statement.getLong(endTimeIndex));
                        int position = (int) statement.getLong(positionIndex);
                        boolean syncWithGcal = ((int) statement.getLong(syncWithGcalIndex)) != 0;
                        boolean syncWithFirebase = ((int) statement.getLong(syncWithFirebaseIndex)) != 0;
                        boolean inFirestoreForSync = ((int) statement.getLong(inFirestoreForSyncIndex)) != 0;
                        boolean syncEnabled = ((int) statement.getLong(syncEnabledIndex)) != 0;
                        Long syncLastTimestamp = statement.isNull(syncLastTimestampIndex) ? null : Long.valueOf(statement.getLong(syncLastTimestampIndex));
                        Integer syncLastResultCode = statement.isNull(syncLastResultCodeIndex) ? null : Integer.valueOf((int) statement.getLong(syncLastResultCodeIndex));
                        String syncAccount = statement.isNull(syncAccountIndex) ? null : statement.getText(syncAccountIndex);
                        String syncCalendarId = statement.isNull(syncCalendarIdIndex) ? null : statement.getText(syncCalendarIdIndex);
                        String syncCalendarName = statement.isNull(syncCalendarNameIndex) ? null : statement.getText(syncCalendarNameIndex);
                        boolean firstSyncDone = ((int) statement.getLong(firstSyncDoneIndex)) != 0;
                        String syncFirestoreEventsPassword = statement.isNull(syncFirestoreEventsPasswordIndex) ? null : statement.getText(syncFirestoreEventsPasswordIndex);
                        boolean pubAsFile = ((int) statement.getLong(pubAsFileIndex)) != 0;
                        String pubFilePublicationName = statement.isNull(pubFilePublicationNameIndex) ? null : statement.getText(pubFilePublicationNameIndex);
                        Long pubFileStartTimestamp = statement.isNull(pubFileStartTimestampIndex) ? null : Long.valueOf(statement.getLong(pubFileStartTimestampIndex));
                        Long pubFileUpdateTimestamp = statement.isNull(pubFileUpdateTimestampIndex) ? null : Long.valueOf(statement.getLong(pubFileUpdateTimestampIndex));
                        Integer pubFileLastResultCode = statement.isNull(pubFileLastResultCodeIndex) ? null : Integer.valueOf((int) statement.getLong(pubFileLastResultCodeIndex));
                        boolean pubFileAutoUpdate = ((int) statement.getLong(pubFileAutoUpdateIndex)) != 0;
                        boolean pubFileEventsOnly = ((int) statement.getLong(pubFileEventsOnlyIndex)) != 0;
                        String pubFirestoreEventsPassword = statement.isNull(pubFirestoreEventsPasswordIndex) ? null : statement.getText(pubFirestoreEventsPasswordIndex);
                        boolean pubAsUrl = ((int) statement.getLong(pubAsUrlIndex)) != 0;
                        Long pubUrlStartTimestamp = statement.isNull(pubUrlStartTimestampIndex) ? null : Long.valueOf(statement.getLong(pubUrlStartTimestampIndex));
                        Long pubUrlUpdateTimestamp = statement.isNull(pubUrlUpdateTimestampIndex) ? null : Long.valueOf(statement.getLong(pubUrlUpdateTimestampIndex));
                        Integer pubUrlLastResultCode = statement.isNull(pubUrlLastResultCodeIndex) ? null : Integer.valueOf((int) statement.getLong(pubUrlLastResultCodeIndex));
                        String pubUrl = statement.isNull(pubUrlIndex) ? null : statement.getText(pubUrlIndex);
                        String pubUrlStorageFilename = statement.isNull(pubUrlStorageFilenameIndex) ? null : statement.getText(pubUrlStorageFilenameIndex);
                        boolean pubUrlAutoUpdate = ((int) statement.getLong(pubUrlAutoUpdateIndex)) != 0;
                        boolean subbed = ((int) statement.getLong(subbedIndex)) != 0;
                        Integer subType = statement.isNull(subTypeIndex) ? null : Integer.valueOf((int) statement.getLong(subTypeIndex));
                        String subCalendarUid = statement.isNull(subCalendarUidIndex) ? null : statement.getText(subCalendarUidIndex);
                        String subCalendarName = statement.isNull(subCalendarNameIndex) ? null : statement.getText(subCalendarNameIndex);
                        String subCalendarUrl = statement.isNull(subCalendarUrlIndex) ? null : statement.getText(subCalendarUrlIndex);
                        Long subLastDownloadTimestamp = statement.isNull(subLastDownloadTimestampIndex) ? null : Long.valueOf(statement.getLong(subLastDownloadTimestampIndex));
                        Integer subLastDownloadResultCode = statement.isNull(subLastDownloadResultCodeIndex) ? null : Integer.valueOf((int) statement.getLong(subLastDownloadResultCodeIndex));
                        String subCalendarPassword = statement.isNull(subCalendarPasswordIndex) ? null : statement.getText(subCalendarPasswordIndex);
                        boolean subAutoUpdates = ((int) statement.getLong(subAutoUpdatesIndex)) != 0;
                        boolean subMarkHolidaysAsFreeDays = ((int) statement.getLong(subMarkHolidaysAsFreeDaysIndex)) != 0;
                        String firebaseUserId = statement.isNull(firebaseUserIdIndex) ? null : statement.getText(firebaseUserIdIndex);
                        String firebaseUserMail = statement.isNull(firebaseUserMailIndex) ? null : statement.getText(firebaseUserMailIndex);
                        String firebaseUserName = statement.isNull(firebaseUserNameIndex) ? null : statement.getText(firebaseUserNameIndex);
                        // Argument order is the same as in kinds 15 and 16, and has to stay in
                        // step with them.
                        result.add(new Timetable(uid, timeZone, displayName, calendarColor, defaultCalendar, visible, enabled, startTime, endTime, position, syncWithGcal, syncWithFirebase, inFirestoreForSync, syncEnabled, syncLastTimestamp, syncLastResultCode, syncAccount, syncCalendarId, syncCalendarName, firstSyncDone, syncFirestoreEventsPassword, pubAsFile, pubFilePublicationName, pubFileStartTimestamp, pubFileUpdateTimestamp, pubFileLastResultCode, pubFileAutoUpdate, pubFileEventsOnly, pubFirestoreEventsPassword, pubAsUrl, pubUrlStartTimestamp, pubUrlUpdateTimestamp, pubUrlLastResultCode, pubUrl, pubUrlStorageFilename, pubUrlAutoUpdate, subbed, subType, subCalendarUid, subCalendarName, subCalendarUrl, subLastDownloadTimestamp, subLastDownloadResultCode, subCalendarPassword, subAutoUpdates, subMarkHolidaysAsFreeDays, firebaseUserId, firebaseUserMail, firebaseUserName));
                    }
                    // Returned once the statement has been closed.
                    return result;
                } finally {
                    // Runs on both success and failure.
                    statement.close();
                }
            }
            // Maps rows to TimetableQuickSelectTemplate objects from three columns: a nullable id
            // and two text columns.
            case 18: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                TimetableUtils.checkParameterNotNull(connection, "_connection");
                // Prepared from this instance's string before the try.
                SQLiteStatement statement = connection.prepare(this.sql);
                try {
                    int idIndex = CursorUtils.getColumnIndex(statement, "id");
                    // timetableUids is read as a single text value; no splitting into separate
                    // uids happens here.
                    int timetableUidsIndex = CursorUtils.getColumnIndex(statement, "timetableUids");
                    int labelIndex = CursorUtils.getColumnIndex(statement, "label");
                    // Empty when no row matches.
                    ArrayList result = new ArrayList();
                    while (statement.step()) {
                        // Arguments go id, timetableUids, label; a NULL id becomes null, while the
                        // two text columns are read without a NULL test.
                        result.add(new TimetableQuickSelectTemplate(statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex)), statement.getText(timetableUidsIndex), statement.getText(labelIndex)));
                    }
                    // Returned after the finally block closes the statement.
                    return result;
                } finally {
                    // Release on every path out of the try.
                    statement.close();
                }
            }
            // Prepends the stored prefix to the given line with no other change. With a prefix of
            // "> " and a line of "abc", the result is "> abc".
            case 19: {
                // The argument has to be a String here; the cast fails on any other type before
                // the check runs.
                String line = (String) obj;
                // The parameter name handed to the check is line.
                TimetableUtils.checkParameterNotNull(line, "line");
                // Plain concatenation, prefix first and line second, even when the line is blank,
                // which is where this kind differs from the default branch.
                return this.sql + line;
            }
            // Handles 20 and above and every negative kind, treating the stored string as a prefix
            // and the argument as a line.
            default: {
                // Blank lines keep the longer of themselves and the prefix; other lines get the prefix prepended.
                String line = (String) obj;
                // Checked under the parameter name it, before isBlank reads the string.
                TimetableUtils.checkParameterNotNull(line, "it");
                // The prefix is the starting value; the branches below either keep it, replace it
                // with the line, or extend it.
                String result = this.sql;
                // Kotlin's isBlank is true when every character is whitespace, so a line of three
                // spaces or of tabs takes this branch.
                if (StringsKt.isBlank(line)) {
                    // On a tie the line wins. With a prefix of "> ", length 2, a blank line of two
                    // spaces is returned as is, a blank line of three spaces is returned as is,
                    // and a blank line of one space leaves the prefix.
                    if (line.length() >= result.length()) {
                        result = line;
                    }
                } else {
                    // A non-blank line gets the prefix in front, so a prefix of "> " and a line of
                    // "x" give "> x".
                    result = result + line;
                }
                // Returns the prefix, the blank line, or the two joined, depending on the branch
                // taken above.
                return result;
            }
        }
    }
}
