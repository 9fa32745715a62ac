package app.calendar.db;

import com.ixlerex.neo.database.Event;

/**
 * One class serves several entities. The kind is fixed at construction and decides which cast d
 * makes and which positions get bound. A kind that doesn't match the object passed in fails with
 * ClassCastException at the cast.
 */
public final class StatementBinderAdapter extends u3.d_2 {
    public final int kind;

    public StatementBinderAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final void d(a2.c_2 statement, Object obj) {
        // Kinds 1, 2 and the default bind only the entity's nullable Long id at position 1. A null
        // id takes the d(1) branch instead of g.
        switch (this.kind) {
            case 1:
                Event event = (Event) obj;
                ba.t_2.q(statement, "statement");
                ba.t_2.q(event, "entity");
                Long eventRowId = event.getEventRowId();
                if (eventRowId == null) {
                    statement.d(1);
                    return;
                } else {
                    statement.g(1, eventRowId.longValue());
                    return;
                }
            case 2:
                EventNotification eventNotification = (EventNotification) obj;
                ba.t_2.q(statement, "statement");
                ba.t_2.q(eventNotification, "entity");
                Long notificationId = eventNotification.id;
                if (notificationId == null) {
                    statement.d(1);
                    return;
                } else {
                    statement.g(1, notificationId.longValue());
                    return;
                }
            // Kinds 3 and 4 share bindEntity, which switches on kind again to choose between the
            // uid-only layout and the full fifty-position layout.
            case 3:
                bindEntity(statement, (Timetable) obj);
                return;
            case 4:
                bindEntity(statement, (Timetable) obj);
                return;
            // Every kind other than 1 to 4 lands here, including kind 5 from
            // TimetableTemplateDeleteDao, and obj is treated as a TimetableQuickSelectTemplate.
            default:
                TimetableQuickSelectTemplate timetableQuickSelectTemplate = (TimetableQuickSelectTemplate) obj;
                ba.t_2.q(statement, "statement");
                ba.t_2.q(timetableQuickSelectTemplate, "entity");
                Long templateId = timetableQuickSelectTemplate.id;
                if (templateId == null) {
                    statement.d(1);
                    return;
                } else {
                    statement.g(1, templateId.longValue());
                    return;
                }
        }
    }

    /**
     * This is also public. Called directly with any kind except 3, it always takes the full
     * layout, not the uid-only one.
     */
    public final void bindEntity(a2.c_2 statement, Timetable timetable) {
        switch (this.kind) {
            case 3:
                ba.t_2.q(statement, "statement");
                ba.t_2.q(timetable, "entity");
                // uid is bound without a null branch, unlike the other String fields.
                statement.V(1, timetable.uid);
                return;
            // Position numbers are fixed. Adding, removing or reordering a field shifts every
            // later index. The uid is bound twice, first at 1 and last at 50.
            default:
                ba.t_2.q(statement, "statement");
                ba.t_2.q(timetable, "entity");
                statement.V(1, timetable.uid);
                // Every nullable field follows the same pattern: null goes to d at its position,
                // and a value goes to g for numbers or V for strings. The position is therefore
                // filled either way.
                String timeZone = timetable.timeZone;
                if (timeZone == null) {
                    statement.d(2);
                } else {
                    statement.V(2, timeZone);
                }
                String displayName = timetable.displayName;
                if (displayName == null) {
                    statement.d(3);
                } else {
                    statement.V(3, displayName);
                }
                Integer calendarColor = timetable.calendarColor;
                if (calendarColor == null) {
                    statement.d(4);
                } else {
                    statement.g(4, calendarColor.intValue());
                }
                // Booleans are always bound as 1L or 0L and have no null branch. The same holds at
                // positions 6, 7, 11 to 14, 20, 22, 27, 28, 30, 36, 37, 45 and 46.
                statement.g(5, timetable.defaultCalendar ? 1L : 0L);
                statement.g(6, timetable.visible ? 1L : 0L);
                statement.g(7, timetable.enabled ? 1L : 0L);
                Long startTime = timetable.startTime;
                if (startTime == null) {
                    statement.d(8);
                } else {
                    statement.g(8, startTime.longValue());
                }
                Long endTime = timetable.endTime;
                if (endTime == null) {
                    statement.d(9);
                } else {
                    statement.g(9, endTime.longValue());
                }
                // position is a primitive, so it is always bound and never takes the d branch.
                statement.g(10, timetable.position);
                statement.g(11, timetable.syncWithGcal ? 1L : 0L);
                statement.g(12, timetable.syncWithFirebase ? 1L : 0L);
                statement.g(13, timetable.inFirestoreForSync ? 1L : 0L);
                statement.g(14, timetable.syncEnabled ? 1L : 0L);
                Long syncLastTimestamp = timetable.syncLastTimestamp;
                if (syncLastTimestamp == null) {
                    statement.d(15);
                } else {
                    statement.g(15, syncLastTimestamp.longValue());
                }
                Integer syncLastResultCode = timetable.syncLastResultCode;
                if (syncLastResultCode == null) {
                    statement.d(16);
                } else {
                    statement.g(16, syncLastResultCode.intValue());
                }
                String syncAccount = timetable.syncAccount;
                if (syncAccount == null) {
                    statement.d(17);
                } else {
                    statement.V(17, syncAccount);
                }
                String syncCalendarId = timetable.syncCalendarId;
                if (syncCalendarId == null) {
                    statement.d(18);
                } else {
                    statement.V(18, syncCalendarId);
                }
                String syncCalendarName = timetable.syncCalendarName;
                if (syncCalendarName == null) {
                    statement.d(19);
                } else {
                    statement.V(19, syncCalendarName);
                }
                statement.g(20, timetable.firstSyncDone ? 1L : 0L);
                String syncFirestoreEventsPassword = timetable.syncFirestoreEventsPassword;
                if (syncFirestoreEventsPassword == null) {
                    statement.d(21);
                } else {
                    statement.V(21, syncFirestoreEventsPassword);
                }
                statement.g(22, timetable.pubAsFile ? 1L : 0L);
                String pubFilePublicationName = timetable.pubFilePublicationName;
                if (pubFilePublicationName == null) {
                    statement.d(23);
                } else {
                    statement.V(23, pubFilePublicationName);
                }
                Long pubFileStartTimestamp = timetable.pubFileStartTimestamp;
                if (pubFileStartTimestamp == null) {
                    statement.d(24);
                } else {
                    statement.g(24, pubFileStartTimestamp.longValue());
                }
                Long pubFileUpdateTimestamp = timetable.pubFileUpdateTimestamp;
                if (pubFileUpdateTimestamp == null) {
                    statement.d(25);
                } else {
                    statement.g(25, pubFileUpdateTimestamp.longValue());
                }
                Integer pubFileLastResultCode = timetable.pubFileLastResultCode;
                if (pubFileLastResultCode == null) {
                    statement.d(26);
                } else {
                    statement.g(26, pubFileLastResultCode.intValue());
                }
                statement.g(27, timetable.pubFileAutoUpdate ? 1L : 0L);
                statement.g(28, timetable.pubFileEventsOnly ? 1L : 0L);
                String pubFirestoreEventsPassword = timetable.pubFirestoreEventsPassword;
                if (pubFirestoreEventsPassword == null) {
                    statement.d(29);
                } else {
                    statement.V(29, pubFirestoreEventsPassword);
                }
                statement.g(30, timetable.pubAsUrl ? 1L : 0L);
                Long pubUrlStartTimestamp = timetable.pubUrlStartTimestamp;
                if (pubUrlStartTimestamp == null) {
                    statement.d(31);
                } else {
                    statement.g(31, pubUrlStartTimestamp.longValue());
                }
                Long pubUrlUpdateTimestamp = timetable.pubUrlUpdateTimestamp;
                if (pubUrlUpdateTimestamp == null) {
                    statement.d(32);
                } else {
                    statement.g(32, pubUrlUpdateTimestamp.longValue());
                }
                Integer pubUrlLastResultCode = timetable.pubUrlLastResultCode;
                if (pubUrlLastResultCode == null) {
                    statement.d(33);
                } else {
                    statement.g(33, pubUrlLastResultCode.intValue());
                }
                String pubUrl = timetable.pubUrl;
                if (pubUrl == null) {
                    statement.d(34);
                } else {
                    statement.V(34, pubUrl);
                }
                String pubUrlStorageFilename = timetable.pubUrlStorageFilename;
                if (pubUrlStorageFilename == null) {
                    statement.d(35);
                } else {
                    statement.V(35, pubUrlStorageFilename);
                }
                statement.g(36, timetable.pubUrlAutoUpdate ? 1L : 0L);
                statement.g(37, timetable.subbed ? 1L : 0L);
                Integer subType = timetable.subType;
                if (subType == null) {
                    statement.d(38);
                } else {
                    statement.g(38, subType.intValue());
                }
                String subCalendarUid = timetable.subCalendarUid;
                if (subCalendarUid == null) {
                    statement.d(39);
                } else {
                    statement.V(39, subCalendarUid);
                }
                String subCalendarName = timetable.subCalendarName;
                if (subCalendarName == null) {
                    statement.d(40);
                } else {
                    statement.V(40, subCalendarName);
                }
                String subCalendarUrl = timetable.subCalendarUrl;
                if (subCalendarUrl == null) {
                    statement.d(41);
                } else {
                    statement.V(41, subCalendarUrl);
                }
                Long subLastDownloadTimestamp = timetable.subLastDownloadTimestamp;
                if (subLastDownloadTimestamp == null) {
                    statement.d(42);
                } else {
                    statement.g(42, subLastDownloadTimestamp.longValue());
                }
                Integer subLastDownloadResultCode = timetable.subLastDownloadResultCode;
                if (subLastDownloadResultCode == null) {
                    statement.d(43);
                } else {
                    statement.g(43, subLastDownloadResultCode.intValue());
                }
                String subAccount = timetable.subAccount;
                if (subAccount == null) {
                    statement.d(44);
                } else {
                    statement.V(44, subAccount);
                }
                statement.g(45, timetable.subAutoUpdates ? 1L : 0L);
                statement.g(46, timetable.subMarkHolidaysAsFreeDays ? 1L : 0L);
                String firebaseUserId = timetable.firebaseUserId;
                if (firebaseUserId == null) {
                    statement.d(47);
                } else {
                    statement.V(47, firebaseUserId);
                }
                String firebaseUserMail = timetable.firebaseUserMail;
                if (firebaseUserMail == null) {
                    statement.d(48);
                } else {
                    statement.V(48, firebaseUserMail);
                }
                String firebaseUserName = timetable.firebaseUserName;
                if (firebaseUserName == null) {
                    statement.d(49);
                } else {
                    statement.V(49, firebaseUserName);
                }
                // This is the uid again, as the last of the fifty positions, so it always carries
                // the same value as position 1.
                statement.V(50, timetable.uid);
                return;
        }
    }
}
