package dao;

/**
 * Room DAO of the `eventInstances` table. Its queries were compiled into their callers, which reach the
 * database and statement adapters through the implementation, app.calendar.db.TimetableEntryDao.
 */
public interface EventInstanceDao {
}
