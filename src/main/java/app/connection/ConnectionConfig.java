/*
 * Holds one integer version, fixed when the object is built.
 */
package app.connection;

public final class ConnectionConfig {

    public final int version;

    public ConnectionConfig(int i) {
        this.version = i;
    }
}
