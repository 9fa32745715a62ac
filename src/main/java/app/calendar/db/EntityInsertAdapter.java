/*
 * Turns app entity objects into rows of a SQLite database through Room's insert adapter contract,
 * with one class serving nine tables chosen by the integer passed to the constructor. createQuery
 * returns the INSERT OR REPLACE text for the chosen table. bind casts the entity to that table's
 * type and fills each positional placeholder in the order the columns appear in that text. The two
 * methods share only tableIndex, so a given adapter always pairs one query with one binding
 * branch. Any index other than 0 through 7 falls to the quick-select template table in both
 * methods, and insertQuery exposes the same SQL text to callers.
 */
package app.calendar.db;

import androidx.sqlite.SQLiteStatement;
import app.neo.util.TimetableUtils;
import com.ixlerex.neo.database.Event;

/**
 * Extends Room's insert adapter so that a single class can write to any of the listed tables; the
 * final class and final methods keep subclasses from changing which SQL is paired with which
 * binding.
 */
public final class EntityInsertAdapter extends androidx.room.EntityInsertAdapter {

    // Selects which table's INSERT statement and entity type this adapter handles.
    public final int tableIndex;

    /**
     * Stores the table selector once; because tableIndex is final, an instance never switches
     * tables after construction. No range check is made here, so a value such as 9 or -1 quietly
     * selects the quick-select template table.
     */
    public EntityInsertAdapter(int i) {
        super();
        this.tableIndex = i;
    }

    /**
     * Builds the SQL for the selected table. Each statement uses INSERT OR REPLACE, so when a new
     * row collides with an existing row on a uniqueness constraint, SQLite removes the old row and
     * writes the new one instead of failing. The column order in each string is the contract for
     * bind: placeholder N receives the value bound at index N.
     */
    @Override
    protected final String createQuery() {
        // Uses the same selector values and the same default as the switch in bind; adding a table
        // means adding a matching case in both switches with identical column order, or values
        // land in the wrong columns.
        switch(this.tableIndex){
            case 0:
                // Five columns; bind fills positions 1 to 5 from an AttachmentNotification in
                // exactly this order.
                return "INSERT OR REPLACE INTO `attachmentNotifications` (`id`,`calendarId`,`connectedEventUid`,`alarmTime`,`attachmentTime`) VALUES (?,?,?,?,?)";
            case 1:
                // Largest statement here, with 48 columns and 48 placeholders. A column added or
                // moved in this list must be mirrored in the event branch of bind, whose indices
                // run from 1 for eventRowId to 48 for exdate.
                return "INSERT OR REPLACE INTO `events` (`eventRowId`,`eventType`,`uid2445`,`calendarId`,`debugSyncSource`,`timetableDisabled`,`dirty`,`deleted`,`externalId`,`lastModified`,`backgroundColor`,`backgroundMode`,`titleShort`,`cycleId`,`everyTwoWeeks`,`organizer`,`dayOff`,`attachmentEventUid`,`attachmentEventTitle`,`attachmentSchoolGrade`,`attachmentSchoolGradeWeight`,`attachmentExerciseDone`,`attachmentDate`,`attachmentPicture0`,`attachmentPicture1`,`attachmentPicture2`,`attachmentPicture3`,`attachmentPicture4`,`attachmentPicture5`,`attachmentPicture6`,`attachmentPicture7`,`attachmentPicture8`,`attachmentPicture9`,`attachmentRecording0`,`attachmentRecording1`,`attachmentRecording2`,`title`,`eventLocation`,`description`,`dtstart`,`dtend`,`eventTimezone`,`duration`,`allDay`,`rrule`,`rdate`,`exrule`,`exdate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 2:
                // The column names carry prefixes such as occurrence_, data_ and repetition_,
                // while bind reads flat fields of EventInstance, for example occurrence_startTime
                // from occurrenceStartTime, so the mapping is by position only.
                return "INSERT OR REPLACE INTO `eventInstances` (`id`,`eventRowId`,`event_uid2445`,`event_calendarId`,`occurrence_startTime`,`occurrence_endTime`,`occurrence_dayStartTime`,`occurrence_eventStartedBeforeThisDay`,`occurrence_eventEndsAfterThisDay`,`data_title`,`data_titleShort`,`data_description`,`data_location`,`data_teacher`,`data_backgroundMode`,`data_backgroundColor`,`repetition_allDay`,`repetition_startMinuteOfDay`,`repetition_endMinuteOfDay`,`repetition_repeatMode`,`repetition_dayOff`,`repetition_unsupportedRepetition`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 3:
                // Worked example: for selector 3 the statement has three placeholders, which bind
                // fills as 1 = id, 2 = startTime, 3 = endTime from an EventInstanceRange.
                return "INSERT OR REPLACE INTO `eventInstanceRanges` (`id`,`startTime`,`endTime`) VALUES (?,?,?)";
            case 4:
                return "INSERT OR REPLACE INTO `eventNotifications` (`id`,`calendarId`,`connectedEventUid`,`repeat`,`minutesBefore`,`eventOccurrenceStartTime`) VALUES (?,?,?,?,?,?)";
            case 5:
                return "INSERT OR REPLACE INTO `eventPushCounts` (`id`,`timestamp`,`cumulatedValue`,`type`) VALUES (?,?,?,?)";
            case 6:
                // Single-column table: the row holds only its id, which bind writes as a plain
                // number with no null branch.
                return "INSERT OR REPLACE INTO `notificationInstances` (`id`) VALUES (?)";
            case 7:
                // 49 columns, and the only statement here whose first column is a text uid rather
                // than a numeric id; bind writes that uid without a null branch.
                return "INSERT OR REPLACE INTO `timetables` (`uid`,`timeZone`,`displayName`,`calendarColor`,`defaultCalendar`,`visible`,`enabled`,`startTime`,`endTime`,`position`,`syncWithGcal`,`syncWithFirebase`,`inFirestoreForSync`,`syncEnabled`,`syncLastTimestamp`,`syncLastResultCode`,`syncAccount`,`syncCalendarId`,`syncCalendarName`,`firstSyncDone`,`syncFirestoreEventsPassword`,`pubAsFile`,`pubFilePublicationName`,`pubFileStartTimestamp`,`pubFileUpdateTimestamp`,`pubFileLastResultCode`,`pubFileAutoUpdate`,`pubFileEventsOnly`,`pubFirestoreEventsPassword`,`pubAsUrl`,`pubUrlStartTimestamp`,`pubUrlUpdateTimestamp`,`pubUrlLastResultCode`,`pubUrl`,`pubUrlStorageFilename`,`pubUrlAutoUpdate`,`subbed`,`subType`,`subCalendarUid`,`subCalendarName`,`subCalendarUrl`,`subLastDownloadTimestamp`,`subLastDownloadResultCode`,`subCalendarPassword`,`subAutoUpdates`,`subMarkHolidaysAsFreeDays`,`firebaseUserId`,`firebaseUserMail`,`firebaseUserName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // Reached for every selector outside 0 to 7, not just 8, so a wrong index yields a
            // valid statement for the template table rather than an error.
            default:
                return "INSERT OR REPLACE INTO `timetableQuickSelectTemplates` (`id`,`timetableUids`,`label`) VALUES (?,?,?)";
        }
    }

    /**
     * Fills the statement built from createQuery with one entity's values. The cast at the top of
     * each branch throws ClassCastException if obj is not the type for this adapter's table,
     * before anything is bound. Wrapper and String fields that may be null get an explicit
     * bindNull branch; for Long and Integer this also avoids the NullPointerException that
     * unboxing null would raise. Booleans become 1 or 0, since SQLite has no boolean storage type.
     */
    @Override
    public final void bind(SQLiteStatement statement, Object obj) {
        // Must stay in step with the switch in createQuery; both use the same case values and the
        // same default, so the binding indices always match the column list of the query this
        // adapter produced.
        switch(this.tableIndex){
            case 0:
                AttachmentNotification attachmentNotification = (AttachmentNotification) obj;
                // Each branch makes this call after the cast and before the first bind, passing
                // the parameter name as its label.
                TimetableUtils.checkParameterNotNull(statement, "statement");
                Long notificationId = attachmentNotification.id;
                // A missing id is written as SQL NULL rather than a number; the same pattern
                // recurs for the id column of every table except notificationInstances and
                // timetables.
                if (notificationId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, notificationId.longValue());
                }
                // calendarId and connectedEventUid go straight to bindText with no null branch,
                // unlike the nullable text fields of Event, so callers have to supply text for
                // both.
                statement.bindText(2, attachmentNotification.calendarId);
                statement.bindText(3, attachmentNotification.connectedEventUid);
                // alarmTime and attachmentTime have no null branch, so this code never writes NULL
                // into either column.
                statement.bindLong(4, attachmentNotification.alarmTime);
                statement.bindLong(5, attachmentNotification.attachmentTime);
                // Each branch ends with return; without it, control would fall through into the
                // next case and cast obj to the wrong type.
                return;
            case 1:
                // Event comes from a different package than the other entity types and is read
                // through getters rather than fields; the indices below follow the events column
                // list exactly.
                Event event = (Event) obj;
                TimetableUtils.checkParameterNotNull(statement, "statement");
                Long eventRowId = event.getEventRowId();
                if (eventRowId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, eventRowId.longValue());
                }
                // eventType has no null branch, so the column always receives a number from this
                // code.
                statement.bindLong(2, event.getEventType());
                String uid2445 = event.getUid2445();
                if (uid2445 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, uid2445);
                }
                String calendarId = event.getCalendarId();
                if (calendarId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, calendarId);
                }
                String debugSyncSource = event.getDebugSyncSource();
                if (debugSyncSource == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, debugSyncSource);
                }
                // These three flags are stored as 1L for true and 0L for false; with no null
                // branch they are never NULL in the row, unlike everyTwoWeeks and dayOff below.
                statement.bindLong(6, event.getTimetableDisabled() ? 1L : 0L);
                statement.bindLong(7, event.getDirty() ? 1L : 0L);
                statement.bindLong(8, event.getDeleted() ? 1L : 0L);
                Long externalId = event.getExternalId();
                if (externalId == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, externalId.longValue());
                }
                // lastModified is bound without a null check, so the column always receives a
                // number.
                statement.bindLong(10, event.getLastModified());
                // An Integer is widened to long by bindLong, keeping its sign; for example a
                // backgroundColor of -1 is stored as -1, not as a large unsigned value.
                Integer backgroundColor = event.getBackgroundColor();
                if (backgroundColor == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, backgroundColor.intValue());
                }
                Integer backgroundMode = event.getBackgroundMode();
                if (backgroundMode == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, backgroundMode.intValue());
                }
                String titleShort = event.getTitleShort();
                if (titleShort == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindText(13, titleShort);
                }
                String cycleId = event.getCycleId();
                if (cycleId == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindText(14, cycleId);
                }
                // Nullable Boolean columns keep three states: NULL, 1 for true and 0 for false.
                // For example everyTwoWeeks = TRUE becomes Integer 1 and then bindLong(15, 1);
                // everyTwoWeeks = null skips the conversion and binds NULL at index 15.
                Boolean everyTwoWeeks = event.getEveryTwoWeeks();
                // dayOffValue starts as null here and is reassigned only when dayOff is non-null,
                // so a null dayOff falls through to bindNull at index 17.
                Integer dayOffValue = null;
                Integer everyTwoWeeksValue;
                if (everyTwoWeeks != null) {
                    everyTwoWeeksValue = Integer.valueOf(everyTwoWeeks.booleanValue() ? 1 : 0);
                } else {
                    everyTwoWeeksValue = null;
                }
                // Tests the converted Integer rather than the Boolean; the two are null together,
                // so the outcome matches testing everyTwoWeeks directly.
                if (everyTwoWeeksValue == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, everyTwoWeeksValue.intValue());
                }
                String organizer = event.getOrganizer();
                if (organizer == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindText(16, organizer);
                }
                Boolean dayOff = event.getDayOff();
                if (dayOff != null) {
                    dayOffValue = Integer.valueOf(dayOff.booleanValue() ? 1 : 0);
                }
                if (dayOffValue == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, dayOffValue.intValue());
                }
                String attachmentEventUid = event.getAttachmentEventUid();
                if (attachmentEventUid == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindText(18, attachmentEventUid);
                }
                String attachmentEventTitle = event.getAttachmentEventTitle();
                if (attachmentEventTitle == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindText(19, attachmentEventTitle);
                }
                String attachmentSchoolGrade = event.getAttachmentSchoolGrade();
                if (attachmentSchoolGrade == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindText(20, attachmentSchoolGrade);
                }
                String attachmentSchoolGradeWeight = event.getAttachmentSchoolGradeWeight();
                if (attachmentSchoolGradeWeight == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindText(21, attachmentSchoolGradeWeight);
                }
                // attachmentExerciseDone follows the same three-state rule but converts inline,
                // binding 1L or 0L without an intermediate Integer.
                Boolean attachmentExerciseDone = event.getAttachmentExerciseDone();
                if (attachmentExerciseDone == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, attachmentExerciseDone.booleanValue() ? 1L : 0L);
                }
                Long attachmentDate = event.getAttachmentDate();
                if (attachmentDate == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindLong(23, attachmentDate.longValue());
                }
                // Ten picture slots at indices 24 to 33 and three recording slots at 34 to 36
                // follow, each an independent nullable text column, so any mix of filled and empty
                // slots is written slot by slot.
                String attachmentPicture0 = event.getAttachmentPicture0();
                if (attachmentPicture0 == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindText(24, attachmentPicture0);
                }
                String attachmentPicture1 = event.getAttachmentPicture1();
                if (attachmentPicture1 == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindText(25, attachmentPicture1);
                }
                String attachmentPicture2 = event.getAttachmentPicture2();
                if (attachmentPicture2 == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindText(26, attachmentPicture2);
                }
                String attachmentPicture3 = event.getAttachmentPicture3();
                if (attachmentPicture3 == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindText(27, attachmentPicture3);
                }
                String attachmentPicture4 = event.getAttachmentPicture4();
                if (attachmentPicture4 == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindText(28, attachmentPicture4);
                }
                String attachmentPicture5 = event.getAttachmentPicture5();
                if (attachmentPicture5 == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindText(29, attachmentPicture5);
                }
                String attachmentPicture6 = event.getAttachmentPicture6();
                if (attachmentPicture6 == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindText(30, attachmentPicture6);
                }
                String attachmentPicture7 = event.getAttachmentPicture7();
                if (attachmentPicture7 == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindText(31, attachmentPicture7);
                }
                String attachmentPicture8 = event.getAttachmentPicture8();
                if (attachmentPicture8 == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindText(32, attachmentPicture8);
                }
                String attachmentPicture9 = event.getAttachmentPicture9();
                if (attachmentPicture9 == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindText(33, attachmentPicture9);
                }
                String attachmentRecording0 = event.getAttachmentRecording0();
                if (attachmentRecording0 == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindText(34, attachmentRecording0);
                }
                String attachmentRecording1 = event.getAttachmentRecording1();
                if (attachmentRecording1 == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindText(35, attachmentRecording1);
                }
                String attachmentRecording2 = event.getAttachmentRecording2();
                if (attachmentRecording2 == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindText(36, attachmentRecording2);
                }
                // Indices 37 to 48 are all text, including dtstart, dtend, duration and allDay, so
                // these values reach the table as strings rather than numbers, and allDay is not
                // converted to 1 or 0 like the boolean flags above.
                String title = event.getTitle();
                if (title == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindText(37, title);
                }
                String eventLocation = event.getEventLocation();
                if (eventLocation == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindText(38, eventLocation);
                }
                String description = event.getDescription();
                if (description == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindText(39, description);
                }
                String dtstart = event.getDtstart();
                if (dtstart == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindText(40, dtstart);
                }
                String dtend = event.getDtend();
                if (dtend == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindText(41, dtend);
                }
                String eventTimezone = event.getEventTimezone();
                if (eventTimezone == null) {
                    statement.bindNull(42);
                } else {
                    statement.bindText(42, eventTimezone);
                }
                String duration = event.getDuration();
                if (duration == null) {
                    statement.bindNull(43);
                } else {
                    statement.bindText(43, duration);
                }
                String allDay = event.getAllDay();
                if (allDay == null) {
                    statement.bindNull(44);
                } else {
                    statement.bindText(44, allDay);
                }
                String rrule = event.getRrule();
                if (rrule == null) {
                    statement.bindNull(45);
                } else {
                    statement.bindText(45, rrule);
                }
                String rdate = event.getRdate();
                if (rdate == null) {
                    statement.bindNull(46);
                } else {
                    statement.bindText(46, rdate);
                }
                String exrule = event.getExrule();
                if (exrule == null) {
                    statement.bindNull(47);
                } else {
                    statement.bindText(47, exrule);
                }
                String exdate = event.getExdate();
                if (exdate == null) {
                    statement.bindNull(48);
                } else {
                    statement.bindText(48, exdate);
                }
                return;
            case 2:
                // EventInstance fields are read directly; the 22 binds follow the eventInstances
                // column list, with index 2 holding the owning event's row id.
                EventInstance eventInstance = (EventInstance) obj;
                TimetableUtils.checkParameterNotNull(statement, "statement");
                Long instanceId = eventInstance.id;
                if (instanceId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, instanceId.longValue());
                }
                // eventRowId has no null branch, so every instance row is written with a numeric
                // value in that column.
                statement.bindLong(2, eventInstance.eventRowId);
                String instanceEventUid = eventInstance.eventUid;
                if (instanceEventUid == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, instanceEventUid);
                }
                String instanceCalendarId = eventInstance.calendarId;
                if (instanceCalendarId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, instanceCalendarId);
                }
                // Three time values follow as plain numbers, then two day-boundary flags stored as
                // 1 or 0.
                statement.bindLong(5, eventInstance.occurrenceStartTime);
                statement.bindLong(6, eventInstance.occurrenceEndTime);
                statement.bindLong(7, eventInstance.occurrenceDayStartTime);
                statement.bindLong(8, eventInstance.occurrenceStartedBeforeThisDay ? 1L : 0L);
                statement.bindLong(9, eventInstance.occurrenceEndsAfterThisDay ? 1L : 0L);
                String dataTitle = eventInstance.dataTitle;
                if (dataTitle == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, dataTitle);
                }
                String dataTitleShort = eventInstance.dataTitleShort;
                if (dataTitleShort == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, dataTitleShort);
                }
                String dataDescription = eventInstance.dataDescription;
                if (dataDescription == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, dataDescription);
                }
                String dataLocation = eventInstance.dataLocation;
                if (dataLocation == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindText(13, dataLocation);
                }
                String dataTeacher = eventInstance.dataTeacher;
                if (dataTeacher == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindText(14, dataTeacher);
                }
                // dataBackgroundMode may be NULL, but dataBackgroundColor at index 16 has no null
                // branch, so an instance row always carries a color number even when its mode is
                // absent.
                Integer dataBackgroundMode = eventInstance.dataBackgroundMode;
                if (dataBackgroundMode == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, dataBackgroundMode.intValue());
                }
                statement.bindLong(16, eventInstance.dataBackgroundColor);
                statement.bindLong(17, eventInstance.repetitionAllDay ? 1L : 0L);
                // The minute-of-day and repeat-mode values are bound as given with no range check,
                // so whatever the entity holds is stored unchanged.
                statement.bindLong(18, eventInstance.repetitionStartMinuteOfDay);
                statement.bindLong(19, eventInstance.repetitionEndMinuteOfDay);
                statement.bindLong(20, eventInstance.repetitionRepeatMode);
                statement.bindLong(21, eventInstance.repetitionDayOff ? 1L : 0L);
                statement.bindLong(22, eventInstance.repetitionUnsupportedRepetition ? 1L : 0L);
                return;
            case 3:
                // Three columns bound in the id, start, end order of the statement; start and end
                // are not compared, so a range with endTime before startTime is stored as it is.
                EventInstanceRange eventInstanceRange = (EventInstanceRange) obj;
                TimetableUtils.checkParameterNotNull(statement, "statement");
                Long rangeId = eventInstanceRange.id;
                if (rangeId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, rangeId.longValue());
                }
                statement.bindLong(2, eventInstanceRange.startTime);
                statement.bindLong(3, eventInstanceRange.endTime);
                return;
            case 4:
                // Same nullable-id pattern as the other notification table, with six columns in
                // total.
                EventNotification eventNotification = (EventNotification) obj;
                TimetableUtils.checkParameterNotNull(statement, "statement");
                Long eventNotificationId = eventNotification.id;
                if (eventNotificationId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, eventNotificationId.longValue());
                }
                statement.bindText(2, eventNotification.calendarId);
                statement.bindText(3, eventNotification.connectedEventUid);
                // repeat becomes 1 or 0; minutesBefore and eventOccurrenceStartTime are written as
                // numbers with no null branch.
                statement.bindLong(4, eventNotification.repeat ? 1L : 0L);
                statement.bindLong(5, eventNotification.minutesBefore);
                statement.bindLong(6, eventNotification.eventOccurrenceStartTime);
                return;
            case 5:
                // Four columns; timestamp, cumulatedValue and type are written as numbers with no
                // null branch, and only the id may be NULL.
                EventPushCount eventPushCount = (EventPushCount) obj;
                TimetableUtils.checkParameterNotNull(statement, "statement");
                Long pushCountId = eventPushCount.id;
                if (pushCountId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, pushCountId.longValue());
                }
                statement.bindLong(2, eventPushCount.timestamp);
                statement.bindLong(3, eventPushCount.cumulatedValue);
                statement.bindLong(4, eventPushCount.type);
                return;
            case 6:
                NotificationInstance notificationInstance = (NotificationInstance) obj;
                TimetableUtils.checkParameterNotNull(statement, "statement");
                // Unlike the other ids, this one has no null branch and is bound straight as a
                // number, so every row written here has an explicit id.
                statement.bindLong(1, notificationInstance.id);
                return;
            case 7:
                // The widest branch, with 49 binds in the exact column order of the timetables
                // statement; nullable Long, Integer and String fields each get a bindNull branch
                // while boolean flags are written as 1 or 0.
                Timetable timetable = (Timetable) obj;
                TimetableUtils.checkParameterNotNull(statement, "statement");
                // uid is the first column and is bound with no null branch, so a timetable needs
                // text in it before insertion.
                statement.bindText(1, timetable.uid);
                String timeZone = timetable.timeZone;
                if (timeZone == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, timeZone);
                }
                String displayName = timetable.displayName;
                if (displayName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, displayName);
                }
                Integer calendarColor = timetable.calendarColor;
                if (calendarColor == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, calendarColor.intValue());
                }
                // Flags at indices 5 to 7 are never NULL; each is written as 1L or 0L.
                statement.bindLong(5, timetable.defaultCalendar ? 1L : 0L);
                statement.bindLong(6, timetable.visible ? 1L : 0L);
                statement.bindLong(7, timetable.enabled ? 1L : 0L);
                Long startTime = timetable.startTime;
                if (startTime == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, startTime.longValue());
                }
                Long endTime = timetable.endTime;
                if (endTime == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, endTime.longValue());
                }
                // position is bound as a plain number with no null branch.
                statement.bindLong(10, timetable.position);
                // Four sync flags at indices 11 to 14, each stored as 1 or 0.
                statement.bindLong(11, timetable.syncWithGcal ? 1L : 0L);
                statement.bindLong(12, timetable.syncWithFirebase ? 1L : 0L);
                statement.bindLong(13, timetable.inFirestoreForSync ? 1L : 0L);
                statement.bindLong(14, timetable.syncEnabled ? 1L : 0L);
                Long syncLastTimestamp = timetable.syncLastTimestamp;
                if (syncLastTimestamp == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, syncLastTimestamp.longValue());
                }
                Integer syncLastResultCode = timetable.syncLastResultCode;
                if (syncLastResultCode == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, syncLastResultCode.intValue());
                }
                String syncAccount = timetable.syncAccount;
                if (syncAccount == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindText(17, syncAccount);
                }
                String syncCalendarId = timetable.syncCalendarId;
                if (syncCalendarId == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindText(18, syncCalendarId);
                }
                String syncCalendarName = timetable.syncCalendarName;
                if (syncCalendarName == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindText(19, syncCalendarName);
                }
                // firstSyncDone sits between text columns; its index 20 has to match its place in
                // the column list, or the neighbouring text values shift.
                statement.bindLong(20, timetable.firstSyncDone ? 1L : 0L);
                String syncFirestoreEventsPassword = timetable.syncFirestoreEventsPassword;
                if (syncFirestoreEventsPassword == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindText(21, syncFirestoreEventsPassword);
                }
                // Publication settings span indices 22 to 36: flags as 1 or 0, timestamps and
                // result codes as nullable numbers, names and paths as nullable text.
                statement.bindLong(22, timetable.pubAsFile ? 1L : 0L);
                String pubFilePublicationName = timetable.pubFilePublicationName;
                if (pubFilePublicationName == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindText(23, pubFilePublicationName);
                }
                Long pubFileStartTimestamp = timetable.pubFileStartTimestamp;
                if (pubFileStartTimestamp == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindLong(24, pubFileStartTimestamp.longValue());
                }
                Long pubFileUpdateTimestamp = timetable.pubFileUpdateTimestamp;
                if (pubFileUpdateTimestamp == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindLong(25, pubFileUpdateTimestamp.longValue());
                }
                Integer pubFileLastResultCode = timetable.pubFileLastResultCode;
                if (pubFileLastResultCode == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, pubFileLastResultCode.intValue());
                }
                statement.bindLong(27, timetable.pubFileAutoUpdate ? 1L : 0L);
                statement.bindLong(28, timetable.pubFileEventsOnly ? 1L : 0L);
                String pubFirestoreEventsPassword = timetable.pubFirestoreEventsPassword;
                if (pubFirestoreEventsPassword == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindText(29, pubFirestoreEventsPassword);
                }
                statement.bindLong(30, timetable.pubAsUrl ? 1L : 0L);
                Long pubUrlStartTimestamp = timetable.pubUrlStartTimestamp;
                if (pubUrlStartTimestamp == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindLong(31, pubUrlStartTimestamp.longValue());
                }
                Long pubUrlUpdateTimestamp = timetable.pubUrlUpdateTimestamp;
                if (pubUrlUpdateTimestamp == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindLong(32, pubUrlUpdateTimestamp.longValue());
                }
                Integer pubUrlLastResultCode = timetable.pubUrlLastResultCode;
                if (pubUrlLastResultCode == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindLong(33, pubUrlLastResultCode.intValue());
                }
                String pubUrl = timetable.pubUrl;
                if (pubUrl == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindText(34, pubUrl);
                }
                String pubUrlStorageFilename = timetable.pubUrlStorageFilename;
                if (pubUrlStorageFilename == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindText(35, pubUrlStorageFilename);
                }
                statement.bindLong(36, timetable.pubUrlAutoUpdate ? 1L : 0L);
                // Subscription settings span indices 37 to 46 and follow the same nullable and
                // flag rules.
                statement.bindLong(37, timetable.subbed ? 1L : 0L);
                Integer subType = timetable.subType;
                if (subType == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindLong(38, subType.intValue());
                }
                String subCalendarUid = timetable.subCalendarUid;
                if (subCalendarUid == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindText(39, subCalendarUid);
                }
                String subCalendarName = timetable.subCalendarName;
                if (subCalendarName == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindText(40, subCalendarName);
                }
                String subCalendarUrl = timetable.subCalendarUrl;
                if (subCalendarUrl == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindText(41, subCalendarUrl);
                }
                Long subLastDownloadTimestamp = timetable.subLastDownloadTimestamp;
                if (subLastDownloadTimestamp == null) {
                    statement.bindNull(42);
                } else {
                    statement.bindLong(42, subLastDownloadTimestamp.longValue());
                }
                Integer subLastDownloadResultCode = timetable.subLastDownloadResultCode;
                if (subLastDownloadResultCode == null) {
                    statement.bindNull(43);
                } else {
                    statement.bindLong(43, subLastDownloadResultCode.intValue());
                }
                String subCalendarPassword = timetable.subCalendarPassword;
                if (subCalendarPassword == null) {
                    statement.bindNull(44);
                } else {
                    statement.bindText(44, subCalendarPassword);
                }
                statement.bindLong(45, timetable.subAutoUpdates ? 1L : 0L);
                statement.bindLong(46, timetable.subMarkHolidaysAsFreeDays ? 1L : 0L);
                // The last three columns, indices 47 to 49, are nullable text; index 49 is the
                // final placeholder of the statement.
                String firebaseUserId = timetable.firebaseUserId;
                if (firebaseUserId == null) {
                    statement.bindNull(47);
                } else {
                    statement.bindText(47, firebaseUserId);
                }
                String firebaseUserMail = timetable.firebaseUserMail;
                if (firebaseUserMail == null) {
                    statement.bindNull(48);
                } else {
                    statement.bindText(48, firebaseUserMail);
                }
                String firebaseUserName = timetable.firebaseUserName;
                if (firebaseUserName == null) {
                    statement.bindNull(49);
                } else {
                    statement.bindText(49, firebaseUserName);
                }
                return;
            default:
                // Reached for any selector outside 0 to 7, matching the default of createQuery, so
                // the cast expects a TimetableQuickSelectTemplate.
                TimetableQuickSelectTemplate timetableQuickSelectTemplate = (TimetableQuickSelectTemplate) obj;
                TimetableUtils.checkParameterNotNull(statement, "statement");
                Long templateId = timetableQuickSelectTemplate.id;
                if (templateId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, templateId.longValue());
                }
                // timetableUids and label are bound without a null branch, so both need text; only
                // the id may be NULL.
                statement.bindText(2, timetableQuickSelectTemplate.timetableUids);
                statement.bindText(3, timetableQuickSelectTemplate.label);
                return;
        }
    }


    /** The INSERT statement of this adapter's table, for callers outside the adapter. */
    public String insertQuery() {
        // Delegates to createQuery, so it returns the same text that bind is written against,
        // selected by the same tableIndex.
        return createQuery();
    }
}
