package app.calendar.db;

import com.ixlerex.neo.database.AppDatabase_Impl;

public final class EventEntityDao implements TransportListData {
    public static final int RESERVED;
    public final s1.e0_2 database;
    public final EntityInsertAdapter insertAdapter;
    public final StatementBinderAdapter insertBinder;
    public final StatementBinderAdapter updateBinder;

    static {
        RESERVED = 0;
    }

    public EventEntityDao(AppDatabase_Impl appDatabase_Impl) {
        ba.t_2.q(appDatabase_Impl, "__db");
        this.database = appDatabase_Impl;
        this.insertAdapter = new EntityInsertAdapter(7);
        // Binder kind 3 binds only the timetable uid at position 1, while kind 4 binds all fifty
        // positions of a Timetable.
        this.insertBinder = new StatementBinderAdapter(3);
        this.updateBinder = new StatementBinderAdapter(4);
    }
}
