package app.calendar.db;

import com.ixlerex.neo.database.AppDatabase_Impl;

public final class TimetableEntryDao implements TimetableEntryQueries {
    public static final int RESERVED;
    public final s1.e0_2 database;
    public final EntityInsertAdapter insertAdapter;

    static {
        RESERVED = 0;
    }

    public TimetableEntryDao(AppDatabase_Impl appDatabase_Impl) {
        ba.t_2.q(appDatabase_Impl, "__db");
        this.database = appDatabase_Impl;
        // Adapter argument 2. This DAO keeps no statement binder, only the insert adapter.
        this.insertAdapter = new EntityInsertAdapter(2);
    }
}
