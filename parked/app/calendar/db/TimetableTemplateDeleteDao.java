package app.calendar.db;

import com.ixlerex.neo.database.AppDatabase_Impl;

public final class TimetableTemplateDeleteDao implements StringValueData {
    public static final int RESERVED;
    public final s1.e0_2 database;
    public final EntityInsertAdapter insertAdapter;
    public final StatementBinderAdapter insertBinder;

    static {
        RESERVED = 0;
    }

    public TimetableTemplateDeleteDao(AppDatabase_Impl appDatabase_Impl) {
        ba.t_2.q(appDatabase_Impl, "__db");
        this.database = appDatabase_Impl;
        this.insertAdapter = new EntityInsertAdapter(8);
        // Kind 5 reaches the default branch of StatementBinderAdapter.d, which binds a
        // TimetableQuickSelectTemplate id at position 1.
        this.insertBinder = new StatementBinderAdapter(5);
    }
}
