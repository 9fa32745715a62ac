/*
 * Exposes, through getConfig, the SQLiteConnection an implementer holds.
 */
package app.connection;

import androidx.sqlite.SQLiteConnection;

public interface CredentialDescriptor {
    SQLiteConnection getConfig();
}
