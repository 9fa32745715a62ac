/*
 * Holds the Room database and three adapters built with fixed kinds. In StatementBinderAdapter,
 * kind 3 deletes a timetable by uid and kind 4 updates every timetable column by uid. A null
 * database is rejected with NullPointerException.
 */
package app.calendar.db;

import com.ixlerex.neo.database.AppDatabase_Impl;

public final class EventEntityDao implements dao.TimetableDao {
    public static final int version;
    public final androidx.room.RoomDatabase database;
    public final EntityInsertAdapter insertAdapter;
    public final StatementBinderAdapter insertBinder;
    public final StatementBinderAdapter updateBinder;

    static {
        version = 0;
    }

    public EventEntityDao(AppDatabase_Impl appDatabase_Impl) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appDatabase_Impl, "__db");
        this.database = appDatabase_Impl;
        this.insertAdapter = new EntityInsertAdapter(7);
        this.insertBinder = new StatementBinderAdapter(3);
        this.updateBinder = new StatementBinderAdapter(4);
    }
}
