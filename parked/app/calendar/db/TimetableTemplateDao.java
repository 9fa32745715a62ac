package app.calendar.db;

import com.ixlerex.neo.database.AppDatabase_Impl;

public final class TimetableTemplateDao implements ClusterListener {
    public static final int RESERVED;
    public final s1.e0_2 database;
    public final EntityInsertAdapter insertAdapter;

    static {
        RESERVED = 0;
    }

    public TimetableTemplateDao(AppDatabase_Impl appDatabase_Impl) {
        ba.t_2.q(appDatabase_Impl, "__db");
        this.database = appDatabase_Impl;
        // Unlike EventEntityDao and TimetableTemplateDeleteDao, this class has no binder; only the
        // insert adapter is set up.
        this.insertAdapter = new EntityInsertAdapter(0);
    }
}
