package com.ixlerex.neo.database;

import app.adapters.ScheduleHelper;

import session.ArchiveDao;
import app.calendar.db.AttachmentDao;
import session.BackupDao;
import session.BookmarkDao;
import app.calendar.db.DatabaseWrapper;
import session.HistoryDao;
import session.NoteDao;
import app.calendar.db.NotificationDao;
import session.TagDao;

import db.room.BaseDatabase;

/**
 * Central database exposing one accessor per table group.
 */
public abstract class AppDatabase extends BaseDatabase {
    /**
     * Volatile so a single shared instance assigned on one thread is seen fully by others.
     */
    public static volatile AppDatabase instance;
    public static final ScheduleHelper Companion = new ScheduleHelper(12, 0);

    public abstract AttachmentDao attachmentDao();

    public abstract ArchiveDao archiveDao();

    public abstract HistoryDao historyDao();

    public abstract BackupDao backupDao();

    public abstract BookmarkDao bookmarkDao();

    public abstract NoteDao noteDao();

    public abstract DatabaseWrapper timetableDao();

    public abstract TagDao tagDao();

    public abstract NotificationDao settingDao();
}
