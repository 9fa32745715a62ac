/*
 * Runs one SQL statement on a caller-supplied SQLiteConnection and turns the rows it returns into
 * app objects. It works as a Function1 whose single argument is the connection. invoke prepares
 * the stored query, binds the two stored strings to parameters 1 and 2, finds each column's
 * position by name, and then steps through the rows. Kind 0 collects every row into a list of
 * AttachmentNotification, while any other kind maps at most the first row into an Event or yields
 * null. A prepared statement is closed in a finally block before invoke returns or throws, and any
 * throwable leaves unchanged through rethrow.
 */
package app.calendar.db;

import app.neo.util.TimetableUtils;
import com.ixlerex.neo.database.Event;
import kotlin.jvm.functions.Function1;
import java.util.ArrayList;
import select.internal.CursorUtils;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.SQLiteConnection;

/**
 * Runs one prepared query against the SQLiteConnection passed to invoke and maps the rows.
 * queryKind picks the mapping, query is the SQL text, and firstArg and secondArg fill its first
 * two parameters in that order. No cursor or connection is kept between calls, so one instance can
 * be invoked again, with the same or another connection.
 */
public final class EventQueryTask implements Function1 {
    /**
     * invoke compares this only with 0. A value of 0 selects the list mapping, and every other
     * value, negative ones included, selects the single-event mapping.
     */
    public final int queryKind;
    /**
     * The query is prepared as given on each invoke. It must return the columns that the chosen
     * branch looks up by name, and it has two parameter slots that receive firstArg and secondArg.
     */
    public final String query;
    /**
     * Bound to parameter 1. In kind 0 a null value is bound as SQL NULL instead of being passed as
     * text.
     */
    public final String firstArg;
    /**
     * Bound to parameter 2, with the same null handling as firstArg in kind 0.
     */
    public final String secondArg;

    /**
     * Stores the four values unchanged. Nothing is prepared or checked until invoke runs, so a
     * query that cannot be prepared only fails at that point.
     */
    public EventQueryTask(int queryKind, String query, String firstArg, String secondArg) {
        this.queryKind = queryKind;
        this.query = query;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Takes the connection as its Object argument. It returns an ArrayList of
     * AttachmentNotification for kind 0, and an Event or null for other kinds, so the runtime type
     * of the result depends on queryKind.
     */
    @Override
    public final Object invoke(Object input) {
        // The whole body sits in one try, so any throwable from casting, preparing, binding,
        // stepping or mapping reaches the single catch below.
        try {
            // The fields are copied to locals once, and both branches read only these copies.
            int queryKind = this.queryKind;
            String query = this.query;
            String secondArg = this.secondArg;
            String firstArg = this.firstArg;
            // Kind 0 lists attachment notifications; any other kind loads a single event.
            switch (queryKind) {
                case 0: {
                    // The cast comes first. An input that is not a SQLiteConnection fails here
                    // with ClassCastException, while null passes the cast and reaches the
                    // parameter check.
                    SQLiteConnection connection = (SQLiteConnection) input;
                    TimetableUtils.checkParameterNotNull(connection, "_connection");
                    // The statement is prepared outside the try, so if prepare throws there is no
                    // statement yet and the finally block below does not run.
                    SQLiteStatement cursor = connection.prepare(query);
                    try {
                        // Each null argument gets an explicit bindNull call rather than a bindText
                        // call.
                        if (firstArg == null) {
                            cursor.bindNull(1);
                        } else {
                            cursor.bindText(1, firstArg);
                        }
                        if (secondArg == null) {
                            cursor.bindNull(2);
                        } else {
                            cursor.bindText(2, secondArg);
                        }
                        // Positions are resolved by name once, before stepping, so the loop reads
                        // by index and the order of columns in the query does not matter.
                        int idIndex = CursorUtils.getColumnIndexOrThrow(cursor, "id");
                        int calendarIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "calendarId");
                        int connectedEventUidIndex = CursorUtils.getColumnIndexOrThrow(cursor, "connectedEventUid");
                        int alarmTimeIndex = CursorUtils.getColumnIndexOrThrow(cursor, "alarmTime");
                        int attachmentTimeIndex = CursorUtils.getColumnIndexOrThrow(cursor, "attachmentTime");
                        // The list stays empty when no row matches, so kind 0 then returns an
                        // empty list rather than null.
                        ArrayList<AttachmentNotification> result = new ArrayList<>();
                        // step advances one row per call and returns false after the last row, so
                        // each matching row adds exactly one notification, in the order the query
                        // yields them.
                        while (cursor.step()) {
                            // id is the only column in this branch tested for NULL, which gives a
                            // null Long. The other four columns are read directly.
                            Long id = cursor.isNull(idIndex) ? null : cursor.getLong(idIndex);
                            String calendarId = cursor.getText(calendarIdIndex);
                            String connectedEventUid = cursor.getText(connectedEventUidIndex);
                            // Both times are copied as plain long values, without a NULL test.
                            long alarmTime = cursor.getLong(alarmTimeIndex);
                            long attachmentTime = cursor.getLong(attachmentTimeIndex);
                            result.add(new AttachmentNotification(id, calendarId, connectedEventUid, alarmTime, attachmentTime));
                        }
                        // Returning from inside the try still runs the finally block, so the
                        // statement is closed only after the list is fully built.
                        return result;
                    } finally {
                        // Closing in finally releases the statement both on the normal return and
                        // when binding, column lookup or stepping throws.
                        cursor.close();
                    }
                }
                default: {
                    // As in kind 0, the cast happens before the parameter check, and prepare runs
                    // outside the try that closes the statement.
                    SQLiteConnection connection = (SQLiteConnection) input;
                    int id = EventRowDao.version;
                    TimetableUtils.checkParameterNotNull(connection, "_connection");
                    SQLiteStatement cursor = connection.prepare(query);
                    try {
                        // Parameters 1 and 2 receive firstArg and secondArg in that order.
                        cursor.bindText(1, firstArg);
                        cursor.bindText(2, secondArg);
                        // All 48 column positions are resolved before the first step, so the
                        // lookups happen even when the query returns no row.
                        int eventRowIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "eventRowId");
                        int eventTypeIndex = CursorUtils.getColumnIndexOrThrow(cursor, "eventType");
                        int uid2445Index = CursorUtils.getColumnIndexOrThrow(cursor, "uid2445");
                        int calendarIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "calendarId");
                        int debugSyncSourceIndex = CursorUtils.getColumnIndexOrThrow(cursor, "debugSyncSource");
                        int timetableDisabledIndex = CursorUtils.getColumnIndexOrThrow(cursor, "timetableDisabled");
                        int dirtyIndex = CursorUtils.getColumnIndexOrThrow(cursor, "dirty");
                        int deletedIndex = CursorUtils.getColumnIndexOrThrow(cursor, "deleted");
                        int externalIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "externalId");
                        int lastModifiedIndex = CursorUtils.getColumnIndexOrThrow(cursor, "lastModified");
                        int backgroundColorIndex = CursorUtils.getColumnIndexOrThrow(cursor, "backgroundColor");
                        int backgroundModeIndex = CursorUtils.getColumnIndexOrThrow(cursor, "backgroundMode");
                        int titleShortIndex = CursorUtils.getColumnIndexOrThrow(cursor, "titleShort");
                        int cycleIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "cycleId");
                        int everyTwoWeeksIndex = CursorUtils.getColumnIndexOrThrow(cursor, "everyTwoWeeks");
                        int organizerIndex = CursorUtils.getColumnIndexOrThrow(cursor, "organizer");
                        int dayOffIndex = CursorUtils.getColumnIndexOrThrow(cursor, "dayOff");
                        int attachmentEventUidIndex = CursorUtils.getColumnIndexOrThrow(cursor, "attachmentEventUid");
                        int attachmentEventTitleIndex = CursorUtils.getColumnIndexOrThrow(cursor, "attachmentEventTitle");
                        int attachmentSchoolGradeIndex = CursorUtils.getColumnIndexOrThrow(cursor, "attachmentSchoolGrade");
                        int attachmentSchoolGradeWeightIndex = CursorUtils.getColumnIndexOrThrow(cursor, "attachmentSchoolGradeWeight");
                        int attachmentExerciseDoneIndex = CursorUtils.getColumnIndexOrThrow(cursor, "attachmentExerciseDone");
                        int attachmentDateIndex = CursorUtils.getColumnIndexOrThrow(cursor, "attachmentDate");
                        int attachmentPicture0Index = CursorUtils.getColumnIndexOrThrow(cursor, "attachmentPicture0");
                        int attachmentPicture1Index = CursorUtils.getColumnIndexOrThrow(cursor, "attachmentPicture1");
                        int attachmentPicture2Index = CursorUtils.getColumnIndexOrThrow(cursor, "attachmentPicture2");
                        int attachmentPicture3Index = CursorUtils.getColumnIndexOrThrow(cursor, "attachmentPicture3");
                        int attachmentPicture4Index = CursorUtils.getColumnIndexOrThrow(cursor, "attachmentPicture4");
                        int attachmentPicture5Index = CursorUtils.getColumnIndexOrThrow(cursor, "attachmentPicture5");
                        int attachmentPicture6Index = CursorUtils.getColumnIndexOrThrow(cursor, "attachmentPicture6");
                        int attachmentPicture7Index = CursorUtils.getColumnIndexOrThrow(cursor, "attachmentPicture7");
                        int attachmentPicture8Index = CursorUtils.getColumnIndexOrThrow(cursor, "attachmentPicture8");
                        int attachmentPicture9Index = CursorUtils.getColumnIndexOrThrow(cursor, "attachmentPicture9");
                        int attachmentRecording0Index = CursorUtils.getColumnIndexOrThrow(cursor, "attachmentRecording0");
                        int attachmentRecording1Index = CursorUtils.getColumnIndexOrThrow(cursor, "attachmentRecording1");
                        int attachmentRecording2Index = CursorUtils.getColumnIndexOrThrow(cursor, "attachmentRecording2");
                        int titleIndex = CursorUtils.getColumnIndexOrThrow(cursor, "title");
                        int eventLocationIndex = CursorUtils.getColumnIndexOrThrow(cursor, "eventLocation");
                        int descriptionIndex = CursorUtils.getColumnIndexOrThrow(cursor, "description");
                        int dtstartIndex = CursorUtils.getColumnIndexOrThrow(cursor, "dtstart");
                        int dtendIndex = CursorUtils.getColumnIndexOrThrow(cursor, "dtend");
                        int eventTimezoneIndex = CursorUtils.getColumnIndexOrThrow(cursor, "eventTimezone");
                        int durationIndex = CursorUtils.getColumnIndexOrThrow(cursor, "duration");
                        int allDayIndex = CursorUtils.getColumnIndexOrThrow(cursor, "allDay");
                        int rruleIndex = CursorUtils.getColumnIndexOrThrow(cursor, "rrule");
                        int rdateIndex = CursorUtils.getColumnIndexOrThrow(cursor, "rdate");
                        int exruleIndex = CursorUtils.getColumnIndexOrThrow(cursor, "exrule");
                        int exdateIndex = CursorUtils.getColumnIndexOrThrow(cursor, "exdate");
                        // entity is assigned on both branches below, so it holds either the mapped
                        // first row or null.
                        Event entity;
                        // step is called only once. Only the first matching row is mapped, any
                        // later rows are never read, and an empty result gives null.
                        if (cursor.step()) {
                            // Every field starts at its default value and is then filled from the row.
                            entity = new Event();
                            // eventRowId is nullable. A NULL column leaves the Event with a null
                            // id; otherwise the long is boxed and stored.
                            if (cursor.isNull(eventRowIdIndex)) {
                                entity.setEventRowId(null);
                            } else {
                                entity.setEventRowId(cursor.getLong(eventRowIdIndex));
                            }
                            // eventType has no NULL test and is narrowed from long to int, which
                            // keeps only the low 32 bits of the stored value.
                            entity.setEventType((int) cursor.getLong(eventTypeIndex));
                            if (cursor.isNull(uid2445Index)) {
                                entity.setUid2445(null);
                            } else {
                                // Nullable text columns such as uid2445, calendarId and
                                // debugSyncSource map NULL to null and otherwise take the string
                                // from getText.
                                entity.setUid2445(cursor.getText(uid2445Index));
                            }
                            if (cursor.isNull(calendarIdIndex)) {
                                entity.setCalendarId(null);
                            } else {
                                entity.setCalendarId(cursor.getText(calendarIdIndex));
                            }
                            if (cursor.isNull(debugSyncSourceIndex)) {
                                entity.setDebugSyncSource(null);
                            } else {
                                entity.setDebugSyncSource(cursor.getText(debugSyncSourceIndex));
                            }
                            // These three flags have no NULL test. The long is narrowed to int and
                            // compared with 0, so 1 gives true and 0 gives false. Because the
                            // narrowing keeps the low 32 bits, a stored 4294967296 becomes 0 and
                            // reads as false.
                            entity.setTimetableDisabled(((int) cursor.getLong(timetableDisabledIndex)) != 0);
                            entity.setDirty(((int) cursor.getLong(dirtyIndex)) != 0);
                            entity.setDeleted(((int) cursor.getLong(deletedIndex)) != 0);
                            if (cursor.isNull(externalIdIndex)) {
                                entity.setExternalId(null);
                            } else {
                                entity.setExternalId(cursor.getLong(externalIdIndex));
                            }
                            // lastModified is copied directly as a long, with no NULL test.
                            entity.setLastModified(cursor.getLong(lastModifiedIndex));
                            if (cursor.isNull(backgroundColorIndex)) {
                                entity.setBackgroundColor(null);
                            } else {
                                // The narrowing keeps the low 32 bits, so a stored 4278255360
                                // becomes -16711936. The same rule applies to backgroundMode
                                // below.
                                entity.setBackgroundColor((int) cursor.getLong(backgroundColorIndex));
                            }
                            if (cursor.isNull(backgroundModeIndex)) {
                                entity.setBackgroundMode(null);
                            } else {
                                entity.setBackgroundMode((int) cursor.getLong(backgroundModeIndex));
                            }
                            if (cursor.isNull(titleShortIndex)) {
                                entity.setTitleShort(null);
                            } else {
                                entity.setTitleShort(cursor.getText(titleShortIndex));
                            }
                            if (cursor.isNull(cycleIdIndex)) {
                                entity.setCycleId(null);
                            } else {
                                entity.setCycleId(cursor.getText(cycleIdIndex));
                            }
                            // Unlike the three flags above, everyTwoWeeks is a nullable Boolean.
                            // NULL stays null, and otherwise the same nonzero test applies, which
                            // gives three possible states.
                            if (cursor.isNull(everyTwoWeeksIndex)) {
                                entity.setEveryTwoWeeks(null);
                            } else {
                                entity.setEveryTwoWeeks(((int) cursor.getLong(everyTwoWeeksIndex)) != 0);
                            }
                            if (cursor.isNull(organizerIndex)) {
                                entity.setOrganizer(null);
                            } else {
                                entity.setOrganizer(cursor.getText(organizerIndex));
                            }
                            // dayOff uses the same three-state mapping: NULL, zero or nonzero.
                            if (cursor.isNull(dayOffIndex)) {
                                entity.setDayOff(null);
                            } else {
                                entity.setDayOff(((int) cursor.getLong(dayOffIndex)) != 0);
                            }
                            if (cursor.isNull(attachmentEventUidIndex)) {
                                entity.setAttachmentEventUid(null);
                            } else {
                                entity.setAttachmentEventUid(cursor.getText(attachmentEventUidIndex));
                            }
                            if (cursor.isNull(attachmentEventTitleIndex)) {
                                entity.setAttachmentEventTitle(null);
                            } else {
                                entity.setAttachmentEventTitle(cursor.getText(attachmentEventTitleIndex));
                            }
                            if (cursor.isNull(attachmentSchoolGradeIndex)) {
                                entity.setAttachmentSchoolGrade(null);
                            } else {
                                entity.setAttachmentSchoolGrade(cursor.getText(attachmentSchoolGradeIndex));
                            }
                            if (cursor.isNull(attachmentSchoolGradeWeightIndex)) {
                                entity.setAttachmentSchoolGradeWeight(null);
                            } else {
                                entity.setAttachmentSchoolGradeWeight(cursor.getText(attachmentSchoolGradeWeightIndex));
                            }
                            // attachmentExerciseDone also uses the three-state mapping, so null
                            // means the column held no value, which differs from false.
                            if (cursor.isNull(attachmentExerciseDoneIndex)) {
                                entity.setAttachmentExerciseDone(null);
                            } else {
                                entity.setAttachmentExerciseDone(((int) cursor.getLong(attachmentExerciseDoneIndex)) != 0);
                            }
                            if (cursor.isNull(attachmentDateIndex)) {
                                entity.setAttachmentDate(null);
                            } else {
                                // attachmentDate is a nullable long that is boxed only when the
                                // column is not NULL.
                                entity.setAttachmentDate(cursor.getLong(attachmentDateIndex));
                            }
                            // The ten picture columns and three recording columns are each copied
                            // as nullable text into the setter with the matching number.
                            if (cursor.isNull(attachmentPicture0Index)) {
                                entity.setAttachmentPicture0(null);
                            } else {
                                entity.setAttachmentPicture0(cursor.getText(attachmentPicture0Index));
                            }
                            if (cursor.isNull(attachmentPicture1Index)) {
                                entity.setAttachmentPicture1(null);
                            } else {
                                entity.setAttachmentPicture1(cursor.getText(attachmentPicture1Index));
                            }
                            if (cursor.isNull(attachmentPicture2Index)) {
                                entity.setAttachmentPicture2(null);
                            } else {
                                entity.setAttachmentPicture2(cursor.getText(attachmentPicture2Index));
                            }
                            if (cursor.isNull(attachmentPicture3Index)) {
                                entity.setAttachmentPicture3(null);
                            } else {
                                entity.setAttachmentPicture3(cursor.getText(attachmentPicture3Index));
                            }
                            if (cursor.isNull(attachmentPicture4Index)) {
                                entity.setAttachmentPicture4(null);
                            } else {
                                entity.setAttachmentPicture4(cursor.getText(attachmentPicture4Index));
                            }
                            if (cursor.isNull(attachmentPicture5Index)) {
                                entity.setAttachmentPicture5(null);
                            } else {
                                entity.setAttachmentPicture5(cursor.getText(attachmentPicture5Index));
                            }
                            if (cursor.isNull(attachmentPicture6Index)) {
                                entity.setAttachmentPicture6(null);
                            } else {
                                entity.setAttachmentPicture6(cursor.getText(attachmentPicture6Index));
                            }
                            if (cursor.isNull(attachmentPicture7Index)) {
                                entity.setAttachmentPicture7(null);
                            } else {
                                entity.setAttachmentPicture7(cursor.getText(attachmentPicture7Index));
                            }
                            if (cursor.isNull(attachmentPicture8Index)) {
                                entity.setAttachmentPicture8(null);
                            } else {
                                entity.setAttachmentPicture8(cursor.getText(attachmentPicture8Index));
                            }
                            if (cursor.isNull(attachmentPicture9Index)) {
                                entity.setAttachmentPicture9(null);
                            } else {
                                entity.setAttachmentPicture9(cursor.getText(attachmentPicture9Index));
                            }
                            if (cursor.isNull(attachmentRecording0Index)) {
                                entity.setAttachmentRecording0(null);
                            } else {
                                entity.setAttachmentRecording0(cursor.getText(attachmentRecording0Index));
                            }
                            if (cursor.isNull(attachmentRecording1Index)) {
                                entity.setAttachmentRecording1(null);
                            } else {
                                entity.setAttachmentRecording1(cursor.getText(attachmentRecording1Index));
                            }
                            if (cursor.isNull(attachmentRecording2Index)) {
                                entity.setAttachmentRecording2(null);
                            } else {
                                entity.setAttachmentRecording2(cursor.getText(attachmentRecording2Index));
                            }
                            if (cursor.isNull(titleIndex)) {
                                entity.setTitle(null);
                            } else {
                                entity.setTitle(cursor.getText(titleIndex));
                            }
                            if (cursor.isNull(eventLocationIndex)) {
                                entity.setEventLocation(null);
                            } else {
                                entity.setEventLocation(cursor.getText(eventLocationIndex));
                            }
                            if (cursor.isNull(descriptionIndex)) {
                                entity.setDescription(null);
                            } else {
                                entity.setDescription(cursor.getText(descriptionIndex));
                            }
                            // dtstart, dtend, duration and allDay stay as text and are not
                            // converted to numbers or booleans. allDay therefore keeps the raw
                            // string rather than the nonzero test used for the flags.
                            if (cursor.isNull(dtstartIndex)) {
                                entity.setDtstart(null);
                            } else {
                                entity.setDtstart(cursor.getText(dtstartIndex));
                            }
                            if (cursor.isNull(dtendIndex)) {
                                entity.setDtend(null);
                            } else {
                                entity.setDtend(cursor.getText(dtendIndex));
                            }
                            if (cursor.isNull(eventTimezoneIndex)) {
                                entity.setEventTimezone(null);
                            } else {
                                entity.setEventTimezone(cursor.getText(eventTimezoneIndex));
                            }
                            if (cursor.isNull(durationIndex)) {
                                entity.setDuration(null);
                            } else {
                                entity.setDuration(cursor.getText(durationIndex));
                            }
                            if (cursor.isNull(allDayIndex)) {
                                entity.setAllDay(null);
                            } else {
                                entity.setAllDay(cursor.getText(allDayIndex));
                            }
                            // rrule, rdate, exrule and exdate are copied as nullable text without
                            // parsing.
                            if (cursor.isNull(rruleIndex)) {
                                entity.setRrule(null);
                            } else {
                                entity.setRrule(cursor.getText(rruleIndex));
                            }
                            if (cursor.isNull(rdateIndex)) {
                                entity.setRdate(null);
                            } else {
                                entity.setRdate(cursor.getText(rdateIndex));
                            }
                            if (cursor.isNull(exruleIndex)) {
                                entity.setExrule(null);
                            } else {
                                entity.setExrule(cursor.getText(exruleIndex));
                            }
                            if (cursor.isNull(exdateIndex)) {
                                entity.setExdate(null);
                            } else {
                                entity.setExdate(cursor.getText(exdateIndex));
                            }
                        } else {
                            // No row matched, so this kind returns null instead of an Event.
                            entity = null;
                        }
                        return entity;
                    } finally {
                        // The statement is closed here whether an Event was built, null was
                        // chosen, or a read threw.
                        cursor.close();
                    }
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns. The throw keyword here only tells the compiler that this path
            // ends, and the original throwable propagates without being wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * At the call site T is inferred as RuntimeException, and the cast to T is unchecked and
     * erased. A checked exception therefore passes through invoke without being declared or
     * wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
