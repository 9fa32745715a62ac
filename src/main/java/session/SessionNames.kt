package session

// The names TimetableSyncManager gives the data layer's Room classes. Each is the one class of
// app.calendar.db that does that job; the constructor arguments are the same.

/** DAO of the events table (upsert is its insertAndGetId). */
typealias EventDaoImpl = app.calendar.db.EventRowDao

/** DAO of the timetables table. */
typealias TimetableDaoImpl = app.calendar.db.EventEntityDao

/** Query without arguments: (sql, kind). */
typealias PlainQuery = app.calendar.db.EventCursorReader

/** Query with one text argument: (kind, sql, argument). */
typealias StringArgQuery = app.calendar.db.EventQuery

/** Query with one number argument: (sql, value, kind). */
typealias LongArgQuery = app.calendar.db.EventLoader

/** Query with two text arguments: (kind, sql, first, second). */
typealias TwoStringArgQuery = app.calendar.db.EventQueryTask

/** Query with a text and a number argument: (sql, text, number, mode 0 or 1). */
typealias StringIntArgQuery = app.calendar.db.EventLoader2

/** Writes a list of events in one transaction: (dao, events, kind). */
typealias EventBatchUpsert = app.calendar.db.BatchWriteAction

/** Writes a list of timetables in one transaction: (dao, timetables, kind). */
typealias TimetableBatchUpsert = app.calendar.db.BatchWriter
