package app.account.handlers;

import app.neo.util.t_2;

import select.internal.h0_2;

import com.ixlerex.neo.account.AccountActivity;
import com.ixlerex.neo.database.Event;

import app.calendar.db.EventRowDao;

import he.k_2;

import java.util.ArrayList;

import ue.l_2;

/**
 * The meaning of argument depends on type. For type 0 it is an AccountActivity and eventId is
 * offset for deletion. For any other type it is the SQL text, and eventId is bound to that SQL's
 * first parameter.
 */
public final class EventQueryCallback implements l_2 {
    public final Object argument;
    public final int eventId;
    public final int type;

    public EventQueryCallback(Object host, int eventId, int type) {
        this.type = type;
        this.argument = host;
        this.eventId = eventId;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.type) {
            case 0: {
                AccountActivity activity = (AccountActivity) this.argument;
                ((Boolean) value).booleanValue();
                int i = AccountActivity.defaultIndex;
                // Shifted by one, so eventId 0 reaches the activity as 1. Integer.MAX_VALUE would
                // wrap to Integer.MIN_VALUE.
                activity.deleteTimetableOrAccount(this.eventId + 1);
                return k_2.a;
            }
            default: {
                String sql = (String) this.argument;
                a2.a_2 _connection = (a2.a_2) value;
                int i2 = EventRowDao.defaultIndex;
                t_2.q(_connection, "_connection");
                a2.c_2 statement = _connection.t0(sql);
                // The finally block closes the statement whether the rows are read fully or a read
                // throws. When a read throws, no list is returned.
                try {
                    // eventId fills parameter 1 of sql.
                    statement.g(1, this.eventId);
                    // Column positions are looked up by name once, before the row loop, and reused
                    // for every row. They therefore depend on which columns sql selects.
                    int _cursorIndexOfEventRowId = h0_2.j(statement, "eventRowId");
                    int _cursorIndexOfEventType = h0_2.j(statement, "eventType");
                    int _cursorIndexOfUid2445 = h0_2.j(statement, "uid2445");
                    int _cursorIndexOfCalendarId = h0_2.j(statement, "calendarId");
                    int _cursorIndexOfDebugSyncSource = h0_2.j(statement, "debugSyncSource");
                    int _cursorIndexOfTimetableDisabled = h0_2.j(statement, "timetableDisabled");
                    int _cursorIndexOfDirty = h0_2.j(statement, "dirty");
                    int _cursorIndexOfDeleted = h0_2.j(statement, "deleted");
                    int _cursorIndexOfExternalId = h0_2.j(statement, "externalId");
                    int _cursorIndexOfLastModified = h0_2.j(statement, "lastModified");
                    int _cursorIndexOfBackgroundColor = h0_2.j(statement, "backgroundColor");
                    int _cursorIndexOfBackgroundMode = h0_2.j(statement, "backgroundMode");
                    int _cursorIndexOfTitleShort = h0_2.j(statement, "titleShort");
                    int _cursorIndexOfCycleId = h0_2.j(statement, "cycleId");
                    int _cursorIndexOfEveryTwoWeeks = h0_2.j(statement, "everyTwoWeeks");
                    int _cursorIndexOfOrganizer = h0_2.j(statement, "organizer");
                    int _cursorIndexOfDayOff = h0_2.j(statement, "dayOff");
                    int _cursorIndexOfAttachmentEventUid = h0_2.j(statement, "attachmentEventUid");
                    int _cursorIndexOfAttachmentEventTitle = h0_2.j(statement, "attachmentEventTitle");
                    int _cursorIndexOfAttachmentSchoolGrade = h0_2.j(statement, "attachmentSchoolGrade");
                    int _cursorIndexOfAttachmentSchoolGradeWeight = h0_2.j(statement, "attachmentSchoolGradeWeight");
                    int _cursorIndexOfAttachmentExerciseDone = h0_2.j(statement, "attachmentExerciseDone");
                    int _cursorIndexOfAttachmentDate = h0_2.j(statement, "attachmentDate");
                    // These index names are offset by one from their columns:
                    // _cursorIndexOfAttachmentPicture reads attachmentPicture0, Picture2 reads
                    // attachmentPicture1, and so on up to Picture10 reading attachmentPicture9.
                    int _cursorIndexOfAttachmentPicture = h0_2.j(statement, "attachmentPicture0");
                    int _cursorIndexOfAttachmentPicture2 = h0_2.j(statement, "attachmentPicture1");
                    int _cursorIndexOfAttachmentPicture3 = h0_2.j(statement, "attachmentPicture2");
                    int _cursorIndexOfAttachmentPicture4 = h0_2.j(statement, "attachmentPicture3");
                    int _cursorIndexOfAttachmentPicture5 = h0_2.j(statement, "attachmentPicture4");
                    int _cursorIndexOfAttachmentPicture6 = h0_2.j(statement, "attachmentPicture5");
                    int _cursorIndexOfAttachmentPicture7 = h0_2.j(statement, "attachmentPicture6");
                    int _cursorIndexOfAttachmentPicture8 = h0_2.j(statement, "attachmentPicture7");
                    int _cursorIndexOfAttachmentPicture9 = h0_2.j(statement, "attachmentPicture8");
                    int _cursorIndexOfAttachmentPicture10 = h0_2.j(statement, "attachmentPicture9");
                    // Same offset here: _cursorIndexOfAttachmentRecording reads
                    // attachmentRecording0, Recording2 reads 1, and Recording3 reads 2.
                    int _cursorIndexOfAttachmentRecording = h0_2.j(statement, "attachmentRecording0");
                    int _cursorIndexOfAttachmentRecording2 = h0_2.j(statement, "attachmentRecording1");
                    int _cursorIndexOfAttachmentRecording3 = h0_2.j(statement, "attachmentRecording2");
                    int _cursorIndexOfTitle = h0_2.j(statement, "title");
                    int _cursorIndexOfEventLocation = h0_2.j(statement, "eventLocation");
                    int _cursorIndexOfDescription = h0_2.j(statement, "description");
                    int _cursorIndexOfDtstart = h0_2.j(statement, "dtstart");
                    int _cursorIndexOfDtend = h0_2.j(statement, "dtend");
                    int _cursorIndexOfEventTimezone = h0_2.j(statement, "eventTimezone");
                    int _cursorIndexOfDuration = h0_2.j(statement, "duration");
                    int _cursorIndexOfAllDay = h0_2.j(statement, "allDay");
                    int _cursorIndexOfRrule = h0_2.j(statement, "rrule");
                    int _cursorIndexOfRdate = h0_2.j(statement, "rdate");
                    int _cursorIndexOfExrule = h0_2.j(statement, "exrule");
                    int _cursorIndexOfExdate = h0_2.j(statement, "exdate");
                    // Stays empty when sql matches no rows; otherwise it holds one Event per row,
                    // in the order the rows are stepped through.
                    ArrayList arrayList = new ArrayList();
                    // Each pass handles one row; the loop ends as soon as j0 returns false.
                    while (statement.j0()) {
                        // Built with placeholder defaults that the columns below overwrite. Any
                        // Event field not mapped here keeps the constructor's value.
                        Event event = new Event(null, 0, null, null, null, false, false, false, null, 0L, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, -1, 524287, null);
                        // Nullable columns share one pattern: when g0 reports true the field is
                        // set to null; otherwise the value is read with T or o.
                        if (statement.g0(_cursorIndexOfEventRowId)) {
                            event.setEventRowId(null);
                        } else {
                            event.setEventRowId(statement.T(_cursorIndexOfEventRowId));
                        }
                        // eventType, timetableDisabled, dirty, deleted and lastModified skip the
                        // g0 check. The (int) casts narrow the value read.
                        event.setEventType((int) statement.T(_cursorIndexOfEventType));
                        if (statement.g0(_cursorIndexOfUid2445)) {
                            event.setUid2445(null);
                        } else {
                            event.setUid2445(statement.o(_cursorIndexOfUid2445));
                        }
                        if (statement.g0(_cursorIndexOfCalendarId)) {
                            event.setCalendarId(null);
                        } else {
                            event.setCalendarId(statement.o(_cursorIndexOfCalendarId));
                        }
                        if (statement.g0(_cursorIndexOfDebugSyncSource)) {
                            event.setDebugSyncSource(null);
                        } else {
                            event.setDebugSyncSource(statement.o(_cursorIndexOfDebugSyncSource));
                        }
                        // These flags are stored as integers; any nonzero value becomes true, so 2
                        // reads as true, the same as 1.
                        event.setTimetableDisabled(((int) statement.T(_cursorIndexOfTimetableDisabled)) != 0);
                        event.setDirty(((int) statement.T(_cursorIndexOfDirty)) != 0);
                        event.setDeleted(((int) statement.T(_cursorIndexOfDeleted)) != 0);
                        if (statement.g0(_cursorIndexOfExternalId)) {
                            event.setExternalId(null);
                        } else {
                            event.setExternalId(statement.T(_cursorIndexOfExternalId));
                        }
                        event.setLastModified(statement.T(_cursorIndexOfLastModified));
                        if (statement.g0(_cursorIndexOfBackgroundColor)) {
                            event.setBackgroundColor(null);
                        } else {
                            // Narrowed with (int) and boxed, so a null column can stay null
                            // instead of becoming 0.
                            event.setBackgroundColor(Integer.valueOf((int) statement.T(_cursorIndexOfBackgroundColor)));
                        }
                        if (statement.g0(_cursorIndexOfBackgroundMode)) {
                            event.setBackgroundMode(null);
                        } else {
                            event.setBackgroundMode(Integer.valueOf((int) statement.T(_cursorIndexOfBackgroundMode)));
                        }
                        if (statement.g0(_cursorIndexOfTitleShort)) {
                            event.setTitleShort(null);
                        } else {
                            event.setTitleShort(statement.o(_cursorIndexOfTitleShort));
                        }
                        if (statement.g0(_cursorIndexOfCycleId)) {
                            event.setCycleId(null);
                        } else {
                            event.setCycleId(statement.o(_cursorIndexOfCycleId));
                        }
                        // A nullable flag keeps three states: a null column stays null rather than
                        // becoming false, 0 gives false, and any other value gives true.
                        Integer num = statement.g0(_cursorIndexOfEveryTwoWeeks) ? null : Integer.valueOf((int) statement.T(_cursorIndexOfEveryTwoWeeks));
                        event.setEveryTwoWeeks(num == null ? null : Boolean.valueOf(num.intValue() != 0));
                        if (statement.g0(_cursorIndexOfOrganizer)) {
                            event.setOrganizer(null);
                        } else {
                            event.setOrganizer(statement.o(_cursorIndexOfOrganizer));
                        }
                        Integer num2 = statement.g0(_cursorIndexOfDayOff) ? null : Integer.valueOf((int) statement.T(_cursorIndexOfDayOff));
                        event.setDayOff(num2 == null ? null : Boolean.valueOf(num2.intValue() != 0));
                        if (statement.g0(_cursorIndexOfAttachmentEventUid)) {
                            event.setAttachmentEventUid(null);
                        } else {
                            event.setAttachmentEventUid(statement.o(_cursorIndexOfAttachmentEventUid));
                        }
                        if (statement.g0(_cursorIndexOfAttachmentEventTitle)) {
                            event.setAttachmentEventTitle(null);
                        } else {
                            event.setAttachmentEventTitle(statement.o(_cursorIndexOfAttachmentEventTitle));
                        }
                        if (statement.g0(_cursorIndexOfAttachmentSchoolGrade)) {
                            event.setAttachmentSchoolGrade(null);
                        } else {
                            event.setAttachmentSchoolGrade(statement.o(_cursorIndexOfAttachmentSchoolGrade));
                        }
                        if (statement.g0(_cursorIndexOfAttachmentSchoolGradeWeight)) {
                            event.setAttachmentSchoolGradeWeight(null);
                        } else {
                            event.setAttachmentSchoolGradeWeight(statement.o(_cursorIndexOfAttachmentSchoolGradeWeight));
                        }
                        // Same three-state mapping as everyTwoWeeks and dayOff.
                        Integer num3 = statement.g0(_cursorIndexOfAttachmentExerciseDone) ? null : Integer.valueOf((int) statement.T(_cursorIndexOfAttachmentExerciseDone));
                        event.setAttachmentExerciseDone(num3 == null ? null : Boolean.valueOf(num3.intValue() != 0));
                        if (statement.g0(_cursorIndexOfAttachmentDate)) {
                            event.setAttachmentDate(null);
                        } else {
                            // attachmentDate is read with T like the other numeric columns.
                            event.setAttachmentDate(statement.T(_cursorIndexOfAttachmentDate));
                        }
                        if (statement.g0(_cursorIndexOfAttachmentPicture)) {
                            event.setAttachmentPicture0(null);
                        } else {
                            event.setAttachmentPicture0(statement.o(_cursorIndexOfAttachmentPicture));
                        }
                        if (statement.g0(_cursorIndexOfAttachmentPicture2)) {
                            event.setAttachmentPicture1(null);
                        } else {
                            event.setAttachmentPicture1(statement.o(_cursorIndexOfAttachmentPicture2));
                        }
                        if (statement.g0(_cursorIndexOfAttachmentPicture3)) {
                            event.setAttachmentPicture2(null);
                        } else {
                            event.setAttachmentPicture2(statement.o(_cursorIndexOfAttachmentPicture3));
                        }
                        if (statement.g0(_cursorIndexOfAttachmentPicture4)) {
                            event.setAttachmentPicture3(null);
                        } else {
                            event.setAttachmentPicture3(statement.o(_cursorIndexOfAttachmentPicture4));
                        }
                        if (statement.g0(_cursorIndexOfAttachmentPicture5)) {
                            event.setAttachmentPicture4(null);
                        } else {
                            event.setAttachmentPicture4(statement.o(_cursorIndexOfAttachmentPicture5));
                        }
                        if (statement.g0(_cursorIndexOfAttachmentPicture6)) {
                            event.setAttachmentPicture5(null);
                        } else {
                            event.setAttachmentPicture5(statement.o(_cursorIndexOfAttachmentPicture6));
                        }
                        if (statement.g0(_cursorIndexOfAttachmentPicture7)) {
                            event.setAttachmentPicture6(null);
                        } else {
                            event.setAttachmentPicture6(statement.o(_cursorIndexOfAttachmentPicture7));
                        }
                        if (statement.g0(_cursorIndexOfAttachmentPicture8)) {
                            event.setAttachmentPicture7(null);
                        } else {
                            event.setAttachmentPicture7(statement.o(_cursorIndexOfAttachmentPicture8));
                        }
                        if (statement.g0(_cursorIndexOfAttachmentPicture9)) {
                            event.setAttachmentPicture8(null);
                        } else {
                            event.setAttachmentPicture8(statement.o(_cursorIndexOfAttachmentPicture9));
                        }
                        if (statement.g0(_cursorIndexOfAttachmentPicture10)) {
                            event.setAttachmentPicture9(null);
                        } else {
                            event.setAttachmentPicture9(statement.o(_cursorIndexOfAttachmentPicture10));
                        }
                        if (statement.g0(_cursorIndexOfAttachmentRecording)) {
                            event.setAttachmentRecording0(null);
                        } else {
                            event.setAttachmentRecording0(statement.o(_cursorIndexOfAttachmentRecording));
                        }
                        if (statement.g0(_cursorIndexOfAttachmentRecording2)) {
                            event.setAttachmentRecording1(null);
                        } else {
                            event.setAttachmentRecording1(statement.o(_cursorIndexOfAttachmentRecording2));
                        }
                        if (statement.g0(_cursorIndexOfAttachmentRecording3)) {
                            event.setAttachmentRecording2(null);
                        } else {
                            event.setAttachmentRecording2(statement.o(_cursorIndexOfAttachmentRecording3));
                        }
                        if (statement.g0(_cursorIndexOfTitle)) {
                            event.setTitle(null);
                        } else {
                            event.setTitle(statement.o(_cursorIndexOfTitle));
                        }
                        if (statement.g0(_cursorIndexOfEventLocation)) {
                            event.setEventLocation(null);
                        } else {
                            event.setEventLocation(statement.o(_cursorIndexOfEventLocation));
                        }
                        if (statement.g0(_cursorIndexOfDescription)) {
                            event.setDescription(null);
                        } else {
                            event.setDescription(statement.o(_cursorIndexOfDescription));
                        }
                        if (statement.g0(_cursorIndexOfDtstart)) {
                            event.setDtstart(null);
                        } else {
                            // dtstart, dtend, duration and allDay are read with o, like the text
                            // columns, not with T.
                            event.setDtstart(statement.o(_cursorIndexOfDtstart));
                        }
                        if (statement.g0(_cursorIndexOfDtend)) {
                            event.setDtend(null);
                        } else {
                            event.setDtend(statement.o(_cursorIndexOfDtend));
                        }
                        if (statement.g0(_cursorIndexOfEventTimezone)) {
                            event.setEventTimezone(null);
                        } else {
                            event.setEventTimezone(statement.o(_cursorIndexOfEventTimezone));
                        }
                        if (statement.g0(_cursorIndexOfDuration)) {
                            event.setDuration(null);
                        } else {
                            event.setDuration(statement.o(_cursorIndexOfDuration));
                        }
                        if (statement.g0(_cursorIndexOfAllDay)) {
                            event.setAllDay(null);
                        } else {
                            event.setAllDay(statement.o(_cursorIndexOfAllDay));
                        }
                        if (statement.g0(_cursorIndexOfRrule)) {
                            event.setRrule(null);
                        } else {
                            event.setRrule(statement.o(_cursorIndexOfRrule));
                        }
                        if (statement.g0(_cursorIndexOfRdate)) {
                            event.setRdate(null);
                        } else {
                            event.setRdate(statement.o(_cursorIndexOfRdate));
                        }
                        if (statement.g0(_cursorIndexOfExrule)) {
                            event.setExrule(null);
                        } else {
                            event.setExrule(statement.o(_cursorIndexOfExrule));
                        }
                        if (statement.g0(_cursorIndexOfExdate)) {
                            event.setExdate(null);
                        } else {
                            event.setExdate(statement.o(_cursorIndexOfExdate));
                        }
                        // Added only after every column has been set.
                        arrayList.add(event);
                    }
                    return arrayList;
                } finally {
                    statement.close();
                }
            }
        }
    }
}
