package app.calendar.db;

import kotlin.Unit;
import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * Runs one write of entries through store on the connection passed to invoke. writeKind 0 takes
 * insertAdapter.insert, and every other value takes updateBinder.handleMultiple.
 */
public final class BatchWriter implements Function1 {
    public final int writeKind;
    public final EventEntityDao store;
    public final List entries;

    /**
     * Keeps the list reference as given, so the write uses the list's contents at the time invoke
     * runs.
     */
    public BatchWriter(EventEntityDao this_, List entries, int kind) {
        this.writeKind = kind;
        this.store = this_;
        this.entries = entries;
    }

    @Override
    public final Object invoke(Object _connection) {
        Unit _unit = Unit.INSTANCE;
        int kind = this.writeKind;
        List localList = this.entries;
        EventEntityDao dao = this.store;
        switch (kind) {
            case 0: {
                SQLiteConnection _connection2 = (SQLiteConnection) _connection;
                Intrinsics.checkNotNullParameter(_connection2, "_connection");

                dao.insertAdapter.insert(_connection2, localList);

                // Both branches return the same Unit.INSTANCE, so the result does not show which write
                // ran.
                return _unit;
            }
            default: {
                SQLiteConnection _connection2 = (SQLiteConnection) _connection;
                Intrinsics.checkNotNullParameter(_connection2, "_connection");
                dao.updateBinder.handleMultiple(_connection2, localList);
                return _unit;
            }
        }
    }
}
