package dao;

/**
 * Room DAO of the `attachmentNotifications` table. Its queries were compiled into their callers, which reach the
 * database and statement adapters through the implementation, app.calendar.db.TimetableTemplateDao.
 */
public interface AttachmentNotificationDao {
}
