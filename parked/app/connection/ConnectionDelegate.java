/*
 * Puts either a ClientRequestData or a TransactionRunner behind one query and connection
 * interface, choosing the target by the kind code given at construction.
 */
package app.connection;

import androidx.sqlite.SQLiteConnection;

import kotlin.coroutines.Continuation;

import db.room.ByteArrayListData;
import db.room.CalendarQueryConstants;

import transaction.TransactionRunner;

public final class ConnectionDelegate implements CalendarQueryConstants, CredentialDescriptor {

    public final int kind;
    public final Object delegate;

    public ConnectionDelegate(Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }

    @Override
    public final Object query(String str, ByteArrayListData data, Continuation continuation2) {

        // Kind 1 expects a ClientRequestData and every other kind a TransactionRunner; a delegate
        // of the wrong type fails here with ClassCastException.
        switch (this.kind) {
            case 1:
                return ((ClientRequestData) this.delegate).query(str, data, continuation2);

            default:
                return ((TransactionRunner) this.delegate).runInTransaction(str, data, continuation2);
        }
    }

    @Override
    public final SQLiteConnection getConfig() {
        // Same kind rule as query: returns the database held by whichever delegate is present.
        switch (this.kind) {
            case 1:
                return ((ClientRequestData) this.delegate).database;

            default:
                return ((TransactionRunner) this.delegate).database;
        }
    }
}
