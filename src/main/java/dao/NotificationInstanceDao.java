package dao;

/**
 * Room DAO of the `notificationInstances` table. Its queries were compiled into their callers, which reach the
 * database and statement adapters through the implementation, app.calendar.db.AttachmentDaoImpl.
 */
public interface NotificationInstanceDao {
}
