/*
 * Maps the rows of a prepared SQLite query into a list of Event objects, or saves a picked color
 * into the default shared preferences, depending on an integer mode. A single function object
 * carries four constructor values, and invoke reads them in a different way for each mode. Modes 0
 * and 1 take the SQL text and a text argument from the constructor and a connection from the
 * caller. They bind two parameters, look up every column index once, then copy each result row
 * field by field into a new Event. Any other mode ignores the input and writes a nonzero color
 * under a key built from the key value.
 */
package app.calendar.db

import android.content.Context
import androidx.preference.PreferenceManager
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.ixlerex.neo.database.Event
import java.io.Serializable
import kotlin.jvm.internal.Ref
import settings.ColorFieldController

/**
 * A function object whose behavior is fixed at construction by mode. In modes 0 and 1, table is
 * the SQL text, value is the text for the first placeholder and key is the number for the second.
 * In every other mode, table is a Ref.IntRef that holds a color, value is a ColorFieldController
 * and key becomes the suffix of the preference name. Typing table as Serializable lets both a
 * String and a Ref.IntRef be passed through the same constructor slot.
 */
class EventLoader2(
        val table: Serializable, val value: Any, val key: Int, val mode: Int
) : (Any) -> Any {
    /**
     * Chooses the work by mode alone. Modes 0 and 1 return an ArrayList of Event, and any other
     * mode returns Unit, so callers must cast the Any result to match the mode they built. Each
     * branch casts its constructor values to the types it needs, so a mismatch between mode and
     * values fails with a ClassCastException before any database or preference work starts.
     */
    override fun invoke(input: Any): Any {
        return when (mode) {
            // Runs the query in table against the connection passed as input and returns every row
            // it yields as an Event, in the order the statement steps through them.
            0 -> {
                // These casts fail at once if the object was built for the color mode but given
                // mode 0.
                val sql = table as String
                val x = value as String
                // The statement is prepared before the try block, so if prepare throws there is no
                // statement to close. Any failure after this point still reaches the finally
                // below.
                val stmt = (input as SQLiteConnection).prepare(sql)
                // Everything from binding to building the list runs inside this try, so the
                // statement is closed on both the normal return and any exception thrown here.
                try {
                    // Binding indices start at 1. The SQL in table must therefore have a first
                    // placeholder for the text and a second for the number, in that order. For
                    // example, value "abc" and key 7 bind as 'abc' and 7.
                    stmt.bindText(1, x)
                    stmt.bindLong(2, key.toLong())
                    // Each column is found by name once, before any row is read, and the index is
                    // reused for every row. getColumnIndexOrThrow throws if the query's result has
                    // no column with that name, so the query must return all of these columns.
                    // Their positions in the SELECT list can be in any order.
                    val eventRowId = getColumnIndexOrThrow(stmt, "eventRowId")
                    val eventType = getColumnIndexOrThrow(stmt, "eventType")
                    val uid2445 = getColumnIndexOrThrow(stmt, "uid2445")
                    val calendarId = getColumnIndexOrThrow(stmt, "calendarId")
                    val debugSyncSource = getColumnIndexOrThrow(stmt, "debugSyncSource")
                    val timetableDisabled = getColumnIndexOrThrow(stmt, "timetableDisabled")
                    val dirty = getColumnIndexOrThrow(stmt, "dirty")
                    val deleted = getColumnIndexOrThrow(stmt, "deleted")
                    val externalId = getColumnIndexOrThrow(stmt, "externalId")
                    val lastModified = getColumnIndexOrThrow(stmt, "lastModified")
                    val backgroundColor = getColumnIndexOrThrow(stmt, "backgroundColor")
                    val backgroundMode = getColumnIndexOrThrow(stmt, "backgroundMode")
                    val titleShort = getColumnIndexOrThrow(stmt, "titleShort")
                    val cycleId = getColumnIndexOrThrow(stmt, "cycleId")
                    val everyTwoWeeks = getColumnIndexOrThrow(stmt, "everyTwoWeeks")
                    val organizer = getColumnIndexOrThrow(stmt, "organizer")
                    val dayOff = getColumnIndexOrThrow(stmt, "dayOff")
                    val attachmentEventUid = getColumnIndexOrThrow(stmt, "attachmentEventUid")
                    val attachmentEventTitle = getColumnIndexOrThrow(stmt, "attachmentEventTitle")
                    val attachmentSchoolGrade = getColumnIndexOrThrow(stmt, "attachmentSchoolGrade")
                    val attachmentSchoolGradeWeight = getColumnIndexOrThrow(stmt, "attachmentSchoolGradeWeight")
                    val attachmentExerciseDone = getColumnIndexOrThrow(stmt, "attachmentExerciseDone")
                    val attachmentDate = getColumnIndexOrThrow(stmt, "attachmentDate")
                    val attachmentPicture0 = getColumnIndexOrThrow(stmt, "attachmentPicture0")
                    val attachmentPicture1 = getColumnIndexOrThrow(stmt, "attachmentPicture1")
                    val attachmentPicture2 = getColumnIndexOrThrow(stmt, "attachmentPicture2")
                    val attachmentPicture3 = getColumnIndexOrThrow(stmt, "attachmentPicture3")
                    val attachmentPicture4 = getColumnIndexOrThrow(stmt, "attachmentPicture4")
                    val attachmentPicture5 = getColumnIndexOrThrow(stmt, "attachmentPicture5")
                    val attachmentPicture6 = getColumnIndexOrThrow(stmt, "attachmentPicture6")
                    val attachmentPicture7 = getColumnIndexOrThrow(stmt, "attachmentPicture7")
                    val attachmentPicture8 = getColumnIndexOrThrow(stmt, "attachmentPicture8")
                    val attachmentPicture9 = getColumnIndexOrThrow(stmt, "attachmentPicture9")
                    val attachmentRecording0 = getColumnIndexOrThrow(stmt, "attachmentRecording0")
                    val attachmentRecording1 = getColumnIndexOrThrow(stmt, "attachmentRecording1")
                    val attachmentRecording2 = getColumnIndexOrThrow(stmt, "attachmentRecording2")
                    val title = getColumnIndexOrThrow(stmt, "title")
                    val eventLocation = getColumnIndexOrThrow(stmt, "eventLocation")
                    val description = getColumnIndexOrThrow(stmt, "description")
                    val dtstart = getColumnIndexOrThrow(stmt, "dtstart")
                    val dtend = getColumnIndexOrThrow(stmt, "dtend")
                    val eventTimezone = getColumnIndexOrThrow(stmt, "eventTimezone")
                    val duration = getColumnIndexOrThrow(stmt, "duration")
                    val allDay = getColumnIndexOrThrow(stmt, "allDay")
                    val rrule = getColumnIndexOrThrow(stmt, "rrule")
                    val rdate = getColumnIndexOrThrow(stmt, "rdate")
                    val exrule = getColumnIndexOrThrow(stmt, "exrule")
                    val exdate = getColumnIndexOrThrow(stmt, "exdate")
                    // The list starts empty. A query that matches no rows therefore returns an
                    // empty list, never null.
                    val list = ArrayList<Event>()
                    // step moves to the next row and returns false once there are no rows left.
                    // Each true result builds exactly one Event.
                    while (stmt.step()) {
                        // A fresh Event is made for each row, so no field value carries over from
                        // one row to the next.
                        val _item = Event()
                        // Nullable integer columns are checked with isNull first, so a SQL NULL
                        // becomes a Kotlin null rather than a number read from the column.
                        if (stmt.isNull(eventRowId)) {
                            _item.eventRowId = null
                        } else {
                            _item.eventRowId = stmt.getLong(eventRowId)
                        }
                        // eventType is read with no isNull check and stored as an Int, so the
                        // property always receives a number.
                        _item.eventType = stmt.getLong(eventType).toInt()
                        // Text columns follow the same pattern: NULL maps to null, and any other
                        // value is read as a string.
                        if (stmt.isNull(uid2445)) {
                            _item.uid2445 = null
                        } else {
                            _item.uid2445 = stmt.getText(uid2445)
                        }
                        if (stmt.isNull(calendarId)) {
                            _item.calendarId = null
                        } else {
                            _item.calendarId = stmt.getText(calendarId)
                        }
                        if (stmt.isNull(debugSyncSource)) {
                            _item.debugSyncSource = null
                        } else {
                            _item.debugSyncSource = stmt.getText(debugSyncSource)
                        }
                        // These three flags are read with no isNull check. The stored integer
                        // becomes a Boolean by comparing it with zero, so 0 gives false and 1 or
                        // any other nonzero value gives true.
                        _item.timetableDisabled = stmt.getLong(timetableDisabled).toInt() != 0
                        _item.dirty = stmt.getLong(dirty).toInt() != 0
                        _item.deleted = stmt.getLong(deleted).toInt() != 0
                        // externalId keeps the full 64-bit value, because it is stored without the
                        // toInt narrowing used for the integer fields.
                        if (stmt.isNull(externalId)) {
                            _item.externalId = null
                        } else {
                            _item.externalId = stmt.getLong(externalId)
                        }
                        // lastModified is read as a Long with no isNull check, so the property
                        // always receives a number.
                        _item.lastModified = stmt.getLong(lastModified)
                        // backgroundColor and backgroundMode are nullable integers. A NULL gives
                        // null, and otherwise the Long from the column is narrowed to Int with
                        // toInt.
                        if (stmt.isNull(backgroundColor)) {
                            _item.backgroundColor = null
                        } else {
                            _item.backgroundColor = stmt.getLong(backgroundColor).toInt()
                        }
                        if (stmt.isNull(backgroundMode)) {
                            _item.backgroundMode = null
                        } else {
                            _item.backgroundMode = stmt.getLong(backgroundMode).toInt()
                        }
                        if (stmt.isNull(titleShort)) {
                            _item.titleShort = null
                        } else {
                            _item.titleShort = stmt.getText(titleShort)
                        }
                        if (stmt.isNull(cycleId)) {
                            _item.cycleId = null
                        } else {
                            _item.cycleId = stmt.getText(cycleId)
                        }
                        // A tri-state flag: NULL gives null, 0 gives false and any nonzero value
                        // gives true. The null case is checked first so that a missing value stays
                        // separate from false.
                        _item.everyTwoWeeks = if (stmt.isNull(everyTwoWeeks)) null else stmt.getLong(everyTwoWeeks).toInt() != 0
                        if (stmt.isNull(organizer)) {
                            _item.organizer = null
                        } else {
                            _item.organizer = stmt.getText(organizer)
                        }
                        // dayOff uses the same three-way mapping as everyTwoWeeks: null, false or
                        // true.
                        _item.dayOff = if (stmt.isNull(dayOff)) null else stmt.getLong(dayOff).toInt() != 0
                        if (stmt.isNull(attachmentEventUid)) {
                            _item.attachmentEventUid = null
                        } else {
                            _item.attachmentEventUid = stmt.getText(attachmentEventUid)
                        }
                        if (stmt.isNull(attachmentEventTitle)) {
                            _item.attachmentEventTitle = null
                        } else {
                            _item.attachmentEventTitle = stmt.getText(attachmentEventTitle)
                        }
                        if (stmt.isNull(attachmentSchoolGrade)) {
                            _item.attachmentSchoolGrade = null
                        } else {
                            _item.attachmentSchoolGrade = stmt.getText(attachmentSchoolGrade)
                        }
                        if (stmt.isNull(attachmentSchoolGradeWeight)) {
                            _item.attachmentSchoolGradeWeight = null
                        } else {
                            _item.attachmentSchoolGradeWeight = stmt.getText(attachmentSchoolGradeWeight)
                        }
                        // attachmentExerciseDone is a tri-state flag too. A row that stores 1
                        // yields true, one that stores 0 yields false, and a NULL yields null.
                        _item.attachmentExerciseDone = if (stmt.isNull(attachmentExerciseDone)) null else stmt.getLong(attachmentExerciseDone).toInt() != 0
                        // attachmentDate is a nullable Long, read without narrowing. Only a SQL
                        // NULL produces null.
                        if (stmt.isNull(attachmentDate)) {
                            _item.attachmentDate = null
                        } else {
                            _item.attachmentDate = stmt.getLong(attachmentDate)
                        }
                        // The ten picture columns, numbered 0 to 9, each map to the matching
                        // property by the same null-or-text rule. None of them depends on another,
                        // so an unused slot in the middle simply stays null.
                        if (stmt.isNull(attachmentPicture0)) {
                            _item.attachmentPicture0 = null
                        } else {
                            _item.attachmentPicture0 = stmt.getText(attachmentPicture0)
                        }
                        if (stmt.isNull(attachmentPicture1)) {
                            _item.attachmentPicture1 = null
                        } else {
                            _item.attachmentPicture1 = stmt.getText(attachmentPicture1)
                        }
                        if (stmt.isNull(attachmentPicture2)) {
                            _item.attachmentPicture2 = null
                        } else {
                            _item.attachmentPicture2 = stmt.getText(attachmentPicture2)
                        }
                        if (stmt.isNull(attachmentPicture3)) {
                            _item.attachmentPicture3 = null
                        } else {
                            _item.attachmentPicture3 = stmt.getText(attachmentPicture3)
                        }
                        if (stmt.isNull(attachmentPicture4)) {
                            _item.attachmentPicture4 = null
                        } else {
                            _item.attachmentPicture4 = stmt.getText(attachmentPicture4)
                        }
                        if (stmt.isNull(attachmentPicture5)) {
                            _item.attachmentPicture5 = null
                        } else {
                            _item.attachmentPicture5 = stmt.getText(attachmentPicture5)
                        }
                        if (stmt.isNull(attachmentPicture6)) {
                            _item.attachmentPicture6 = null
                        } else {
                            _item.attachmentPicture6 = stmt.getText(attachmentPicture6)
                        }
                        if (stmt.isNull(attachmentPicture7)) {
                            _item.attachmentPicture7 = null
                        } else {
                            _item.attachmentPicture7 = stmt.getText(attachmentPicture7)
                        }
                        if (stmt.isNull(attachmentPicture8)) {
                            _item.attachmentPicture8 = null
                        } else {
                            _item.attachmentPicture8 = stmt.getText(attachmentPicture8)
                        }
                        if (stmt.isNull(attachmentPicture9)) {
                            _item.attachmentPicture9 = null
                        } else {
                            _item.attachmentPicture9 = stmt.getText(attachmentPicture9)
                        }
                        // The three recording columns, numbered 0 to 2, follow the same
                        // independent null-or-text rule as the pictures.
                        if (stmt.isNull(attachmentRecording0)) {
                            _item.attachmentRecording0 = null
                        } else {
                            _item.attachmentRecording0 = stmt.getText(attachmentRecording0)
                        }
                        if (stmt.isNull(attachmentRecording1)) {
                            _item.attachmentRecording1 = null
                        } else {
                            _item.attachmentRecording1 = stmt.getText(attachmentRecording1)
                        }
                        if (stmt.isNull(attachmentRecording2)) {
                            _item.attachmentRecording2 = null
                        } else {
                            _item.attachmentRecording2 = stmt.getText(attachmentRecording2)
                        }
                        // The remaining columns, from title down to exdate, are all read as
                        // nullable text, so NULL in any of them gives null on the Event.
                        if (stmt.isNull(title)) {
                            _item.title = null
                        } else {
                            _item.title = stmt.getText(title)
                        }
                        if (stmt.isNull(eventLocation)) {
                            _item.eventLocation = null
                        } else {
                            _item.eventLocation = stmt.getText(eventLocation)
                        }
                        if (stmt.isNull(description)) {
                            _item.description = null
                        } else {
                            _item.description = stmt.getText(description)
                        }
                        // dtstart and dtend are copied as text, exactly as stored. No parsing or
                        // time zone handling is done here.
                        if (stmt.isNull(dtstart)) {
                            _item.dtstart = null
                        } else {
                            _item.dtstart = stmt.getText(dtstart)
                        }
                        if (stmt.isNull(dtend)) {
                            _item.dtend = null
                        } else {
                            _item.dtend = stmt.getText(dtend)
                        }
                        if (stmt.isNull(eventTimezone)) {
                            _item.eventTimezone = null
                        } else {
                            _item.eventTimezone = stmt.getText(eventTimezone)
                        }
                        if (stmt.isNull(duration)) {
                            _item.duration = null
                        } else {
                            _item.duration = stmt.getText(duration)
                        }
                        // allDay is read with getText rather than as a number, so the property
                        // receives whatever text the column holds, or null.
                        if (stmt.isNull(allDay)) {
                            _item.allDay = null
                        } else {
                            _item.allDay = stmt.getText(allDay)
                        }
                        // The recurrence columns rrule, rdate, exrule and exdate are copied as
                        // text without being checked or expanded.
                        if (stmt.isNull(rrule)) {
                            _item.rrule = null
                        } else {
                            _item.rrule = stmt.getText(rrule)
                        }
                        if (stmt.isNull(rdate)) {
                            _item.rdate = null
                        } else {
                            _item.rdate = stmt.getText(rdate)
                        }
                        if (stmt.isNull(exrule)) {
                            _item.exrule = null
                        } else {
                            _item.exrule = stmt.getText(exrule)
                        }
                        if (stmt.isNull(exdate)) {
                            _item.exdate = null
                        } else {
                            _item.exdate = stmt.getText(exdate)
                        }
                        // The Event is added only after every field has been set, so the list
                        // never holds a partly filled object.
                        list.add(_item)
                    }
                    // The list is the value of the try block and so the result of invoke. The
                    // finally still runs before the caller receives it.
                    list
                } finally {
                    // Closing here releases the statement on every path once it has been prepared,
                    // including a missing column or an exception during a step.
                    stmt.close()
                }
            }
            // Mode 1 follows the same steps as mode 0: the same casts, bindings, column lookups,
            // row mapping and closing. Its result is also an ArrayList of Event built from every
            // row.
            1 -> {
                val sql = table as String
                val x = value as String
                // As in mode 0, the statement is prepared before the try block, so a failed
                // prepare leaves nothing to close.
                val stmt = (input as SQLiteConnection).prepare(sql)
                try {
                    // The text from value fills placeholder 1, and key, widened to Long, fills
                    // placeholder 2.
                    stmt.bindText(1, x)
                    stmt.bindLong(2, key.toLong())
                    // Each index is resolved once by name, before any row is read. A missing
                    // column throws here, before any row has been read.
                    val eventRowId = getColumnIndexOrThrow(stmt, "eventRowId")
                    val eventType = getColumnIndexOrThrow(stmt, "eventType")
                    val uid2445 = getColumnIndexOrThrow(stmt, "uid2445")
                    val calendarId = getColumnIndexOrThrow(stmt, "calendarId")
                    val debugSyncSource = getColumnIndexOrThrow(stmt, "debugSyncSource")
                    val timetableDisabled = getColumnIndexOrThrow(stmt, "timetableDisabled")
                    val dirty = getColumnIndexOrThrow(stmt, "dirty")
                    val deleted = getColumnIndexOrThrow(stmt, "deleted")
                    val externalId = getColumnIndexOrThrow(stmt, "externalId")
                    val lastModified = getColumnIndexOrThrow(stmt, "lastModified")
                    val backgroundColor = getColumnIndexOrThrow(stmt, "backgroundColor")
                    val backgroundMode = getColumnIndexOrThrow(stmt, "backgroundMode")
                    val titleShort = getColumnIndexOrThrow(stmt, "titleShort")
                    val cycleId = getColumnIndexOrThrow(stmt, "cycleId")
                    val everyTwoWeeks = getColumnIndexOrThrow(stmt, "everyTwoWeeks")
                    val organizer = getColumnIndexOrThrow(stmt, "organizer")
                    val dayOff = getColumnIndexOrThrow(stmt, "dayOff")
                    val attachmentEventUid = getColumnIndexOrThrow(stmt, "attachmentEventUid")
                    val attachmentEventTitle = getColumnIndexOrThrow(stmt, "attachmentEventTitle")
                    val attachmentSchoolGrade = getColumnIndexOrThrow(stmt, "attachmentSchoolGrade")
                    val attachmentSchoolGradeWeight = getColumnIndexOrThrow(stmt, "attachmentSchoolGradeWeight")
                    val attachmentExerciseDone = getColumnIndexOrThrow(stmt, "attachmentExerciseDone")
                    val attachmentDate = getColumnIndexOrThrow(stmt, "attachmentDate")
                    val attachmentPicture0 = getColumnIndexOrThrow(stmt, "attachmentPicture0")
                    val attachmentPicture1 = getColumnIndexOrThrow(stmt, "attachmentPicture1")
                    val attachmentPicture2 = getColumnIndexOrThrow(stmt, "attachmentPicture2")
                    val attachmentPicture3 = getColumnIndexOrThrow(stmt, "attachmentPicture3")
                    val attachmentPicture4 = getColumnIndexOrThrow(stmt, "attachmentPicture4")
                    val attachmentPicture5 = getColumnIndexOrThrow(stmt, "attachmentPicture5")
                    val attachmentPicture6 = getColumnIndexOrThrow(stmt, "attachmentPicture6")
                    val attachmentPicture7 = getColumnIndexOrThrow(stmt, "attachmentPicture7")
                    val attachmentPicture8 = getColumnIndexOrThrow(stmt, "attachmentPicture8")
                    val attachmentPicture9 = getColumnIndexOrThrow(stmt, "attachmentPicture9")
                    val attachmentRecording0 = getColumnIndexOrThrow(stmt, "attachmentRecording0")
                    val attachmentRecording1 = getColumnIndexOrThrow(stmt, "attachmentRecording1")
                    val attachmentRecording2 = getColumnIndexOrThrow(stmt, "attachmentRecording2")
                    val title = getColumnIndexOrThrow(stmt, "title")
                    val eventLocation = getColumnIndexOrThrow(stmt, "eventLocation")
                    val description = getColumnIndexOrThrow(stmt, "description")
                    val dtstart = getColumnIndexOrThrow(stmt, "dtstart")
                    val dtend = getColumnIndexOrThrow(stmt, "dtend")
                    val eventTimezone = getColumnIndexOrThrow(stmt, "eventTimezone")
                    val duration = getColumnIndexOrThrow(stmt, "duration")
                    val allDay = getColumnIndexOrThrow(stmt, "allDay")
                    val rrule = getColumnIndexOrThrow(stmt, "rrule")
                    val rdate = getColumnIndexOrThrow(stmt, "rdate")
                    val exrule = getColumnIndexOrThrow(stmt, "exrule")
                    val exdate = getColumnIndexOrThrow(stmt, "exdate")
                    // An empty result gives an empty list, not null.
                    val list = ArrayList<Event>()
                    // One Event is created for each row that step reports.
                    while (stmt.step()) {
                        val _item = Event()
                        if (stmt.isNull(eventRowId)) {
                            _item.eventRowId = null
                        } else {
                            _item.eventRowId = stmt.getLong(eventRowId)
                        }
                        // eventType is read with no null check and narrowed to Int.
                        _item.eventType = stmt.getLong(eventType).toInt()
                        if (stmt.isNull(uid2445)) {
                            _item.uid2445 = null
                        } else {
                            _item.uid2445 = stmt.getText(uid2445)
                        }
                        if (stmt.isNull(calendarId)) {
                            _item.calendarId = null
                        } else {
                            _item.calendarId = stmt.getText(calendarId)
                        }
                        if (stmt.isNull(debugSyncSource)) {
                            _item.debugSyncSource = null
                        } else {
                            _item.debugSyncSource = stmt.getText(debugSyncSource)
                        }
                        // Flags without a null check: zero gives false and any nonzero value gives
                        // true.
                        _item.timetableDisabled = stmt.getLong(timetableDisabled).toInt() != 0
                        _item.dirty = stmt.getLong(dirty).toInt() != 0
                        _item.deleted = stmt.getLong(deleted).toInt() != 0
                        if (stmt.isNull(externalId)) {
                            _item.externalId = null
                        } else {
                            _item.externalId = stmt.getLong(externalId)
                        }
                        // lastModified has no null check and is kept as a Long.
                        _item.lastModified = stmt.getLong(lastModified)
                        if (stmt.isNull(backgroundColor)) {
                            _item.backgroundColor = null
                        } else {
                            _item.backgroundColor = stmt.getLong(backgroundColor).toInt()
                        }
                        if (stmt.isNull(backgroundMode)) {
                            _item.backgroundMode = null
                        } else {
                            _item.backgroundMode = stmt.getLong(backgroundMode).toInt()
                        }
                        if (stmt.isNull(titleShort)) {
                            _item.titleShort = null
                        } else {
                            _item.titleShort = stmt.getText(titleShort)
                        }
                        if (stmt.isNull(cycleId)) {
                            _item.cycleId = null
                        } else {
                            _item.cycleId = stmt.getText(cycleId)
                        }
                        // Tri-state flag: NULL gives null, 0 gives false and any other value gives
                        // true.
                        _item.everyTwoWeeks = if (stmt.isNull(everyTwoWeeks)) null else stmt.getLong(everyTwoWeeks).toInt() != 0
                        if (stmt.isNull(organizer)) {
                            _item.organizer = null
                        } else {
                            _item.organizer = stmt.getText(organizer)
                        }
                        // dayOff uses the same null, false or true mapping.
                        _item.dayOff = if (stmt.isNull(dayOff)) null else stmt.getLong(dayOff).toInt() != 0
                        if (stmt.isNull(attachmentEventUid)) {
                            _item.attachmentEventUid = null
                        } else {
                            _item.attachmentEventUid = stmt.getText(attachmentEventUid)
                        }
                        if (stmt.isNull(attachmentEventTitle)) {
                            _item.attachmentEventTitle = null
                        } else {
                            _item.attachmentEventTitle = stmt.getText(attachmentEventTitle)
                        }
                        if (stmt.isNull(attachmentSchoolGrade)) {
                            _item.attachmentSchoolGrade = null
                        } else {
                            _item.attachmentSchoolGrade = stmt.getText(attachmentSchoolGrade)
                        }
                        if (stmt.isNull(attachmentSchoolGradeWeight)) {
                            _item.attachmentSchoolGradeWeight = null
                        } else {
                            _item.attachmentSchoolGradeWeight = stmt.getText(attachmentSchoolGradeWeight)
                        }
                        // attachmentExerciseDone keeps NULL separate from false, as in mode 0.
                        _item.attachmentExerciseDone = if (stmt.isNull(attachmentExerciseDone)) null else stmt.getLong(attachmentExerciseDone).toInt() != 0
                        if (stmt.isNull(attachmentDate)) {
                            _item.attachmentDate = null
                        } else {
                            _item.attachmentDate = stmt.getLong(attachmentDate)
                        }
                        // Picture slots 0 to 9 are each copied independently as nullable text.
                        if (stmt.isNull(attachmentPicture0)) {
                            _item.attachmentPicture0 = null
                        } else {
                            _item.attachmentPicture0 = stmt.getText(attachmentPicture0)
                        }
                        if (stmt.isNull(attachmentPicture1)) {
                            _item.attachmentPicture1 = null
                        } else {
                            _item.attachmentPicture1 = stmt.getText(attachmentPicture1)
                        }
                        if (stmt.isNull(attachmentPicture2)) {
                            _item.attachmentPicture2 = null
                        } else {
                            _item.attachmentPicture2 = stmt.getText(attachmentPicture2)
                        }
                        if (stmt.isNull(attachmentPicture3)) {
                            _item.attachmentPicture3 = null
                        } else {
                            _item.attachmentPicture3 = stmt.getText(attachmentPicture3)
                        }
                        if (stmt.isNull(attachmentPicture4)) {
                            _item.attachmentPicture4 = null
                        } else {
                            _item.attachmentPicture4 = stmt.getText(attachmentPicture4)
                        }
                        if (stmt.isNull(attachmentPicture5)) {
                            _item.attachmentPicture5 = null
                        } else {
                            _item.attachmentPicture5 = stmt.getText(attachmentPicture5)
                        }
                        if (stmt.isNull(attachmentPicture6)) {
                            _item.attachmentPicture6 = null
                        } else {
                            _item.attachmentPicture6 = stmt.getText(attachmentPicture6)
                        }
                        if (stmt.isNull(attachmentPicture7)) {
                            _item.attachmentPicture7 = null
                        } else {
                            _item.attachmentPicture7 = stmt.getText(attachmentPicture7)
                        }
                        if (stmt.isNull(attachmentPicture8)) {
                            _item.attachmentPicture8 = null
                        } else {
                            _item.attachmentPicture8 = stmt.getText(attachmentPicture8)
                        }
                        if (stmt.isNull(attachmentPicture9)) {
                            _item.attachmentPicture9 = null
                        } else {
                            _item.attachmentPicture9 = stmt.getText(attachmentPicture9)
                        }
                        // Recording slots 0 to 2 are each copied independently as nullable text.
                        if (stmt.isNull(attachmentRecording0)) {
                            _item.attachmentRecording0 = null
                        } else {
                            _item.attachmentRecording0 = stmt.getText(attachmentRecording0)
                        }
                        if (stmt.isNull(attachmentRecording1)) {
                            _item.attachmentRecording1 = null
                        } else {
                            _item.attachmentRecording1 = stmt.getText(attachmentRecording1)
                        }
                        if (stmt.isNull(attachmentRecording2)) {
                            _item.attachmentRecording2 = null
                        } else {
                            _item.attachmentRecording2 = stmt.getText(attachmentRecording2)
                        }
                        if (stmt.isNull(title)) {
                            _item.title = null
                        } else {
                            _item.title = stmt.getText(title)
                        }
                        if (stmt.isNull(eventLocation)) {
                            _item.eventLocation = null
                        } else {
                            _item.eventLocation = stmt.getText(eventLocation)
                        }
                        if (stmt.isNull(description)) {
                            _item.description = null
                        } else {
                            _item.description = stmt.getText(description)
                        }
                        if (stmt.isNull(dtstart)) {
                            _item.dtstart = null
                        } else {
                            _item.dtstart = stmt.getText(dtstart)
                        }
                        if (stmt.isNull(dtend)) {
                            _item.dtend = null
                        } else {
                            _item.dtend = stmt.getText(dtend)
                        }
                        if (stmt.isNull(eventTimezone)) {
                            _item.eventTimezone = null
                        } else {
                            _item.eventTimezone = stmt.getText(eventTimezone)
                        }
                        if (stmt.isNull(duration)) {
                            _item.duration = null
                        } else {
                            _item.duration = stmt.getText(duration)
                        }
                        // allDay is read as text here as well, not as a number.
                        if (stmt.isNull(allDay)) {
                            _item.allDay = null
                        } else {
                            _item.allDay = stmt.getText(allDay)
                        }
                        if (stmt.isNull(rrule)) {
                            _item.rrule = null
                        } else {
                            _item.rrule = stmt.getText(rrule)
                        }
                        if (stmt.isNull(rdate)) {
                            _item.rdate = null
                        } else {
                            _item.rdate = stmt.getText(rdate)
                        }
                        if (stmt.isNull(exrule)) {
                            _item.exrule = null
                        } else {
                            _item.exrule = stmt.getText(exrule)
                        }
                        if (stmt.isNull(exdate)) {
                            _item.exdate = null
                        } else {
                            _item.exdate = stmt.getText(exdate)
                        }
                        // The row is added only after all its fields have been set.
                        list.add(_item)
                    }
                    // The list, possibly empty, becomes the result of invoke.
                    list
                } finally {
                    // The statement is released whether the mapping finished or threw.
                    stmt.close()
                }
            }
            else -> {
                // Any mode other than 0 or 1 lands here, and the input argument is not used. The
                // color comes from refr.element. When it is nonzero, it is stored as an Int under
                // a name made by appending key, so key 3 gives "KEY_COLOR_FIELD_3". The
                // controller's context opens the default shared preferences. commit writes
                // synchronously, and its Boolean result is not checked. A zero color leaves any
                // earlier stored value unchanged.
                val refr = table as Ref.IntRef
                // This cast fails unless the object was built with a ColorFieldController as
                // value. Its context property is then cast to Context to reach the preferences.
                val controller = value as ColorFieldController
                // Only a picked (non-zero) color is stored
                if (refr.element != 0) PreferenceManager.getDefaultSharedPreferences(controller.context as Context).edit()
                    .putInt("KEY_COLOR_FIELD_$key", refr.element).commit()
                // Unit is returned whether or not anything was written, so a caller cannot tell
                // from the result whether a color was saved.
                Unit
            }
        }
    }
}
