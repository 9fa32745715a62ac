package app.calendar.db;

import java.util.List;

public final class BatchWriteAction implements ue.l_2 {
    public final int kind;
    public final EventRowDao owner;
    public final List items;

    public BatchWriteAction(EventRowDao owner, List items, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 hands the items to the owner's insertAdapter, and any other kind hands them to
        // its insertBinder. Both return the same he.k_2.a value.
        switch (this.kind) {
            case 0:
                a2.a_2 databaseConnection = (a2.a_2) obj;
                ba.t_2.q(databaseConnection, "_connection");
                this.owner.insertAdapter.n0(databaseConnection, this.items);
                return he.k_2.a;
            default:
                a2.a_2 databaseConnection2 = (a2.a_2) obj;
                ba.t_2.q(databaseConnection2, "_connection");
                this.owner.insertBinder.O(databaseConnection2, this.items);
                return he.k_2.a;
        }
    }
}
