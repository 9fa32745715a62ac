/*
 * A Room database implementation that serves nine DAOs and registers nine tables. Each DAO is
 * built lazily with this database and reused on later calls. createInvalidationTracker and
 * clearAllTables use the same table names, so an entity that is added needs its table name in both
 * lists. There are no auto-migrations, views or shadow tables. Opening the database and handling
 * its schema are passed to a separate delegate.
 */
package com.ixlerex.neo.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration

import app.calendar.db.DatabaseSchemaCallback as AppDatabaseOpenDelegate
import dao.AttachmentNotificationDao
import app.calendar.db.TimetableTemplateDao as AttachmentNotificationDao_Impl
import dao.EventDao
import app.calendar.db.EventRowDao as EventDao_Impl
import dao.EventInstanceDao
import app.calendar.db.TimetableEntryDao as EventInstanceDao_Impl
import dao.EventInstanceRangeDao
import app.calendar.db.EventRecurrenceDao as EventInstanceRangeDao_Impl
import dao.EventNotificationDao
import app.calendar.db.ReminderSource as EventNotificationDao_Impl
import dao.EventPushCountDao
import app.calendar.db.NotificationDaoImpl as EventPushCountDao_Impl
import dao.NotificationInstanceDao
import app.calendar.db.AttachmentDaoImpl as NotificationInstanceDao_Impl
import dao.TimetableDao
import app.calendar.db.EventEntityDao as TimetableDao_Impl
import dao.TimetableQuickSelectTemplateDao
import app.calendar.db.TimetableTemplateDeleteDao as TimetableQuickSelectTemplateDao_Impl

import kotlin.reflect.KClass

class AppDatabase_Impl : AppDatabase() {
    /**
     * lazy {} creates each DAO on first access, and by default it does so under a lock, so each
     * database object holds a single instance of each DAO.
     */
    private val _timetableQuickSelectTemplateDao: Lazy<TimetableQuickSelectTemplateDao> = lazy {
        TimetableQuickSelectTemplateDao_Impl(this)
    }
    private val _eventNotificationDao: Lazy<EventNotificationDao> = lazy {
        EventNotificationDao_Impl(this)
    }
    private val _attachmentNotificationDao: Lazy<AttachmentNotificationDao> = lazy {
        AttachmentNotificationDao_Impl(this)
    }
    private val _eventInstanceRangeDao: Lazy<EventInstanceRangeDao> = lazy {
        EventInstanceRangeDao_Impl(this)
    }
    private val _notificationInstanceDao: Lazy<NotificationInstanceDao> = lazy {
        NotificationInstanceDao_Impl(this)
    }
    private val _timetableDao: Lazy<TimetableDao> = lazy {
        TimetableDao_Impl(this)
    }
    private val _eventInstanceDao: Lazy<EventInstanceDao> = lazy {
        EventInstanceDao_Impl(this)
    }
    private val _eventDao: Lazy<EventDao> = lazy {
        EventDao_Impl(this)
    }
    private val _eventPushCountDao: Lazy<EventPushCountDao> = lazy {
        EventPushCountDao_Impl(this)
    }

    /**
     * Returns an empty list, which matches the empty set that getRequiredAutoMigrationSpecClasses
     * returns.
     */
    override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> {
        val autoMigrations: MutableList<Migration> = mutableListOf()
        return autoMigrations
    }

    /**
     * The empty maps mean that no table has a shadow table and no view depends on these tables.
     * The tracker watches only the listed table names, which must match the entity table names
     * exactly, or observers of a table are not notified.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(
            this, shadowTablesMap, viewTables, "timetableQuickSelectTemplates", "eventNotifications",
            "attachmentNotifications", "eventInstanceRanges", "notificationInstances", "timetables",
            "eventInstances", "events", "eventPushCounts"
        )
    }

    /**
     * The false flag tells Room that the schema has no foreign keys to defer while the listed
     * tables are emptied.
     */
    override fun clearAllTables() {
        super.performClear(
            false, "timetableQuickSelectTemplates", "eventNotifications", "attachmentNotifications",
            "eventInstanceRanges", "notificationInstances", "timetables", "eventInstances", "events",
            "eventPushCounts"
        )
    }

    /**
     * The delegate receives this database and runs when the database is opened.
     */
    override fun createOpenDelegate(): RoomOpenDelegate {
        return AppDatabaseOpenDelegate(this)
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val autoMigrationSpecs: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return autoMigrationSpecs
    }

    /**
     * Each DAO is mapped to an empty list, so no DAO requires a type converter class.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        typeConvertersMap.put(TimetableQuickSelectTemplateDao::class, emptyList())
        typeConvertersMap.put(EventNotificationDao::class, emptyList())
        typeConvertersMap.put(AttachmentNotificationDao::class, emptyList())
        typeConvertersMap.put(EventInstanceRangeDao::class, emptyList())
        typeConvertersMap.put(NotificationInstanceDao::class, emptyList())
        typeConvertersMap.put(TimetableDao::class, emptyList())
        typeConvertersMap.put(EventInstanceDao::class, emptyList())
        typeConvertersMap.put(EventDao::class, emptyList())
        typeConvertersMap.put(EventPushCountDao::class, emptyList())
        return typeConvertersMap
    }

    /**
     * Each accessor returns the lazily built instance, so repeated calls return the same DAO
     * object.
     */
    override fun attachmentNotificationDao(): AttachmentNotificationDao = _attachmentNotificationDao.value

    override fun eventDao(): EventDao = _eventDao.value

    override fun eventInstanceDao(): EventInstanceDao = _eventInstanceDao.value

    override fun eventInstanceRangeDao(): EventInstanceRangeDao = _eventInstanceRangeDao.value

    override fun eventNotificationDao(): EventNotificationDao = _eventNotificationDao.value

    override fun eventPushCountDao(): EventPushCountDao = _eventPushCountDao.value

    override fun notificationInstanceDao(): NotificationInstanceDao = _notificationInstanceDao.value

    override fun timetableDao(): TimetableDao = _timetableDao.value

    override fun timetableQuickSelectTemplateDao(): TimetableQuickSelectTemplateDao =
        _timetableQuickSelectTemplateDao.value
}
