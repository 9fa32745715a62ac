/*
 * Declares the Room database as an abstract class: each abstract method returns one DAO, and Room
 * generates the implementing class.
 */
package com.ixlerex.neo.database;

import app.adapters.ScheduleHelper;

import dao.TimetableQuickSelectTemplateDao;
import dao.NotificationInstanceDao;
import dao.AttachmentNotificationDao;
import dao.EventInstanceRangeDao;
import dao.TimetableDao;
import dao.EventNotificationDao;
import dao.EventInstanceDao;
import dao.EventPushCountDao;
import dao.EventDao;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    /**
     * volatile, so an instance written by one thread is seen by others reading this shared field.
     */
    public static volatile AppDatabase instance;
    public static final ScheduleHelper Companion = new ScheduleHelper(12, 0);

    /**
     * Each of these DAO accessors is implemented by the Room-generated subclass; callers obtain
     * DAOs only through them.
     */
    public abstract NotificationInstanceDao notificationInstanceDao();

    public abstract TimetableQuickSelectTemplateDao timetableQuickSelectTemplateDao();

    public abstract EventNotificationDao eventNotificationDao();

    public abstract AttachmentNotificationDao attachmentNotificationDao();

    public abstract EventInstanceRangeDao eventInstanceRangeDao();

    public abstract EventInstanceDao eventInstanceDao();

    public abstract TimetableDao timetableDao();

    public abstract EventDao eventDao();

    public abstract EventPushCountDao eventPushCountDao();
}
