/*
 * Holds the Room database, an insert adapter and a kind-1 binder, which deletes events rows by
 * eventRowId. insertAndGetId wraps a single insert in a lambda and runs it through Room's blocking
 * helper, returning the result as a long. BatchWriteAction uses the same two adapters for lists.
 */
package app.calendar.db;

import androidx.sqlite.SQLiteConnection;
import com.ixlerex.neo.database.AppDatabase_Impl;
import com.ixlerex.neo.database.Event;

public final class EventRowDao implements dao.EventDao {
    public static final int version;
    /** The index callers read alongside the DAO; always the first. */
    public static final int defaultIndex = 0;
    public final androidx.room.RoomDatabase database;
    public final EntityInsertAdapter insertAdapter;
    public final StatementBinderAdapter insertBinder;

    static {
        version = 0;
    }

    public EventRowDao(AppDatabase_Impl appDatabase_Impl) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appDatabase_Impl, "__db");
        this.database = appDatabase_Impl;
        this.insertAdapter = new EntityInsertAdapter(1);
        this.insertBinder = new StatementBinderAdapter(1);
    }

    public final long insertAndGetId(Event event) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "item");
        kotlin.jvm.functions.Function1<SQLiteConnection, Long> action = connection -> this.insertAdapter.insertAndReturnId(connection, event);
        // performBlocking blocks the caller until the lambda finishes, running it as a write
        // (read-only false) inside a transaction. The boxed result is unboxed through Number.
        return ((Number) androidx.room.util.DBUtil.performBlocking(this.database, false, true, action)).longValue();
    }
}
