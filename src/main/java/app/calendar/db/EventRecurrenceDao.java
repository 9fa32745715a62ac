/*
 * Holds the Room database and one insert adapter built with kind 3. The constructor rejects a null
 * database with NullPointerException, and version is the constant 0 set in the static block.
 */
package app.calendar.db;

import com.ixlerex.neo.database.AppDatabase_Impl;

public final class EventRecurrenceDao implements dao.EventInstanceRangeDao {
    public static final int version;
    public final androidx.room.RoomDatabase database;
    public final EntityInsertAdapter insertAdapter;

    static {
        version = 0;
    }

    public EventRecurrenceDao(AppDatabase_Impl appDatabase_Impl) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appDatabase_Impl, "__db");
        this.database = appDatabase_Impl;
        this.insertAdapter = new EntityInsertAdapter(3);
    }
}
