/*
 * Holds the Room database and one insert adapter built with kind 2. A null database is rejected
 * with NullPointerException before any field is set, and version is the constant 0.
 */
package app.calendar.db;

import com.ixlerex.neo.database.AppDatabase_Impl;

public final class TimetableEntryDao implements dao.EventInstanceDao {
    public static final int version;
    public final androidx.room.RoomDatabase database;
    public final EntityInsertAdapter insertAdapter;

    static {
        version = 0;
    }

    public TimetableEntryDao(AppDatabase_Impl appDatabase_Impl) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appDatabase_Impl, "__db");
        this.database = appDatabase_Impl;
        this.insertAdapter = new EntityInsertAdapter(2);
    }
}
