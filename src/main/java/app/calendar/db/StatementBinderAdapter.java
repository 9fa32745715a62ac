/*
 * Binds entity values into Room's delete and update statements for four tables, with one instance
 * per kind. createQuery supplies the SQL, and bind fills its ? positions from an entity. The two
 * must agree: bind fills exactly the positions its kind's SQL declares, one for each delete and
 * fifty for the timetables update. Timetable kinds go through bindEntity, which switches on kind a
 * second time to choose between the uid-only binding and the full one. The class keeps no state
 * beyond kind, so one instance can serve many statements.
 */
package app.calendar.db;

import com.ixlerex.neo.database.Event;

/**
 * One class serves several entities. The kind is fixed at construction and decides which cast bind
 * makes and which positions get bound. A kind that doesn't match the object passed in fails with
 * ClassCastException at the cast.
 */
public final class StatementBinderAdapter extends androidx.room.EntityDeleteOrUpdateAdapter {
    /**
     * Only 1, 2, 3 and 4 have their own branches. Any other value, such as the 5 used by
     * TimetableTemplateDeleteDao, falls to the default in both createQuery and bind.
     */
    public final int kind;

    /**
     * Accepts any int with no check, so an unexpected kind only shows up later through the default
     * branches.
     */
    public StatementBinderAdapter(int kind) {
        this.kind = kind;
    }

    // Room's delete and update statements for the entity each kind binds: kinds 1, 2 and the
    // default delete by id, kind 3 deletes a timetable by uid and kind 4 updates all its columns.
    @Override
    protected final String createQuery() {
        // Room asks for this SQL before calling bind. The string depends only on kind, so each
        // instance always yields one fixed statement.
        switch (this.kind) {
            case 1:
                // One placeholder, filled by bind's kind 1 branch with the Event's eventRowId.
                return "DELETE FROM `events` WHERE `eventRowId` = ?";
            case 2:
                return "DELETE FROM `eventNotifications` WHERE `id` = ?";
            case 3:
                return "DELETE FROM `timetables` WHERE `uid` = ?";
            case 4:
                // Forty-nine SET placeholders in column order, then the WHERE uid at position 50.
                // bindEntity's default branch must bind them in exactly this order, so adding or
                // moving a column means shifting every later position there. OR ABORT makes a
                // constraint violation abort this statement.
                return "UPDATE OR ABORT `timetables` SET `uid` = ?,`timeZone` = ?,`displayName` = ?,`calendarColor` = ?,`defaultCalendar` = ?,`visible` = ?,`enabled` = ?,`startTime` = ?,`endTime` = ?,`position` = ?,`syncWithGcal` = ?,`syncWithFirebase` = ?,`inFirestoreForSync` = ?,`syncEnabled` = ?,`syncLastTimestamp` = ?,`syncLastResultCode` = ?,`syncAccount` = ?,`syncCalendarId` = ?,`syncCalendarName` = ?,`firstSyncDone` = ?,`syncFirestoreEventsPassword` = ?,`pubAsFile` = ?,`pubFilePublicationName` = ?,`pubFileStartTimestamp` = ?,`pubFileUpdateTimestamp` = ?,`pubFileLastResultCode` = ?,`pubFileAutoUpdate` = ?,`pubFileEventsOnly` = ?,`pubFirestoreEventsPassword` = ?,`pubAsUrl` = ?,`pubUrlStartTimestamp` = ?,`pubUrlUpdateTimestamp` = ?,`pubUrlLastResultCode` = ?,`pubUrl` = ?,`pubUrlStorageFilename` = ?,`pubUrlAutoUpdate` = ?,`subbed` = ?,`subType` = ?,`subCalendarUid` = ?,`subCalendarName` = ?,`subCalendarUrl` = ?,`subLastDownloadTimestamp` = ?,`subLastDownloadResultCode` = ?,`subCalendarPassword` = ?,`subAutoUpdates` = ?,`subMarkHolidaysAsFreeDays` = ?,`firebaseUserId` = ?,`firebaseUserMail` = ?,`firebaseUserName` = ? WHERE `uid` = ?";
            default:
                // Any kind other than 1 to 4 deletes from timetableQuickSelectTemplates by id.
                return "DELETE FROM `timetableQuickSelectTemplates` WHERE `id` = ?";
        }
    }

    @Override
    protected final void bind(androidx.sqlite.SQLiteStatement statement, Object obj) {
        // Kinds 1, 2 and the default bind only the entity's nullable Long id at position 1. A null
        // id takes the bindNull(1) branch instead of bindLong.
        switch (this.kind) {
            case 1:
                // The cast comes before the null checks. A wrong type fails here with
                // ClassCastException, while a null obj passes the cast and then fails
                // checkNotNullParameter with NullPointerException.
                Event event = (Event) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(statement, "statement");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "entity");
                // Example: an Event whose getEventRowId returns 42 binds 42 at position 1, so the
                // delete removes the row with eventRowId 42. A null id binds NULL, and since =
                // never matches NULL in SQL, no row is deleted.
                Long eventRowId = event.getEventRowId();
                if (eventRowId == null) {
                    statement.bindNull(1);
                    return;
                } else {
                    // longValue unboxes the id for the delete's only placeholder.
                    statement.bindLong(1, eventRowId.longValue());
                    return;
                }
            case 2:
                EventNotification eventNotification = (EventNotification) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(statement, "statement");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventNotification, "entity");
                // Read from the public id field, where the Event case goes through a getter.
                Long notificationId = eventNotification.id;
                if (notificationId == null) {
                    statement.bindNull(1);
                    return;
                } else {
                    statement.bindLong(1, notificationId.longValue());
                    return;
                }
            case 3:
                // Kinds 3 and 4 share bindEntity, which chooses the uid-only or the full binding
                // by testing kind again.
                bindEntity(statement, (Timetable) obj);
                return;
            case 4:
                bindEntity(statement, (Timetable) obj);
                return;
            default:
                // Reached for every kind outside 1 to 4, like createQuery's default, so the two
                // methods must keep the same default table.
                TimetableQuickSelectTemplate timetableQuickSelectTemplate = (TimetableQuickSelectTemplate) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(statement, "statement");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(timetableQuickSelectTemplate, "entity");
                Long templateId = timetableQuickSelectTemplate.id;
                if (templateId == null) {
                    statement.bindNull(1);
                    return;
                } else {
                    statement.bindLong(1, templateId.longValue());
                    return;
                }
        }
    }

    /**
     * Public, so a Timetable can be bound directly. Any kind other than 3 takes the full
     * fifty-position branch, whatever SQL that kind declares.
     */
    public final void bindEntity(androidx.sqlite.SQLiteStatement statement, Timetable timetable) {
        switch (this.kind) {
            case 3:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(statement, "statement");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(timetable, "entity");
                // Kind 3's delete has a single placeholder, so only the uid is bound. It goes
                // through bindText with no null branch, unlike the nullable fields below.
                statement.bindText(1, timetable.uid);
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(statement, "statement");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(timetable, "entity");
                // Position 1 is the SET uid and position 50 the WHERE uid. Both get the same
                // value, so the update finds a row by its uid and leaves the uid unchanged.
                statement.bindText(1, timetable.uid);
                // Every nullable field follows the same pattern: null goes to bindNull at its position,
                // and a value goes to bindLong for numbers or bindText for strings. The position is therefore
                // filled either way.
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
                // Example: calendarColor null binds NULL at 4, and calendarColor 5 binds the long
                // 5 at 4. Integer values are widened to long after intValue.
                Integer calendarColor = timetable.calendarColor;
                if (calendarColor == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, calendarColor.intValue());
                }
                // Boolean fields have no null case and are bound as 1 for true and 0 for false,
                // the encoding EventInstanceQuery decodes with != 0 for its own flag columns.
                statement.bindLong(5, timetable.defaultCalendar ? 1L : 0L);
                statement.bindLong(6, timetable.visible ? 1L : 0L);
                statement.bindLong(7, timetable.enabled ? 1L : 0L);
                // Example: startTime null binds NULL at 8, and startTime 1000 binds 1000 at 8.
                // endTime follows the same rule at 9.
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
                // position goes straight to bindLong with no null case.
                statement.bindLong(10, timetable.position);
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
                statement.bindLong(20, timetable.firstSyncDone ? 1L : 0L);
                // Position 21 sits between firstSyncDone at 20 and pubAsFile at 22, following the
                // column order of the update SQL.
                String syncFirestoreEventsPassword = timetable.syncFirestoreEventsPassword;
                if (syncFirestoreEventsPassword == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindText(21, syncFirestoreEventsPassword);
                }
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
                // The local is named subAccount but holds subCalendarPassword, which goes to
                // position 44, the subCalendarPassword column.
                String subAccount = timetable.subCalendarPassword;
                if (subAccount == null) {
                    statement.bindNull(44);
                } else {
                    statement.bindText(44, subAccount);
                }
                statement.bindLong(45, timetable.subAutoUpdates ? 1L : 0L);
                statement.bindLong(46, timetable.subMarkHolidaysAsFreeDays ? 1L : 0L);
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
                // The WHERE uid is bound last, at position 50, after the SET list fills 1 to 49 in
                // column order.
                statement.bindText(50, timetable.uid);
                return;
        }
    }
}
