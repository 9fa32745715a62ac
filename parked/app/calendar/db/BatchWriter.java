package app.calendar.db;

import he.k_2;
import a2.a_2;
import app.neo.util.t_2;
import java.util.List;
import ue.l_2;

/**
 * Runs one write of entries through store on the connection passed to invoke. writeKind 0 takes
 * insertAdapter.n0, and every other value takes updateBinder.O.
 */
public final class BatchWriter implements l_2 {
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
        k_2 _unit = k_2.a;
        int kind = this.writeKind;
        List localList = this.entries;
        EventEntityDao dao = this.store;
        switch (kind) {
            case 0: {
                a_2 _connection2 = (a_2) _connection;
                t_2.q(_connection2, "_connection");

                dao.insertAdapter.n0(_connection2, localList);

                // Both branches return the same k_2.a, so the result does not show which write
                // ran.
                return _unit;
            }
            default: {
                a_2 _connection2 = (a_2) _connection;
                t_2.q(_connection2, "_connection");
                dao.updateBinder.O(_connection2, localList);
                return _unit;
            }
        }
    }
}
