package dao;

/**
 * Room DAO of the `events` table. Its queries were compiled into their callers, which reach the
 * database and statement adapters through the implementation, app.calendar.db.EventRowDao.
 */
public interface EventDao {
}
