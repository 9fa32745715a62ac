package app.calendar.db;

import app.action.UiActionHandler;
import com.ixlerex.neo.database.AppDatabase_Impl;
import com.ixlerex.neo.database.Event;

public final class EventRowDao implements SignInRequest {
    public static final int RESERVED;
    public final s1.e0_2 database;
    public final EntityInsertAdapter insertAdapter;
    public final StatementBinderAdapter insertBinder;

    static {
        RESERVED = 0;
    }

    public EventRowDao(AppDatabase_Impl appDatabase_Impl) {
        ba.t_2.q(appDatabase_Impl, "__db");
        this.database = appDatabase_Impl;
        this.insertAdapter = new EntityInsertAdapter(1);
        this.insertBinder = new StatementBinderAdapter(1);
    }

    /**
     * The database call's result is cast to Number, so it must be a boxed numeric value. A null
     * result passes the cast but throws NullPointerException on longValue.
     */
    public final long insertAndGetId(Event event) {
        ba.t_2.q(event, "item");
        UiActionHandler action = new UiActionHandler(6, this, event);
        return ((Number) cf.h0_2.n(this.database, false, true, action)).longValue();
    }
}
