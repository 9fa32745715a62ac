// Stand-in for room-runtime's ConnectionPoolImpl as the shrinker left it (app.connection
// .ConnectionPool; Room 2.7.0 keeps its pools package-private): the writer and reader pools whose
// state a connection timeout reports. Room itself runs the app's database; nothing here opens one.
package app.connection;

import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.List;

public final class ConnectionPool {
    public final PoolState writer;
    public final PoolState reader;

    public ConnectionPool(int writerCapacity, int readerCapacity) {
        this.writer = new PoolState(writerCapacity);
        this.reader = new PoolState(readerCapacity);
    }

    /** One pool: how many connections it may hold and which of them are free. */
    public static final class PoolState {
        public final int capacity;
        public final List<SQLiteConnection> connections = new ArrayList<>();
        public final List<SQLiteConnection> available = new ArrayList<>();

        public PoolState(int capacity) {
            this.capacity = capacity;
        }

        public synchronized void appendState(StringBuilder builder) {
            builder.append('\t').append(super.toString()).append(" (capacity=").append(capacity).append(")\n");
            for (SQLiteConnection connection : connections) {
                builder.append("\t\t[").append(connection).append("]")
                        .append(available.contains(connection) ? " (available)" : " (in use)").append('\n');
            }
        }
    }
}
