package app.calendar.db;

import com.ixlerex.neo.database.AppDatabase_Impl;

public final class EventRecurrenceDao implements ClientRequestData {
    public static final int RESERVED;
    public final s1.e0_2 database;
    public final EntityInsertAdapter insertAdapter;

    static {
        RESERVED = 0;
    }

    public EventRecurrenceDao(AppDatabase_Impl appDatabase_Impl) {
        ba.t_2.q(appDatabase_Impl, "__db");
        this.database = appDatabase_Impl;
        // Adapter argument 3. Like TimetableEntryDao, this class creates no statement binder.
        this.insertAdapter = new EntityInsertAdapter(3);
    }
}
