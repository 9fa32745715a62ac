package dao;

/**
 * Room DAO of the `timetableQuickSelectTemplates` table. Its queries were compiled into their callers, which reach the
 * database and statement adapters through the implementation, app.calendar.db.TimetableTemplateDeleteDao.
 */
public interface TimetableQuickSelectTemplateDao {
}
