/*
 * Runs one query with a single long parameter on the SQLiteConnection passed to invoke, and
 * queryKind picks how the result is read. Kind 0 only steps the statement and returns Unit; kind 1
 * maps the first row to an AttachmentNotification, kind 2 to an Event, and every other kind to an
 * EventNotification, each giving null when no row comes back. The sql text and rowId are fixed at
 * construction, so repeated invoke calls replay the same query, and each call prepares its own
 * statement and closes it in a finally block. Anything thrown inside passes out unchanged through
 * rethrow.
 */
package app.calendar.db;

import com.ixlerex.neo.database.Event;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.util.SQLiteStatementUtil;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Implements the raw Function1, so invoke takes and returns Object; the connection type is only
 * checked by the cast inside each branch, and callers must know which result type their queryKind
 * produces.
 */
public final class EventLoader implements Function1 {
    /**
     * Only 0, 1 and 2 are matched explicitly; any other int, including negatives, reaches the
     * default branch, so a queryKind of 7 reads an EventNotification.
     */
    public final int queryKind;
    /**
     * Prepared fresh on every invoke. Every branch binds index 1, so the text needs a parameter at
     * that position, and kinds other than 0 also need every column name their branch looks up.
     */
    public final String sql;
    /**
     * The only value ever bound, always at parameter index 1.
     */
    public final long rowId;

    /**
     * Parameters arrive as sql, rowId, kind and are only stored; nothing is checked until invoke
     * runs, so a bad sql or kind shows up only then.
     */
    public EventLoader(final String sql, final long rowId, int queryKind) {
        this.queryKind = queryKind;
        this.sql = sql;
        this.rowId = rowId;
    }

    /**
     * Result by kind: Unit for 0, AttachmentNotification or null for 1, Event or null for 2,
     * EventNotification or null otherwise. Passing anything other than a SQLiteConnection fails at
     * the cast with a ClassCastException, which the outer catch passes on.
     */
    @Override
    public final Object invoke(Object input) {
        try {
            // The three fields are copied to locals once per call; they are final, so each call
            // sees the values given to the constructor.
            int __kind = this.queryKind;
            String __sql = this.sql;
            long __rowId = this.rowId;
            switch (__kind) {
                case 0: {
                    final SQLiteConnection _connection = (SQLiteConnection) input;
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    // Each branch prepares its own statement on the given connection; nothing is
                    // cached between calls.
                    final SQLiteStatement _stmt = _connection.prepare(__sql);
                    try {
                        _stmt.bindLong(1, __rowId);
                        // The single step is this branch's only execution of the statement. No
                        // column index is looked up, so its sql needs none of the names the other
                        // branches require.
                        _stmt.step();
                    } finally {
                        // Closing in finally releases the statement even when bindLong or step
                        // throws.
                        _stmt.close();
                    }
                    // Kind 0 reads no columns. It returns Unit.INSTANCE after the single j0 call, whatever
                    // j0 gives back.
                    return Unit.INSTANCE;
                }
                case 1: {
                    final SQLiteConnection _connection = (SQLiteConnection) input;
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    final SQLiteStatement _stmt = _connection.prepare(__sql);
                    try {
                        _stmt.bindLong(1, __rowId);
                        // Columns are found by name before stepping, so their order in the SELECT
                        // does not matter; a missing name makes getColumnIndexOrThrow throw before
                        // any row is read, and finally still closes the statement.
                        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                        final int _columnIndexOfCalendarId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calendarId");
                        final int _columnIndexOfConnectedEventUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "connectedEventUid");
                        final int _columnIndexOfAlarmTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "alarmTime");
                        final int _columnIndexOfAttachmentTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "attachmentTime");
                        final AttachmentNotification _result;
                        // Only the first row is read. If the query matches three rows, the first
                        // becomes the result and the other two are dropped when the statement
                        // closes.
                        if (_stmt.step()) {
                            final Long _tmpId;
                            // id maps to a nullable Long, so SQL NULL becomes null rather than a
                            // number.
                            if (_stmt.isNull(_columnIndexOfId)) {
                                _tmpId = null;
                            } else {
                                _tmpId = _stmt.getLong(_columnIndexOfId);
                            }
                            // calendarId and connectedEventUid are read as text, and alarmTime and
                            // attachmentTime as longs, all without the isNull check that id gets.
                            final String _tmpCalendarId = _stmt.getText(_columnIndexOfCalendarId);
                            final String _tmpConnectedEventUid = _stmt.getText(_columnIndexOfConnectedEventUid);
                            final long _tmpAlarmTime = _stmt.getLong(_columnIndexOfAlarmTime);
                            final long _tmpAttachmentTime = _stmt.getLong(_columnIndexOfAttachmentTime);
                            // Arguments are positional: id, calendarId, connectedEventUid,
                            // alarmTime, attachmentTime. The two long values share a type, so
                            // swapping them would still compile and give wrong times.
                            _result = new AttachmentNotification(_tmpId, _tmpCalendarId, _tmpConnectedEventUid, _tmpAlarmTime, _tmpAttachmentTime);
                        } else {
                            // No matching row gives null rather than an exception, so callers must
                            // check before use.
                            _result = null;
                        }
                        // Returning inside try still runs the finally, so the statement is closed
                        // before the caller gets the result.
                        return _result;
                    } finally {
                        _stmt.close();
                    }
                }
                case 2: {
                    final SQLiteConnection _connection = (SQLiteConnection) input;
                    // reads the static field before querying
                    int initMarker = EventRowDao.version;
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    final SQLiteStatement _stmt = _connection.prepare(__sql);
                    try {
                        _stmt.bindLong(1, __rowId);
                        // This branch looks up 48 column names in all; each must be present in the
                        // query result or the lookup throws before the row is read.
                        final int _columnIndexOfEventRowId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "eventRowId");
                        final int _columnIndexOfEventType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "eventType");
                        final int _columnIndexOfUid2445 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid2445");
                        final int _columnIndexOfCalendarId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calendarId");
                        final int _columnIndexOfDebugSyncSource = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "debugSyncSource");
                        final int _columnIndexOfTimetableDisabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timetableDisabled");
                        final int _columnIndexOfDirty = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dirty");
                        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
                        final int _columnIndexOfExternalId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "externalId");
                        final int _columnIndexOfLastModified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastModified");
                        final int _columnIndexOfBackgroundColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "backgroundColor");
                        final int _columnIndexOfBackgroundMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "backgroundMode");
                        final int _columnIndexOfTitleShort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titleShort");
                        final int _columnIndexOfCycleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cycleId");
                        final int _columnIndexOfEveryTwoWeeks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "everyTwoWeeks");
                        final int _columnIndexOfOrganizer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "organizer");
                        final int _columnIndexOfDayOff = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dayOff");
                        final int _columnIndexOfAttachmentEventUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "attachmentEventUid");
                        final int _columnIndexOfAttachmentEventTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "attachmentEventTitle");
                        final int _columnIndexOfAttachmentSchoolGrade = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "attachmentSchoolGrade");
                        final int _columnIndexOfAttachmentSchoolGradeWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "attachmentSchoolGradeWeight");
                        final int _columnIndexOfAttachmentExerciseDone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "attachmentExerciseDone");
                        final int _columnIndexOfAttachmentDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "attachmentDate");
                        final int _columnIndexOfAttachmentPicture0 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "attachmentPicture0");
                        final int _columnIndexOfAttachmentPicture1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "attachmentPicture1");
                        final int _columnIndexOfAttachmentPicture2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "attachmentPicture2");
                        final int _columnIndexOfAttachmentPicture3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "attachmentPicture3");
                        final int _columnIndexOfAttachmentPicture4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "attachmentPicture4");
                        final int _columnIndexOfAttachmentPicture5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "attachmentPicture5");
                        final int _columnIndexOfAttachmentPicture6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "attachmentPicture6");
                        final int _columnIndexOfAttachmentPicture7 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "attachmentPicture7");
                        final int _columnIndexOfAttachmentPicture8 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "attachmentPicture8");
                        final int _columnIndexOfAttachmentPicture9 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "attachmentPicture9");
                        final int _columnIndexOfAttachmentRecording0 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "attachmentRecording0");
                        final int _columnIndexOfAttachmentRecording1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "attachmentRecording1");
                        final int _columnIndexOfAttachmentRecording2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "attachmentRecording2");
                        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
                        final int _columnIndexOfEventLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "eventLocation");
                        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
                        final int _columnIndexOfDtstart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dtstart");
                        final int _columnIndexOfDtend = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dtend");
                        final int _columnIndexOfEventTimezone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "eventTimezone");
                        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
                        final int _columnIndexOfAllDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "allDay");
                        final int _columnIndexOfRrule = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rrule");
                        final int _columnIndexOfRdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rdate");
                        final int _columnIndexOfExrule = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exrule");
                        final int _columnIndexOfExdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exdate");
                        final Event _result;
                        if (_stmt.step()) {
                            // construct an empty Event, then set each field from its column
                            final Event _item = new Event();
                            // eventRowId is a nullable Long; NULL is passed to the setter as null.
                            if (_stmt.isNull(_columnIndexOfEventRowId)) {
                                _item.setEventRowId(null);
                            } else {
                                _item.setEventRowId(_stmt.getLong(_columnIndexOfEventRowId));
                            }
                            // eventType is read with no null check and narrowed from long to int,
                            // which keeps the low 32 bits: 4294967297 becomes 1.
                            _item.setEventType((int) _stmt.getLong(_columnIndexOfEventType));
                            if (_stmt.isNull(_columnIndexOfUid2445)) {
                                _item.setUid2445(null);
                            } else {
                                _item.setUid2445(_stmt.getText(_columnIndexOfUid2445));
                            }
                            if (_stmt.isNull(_columnIndexOfCalendarId)) {
                                _item.setCalendarId(null);
                            } else {
                                _item.setCalendarId(_stmt.getText(_columnIndexOfCalendarId));
                            }
                            if (_stmt.isNull(_columnIndexOfDebugSyncSource)) {
                                _item.setDebugSyncSource(null);
                            } else {
                                _item.setDebugSyncSource(_stmt.getText(_columnIndexOfDebugSyncSource));
                            }
                            // timetableDisabled, dirty and deleted become primitive booleans. The
                            // long is narrowed to int and compared with zero, so 1 or 2 reads true
                            // and 0 reads false.
                            final boolean _tmp;
                            _tmp = (int) _stmt.getLong(_columnIndexOfTimetableDisabled) != 0;
                            _item.setTimetableDisabled(_tmp);
                            final boolean _tmp_1;
                            _tmp_1 = (int) _stmt.getLong(_columnIndexOfDirty) != 0;
                            _item.setDirty(_tmp_1);
                            final boolean _tmp_2;
                            _tmp_2 = (int) _stmt.getLong(_columnIndexOfDeleted) != 0;
                            _item.setDeleted(_tmp_2);
                            // externalId is a nullable Long, unlike lastModified below, which goes
                            // straight into a primitive long.
                            if (_stmt.isNull(_columnIndexOfExternalId)) {
                                _item.setExternalId(null);
                            } else {
                                _item.setExternalId(_stmt.getLong(_columnIndexOfExternalId));
                            }
                            _item.setLastModified(_stmt.getLong(_columnIndexOfLastModified));
                            // backgroundColor and backgroundMode are nullable Integers; non-null
                            // values are narrowed from long to int the same way as eventType.
                            if (_stmt.isNull(_columnIndexOfBackgroundColor)) {
                                _item.setBackgroundColor(null);
                            } else {
                                _item.setBackgroundColor((int) _stmt.getLong(_columnIndexOfBackgroundColor));
                            }
                            if (_stmt.isNull(_columnIndexOfBackgroundMode)) {
                                _item.setBackgroundMode(null);
                            } else {
                                _item.setBackgroundMode((int) _stmt.getLong(_columnIndexOfBackgroundMode));
                            }
                            // The text columns from here on each follow the same rule: SQL NULL
                            // calls the setter with null, otherwise getText supplies the value.
                            if (_stmt.isNull(_columnIndexOfTitleShort)) {
                                _item.setTitleShort(null);
                            } else {
                                _item.setTitleShort(_stmt.getText(_columnIndexOfTitleShort));
                            }
                            if (_stmt.isNull(_columnIndexOfCycleId)) {
                                _item.setCycleId(null);
                            } else {
                                _item.setCycleId(_stmt.getText(_columnIndexOfCycleId));
                            }
                            final Integer _tmp_3;
                            // everyTwoWeeks is three-valued: NULL gives a null Boolean, 0 gives
                            // false, and any other integer such as 3 gives true.
                            if (_stmt.isNull(_columnIndexOfEveryTwoWeeks)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = (int) _stmt.getLong(_columnIndexOfEveryTwoWeeks);
                            }
                            final Boolean _tmp_4;
                            // The null check must come first, since unboxing a null _tmp_3 in the
                            // comparison would throw a NullPointerException.
                            if (_tmp_3 == null) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _tmp_3 != 0;
                            }
                            _item.setEveryTwoWeeks(_tmp_4);
                            if (_stmt.isNull(_columnIndexOfOrganizer)) {
                                _item.setOrganizer(null);
                            } else {
                                _item.setOrganizer(_stmt.getText(_columnIndexOfOrganizer));
                            }
                            final Integer _tmp_5;
                            // dayOff uses the same three-valued conversion as everyTwoWeeks: NULL
                            // to null, 0 to false, other values to true.
                            if (_stmt.isNull(_columnIndexOfDayOff)) {
                                _tmp_5 = null;
                            } else {
                                _tmp_5 = (int) _stmt.getLong(_columnIndexOfDayOff);
                            }
                            final Boolean _tmp_6;
                            if (_tmp_5 == null) {
                                _tmp_6 = null;
                            } else {
                                _tmp_6 = _tmp_5 != 0;
                            }
                            _item.setDayOff(_tmp_6);
                            if (_stmt.isNull(_columnIndexOfAttachmentEventUid)) {
                                _item.setAttachmentEventUid(null);
                            } else {
                                _item.setAttachmentEventUid(_stmt.getText(_columnIndexOfAttachmentEventUid));
                            }
                            if (_stmt.isNull(_columnIndexOfAttachmentEventTitle)) {
                                _item.setAttachmentEventTitle(null);
                            } else {
                                _item.setAttachmentEventTitle(_stmt.getText(_columnIndexOfAttachmentEventTitle));
                            }
                            if (_stmt.isNull(_columnIndexOfAttachmentSchoolGrade)) {
                                _item.setAttachmentSchoolGrade(null);
                            } else {
                                _item.setAttachmentSchoolGrade(_stmt.getText(_columnIndexOfAttachmentSchoolGrade));
                            }
                            if (_stmt.isNull(_columnIndexOfAttachmentSchoolGradeWeight)) {
                                _item.setAttachmentSchoolGradeWeight(null);
                            } else {
                                _item.setAttachmentSchoolGradeWeight(_stmt.getText(_columnIndexOfAttachmentSchoolGradeWeight));
                            }
                            final Integer _tmp_7;
                            // attachmentExerciseDone follows the same NULL, 0, nonzero mapping to
                            // null, false, true.
                            if (_stmt.isNull(_columnIndexOfAttachmentExerciseDone)) {
                                _tmp_7 = null;
                            } else {
                                _tmp_7 = (int) _stmt.getLong(_columnIndexOfAttachmentExerciseDone);
                            }
                            final Boolean _tmp_8;
                            if (_tmp_7 == null) {
                                _tmp_8 = null;
                            } else {
                                _tmp_8 = _tmp_7 != 0;
                            }
                            _item.setAttachmentExerciseDone(_tmp_8);
                            // attachmentDate is kept as a nullable Long, not converted to any date
                            // type here.
                            if (_stmt.isNull(_columnIndexOfAttachmentDate)) {
                                _item.setAttachmentDate(null);
                            } else {
                                _item.setAttachmentDate(_stmt.getLong(_columnIndexOfAttachmentDate));
                            }
                            // The ten picture columns and three recording columns below are
                            // independent; any of them may be NULL while the others hold text.
                            if (_stmt.isNull(_columnIndexOfAttachmentPicture0)) {
                                _item.setAttachmentPicture0(null);
                            } else {
                                _item.setAttachmentPicture0(_stmt.getText(_columnIndexOfAttachmentPicture0));
                            }
                            if (_stmt.isNull(_columnIndexOfAttachmentPicture1)) {
                                _item.setAttachmentPicture1(null);
                            } else {
                                _item.setAttachmentPicture1(_stmt.getText(_columnIndexOfAttachmentPicture1));
                            }
                            if (_stmt.isNull(_columnIndexOfAttachmentPicture2)) {
                                _item.setAttachmentPicture2(null);
                            } else {
                                _item.setAttachmentPicture2(_stmt.getText(_columnIndexOfAttachmentPicture2));
                            }
                            if (_stmt.isNull(_columnIndexOfAttachmentPicture3)) {
                                _item.setAttachmentPicture3(null);
                            } else {
                                _item.setAttachmentPicture3(_stmt.getText(_columnIndexOfAttachmentPicture3));
                            }
                            if (_stmt.isNull(_columnIndexOfAttachmentPicture4)) {
                                _item.setAttachmentPicture4(null);
                            } else {
                                _item.setAttachmentPicture4(_stmt.getText(_columnIndexOfAttachmentPicture4));
                            }
                            if (_stmt.isNull(_columnIndexOfAttachmentPicture5)) {
                                _item.setAttachmentPicture5(null);
                            } else {
                                _item.setAttachmentPicture5(_stmt.getText(_columnIndexOfAttachmentPicture5));
                            }
                            if (_stmt.isNull(_columnIndexOfAttachmentPicture6)) {
                                _item.setAttachmentPicture6(null);
                            } else {
                                _item.setAttachmentPicture6(_stmt.getText(_columnIndexOfAttachmentPicture6));
                            }
                            if (_stmt.isNull(_columnIndexOfAttachmentPicture7)) {
                                _item.setAttachmentPicture7(null);
                            } else {
                                _item.setAttachmentPicture7(_stmt.getText(_columnIndexOfAttachmentPicture7));
                            }
                            if (_stmt.isNull(_columnIndexOfAttachmentPicture8)) {
                                _item.setAttachmentPicture8(null);
                            } else {
                                _item.setAttachmentPicture8(_stmt.getText(_columnIndexOfAttachmentPicture8));
                            }
                            if (_stmt.isNull(_columnIndexOfAttachmentPicture9)) {
                                _item.setAttachmentPicture9(null);
                            } else {
                                _item.setAttachmentPicture9(_stmt.getText(_columnIndexOfAttachmentPicture9));
                            }
                            if (_stmt.isNull(_columnIndexOfAttachmentRecording0)) {
                                _item.setAttachmentRecording0(null);
                            } else {
                                _item.setAttachmentRecording0(_stmt.getText(_columnIndexOfAttachmentRecording0));
                            }
                            if (_stmt.isNull(_columnIndexOfAttachmentRecording1)) {
                                _item.setAttachmentRecording1(null);
                            } else {
                                _item.setAttachmentRecording1(_stmt.getText(_columnIndexOfAttachmentRecording1));
                            }
                            if (_stmt.isNull(_columnIndexOfAttachmentRecording2)) {
                                _item.setAttachmentRecording2(null);
                            } else {
                                _item.setAttachmentRecording2(_stmt.getText(_columnIndexOfAttachmentRecording2));
                            }
                            if (_stmt.isNull(_columnIndexOfTitle)) {
                                _item.setTitle(null);
                            } else {
                                _item.setTitle(_stmt.getText(_columnIndexOfTitle));
                            }
                            if (_stmt.isNull(_columnIndexOfEventLocation)) {
                                _item.setEventLocation(null);
                            } else {
                                _item.setEventLocation(_stmt.getText(_columnIndexOfEventLocation));
                            }
                            if (_stmt.isNull(_columnIndexOfDescription)) {
                                _item.setDescription(null);
                            } else {
                                _item.setDescription(_stmt.getText(_columnIndexOfDescription));
                            }
                            // dtstart and dtend are read as text, not numbers, so any parsing of
                            // them is left to code that uses the Event.
                            if (_stmt.isNull(_columnIndexOfDtstart)) {
                                _item.setDtstart(null);
                            } else {
                                _item.setDtstart(_stmt.getText(_columnIndexOfDtstart));
                            }
                            if (_stmt.isNull(_columnIndexOfDtend)) {
                                _item.setDtend(null);
                            } else {
                                _item.setDtend(_stmt.getText(_columnIndexOfDtend));
                            }
                            if (_stmt.isNull(_columnIndexOfEventTimezone)) {
                                _item.setEventTimezone(null);
                            } else {
                                _item.setEventTimezone(_stmt.getText(_columnIndexOfEventTimezone));
                            }
                            if (_stmt.isNull(_columnIndexOfDuration)) {
                                _item.setDuration(null);
                            } else {
                                _item.setDuration(_stmt.getText(_columnIndexOfDuration));
                            }
                            // allDay is read as text with getText, unlike dirty or dayOff, which
                            // are turned into booleans.
                            if (_stmt.isNull(_columnIndexOfAllDay)) {
                                _item.setAllDay(null);
                            } else {
                                _item.setAllDay(_stmt.getText(_columnIndexOfAllDay));
                            }
                            if (_stmt.isNull(_columnIndexOfRrule)) {
                                _item.setRrule(null);
                            } else {
                                _item.setRrule(_stmt.getText(_columnIndexOfRrule));
                            }
                            if (_stmt.isNull(_columnIndexOfRdate)) {
                                _item.setRdate(null);
                            } else {
                                _item.setRdate(_stmt.getText(_columnIndexOfRdate));
                            }
                            if (_stmt.isNull(_columnIndexOfExrule)) {
                                _item.setExrule(null);
                            } else {
                                _item.setExrule(_stmt.getText(_columnIndexOfExrule));
                            }
                            if (_stmt.isNull(_columnIndexOfExdate)) {
                                _item.setExdate(null);
                            } else {
                                _item.setExdate(_stmt.getText(_columnIndexOfExdate));
                            }
                            // The fully populated Event is the result only when a row was found;
                            // every setter above has run by this point.
                            _result = _item;
                        } else {
                            // No row gives null, the same contract as the other reading branches.
                            _result = null;
                        }
                        return _result;
                    } finally {
                        // The statement is closed whether the mapping finished, a setter threw, or
                        // a column lookup failed.
                        _stmt.close();
                    }
                }
                // Reached for every queryKind other than 0, 1 and 2.
                default: {
                    final SQLiteConnection _connection = (SQLiteConnection) input;
                    // reads the static field before querying
                    int initMarker = ReminderSource.version;
                    Intrinsics.checkNotNullParameter(_connection, "_connection");
                    final SQLiteStatement _stmt = _connection.prepare(__sql);
                    try {
                        // The same rowId is bound at index 1 as in every other branch.
                        _stmt.bindLong(1, __rowId);
                        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                        final int _columnIndexOfCalendarId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "calendarId");
                        final int _columnIndexOfConnectedEventUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "connectedEventUid");
                        // The SQL column is named repeat while the local is named for eventRepeat;
                        // the string passed here is what must match the query.
                        final int _columnIndexOfEventRepeat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repeat");
                        final int _columnIndexOfMinutesBefore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minutesBefore");
                        final int _columnIndexOfEventOccurrenceStartTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "eventOccurrenceStartTime");
                        final EventNotification _result;
                        if (_stmt.step()) {
                            final Long _tmpId;
                            if (_stmt.isNull(_columnIndexOfId)) {
                                _tmpId = null;
                            } else {
                                _tmpId = _stmt.getLong(_columnIndexOfId);
                            }
                            final String _tmpCalendarId = _stmt.getText(_columnIndexOfCalendarId);
                            final String _tmpConnectedEventUid = _stmt.getText(_columnIndexOfConnectedEventUid);
                            // repeat becomes a primitive boolean: narrowed to int, then nonzero is
                            // true, with no NULL handling, unlike the nullable Boolean columns in
                            // the Event branch.
                            final boolean _tmpRepeat = (int) _stmt.getLong(_columnIndexOfEventRepeat) != 0;
                            // minutesBefore is narrowed from long to int, so only the low 32 bits
                            // survive; 90 stays 90.
                            final int _tmpMinutesBefore = (int) _stmt.getLong(_columnIndexOfMinutesBefore);
                            final long _tmpEventOccurrenceStartTime = _stmt.getLong(_columnIndexOfEventOccurrenceStartTime);
                            // Arguments are positional: id, calendarId, connectedEventUid, repeat,
                            // minutesBefore, eventOccurrenceStartTime, and they must follow the
                            // EventNotification constructor's order.
                            _result = new EventNotification(_tmpId, _tmpCalendarId, _tmpConnectedEventUid, _tmpRepeat, _tmpMinutesBefore, _tmpEventOccurrenceStartTime);
                        } else {
                            // No matching row gives null.
                            _result = null;
                        }
                        return _result;
                    } finally {
                        // Runs after the return value is computed, so the statement never outlives
                        // the call.
                        _stmt.close();
                    }
                }
            }
        } catch (Throwable thrown) {
            // Every throwable from any branch, including cast failures, null-parameter checks and
            // missing-column errors, is thrown again as the same object, so callers see the
            // original type and stack trace.
            throw rethrow(thrown);
        }
    }

    /**
     * Generic erasure turns the cast to T into a cast to Throwable at run time, so any throwable,
     * checked or not, is thrown without invoke declaring it. The RuntimeException return type only
     * lets the caller write throw rethrow(...) so the compiler sees that path end; the method
     * never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        // The cast is unchecked and always succeeds, so this line throws ex itself, unwrapped.
        throw (T) ex;
    }
}
