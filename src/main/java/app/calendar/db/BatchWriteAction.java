/*
 * Runs one batch write against a database connection. invoke casts its argument to an
 * SQLiteConnection and rejects null. It then passes the whole list to one of the two adapters held
 * by the owner EventRowDao, chosen by kind. The connection comes from the caller, so the action
 * opens nothing and keeps no state beyond the three values set at construction.
 */
package app.calendar.db;

import java.util.List;

public final class BatchWriteAction implements kotlin.jvm.functions.Function1 {
    /**
     * Fixed at construction. Only 0 is tested; every other value takes the insertBinder path.
     */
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
        // its insertBinder. Both return the same kotlin.Unit.INSTANCE value.
        switch (this.kind) {
            case 0:
                androidx.sqlite.SQLiteConnection databaseConnection = (androidx.sqlite.SQLiteConnection) obj;
                // The cast before this line lets a null obj through, so null is caught here as a
                // NullPointerException that names _connection.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(databaseConnection, "_connection");
                this.owner.insertAdapter.insert(databaseConnection, this.items);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.sqlite.SQLiteConnection databaseConnection2 = (androidx.sqlite.SQLiteConnection) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(databaseConnection2, "_connection");
                this.owner.insertBinder.handleMultiple(databaseConnection2, this.items);
                return kotlin.Unit.INSTANCE;
        }
    }
}
